/*
 * Full-screen progress dialog for cancelling orders. onCreateView adds one row per WithdrawInfo,
 * tagged with its entrust number, and onStart launches one WithdrawTask per item, which finds its
 * row by that tag. Each task counts itself in finishedCount, and the one that completes the count
 * enables the OK button, whose click asks the callback to dismiss. setWithdrawList must be called
 * before the dialog is shown, since both of these methods iterate the list.
 */
package com.zenverex.mobile.application.cash;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.model.WithdrawInfo;
import android.support.v4.app.DialogFragment;

import java.util.List;

public class WithdrawProcessingDialog extends DialogFragment {
	
	/**
	 * Package-private fields, read and updated by WithdrawTask and ProcessingOkListener.
	 */
	List<WithdrawInfo> withdrawList = null;
	View rootView = null;
	private TextView titleText = null;
	
	View okButton = null;
	WithdrawCallback callback = null;
	
	/**
	 * Incremented once per finished task under a lock; it equals withdrawList.size() when every
	 * task is done.
	 */
	int finishedCount = 0;
	
	private boolean tasksStarted = false;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(getActivity(), R.style.FullScreen_Dialog);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.dialog_withdraw_processing, container, false);
		
		// Multiplying before dividing keeps integer precision. On a 1080×1920 screen, 1080*3/100
		// truncates to 32 pixels per side and 1920*15/100 gives 288 at top and bottom.
		DisplayMetrics metric = getActivity().getResources().getDisplayMetrics();
		// leftRight 3%
		// topBottom 15%
		
		rootView.setPadding(
				metric.widthPixels * 3/100, 
				metric.heightPixels * 15/100, 
				metric.widthPixels * 3/100, 
				metric.heightPixels * 15/100);
		
		titleText = rootView.findViewById(R.id.dialog_withdraw_text_titles);
		titleText.setText(R.string.title_withdraw_processing);
		
		okButton = rootView.findViewById(R.id.dialog_withdraw_btn_ok);
		okButton.setOnClickListener(new ProcessingOkListener(this));
		
		ViewGroup content = rootView.findViewById(R.id.dialog_withdraw_content);
		for(int i = 0; i < withdrawList.size(); i++){
			View itemView = inflater.inflate(R.layout.dialog_withdraw_item, container, false);
			// WithdrawTask finds its row by this tag; if two items share an entrust number,
			// findViewWithTag returns the first matching row for both.
			itemView.setTag(withdrawList.get(i).getEntrustNo());

			TextView codeName = itemView.findViewById(R.id.dialog_withdraw_code_name);
			codeName.setText(withdrawList.get(i).getStockName());
			
			TextView entrustTime = itemView.findViewById(R.id.dialog_withdraw_enstrust_time);
			entrustTime.setText(withdrawList.get(i).getCurrTime());
			
			content.addView(itemView);
		}
		
		return rootView;
	}
	
	public List<WithdrawInfo> getWithdrawList() {
		return withdrawList;
	}

	public void setWithdrawList(List<WithdrawInfo> withdrawList) {
		this.withdrawList = withdrawList;
	}
	
	public WithdrawCallback getCallback() {
		return callback;
	}

	public void setCallback(WithdrawCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// One task per row, started only after onCreateView has built the rows the tasks look up.
		// The tasks run only the first time the dialog starts.
		if(tasksStarted){
			return;
		}
		tasksStarted = true;
		for(int i = 0; i < withdrawList.size(); i++){
			final WithdrawInfo rowData = withdrawList.get(i);
			new WithdrawTask(this, rowData).execute();
		}
	}


	
}
