/*
 * Pages candlestick data for one security into a CandlestickView. loadArguments reads the code,
 * code type and period, resets paging and calls loadPage, which shows a wait dialog and sends a
 * chart request with this fragment as receiver. Replies reach onDataRecv and are passed on through
 * sendMessage, so the chart is updated in handleMessage. The view calls loadMore when scrolled to
 * its head, passing the next offset. The loading flag, offset and requestId are shared between the
 * request path and the reply path.
 */
package com.zenverex.mobile.application.quote;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.ui.HomeScreenFragment;
import com.zenverex.mobile.data.QuoteSeries;
import com.zenverex.mobile.network.facade.QuoteMessages;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.stock.comp.StockCompDayPacket;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.view.CandlestickView;
import com.zenverex.mobile.view.LoadMoreListener;

public class CandlestickFragment extends HomeScreenFragment implements LoadMoreListener {
    /**
     * Message code for chart replies, obtained once from the application; handleMessage matches
     * incoming messages against it.
     */
    private static final int pageWhat = WfatcApplication.getInstance().getIdResourceId();

    private CandlestickView chartView = null;
    private SecurityCode codeInfo = null;
    private short period = 0;
    /**
     * Cleared once a page comes back shorter than pageSize; loadMore then sends nothing until
     * loadArguments sets it again.
     */
    private boolean hasMore = true;
    /**
     * Rows asked for per request, chosen in onCreateContentView.
     */
    private int pageSize = 90;
    /**
     * True from loadPage until the matching reply is taken in handleMessage; reported through
     * isLoading.
     */
    private boolean loading = false;
    private int offset = 0;
    /**
     * Id returned by the most recent sendChartDataRequest.
     */
    private int requestId = 0;

    /**
     * Requests pageSize rows for codeInfo and period, starting at the current offset.
     */
    private void loadPage() {
        getHomeActivity().showWaitDialog();
        this.loading = true;
        requestId = QuoteMessages.sendChartDataRequest(this.codeInfo, (short)this.pageSize, this.period, offset, this);
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean handled = true;
        if(!super.handleMessage(message)) {
            if (message.what == pageWhat) {
                // Only the reply to the latest page request is taken; the check is made here,
                // where requestId is stored, as the reply can come before it is.
                if (requestId != ((Message2) message.obj).getType()) {
                    return true;
                }
                loading = false;
                getHomeActivity().hideWaitDialog();
                // An ErrorMessage reply only clears the wait state and leaves the chart's data as
                // it was.
                if(!ErrorMessage.class.isInstance(message.obj)) {
                    QuoteSeries series = new QuoteSeries(codeInfo, StockCompDayPacket.class.cast(message.obj));
                    // A short page marks the end: with pageSize 90, a reply of 40 rows sets
                    // hasMore false, so later loadMore calls send nothing.
                    if (series.size() < pageSize) {
                        hasMore = false;
                    }

                    if (series.size() > 0) {
                        // Offset 0 passes false to setData and any later page passes true; an
                        // empty page leaves the chart untouched.
                        chartView.setData(series, offset > 0);
                        chartView.postInvalidate();
                    }
                }
            } else {
                handled = false;
            }
        }

        return handled;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quote_candlestick_view, container, false);
        chartView = view.findViewById(R.id.kline_view);
        chartView.setOnScrollToHeadListener(this);

        // Both landscape orientations ask for 180 rows per page, portrait for 90.
        if (getHomeActivity().isLandscape() || getHomeActivity().isReverseLandscape()) {
            pageSize = 180;
        } else {
            pageSize = 90;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reading the arguments here resets the offset and sends a fresh first-page request for
        // the new view.
        loadArguments(getArguments());

        // Starts the chart with an empty series built from a null packet, passed with false as for
        // a first page.
        chartView.setData(new QuoteSeries(codeInfo, (StockCompDayPacket) null), false);
    }

    /**
     * Returns without changing anything when the code is missing or the code type is 0, so the
     * previous security and paging stay in place.
     */
    public void loadArguments(Bundle args) {
        String code = args.getString("WFATC_BUNDLE_CODE");
        if(code == null) {
            return;
        }

        short codeType = args.getShort("WFATC_BUNDLE_CODE_TYPE");
        if(codeType == 0) {
            return;
        }

        this.codeInfo = new SecurityCode(code, codeType);
        // A missing period falls back to 16.
        this.period = args.getShort("WFATC_BUNDLE_CANDLESTICK_PERIOD", (short) 16);
        offset = 0;
        hasMore = true;
        loadPage();
    }

    @Override
    public void loadMore(int offset) {
        if(this.hasMore) {
            this.offset = offset;
            loadPage();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // The drawer is offered only when neither landscape orientation is active.
        return !getHomeActivity().isLandscape() && !getHomeActivity().isReverseLandscape();
    }

    @Override
    public boolean isLoading() {
        return this.loading;
    }

    @Override
    public boolean onDataRecv(Message2 packet) {
        boolean handled = true;
        if(!super.onDataRecv(packet)) {
            if(StockCompDayPacket.class.isInstance(packet)) {
                Message message = new Message();
                message.what = pageWhat;
                message.obj = packet;
                sendMessage(message);
            } else {
                handled = false;
            }
        }

        return handled;
    }
}
