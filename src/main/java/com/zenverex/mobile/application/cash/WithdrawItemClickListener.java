/*
 * Toggles the tapped row's check box and copies the new state into its WithdrawInfo, which
 * submitWithdraw later reads. Checking a row enables submit, and unchecking the last checked item
 * disables it.
 */
package com.zenverex.mobile.application.cash;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zenverex.mobile.application.packet.trade.model.WithdrawInfo;

class WithdrawItemClickListener implements AdapterView.OnItemClickListener {
	WithdrawFragment owner = null;
	WithdrawItemClickListener(WithdrawFragment _owner){
		owner = _owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		CheckBox checkBox = view.findViewById(android.R.id.checkbox);
		checkBox.setChecked(!checkBox.isChecked());
		WithdrawInfo info = WithdrawInfo.class
				.cast(owner.adapter.getItem(position));
		info.setChecked(checkBox.isChecked());
		
		// On uncheck, all items are scanned and submit is disabled only if none is still checked.
		// For example, with rows 1 and 3 checked, unchecking row 3 leaves the button enabled.
		if(!checkBox.isChecked()){
			boolean checked = false;
			int count = parent.getAdapter().getCount();
			for(int i = 0; i < count; i++){
				WithdrawInfo rowInfo = WithdrawInfo.class
						.cast(parent.getAdapter().getItem(i));
				if(rowInfo.isChecked()){
					checked = true;
					break;
				}
			}
			if(!checked){
				owner.submitButton.setEnabled(false);
			}
		} else {
			if(!owner.submitButton.isEnabled()){
				owner.submitButton.setEnabled(true);
			}
		}
	}
	
}
