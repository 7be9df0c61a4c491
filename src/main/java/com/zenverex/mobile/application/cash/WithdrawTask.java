/*
 * Cancels one order. The constructor locates the order's row in the dialog, onPreExecute shows a
 * processing message, and doInBackground builds a WithdrawEntrustPacket for the entrust number
 * through buildRequest. onPostExecute then passes the packet to onResult on the UI thread, which
 * bumps the dialog's finished count and writes either success or the error text into the row.
 */
package com.zenverex.mobile.application.cash;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.WithdrawEntrustPacket;
import com.zenverex.mobile.application.packet.trade.model.EntrustResult;
import com.zenverex.mobile.application.packet.trade.model.WithdrawInfo;

class WithdrawTask extends AsyncTask {
	WithdrawProcessingDialog owner = null;
	final WithdrawInfo info;
	private TextView msgView = null;
	
	WithdrawTask(WithdrawProcessingDialog _owner, WithdrawInfo _info){
		owner = _owner;
		info = _info;
		
		// Must run after the dialog's onCreateView. If no row carries this entrust number,
		// findViewWithTag returns null and the next line throws.
		View view = owner.rootView.findViewWithTag(info.getEntrustNo());
		msgView = view.findViewById(R.id.dialog_withdraw_progress_msg);
	}
	
	protected WithdrawEntrustPacket queryWithdraw(Object ... params){
		WithdrawEntrustPacket packet = new WithdrawEntrustPacket();
		packet.setEntrustNo(info.getEntrustNo());
		packet.buildRequest();
		return packet;
	}
	
	/**
	 * 显示撤单结果
	 * @param obj
	 */
	protected void onResult(WithdrawEntrustPacket obj){
		super.onPostExecute(obj);
		
		// Locks on the class object, so increments from all tasks are serialized. With three
		// items, the third result makes the count 3 and enables OK.
		synchronized (WithdrawProcessingDialog.class) {
			owner.finishedCount++;
			if(owner.finishedCount == owner.withdrawList.size()){
				owner.okButton.setEnabled(true);
			}
		}

		EntrustResult result = obj.getValue();
		// Success needs a zero return code, a zero error number and a non-null result. Anything
		// else shows the trimmed error text, or a fixed fallback message when there is no error
		// text.
		if(obj.getReturnCode() == 0 && obj.getErrorNo() == 0 && result != null) {
			msgView.setTextColor(
					msgView.getResources().getColor(R.color.quote_fall));
			
			String info = msgView.getResources()
					.getString(R.string.msg_withdraw_finished, result.getEntrustNo());
			msgView.setText(info);
		} else {
			msgView.setTextColor(
					msgView.getResources().getColor(R.color.quote_rise));
			if(obj.getErrorInfo() != null){
				msgView.setText(obj.getErrorInfo().trim());
			} else {
				msgView.setText("处理数据超时");
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Object[])
	 */
	@Override
	protected Object doInBackground(Object[] params) {
		// Runs off the UI thread; the built packet is returned as-is for onPostExecute.
		return queryWithdraw(params);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object result) {
		onResult(WithdrawEntrustPacket.class.cast(result));
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		msgView.setText(R.string.msg_withdraw_processing);
	}
}
