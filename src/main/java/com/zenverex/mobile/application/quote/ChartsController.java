/*
 * Drives the wd and tick tables beneath a chart: two radio buttons switch which table is shown,
 * and a fling on either table switches to the other. Showing the tick table while no tick reply is
 * stored sends a transaction detail request. Replies come in through onDataRecv, are posted to a
 * ChartsHandler and reach handleData, which keeps the latest matching packet, wraps it in a
 * TradeTape and fills the tick rows. requestId and lastData are shared between the request and
 * reply paths, and the code passed to the constructor must not be null since the index check reads
 * it.
 */
package com.zenverex.mobile.application.quote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garsanex.mobile.R;
import com.garsanex.mobile.ResourceType;
import com.garsanex.mobile.WfatcApplication;
import com.garsanex.mobile.WfatcConstants;
import com.zenverex.mobile.application.ui.HomeScreenFragment;
import com.zenverex.mobile.data.TradeTape;
import com.zenverex.mobile.network.facade.QuoteMessages;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote.quote2.record.RecordListPacket;
import com.zenverex.mobile.network.quote.quote2.record.SampleRecord;
import com.zenverex.mobile.network.shares.error.ResultException;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.util.TextUtils;
import com.zenverex.mobile.widget.StockTickTableLayout;
import com.zenverex.mobile.widget.ViewSelectListener;
import com.zenverex.mobile.widget.WdTableLayout;

public class ChartsController implements View.OnClickListener, DataReceiver, ViewSelectListener {
    /**
     * Message code for tick replies, obtained once from the application and checked in handleData.
     */
    private static final int refreshWhat = WfatcApplication.getInstance().getIdResourceId();

    private RadioButton wdRadio = null;
    private RadioButton tickRadio = null;
    private WdTableLayout wdTable = null;
    private StockTickTableLayout tickTable = null;
    private View wdBox = null;
    private View tickBox = null;
    private SecurityCode codeInfo = null;
    private int handUnit = 100;
    private HomeScreenFragment parent = null;
    private View root = null;
    /**
     * Last tick reply taken; while it is null, each switch to the tick tab sends a new request.
     */
    private RecordListPacket lastData = null;
    /**
     * Id of the last radio clicked, stored after switchTab has run.
     */
    private int lastClickedId = 0;
    private View tickContainer = null;
    private Handler handler = null;
    /**
     * Id returned by the most recent sendTransactionDetailRequest.
     */
    private int requestId = 0;

    public ChartsController(HomeScreenFragment parent, View root, SecurityCode code) {
        this.parent = parent;
        this.root = root;
        this.codeInfo = code;

        Bundle args = parent.getArguments();
        int unitConfig = args.getInt("WFATC_BUNDLE_HAND_UNIT");
        // Stays 100 when WFATC_BUNDLE_HAND_UNIT is missing, 0 or negative.
        if (unitConfig > 0) {
            this.handUnit = unitConfig;
        }

        tickContainer = root.findViewById(R.id.charts_wd_tick_container);
        // For an index security the wd and tick container is hidden, when the layout has one.
        if (null != tickContainer && this.codeInfo.isIndex()) {
            tickContainer.setVisibility(View.GONE);
        }

        wdTable = root.findViewById(R.id.quote_charts_wd_table);
        wdTable.setOnFlingListener(this);
        wdTable.setCodeInfo(this.codeInfo);

        tickTable = root.findViewById(R.id.quote_charts_tick_table);
        tickTable.setOnFlingListener(this);
        tickTable.setCodeInfo(this.codeInfo);

        wdRadio = (RadioButton) this.root.findViewById(R.id.quote_charts_wd);
        wdRadio.setOnClickListener(this);

        tickRadio = (RadioButton) this.root.findViewById(R.id.quote_charts_tick);
        tickRadio.setOnClickListener(this);

        wdBox = this.root.findViewById(R.id.quote_charts_wd_box);
        tickBox = this.root.findViewById(R.id.quote_charts_ticks_box);

        // Created with no looper argument, so handleData runs on the looper of the thread building
        // the controller.
        handler = new ChartsHandler(this);
    }

    /**
     * Fills the rows tick_time1, tick_price1, tick_volume1 and onward with the newest 11 tape
     * entries. The tape is changed in place: older entries are polled from its front, and the last
     * one removed becomes prev for colouring the first shown volume; with 15 entries, four are
     * polled and the fourth is prev.
     */
    public static void fillTickTable(TradeTape tape, final View root, int volumeUnit) {
        //取最后的11笔分时数据填上去
        SampleRecord prev = null;
        while (tape.size() > 11) {
            prev = tape.pollEntry();
        }

        int size = tape.size();
        for (int i = 0, p = 1; i < size; i++, p++) {
            // Row views are looked up by built name for each row; a view that is not found is
            // skipped and the other cells still fill.
            TextView tick = TextView.class.cast(root.findViewById(WfatcApplication.getInstance().getResourceId(ResourceType.ID, "tick_time" + p)));
            if (null != tick) {
                tick.setText(tape.getText(i));
            }

            float currentPrice = tape.getPriceAt(i);
            tick = TextView.class.cast(root.findViewById(WfatcApplication.getInstance().getResourceId(ResourceType.ID, "tick_price" + p)));
            if (null != tick) {
                tick.setText(tape.formatPriceAt(i));
                // The price is coloured by comparing it with the tape's previous close.
                tick.setTextColor(TextUtils.compareResultColor(currentPrice, tape.getPrevClosePrice()));
            }

            tick = TextView.class.cast(root.findViewById(WfatcApplication.getInstance().getResourceId(ResourceType.ID, "tick_volume" + p)));
            if (null != tick) {
                // Volume is shown in volumeUnit lots, rounded to nearest: 1250 with a unit of 100
                // gives 13.
                long volume = Math.round((double) tape.getVolumeAt(i) / volumeUnit);
                int color;
                // With no earlier entry, a price below the value from getAmountAt colours the
                // volume as a fall, else as a rise. Otherwise a price at or above prev's max
                // divided by getPriceScale is a rise, at or below its min so scaled is a fall, and
                // in between the getAmountAt comparison decides; with max 1050 and scale 100, a
                // price of 10.60 is a rise.
                if (null == prev) {
                    float avgPrice = tape.getAmountAt(i);
                    color = currentPrice < avgPrice ? WfatcConstants.QUOTE_FALL_COLOR : WfatcConstants.QUOTE_RISE_COLOR;
                } else {
                    if (currentPrice >= prev.getMaxValue() / tape.getPriceScale()) {
                        color = WfatcConstants.QUOTE_RISE_COLOR;
                    } else {
                        if (currentPrice <= prev.getMinValue() / tape.getPriceScale()) {
                            color = WfatcConstants.QUOTE_FALL_COLOR;
                        } else {
                            color = currentPrice < tape.getAmountAt(i) ? WfatcConstants.QUOTE_FALL_COLOR : WfatcConstants.QUOTE_RISE_COLOR;
                        }
                    }
                }

                tick.setText(String.valueOf(volume));
                tick.setTextColor(color);
            }
            // Each shown entry becomes prev for the row after it.
            prev = tape.getEntryAt(i);
        }
    }

    private void requestTickData(Object... args) {
        // The request is skipped when the activity's total amount text is exactly "0"; any error
        // in that lookup is ignored and the request goes ahead.
        try {
            TextView amount = parent.getHomeActivity().findViewById(R.id.quote_total_amount);
            if (null != amount && "0".equals(amount.getText())) {
                return;
            }
        } catch (Throwable throwable) {
            // ignored
        }

        // On success the dialog stays up until handleData takes the matching reply; a
        // ResultException hides it at once.
        parent.getHomeActivity().showWaitDialog();
        try {
            // 发送分笔数据请求
            requestId = QuoteMessages.sendTransactionDetailRequest(this.codeInfo, 12, this);
        } catch (ResultException ignore) {
            ignore.printStackTrace();
            parent.getHomeActivity().hideWaitDialog();
        }
    }

    public int getLastClickedId() {
        return this.lastClickedId;
    }

    /**
     * Shows one table and hides the other; the checked radio is disabled so it cannot be pressed
     * again. Ids other than the two radios change nothing.
     */
    public void switchTab(int id) {
        switch (id) {
            case R.id.quote_charts_wd:
                wdRadio.setChecked(true);
                wdRadio.setEnabled(false);
                wdBox.setBackgroundResource(R.drawable.quote_charts_wd_box_checked_bg);
                tickRadio.setChecked(false);
                tickRadio.setEnabled(true);
                tickBox.setBackgroundResource(R.drawable.quote_charts_tick_box_unchecked_bg);
                tickTable.setVisibility(View.GONE);
                wdTable.setVisibility(View.VISIBLE);
                break;
            case R.id.quote_charts_tick:
                tickRadio.setChecked(true);
                tickRadio.setEnabled(false);
                tickBox.setBackgroundResource(R.drawable.quote_charts_tick_box_checked_bg);
                wdRadio.setChecked(false);
                wdRadio.setEnabled(true);
                wdBox.setBackgroundResource(R.drawable.quote_charts_wd_box_unchecked_bg);
                wdTable.setVisibility(View.GONE);
                tickTable.setVisibility(View.VISIBLE);
                // Once a reply is stored, later switches to the tick tab reuse it without a new
                // request.
                if(this.lastData == null) {
                    requestTickData(tickTable);
                }
                break;
        }
    }

    public void handleData(Message message) {
        // The reply is matched here, where requestId is stored, as it can come before it is.
        if(message.what == refreshWhat && requestId == ((Message2) message.obj).getType()) {
            parent.getHomeActivity().hideWaitDialog();

            // An ErrorMessage hides the dialog but keeps the previous lastData and rows.
            if(!ErrorMessage.class.isInstance(message.obj)) {
                this.lastData = RecordListPacket.class.cast(message.obj);
                TradeTape tape = new TradeTape(lastData.getHead().getCode(), lastData);
                // The tape is stored on the view under CONFIG_INT_Y, where StockTickTableLayout reads it.
                this.tickTable.setTag(WfatcConstants.CONFIG_INT_Y, tape);
                if(lastData != null) {
                    ChartsController.fillTickTable(tape, root, tickTable.getVolumeUnit());
                }
            }
        }
    }

    @Override
    public void onViewSelected(View view) {
        if (view.getId() == R.id.quote_charts_wd_table) {
            this.tickRadio.performClick();
        } else if (view.getId() == R.id.quote_charts_tick_table) {
            this.wdRadio.performClick();
        }
    }

    public void hideTickContainer() {
        if (null != this.tickContainer) {
            this.tickContainer.setVisibility(View.GONE);
        }
    }

    public void showTickContainer() {
        if (null != this.tickContainer) {
            this.tickContainer.setVisibility(View.VISIBLE);
        }
    }

    public void clearCodeInfo() {
        // Both tables are given a null code.
        this.wdTable.setCodeInfo(null);
        this.tickTable.setCodeInfo(null);
    }

    @Override
    public void onClick(View v) {
        this.switchTab(v.getId());
        this.lastClickedId = v.getId();
    }

    @Override
    public boolean onDataRecv(Message2 packet) {
        if(packet != null) {
            // Every reply here answers a tick request; handleData takes the latest one's. A null
            // packet counts as handled.
            Message message = new Message();
            message.what = refreshWhat;
            message.obj = packet;
            handler.sendMessage(message);
        }

        return true;
    }
}
