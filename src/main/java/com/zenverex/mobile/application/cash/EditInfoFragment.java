/*
 * Lets the user either change a password or edit contact details, switching between two forms with
 * a radio group. Each action builds an async packet with this fragment as listener. onDataRecv
 * matches the reply's type against the msg id of the packet stored in userInfoRequest,
 * editInfoRequest or changePasswordRequest and posts a message. handleMessage then reads that
 * stored packet to update views or show an alert. User info is kept in userInfo so the info form
 * can be prefilled and unchanged fields detected on submit.
 */
package com.zenverex.mobile.application.cash;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.garsanex.mobile.MessageHandler;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.ChangePasswordPacket;
import com.zenverex.mobile.application.packet.trade.PersonalInfoUpdate;
import com.zenverex.mobile.application.packet.trade.UserInfoPacket;
import com.zenverex.mobile.application.packet.trade.model.BaseResult;
import com.zenverex.mobile.application.packet.trade.model.UserInfo;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.widget.DoneListener;
import com.zenverex.mobile.widget.FocusListener;
import com.zenverex.mobile.widget.ProgressLayout;
import com.zenverex.mobile.widget.TextChangeListener;

import java.util.regex.Pattern;

public class EditInfoFragment extends BaseTradeFragment implements DialogInterface.OnCancelListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener, MessageHandler, TextChangeListener, FocusListener, DoneListener {
	/**
	 * Message codes posted by onDataRecv and matched in handleMessage; the two methods must use
	 * the same values.
	 */
	private static int MSG_USER_INFO = 331150;
	private static int MSG_CHANGE_PASSWORD = 331101;
	private static int MSG_EDIT_INFO = 331103;
	private View passwordForm = null;
	private View infoForm = null;
	private EditText currentPassword = null;
	private EditText newPassword = null;
	private EditText repeatPassword = null;
	private EditText zipCodeInput = null;
	private EditText phoneInput = null;
	private EditText cellPhoneInput = null;
	private EditText emailInput = null;
	private EditText addressInput = null;
	private ProgressLayout progressLayout = null;
	/**
	 * Action code sent with a password change: "1" for the first spinner entry, "2" for the
	 * second; the default matches the spinner's initial position 0.
	 */
	private String passwordType = "1";
	/**
	 * Stays null until a user info reply succeeds, so onResume and the info tab keep asking for it
	 * until then.
	 */
	private UserInfo userInfo = null;
	private UserInfoPacket userInfoRequest = null;
	private PersonalInfoUpdate editInfoRequest = null;
	private ChangePasswordPacket changePasswordRequest = null;
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setMessageReceiver(this);
		View contentView = inflater.inflate(R.layout.fragment_trade_edit_info, container, false);
		contentView.findViewById(R.id.btn_submit_edit_info).setOnClickListener(this);
	    progressLayout = contentView.findViewById(R.id.trade_edit_info_progress);
	    RadioGroup rg = contentView.findViewById(R.id.trade_edit_radio_group);
	    rg.setOnCheckedChangeListener(this);
		passwordForm = contentView.findViewById(R.id.trade_edit_password_form);
		infoForm = contentView.findViewById(R.id.trade_edit_info_form);
		this.currentPassword = contentView.findViewById(R.id.trade_current_password);
		this.currentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		this.newPassword = contentView.findViewById(R.id.trade_new_password);
		this.newPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		this.repeatPassword = contentView.findViewById(R.id.trade_repeat_new_password);
		this.repeatPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		this.phoneInput = contentView.findViewById(R.id.trade_phone);
		this.cellPhoneInput = contentView.findViewById(R.id.trade_cell_phone);
		this.zipCodeInput = contentView.findViewById(R.id.trade_zip_code);
		this.emailInput = contentView.findViewById(R.id.trade_email_address);
		this.addressInput = contentView.findViewById(R.id.trade_contact_address);
		// Entries are added in the order onItemSelected maps to passwordType codes, so reordering
		// them changes which code is sent.
		ArrayAdapter<CharSequence> adp = new ArrayAdapter<CharSequence>(inflater.getContext(), 
				android.R.layout.simple_spinner_item);
		adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adp.add("交易密码");
		adp.add("资金密码");
		Spinner passwordTypeSpinner = contentView.findViewById(R.id.trade_password_type);
		passwordTypeSpinner.setAdapter(adp);
		passwordTypeSpinner.setOnItemSelectedListener(this);
		return contentView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitle(R.string.title_trade_edit_info);
	}
	@Override
	public void onResume() {
		super.onResume();
		// This fetch shows no progress overlay; the tab switch in onCheckedChanged fetches with
		// one.
		if(userInfo == null) {
			requestUserInfo(false);
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	    // Positions other than 0 and 1 leave the previous code in place.
	    if(position == 0) passwordType = "1";
	    else if(position == 1) passwordType = "2";
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//do nothing.
	}
	
	@Override
	protected void handlePacket(Message2 packet) {
	}
	@Override
	public boolean handleMessage(Message msg) {
		// Base handling runs first; only messages it leaves unclaimed reach the codes below.
		if(super.handleMessage(msg)) {
			return true;
		}
		if(msg.what == MSG_USER_INFO) {
			// The tag written in requestUserInfo records whether this fetch showed the overlay, so
			// a silent fetch never hides it.
			if("show".equals(progressLayout.getTag())) {
				progressLayout.hideProgress();
			}
			// On an error reply the fields and userInfo are left unchanged.
			if(!ErrorMessage.class.isInstance(msg.obj)) {
				//get user info from request: userInfoRequest
				if(userInfoRequest.getReturnCode() == 0 && userInfoRequest.getErrorNo() == 0) {
					userInfo = userInfoRequest.getValue();
				}
				if(userInfo != null) {
					phoneInput.setText(userInfo.getFixTel());
					cellPhoneInput.setText(userInfo.getMobileTel());
					zipCodeInput.setText(userInfo.getZipcode());
					emailInput.setText(userInfo.getEmail());
					addressInput.setText(userInfo.getAddress());
				}
			}
			return true;
		}
		if(msg.what == MSG_CHANGE_PASSWORD) {
			progressLayout.hideProgress();
			if(!ErrorMessage.class.isInstance(msg.obj)) {
				// A null value means no parsed result, so the packet's own error info is shown
				// instead of the result's.
				BaseResult result = changePasswordRequest.getValue();
				if(result != null) {
					if(result.getErrorNo() == 0) {
						// This fragment is passed as the cancel listener; its onCancel does
						// nothing.
						getHomeActivity().showResMessageWithCancel(R.string.title_alert, 
								R.string.msg_password_changed, this);
					} else {
						getHomeActivity().showMessage(getActivity().getText(R.string.title_alert), result.getErrorInfo());
					}
				} else {
					getHomeActivity().showMessage(getActivity().getText(R.string.title_alert), changePasswordRequest.getErrorInfo());
				}
			}
			return true;
		}
		// Same flow as the password reply, but success shows a plain alert with no cancel
		// listener.
		if(msg.what == MSG_EDIT_INFO) {
			progressLayout.hideProgress();
			if(!ErrorMessage.class.isInstance(msg.obj)) {
				BaseResult result = editInfoRequest.getValue();
				if(result != null) {
					if(result.getErrorNo() == 0) {
						getHomeActivity().showResMessage(R.string.title_alert, 
								R.string.msg_edit_info_succeeded);
					} else {
						getHomeActivity().showMessage(getActivity().getText(R.string.title_alert), result.getErrorInfo());
					}
				} else {
					getHomeActivity().showMessage(getActivity().getText(R.string.title_alert), editInfoRequest.getErrorInfo());
				}
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching tabs only toggles visibility; onClick later reads that visibility to decide
		// which form to submit.
		switch(checkedId) {
		case R.id.tab_trade_edit_password:
			passwordForm.setVisibility(View.VISIBLE);
			infoForm.setVisibility(View.GONE);
			break;
		case R.id.tab_trade_edit_info:
			infoForm.setVisibility(View.VISIBLE);
			passwordForm.setVisibility(View.GONE);
			// Opening the info tab fetches with the overlay shown if no earlier fetch succeeded.
			if(userInfo == null) {
				requestUserInfo(true);
			}
			break;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		//do nothing.
	}
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.btn_submit_edit_info) {
			// A visible password form selects the password submit; any other state submits the
			// info form.
			if(passwordForm.getVisibility() == View.VISIBLE) {
				submitPasswordChange();
			} else {
				submitEditInfo();
			}
		}
		// Base click handling runs for every view, including after a submit has started.
		super.onClick(view);
	}
	private void submitPasswordChange() {
		// Checks run in the order current, new, repeat, match, complexity. The first failure
		// focuses its field, shows an alert and stops, so no request is sent. Values are trimmed
		// first, so leading or trailing spaces never become part of a password.
		String oldPwd = currentPassword.getText().toString().trim();
		if(oldPwd.length() == 0) {
			currentPassword.requestFocus();
			getHomeActivity().showResMessage(R.string.title_alert, 
					R.string.msg_please_input_current_password);
			return;
		}
		String newPwd = this.newPassword.getText().toString().trim();
		if(newPwd.length() == 0) {
			newPassword.requestFocus();
			getHomeActivity().showResMessage(R.string.title_alert, 
					R.string.msg_please_input_new_password);
			return;
		}
		String repeatPwd = this.repeatPassword.getText().toString().trim();
		if(repeatPwd.length() == 0) {
			repeatPassword.requestFocus();
			getHomeActivity().showResMessage(R.string.title_alert,
					R.string.msg_please_input_repeat_password);
			return;
		}
		if(!newPwd.equals(repeatPwd)) {
			repeatPassword.requestFocus();
			getHomeActivity().showResMessage(R.string.title_alert,
					R.string.msg_repeat_password_not_match);
			return;
		}
		// Eight to twelve characters from digits, letters, '.', '_' and '@', made not only of
		// digits, not only of letters and not only of those three symbols; e.g. "abc12345" passes
		// while "12345678" and "abcdefgh" fail.
		Pattern pCom = Pattern.compile("^(?![\\d]+$)(?![a-zA-Z]+$)(?![._@]+$)[\\da-zA-Z._@]{8,12}$");
		if(!pCom.matcher(newPwd).matches()) {
			newPassword.requestFocus();
			getHomeActivity().showResMessage(R.string.title_alert, 
					R.string.msg_please_complex_new_password);
			return;
		}
		requestPasswordChange(oldPwd, newPwd);
	}
	private void submitEditInfo() {
		// unchanged or empty fields are sent as a single space
		String phone = this.phoneInput.getText().toString().trim();
		// With userInfo still null nothing counts as unchanged, so every nonempty field is sent as
		// typed and only empty ones become " ".
		if(phone.length() == 0 || (userInfo != null && phone.equals(userInfo.getFixTel()))) {
			phone = " ";
		}
		String cellPhone = this.cellPhoneInput.getText().toString().trim();
		if(cellPhone.length() == 0 || (userInfo != null && cellPhone.equals(userInfo.getMobileTel()))) {
			cellPhone = " ";
		}
		String zipCode = this.zipCodeInput.getText().toString().trim();
		if(zipCode.length() == 0 || (userInfo != null && zipCode.equals(userInfo.getZipcode()))) {
			zipCode = " ";
		}
		String email = this.emailInput.getText().toString().trim();
		if(email.length() == 0 || (userInfo != null && email.equals(userInfo.getEmail()))) {
			email = " ";
		}
		String address = this.addressInput.getText().toString().trim();
		if(address.length() == 0 || (userInfo != null && address.equals(userInfo.getAddress()))) {
			address = " ";
		}
		requestEditInfo(phone, cellPhone, zipCode, email, address);
	}
	
	private void requestUserInfo(boolean showProgress) {
		//do request.
		progressLayout.setTag(showProgress ? "show" : "hide");
		if(showProgress) {
			progressLayout.setCancelable(false);
			progressLayout.showProgress();
		}
		// A new packet replaces any earlier one, so only the latest request's reply is matched in
		// onDataRecv.
		userInfoRequest = new UserInfoPacket();
		userInfoRequest.setAsync(true);
		userInfoRequest.setListener(this);
		// setListener is called before buildRequest here, and the two other request methods use
		// the same order.
		userInfoRequest.buildRequest();
	}


	@Override
	public void onTextChanged(EditText text) {
		//do nothing.
	}

	@Override
	public void onFocusGained(View v) {
		//do nothing.
	}

	@Override
	public boolean onDataRecv(Message2 m) {
		// Replies are routed only if the base class did not take them; the method returns false in
		// every case, even after posting a message.
		if(!super.onDataRecv(m) && m != null) {
			// Matching compares the reply's type with each stored packet's msg id, checking user
			// info, then edit, then password. The reply travels as msg.obj so handleMessage can
			// detect an ErrorMessage, while the result itself is read from the stored packet.
			if(userInfoRequest != null && userInfoRequest.getMsgId() == m.getType()) {
				//do emit message.
				Message msg = new Message();
				msg.what = MSG_USER_INFO;
				msg.obj = m;
				sendMessage(msg);
			} else if(editInfoRequest != null && editInfoRequest.getMsgId() == m.getType()) {
				//do emit message.
				Message msg = new Message();
				msg.what = MSG_EDIT_INFO;
				msg.obj = m;
				sendMessage(msg);
			} else if(changePasswordRequest != null && changePasswordRequest.getMsgId() == m.getType()) {
				//do emit message.
				Message msg = new Message();
				msg.what = MSG_CHANGE_PASSWORD;
				msg.obj = m;
				sendMessage(msg);
			}
		}
		return false; 
	}

	@Override
	public void onDone(View v) {
		//do nothing.
	}
	
	private void requestPasswordChange(String oldPassword, String newPassword) {
		//do request.
		progressLayout.setCancelable(false);
		progressLayout.showProgress();
		changePasswordRequest = new ChangePasswordPacket();
		changePasswordRequest.setNewPassword(newPassword);
		changePasswordRequest.setOldPassword(oldPassword);
		// Uses the spinner choice current at submit time.
		changePasswordRequest.setAction(passwordType);
		changePasswordRequest.setAsync(true);
		changePasswordRequest.setListener(this);
		changePasswordRequest.buildRequest();
	}
	private void requestEditInfo(String phone, String cellPhone, 
			String zipCode, String email, String address) {
		//do request.
		progressLayout.setCancelable(false);
		progressLayout.showProgress();
		// Fields that submitEditInfo replaced with a single space are sent as is.
		editInfoRequest = new PersonalInfoUpdate();
		editInfoRequest.setAddress(address);
		editInfoRequest.setMobileTel(cellPhone);
		editInfoRequest.setEmail(email);
		editInfoRequest.setFixTel(phone);
		editInfoRequest.setZipcode(zipCode);
		editInfoRequest.setAsync(true);
		editInfoRequest.setListener(this);
		editInfoRequest.buildRequest();
	}
}
