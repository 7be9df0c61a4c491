/*
 * Loads two async trade packets and shows their results in a sectioned list with a pinned header.
 * requestData builds both packets on every resume and on each tap of the refresh button.
 * onDataRecv matches each reply to its packet by message id and posts it to handleMessage, which
 * fills the adapter and swaps the progress view for the content once both packets report finished.
 * bindItem fills each row from the first IndexedValue of a ListResult.
 */
package com.zenverex.mobile.application.cash;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenverex.mobile.application.packet.trade.FundAccountPacket;
import com.zenverex.mobile.application.packet.trade.FundInfoPacket;
import com.zenverex.mobile.application.packet.trade.model.IndexedValue;
import com.zenverex.mobile.application.packet.trade.model.ListResult;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.widget.AmazingListView;
import com.zenverex.mobile.widget.ProgressLayout;
import com.garsanex.mobile.MessageHandler;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcConstants;

/**
 * 新股专区
 */
public class IpoSectionFragment extends BaseTradeFragment implements ListItemBinder,
        MessageHandler {

    /**
     * Handler codes that tell handleMessage which packet a posted reply belongs to.
     */
    private static final int MSG_WHAT_IPO_SECTION = 281002;
    private static final int MSG_WHAT_IPO_QUOTA = 281003;

    private AmazingListView listView = null;
    private IpoSectionAdapter adapter = null;
    private ProgressLayout progressLayout = null;

    /**
     * requestData replaces both packets on every call, so only the latest pair is matched and
     * checked for completion.
     */
    private FundAccountPacket quotaRequest = null;
    private FundInfoPacket sectionRequest = null;

    /**
     * Returns NAN_TEXT when the value or its entry at index is null, and the entry's toString
     * otherwise.
     */
    private String formatValue(IndexedValue value, int index) {
        String s = WfatcConstants.NAN_TEXT;
        if (value != null) {
            Object obj = value.getValueByIndex(index);
            s = obj == null ? WfatcConstants.NAN_TEXT : obj.toString();
        }
        return s;
    }

    private void requestData() {
        // Shows the progress view only if it is hidden; it stays up until handleMessage sees both
        // packets finished.
        if (!progressLayout.isProgressShown()) {
            progressLayout.showProgress();
        }
        quotaRequest = new FundAccountPacket();
        quotaRequest.setAsync(true);
        quotaRequest.setListener(this);
        quotaRequest.buildRequest();

        sectionRequest = new FundInfoPacket();
        sectionRequest.setAsync(true);
        sectionRequest.setListener(this);
        sectionRequest.buildRequest();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_refresh).setOnClickListener(this);
        setTitle(R.string.title_integral_quota);
    }

    @Override
    public void bindItem(View view, final ListResult listResult) {
        // A null or empty result leaves the row's views untouched, so they keep any earlier text.
        if (listResult != null &&
                listResult.getValue() != null &&
                listResult.getValue().size() != 0) {
            View itemContainer = view
                    .findViewById(R.id.list_item_ipo_section_items_container);
            if (ViewGroup.class.isInstance(itemContainer)) {
                ViewGroup container = ViewGroup.class.cast(itemContainer);
                // i counts every child, so a value's index is the child's position in the
                // container, not its count among item layouts. Only the first list entry is read,
                // and it must be an IndexedValue or the cast throws.
                for (int i = 0; i < container.getChildCount(); i++) {
                    View child = container.getChildAt(i);
                    if (child.getId() == R.id.layout_ipo_section_item) {
                        TextView valueView = child.findViewById(R.id.ipo_section_item_value);
                        valueView.setText(formatValue((IndexedValue) listResult.getValue().get(0), i));
                    }
                }
            }
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        setMessageReceiver(this);
        View view = inflater.inflate(R.layout.fragment_ipo_sectioned, container, false);
        progressLayout = view.findViewById(R.id.ipo_progress);
        listView = (AmazingListView) view.findViewById(R.id.ipo_list_view);
        // The header is inflated with listView as parent for its layout params but is not
        // attached; setPinnedHeaderView then hands it to the list.
        View pinnedHeader = inflater.inflate(R.layout.list_item_ipo_section_header, listView,
                false);
        listView.setPinnedHeaderView(pinnedHeader);

        adapter = new IpoSectionAdapter(inflater.getContext());
        adapter.setItemListener(this);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    protected void handlePacket(Message2 packet) {

    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_refresh) {
            requestData();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean onDataRecv(Message2 message) {
        boolean consumed;
        // A reply the superclass consumes, or a null message, returns true. Otherwise a reply
        // whose type equals a packet's message id is posted to handleMessage, and false is
        // returned even when it matched.
        if (!super.onDataRecv(message) && message != null) {
            Message msg;
            if (quotaRequest != null && quotaRequest.getMsgId() == message.getType()) {
                msg = new Message();
                msg.what = MSG_WHAT_IPO_QUOTA;
                msg.obj = message;
                sendMessage(msg);
            } else if (sectionRequest != null && sectionRequest.getMsgId() == message.getType()) {
                msg = new Message();
                msg.what = MSG_WHAT_IPO_SECTION;
                msg.obj = message;
                sendMessage(msg);
            }
            consumed = false;
        } else {
            consumed = true;
        }
        return consumed;
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean consumed = super.handleMessage(msg);
        if (!consumed) {
            switch (msg.what) {
                case MSG_WHAT_IPO_QUOTA:
                    if (!ErrorMessage.class.isInstance(msg.obj)) {
                        // Replies from quotaRequest go to setIntegralResult, and those from
                        // sectionRequest go to setQuotaResult. An ErrorMessage reply skips the
                        // update but still counts as handled.
                        adapter.setIntegralResult(quotaRequest.buildListResult());
                    }
                    consumed = true;
                    break;
                case MSG_WHAT_IPO_SECTION:
                    if (!ErrorMessage.class.isInstance(msg.obj)) {
                        adapter.setQuotaResult(sectionRequest.buildListResult());
                    }
                    consumed = true;
                    break;
            }
            // Runs for any message the superclass did not consume and dereferences both packets,
            // so requestData must have run first. The content replaces the progress view only when
            // both packets are finished.
            if (quotaRequest.isFinished() && sectionRequest.isFinished())
                progressLayout.showContent();
        }
        return consumed;
    }

}
