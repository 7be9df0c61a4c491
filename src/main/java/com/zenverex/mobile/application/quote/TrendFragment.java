/*
 * Shows the intraday trend of one security named by the arguments. onViewCreated clears the chart,
 * shows the wait dialog and sends one detail request, keeping its id. onDataRecv posts every
 * packet to handleMessage, which acts only on the reply whose type equals that id. That reply
 * hides the dialog and, unless it is an ErrorMessage, becomes the chart data and is passed on to
 * the home activity.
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
import com.zenverex.mobile.data.TrendModel;
import com.zenverex.mobile.network.facade.QuoteMessages;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote3.AbstractPriceVolPacket;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.view.TrendView;

public class TrendFragment extends HomeScreenFragment {

    private static final int refreshMessageId = WfatcApplication.getInstance().getIdResourceId();
    /** 分时趋势图组件 */
    private TrendView trendView = null;
    /** 分时图股票代码信息 */
    private SecurityCode quoteCode = null;
    /** 请求编号，用于匹配返回的数据 */
    private int requestId = 0;

    @Override
    public boolean handleMessage(Message msg) {
        if (super.handleMessage(msg)) {
            return true;
        } else if (msg.what == refreshMessageId && requestId == ((Message2) msg.obj).getType()) {// 发送请求的请求码
            // The dialog is hidden for error replies too.
            getHomeActivity().hideWaitDialog();
            if (!ErrorMessage.class.isInstance(msg.obj)) {// 返回正确
                // Any reply that is not an ErrorMessage is taken as an AbstractPriceVolPacket.
                AbstractPriceVolPacket obj = (AbstractPriceVolPacket) msg.obj;
                // 使用返回信息更新单只个股的分时图数据
                trendView.setTrendData(new TrendModel(quoteCode, obj));
                trendView.postInvalidate();// 使用返回信息更新股票分时图信息
                // A null packet gives the same empty model that onViewCreated sets, and it is not
                // passed on.
                if (obj != null) {
                    getHomeActivity().onDataRecv(obj);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取分时布局
        View root = inflater.inflate(R.layout.quote_trend_view, container, false);
        // 获取分时布局组件
        trendView = (TrendView) root.findViewById(R.id.trend_view);

        // 获取Bundle得到股票代码及类型
        Bundle args = getArguments();
        String code = args.getString("WFATC_BUNDLE_CODE");
        // A missing type reads as 0, and getArguments must not be null here.
        short codeType = args.getShort("WFATC_BUNDLE_CODE_TYPE");
        quoteCode = new SecurityCode(code, codeType);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 清除分时信息
        trendView.setTrendData(new TrendModel(quoteCode, null));
        trendView.postInvalidate();// 刷新
        // 显示等待动画
        getHomeActivity().showWaitDialog();
        // 发送请求，返回请求编号
        requestId = QuoteMessages.sendDetailRequest(quoteCode, this);
    }

    @Override
    public boolean isDrawerEnabled() {
        // Example: with no QuoteChartsFragment parent this gives true; with a QuoteChartsFragment
        // parent it gives true only while that parent's drawer is closed.
        return !QuoteChartsFragment.class.isInstance(getParentFragment()) || !QuoteChartsFragment.class.cast(getParentFragment()).drawer.isOpened();
    }// 判断是否开放抽屉（所在行情图界面的抽屉未打开）

    @Override
    public boolean onDataRecv(Message2 obj) {// obj是解析后的数据
        // Always returns false, so the packet keeps going to other receivers after it is posted.
        // The reply can come before requestId is stored, so handleMessage, on the thread that
        // stores it, checks whether it is the one for this request.
        // 发送消息给handler
        Message msg = new Message();
        msg.what = refreshMessageId;
        msg.obj = obj;
        sendMessage(msg);
        return false;
    }

}
