/*
 * Shows a security's trend chart and its F10 text sections, chosen by radio tabs, and fetches both
 * asynchronously. onDataRecv posts each reply to handleMessage through sendMessage. The reply
 * matching the F10 packet's message id is posted as MSG_TREND_REPLY and fills the text; every
 * other reply is posted as MSG_F10_REPLY and feeds the chart if it matches pendingRequest.
 * onResume sends a trend request every time, and an F10 request only when no F10 packet is held.
 */
package com.zenverex.mobile.application.quote;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.packet.misc.F10Packet;
import com.zenverex.mobile.application.ui.HomeScreenFragment;
import com.zenverex.mobile.data.TrendModel;
import com.zenverex.mobile.network.facade.QuoteMessages;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote3.AbstractPriceVolPacket;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.view.CompTrendView;
import com.zenverex.mobile.widget.ProgressLayout;

public class TrendF10Fragment extends HomeScreenFragment implements RadioGroup.OnCheckedChangeListener{

	private final static int MSG_TREND_REPLY = WfatcApplication.getInstance().getIdResourceId();
	private final static int MSG_F10_REPLY = WfatcApplication.getInstance().getIdResourceId();

	private CompTrendView trendView = null;
	private ChartsController controller = null;

	private SecurityCode codeInfo = null;
	private RadioGroup tabGroup = null;
	private TextView contentText = null;
	private F10Packet f10Request = null;
	private ProgressLayout progress = null;

	private int selectedTab = 0;
	private int pendingRequest = 0;
	
	private void sendTrendMessage(Message2 msg){
		Message m = new Message();
		m.what = MSG_TREND_REPLY;
		m.obj = msg;
		sendMessage(m);
	}
	
	private void sendF10Message(Message2 msg){
		Message m = new Message();
		m.what = MSG_F10_REPLY;
		m.obj = msg;
		sendMessage(m);
	}
	
	/**
	 * The checked tab's label is the key passed to findContent; a non-zero return code or error
	 * number shows the packet's error text instead. Each newline becomes "\n\r\n", so "a\nb"
	 * becomes "a\n\r\nb".
	 */
	private void showF10Content(int checkedId){
		if(f10Request != null){
			RadioButton tab = tabGroup.findViewById(checkedId);
			String content = tab.getText().toString();
			String f10Content = f10Request.getReturnCode() == 0 && f10Request.getErrorNo() == 0 ? f10Request.findContent(content) : f10Request.getErrorInfo();
			contentText.setText(f10Content.replace("\n", "\n\r\n"));
		}
	}
	
	/**
	 * Progress stays visible until handleMessage receives the F10 reply.
	 */
	private void requestF10(){
		progress.showProgress();
		f10Request = new F10Packet();
		f10Request.setShareCode(this.codeInfo.getCode());
		f10Request.setAsync(true);
		// The listener is set before buildRequest sends the request.
		f10Request.setListener(this);
		f10Request.buildRequest();
	}
	
	/**
	 * The wait dialog is hidden only when a reply matching pendingRequest arrives; an index uses a
	 * realtime request, and other codes use a detail request.
	 */
	private void requestTrend(){
		getHomeActivity().showWaitDialog();

		if(codeInfo.isIndex())
			pendingRequest = QuoteMessages.sendRealtimeRequest(codeInfo, this);
		else
			pendingRequest = QuoteMessages.sendDetailRequest(codeInfo, this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(super.handleMessage(msg))
			return true;
		else if(msg.what == MSG_TREND_REPLY){
			// This branch carries the F10 reply. An error drops f10Request, so the next tab check
			// or resume sends a new request.
			progress.hideProgress();
			if(ErrorMessage.class.isInstance(msg.obj)){
				f10Request = null;
			}else{
				// If a tab is already chosen, its content is shown; otherwise checking
				// tab_f10_issues fires onCheckedChanged, which shows that section.
				if(selectedTab > 0){
					showF10Content(this.selectedTab);
				}else{
					View tab0 = tabGroup.findViewById(R.id.tab_f10_issues);
					if(RadioButton.class.isInstance(tab0)){
						Class<RadioButton> brc = RadioButton.class;
						brc.cast(tab0).setChecked(true);
					}
				}				
			}
			return true;
		}else if(msg.what == MSG_F10_REPLY){
			// Matched here, where pendingRequest is stored: the reply can come before it is.
			if(pendingRequest != ((Message2) msg.obj).getType())
				return true;
			getHomeActivity().hideWaitDialog();
			if(!ErrorMessage.class.isInstance(msg.obj)){
				AbstractPriceVolPacket packet = (AbstractPriceVolPacket) msg.obj;

				// A matching reply replaces the chart data, picks the quote_charts_wd chart if no
				// chart button has been clicked, and is then passed to the home activity.
				trendView.setTrendData(new TrendModel(codeInfo, packet));
				trendView.postInvalidate();

				if(controller.getLastClickedId() == 0)
					controller.switchTab(R.id.quote_charts_wd);

				if(packet != null)
					getHomeActivity().onDataRecv(packet);
			}
			return true;
		}else
			return false;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The code is rebuilt from the arguments before the controller, which takes it, is
		// created.
		String code = getArguments().getString("WFATC_BUNDLE_CODE");
		short codeType = getArguments().getShort("WFATC_BUNDLE_CODE_TYPE");
		codeInfo = new SecurityCode(code, codeType);
		View root = inflater.inflate(R.layout.comp_trend_view, container, false);

		controller = new ChartsController(this, root, codeInfo);

		trendView = (CompTrendView) root.findViewById(R.id.comp_trend_view);
		trendView.setOnClickListener(new TrendChartClickListener(this));
		tabGroup = root.findViewById(R.id.f10_radio_group);
		tabGroup.setOnCheckedChangeListener(this);
		contentText = root.findViewById(R.id.f10_content);
		progress = root.findViewById(R.id.f10_progress);

		return root;
	}

	@Override
	public void onDestroyView() {
		if(controller != null){
			// Errors from clearing are ignored so super.onDestroyView always runs.
			try{
				controller.clearCodeInfo();
			}catch(Throwable t){
				//failures while clearing the chart's code info are ignored
			}
		}
		super.onDestroyView();
		// After the view is torn down, the chart gets a model with no packet, so it no longer
		// holds the old data.
		trendView.setTrendData(new TrendModel(codeInfo, null));
		trendView.postInvalidate();
	}

	@Override
	public void onResume() {
		super.onResume();

		requestTrend();

		if(f10Request == null)
			requestF10();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The chosen tab is kept so that an F10 reply arriving later shows it; with no packet
		// held, a new request is sent instead of showing content.
		selectedTab = checkedId;

		if(f10Request == null)
			requestF10();
		else
			showF10Content(checkedId);
	}

	@Override
	public boolean onDataRecv(Message2 msg) {
		if(msg != null){
			// Replies are told apart only by the F10 packet's message id; while no packet is held,
			// every reply takes the chart path.
			if(f10Request != null && f10Request.getMsgId() == msg.getType()){
				sendTrendMessage(msg);
			}
			
			// Any other reply is to a trend request; handleMessage checks that it is the pending
			// one.
			else{
				sendF10Message(msg);
			}
		}

		return false;
	}
}
