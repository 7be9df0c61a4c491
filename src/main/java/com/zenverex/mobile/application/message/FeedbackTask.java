/*
 * Sends one feedback string in the background with a SuggestPacket and reports the outcome on the
 * owning FeedbackFragment. onPreExecute shows a non-cancelable progress view, doInBackground
 * builds and sends the request, and onPostExecute hides the progress and shows a thanks or error
 * dialog.
 */
package com.zenverex.mobile.application.message;

import android.os.AsyncTask;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcConstants;
import com.zenverex.mobile.application.packet.misc.SuggestPacket;

class FeedbackTask extends AsyncTask {
	final FeedbackFragment fragment;
	final String message;
	
	FeedbackTask(FeedbackFragment fragment, String message) {
		super();
		this.fragment = fragment;
		this.message = message;
	}
	
	protected SuggestPacket sendFeedback(Object... files) {
		SuggestPacket s = new SuggestPacket();
		s.setSuggestion(message);
		
		try {
			// An exception is only printed; the packet is still returned and onFeedbackResult
			// judges it by its error number and return code.
			s.buildRequest();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return s;
	}
	
	protected void onFeedbackResult(SuggestPacket s) {
		super.onPostExecute(s);
		fragment.progressLayout.hideProgress();
		// Progress is hidden first; if the fragment is no longer attached there is no activity for
		// dialogs, so the result is dropped.
		if (fragment.getActivity() == null) {
			return;
		}
		
		// Success needs both the error number and the return code to be zero; on success the
		// content field is also cleared.
		if (s.getErrorNo() == 0 && s.getReturnCode() == 0) {
			String message = fragment.getActivity().getString(R.string.msg_feedback_succeeded);
			fragment.contentInput.setText("");
			fragment.activity.showMessage(fragment.getActivity().getString(R.string.title_thanks), message);
		} else {
			String msg = s.getErrorInfo();
			if (msg == null) {
				// A null error text falls back to a shared constant so the alert always has a
				// message.
				msg = WfatcConstants.ERROR_INFO_NULL_TEXT;
			}
			
			fragment.activity.showMessage(fragment.getActivity().getString(R.string.title_alert), msg);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return sendFeedback(params);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		onFeedbackResult((SuggestPacket) result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		fragment.progressLayout.setCancelable(false);
		fragment.progressLayout.showProgress();
	}
}
