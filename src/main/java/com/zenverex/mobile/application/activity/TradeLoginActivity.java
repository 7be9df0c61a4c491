/*
 * Trading login screen. It uses an in-app digit keyboard whose digit keys are shuffled each time
 * it gains focus, and account and password fields that each have a clear button. The save-account
 * and feedback checkboxes are backed by Preferences. Login sends an asynchronous LoginRequest with
 * this activity as listener. onDataRecv picks out the matching reply by message id and posts it to
 * the handler as code 600041, which handleMessage acts on. A successful login registers the
 * account if it is to be saved, loads trade session data and finishes with RESULT_OK.
 */
package com.zenverex.mobile.application.activity;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.application.packet.misc.notice.RegisterPacket;
import com.zenverex.mobile.application.packet.trade.LoginRequest;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.view.WfatcKeyboardView;
import com.zenverex.mobile.widget.DoneListener;
import com.zenverex.mobile.widget.FocusListener;
import com.zenverex.mobile.widget.KeyboardHelper;
import com.zenverex.mobile.widget.TextChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;

@SuppressWarnings("ConstantConditions")
public class TradeLoginActivity extends BaseActivity implements
        View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        DataReceiver,
        TextChangeListener,
        FocusListener,
        DoneListener {
    private WfatcKeyboardView keyboardView = null;
    private KeyboardHelper keyboardHelper = null;
    private Keyboard digitKeyboard = null;
    private EditText accountEdit = null;
    private View clearAccountButton = null;
    EditText passwordEdit = null;
    View clearPasswordButton = null;
    private View loginButton = null;
    private Handler handler = null;
    /**
     * This is kept so that onDataRecv can match replies to the request by message id.
     */
    private LoginRequest loginPacket = null;

    private CheckBox saveAccountCheckBox;
    private CheckBox feedbackCheckBox;

    /**
     * Runs after a successful login and loads the trade code info and cash account into the shared
     * TradeSession.
     */
    private void loadRotationConfig() {
        TradeSession.getInstance().loadTradeCodeInfo();
        TradeSession.getInstance().loadCashAccount();
    }

    public void handleMessage(Message message) {
        // 600041: reply to the login request
        if (message.what == 600041) {
            hideWaitDialog();
            // Error replies only close the wait dialog.
            if (!ErrorMessage.class.isInstance(message.obj)) {
                LoginRequest request = LoginRequest.class.cast(
                        Message2.class.cast(message.obj).getPayload());
                // A login succeeds only when the error number is 0 and a value is returned;
                // anything else is shown as a failure.
                if (request.getErrorNo() == 0 && request.getValue() != null) {
                    RegisterPacket registerPacket = new RegisterPacket();
                    // The account and feedback level ("1" or "0") are stored and registered only
                    // when the user chose to save the account; the register packet is still sent
                    // without them.
                    if (this.saveAccountCheckBox.isChecked()) {
                        registerPacket.setAccount(request.getClientId());
                        Preferences.setTradeAccount(request.getClientId());
                        boolean fd = this.feedbackCheckBox.isChecked();
                        String f = fd ? "1" : "0";
                        registerPacket.setLevel(f);
                    }
                    registerPacket.setAsync(true);
                    registerPacket.buildRequest();
                    loadRotationConfig();

                    setResult(RESULT_OK);
                    finish();
                } else {
                    showMessage(this.getResources()
                            .getString(R.string.title_login),
                            request.getErrorInfo());
                    // After a failed login the password is cleared, but the account is kept.
                    passwordEdit.setText("");
                }
            }
        }
    }

    @Override
    public void onFocusGained(View view) {
        // Shuffle the digit keys each time the keyboard gets focus
        ArrayList<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < 10; i++) {
            // The list holds the character codes '0' to '9' (48 to 57).
            list.add(i + '0');
        }
        long seed = System.nanoTime();
        Random rand = new Random(seed);
        Collections.shuffle(list, rand);
        List<Key> keys = this.digitKeyboard.getKeys();
        // Each key whose code is digit d takes code list[d]. For example, if the shuffle puts '7'
        // first, the key that typed '0' now types and shows '7'. Because the mapping is a
        // permutation, all ten digits stay on the keyboard after every shuffle, and keys without
        // digit codes are left alone.
        for (int j = 0; j < keys.size(); j++) {
            Key key = keys.get(j);
            int code = key.codes[0];
            int i = -1;
            if (code >= '0' && code <= '9') {
                try {
                    i = Integer.parseInt(String.valueOf((char) code));
                } catch (Exception e) {
                }
            }
            if (i != -1) {
                key.codes[0] = list.get(i);
                key.label = String.valueOf((char) (key.codes[0]));
            }
        }
        // Setting the keyboard again redraws it with the new labels.
        keyboardView.setKeyboard(digitKeyboard);
    }

    @Override
    public void onTextChanged(EditText editElem) {

        // Text made only of spaces counts as empty here because of the trim, so the clear button
        // is hidden for it.
        if (editElem.getId() == R.id.trade_login_account) {
            if (editElem.getText().toString().trim().length() == 0) {
                // Visibility is changed only when it differs from the wanted state.
                if (clearAccountButton.getVisibility() != View.GONE) {
                    clearAccountButton.setVisibility(View.GONE);
                }
            } else {
                if (clearAccountButton.getVisibility() != View.VISIBLE) {
                    clearAccountButton.setVisibility(View.VISIBLE);
                }
            }
        } else if (editElem.getId() == R.id.trade_login_password) {
            if (editElem.getText().toString().trim().length() == 0) {
                if (clearPasswordButton.getVisibility() != View.GONE) {
                    clearPasswordButton.setVisibility(View.GONE);
                }
            } else {
                if (clearPasswordButton.getVisibility() != View.VISIBLE) {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void sendLogin(String customid, String password,
                          boolean bReserve) {
        // The wait dialog stays up until the reply reaches handleMessage.
        showWaitDialog();
        loginPacket = new LoginRequest();
        loginPacket.setClientId(customid);
        loginPacket.setPasswd(password);
        String opStation = WfatcApplication.getInstance()
                .getIpAddress();
        if (opStation == null) {
            opStation = WfatcApplication.getInstance().getMacAddress();
        }
        if (opStation == null) {
            opStation = "127.0.0.1";
        }
        loginPacket.setOpStation(opStation);
        loginPacket.setAsync(true);
        loginPacket.setListener(this);
        loginPacket.buildRequest();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_trade_login);
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The system soft keyboard is kept hidden because input comes from the in-app keyboard
        // view.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        handler = new TradeLoginHandler(this);
        digitKeyboard = new Keyboard(this, R.xml.keyboard_digits);
        List<Key> keys = digitKeyboard.getKeys();
        for (int i = 0; i < keys.size(); i++) {
            Key key = keys.get(i);
            // Only the first key with code -2 is relabelled "000" and given code -126; the loop
            // stops there.
            if (key.codes[0] == -2) {
                key.label = "000";
                key.codes[0] = -126;
                break;
            }
        }
        keyboardView = findViewById(R.id.keyboardview);
        keyboardHelper = new KeyboardHelper(this, keyboardView,
                new Keyboard[]{digitKeyboard});
        accountEdit = findViewById(R.id.trade_login_account);
        // Long-click is turned off on both fields, which removes the text-selection menu.
        accountEdit.setLongClickable(false);
        clearAccountButton = findViewById(R.id.btn_clear_account);
        clearAccountButton.setOnClickListener(this);
        keyboardHelper.bindEditText(accountEdit);
        passwordEdit = findViewById(R.id.trade_login_password);
        passwordEdit.setLongClickable(false);
        clearPasswordButton = findViewById(R.id.btn_clear_password);
        clearPasswordButton.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new TradeLoginTextWatcher(this));

        keyboardHelper.setFocusListener(this);
        keyboardHelper.setTextChangeListener(this);
        keyboardHelper.setDoneListener(this);
        loginButton = findViewById(R.id.btn_trade_login);
        loginButton.setOnClickListener(this);
        saveAccountCheckBox = findViewById(R.id.cbx_save_account);
        feedbackCheckBox = findViewById(R.id.cbx_trade_feedback);

        String customid = Preferences.getTradeAccount();

        // With no saved account both boxes start checked. With a saved account the field is
        // filled, its clear button is shown, focus moves to the password, and the keyboard is
        // shown after 500 ms.
        if (customid == null || customid.length() == 0) {
            saveAccountCheckBox.setChecked(true);
            feedbackCheckBox.setChecked(true);
        } else {
            saveAccountCheckBox.setChecked(true);
            accountEdit.setText(customid);
            onTextChanged(accountEdit);
            passwordEdit.requestFocus();
            new Timer().schedule(new TradeLoginShowKeyboardTask(this), 500);
        }
        // This overrides the earlier check: feedback starts checked only when the preference is on
        // and the account is being saved.
        feedbackCheckBox.setChecked(Preferences.isTradeFeedback() && saveAccountCheckBox.isChecked());
        // Listeners are attached after the initial setChecked calls, so those calls do not write
        // back to Preferences.
        feedbackCheckBox.setOnCheckedChangeListener(this);
        saveAccountCheckBox.setOnCheckedChangeListener(this);
        TextView title = findViewById(R.id.title_text);
        title.setText(R.string.title_trade_login);
        findViewById(R.id.common_btn_back).setOnClickListener(this);
        ConnectionCache.acquire("artwork_trade");
    }

    @Override
    public boolean onDataRecv(Message2 message) {
        // Replies are matched on the login packet's message id, and anything else is ignored.
        if (message != null && loginPacket != null
                && loginPacket.getMsgId() == message.getType()) {
            Message mg = new Message();
            mg.what = 600041;
            mg.obj = message;
            // The reply is passed through the handler rather than handled directly, so the UI work
            // runs on the handler's thread.
            handler.sendMessage(mg);
        }
        return false;
    }

    @Override
    public void onDone(View view) {
        // The keyboard's done key acts like tapping the login button.
        loginButton.performClick();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbx_save_account:
                // Unchecking save-account stores an empty account and unchecks feedback, which in
                // turn fires this method for the feedback box and saves feedback as off. Feedback
                // can be toggled only while save-account is checked.
                if (!isChecked) {
                    String str;
                    if (isChecked) {
                        str = accountEdit.getText().toString().trim();
                    } else {
                        str = "";
                    }
                    Preferences.setTradeAccount(str);
                    this.feedbackCheckBox.setChecked(false);
                }
                this.feedbackCheckBox.setEnabled(isChecked);
                break;
            case R.id.cbx_trade_feedback:
                Preferences.setTradeFeedback(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_clear_account) {
            accountEdit.getText().clear();
            accountEdit.requestFocus();
            clearAccountButton.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_clear_password) {
            passwordEdit.getText().clear();
            passwordEdit.requestFocus();
            clearPasswordButton.setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_trade_login) {
            // Account and password are trimmed before they are sent.
            sendLogin(accountEdit.getText().toString().trim(),
                    passwordEdit.getText().toString().trim(),
                    saveAccountCheckBox.isChecked());
        } else if (view.getId() == R.id.common_btn_back) {
            // Back closes the screen with RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
