/*
 * Lets the user move money between a bank and the trade account in either direction, after loading
 * the list of signed banks. The bank list comes from the TradeSession cache, or from an
 * asynchronous BankSignPacket request when the cache is null. Replies arrive in onDataRecv, are
 * matched to a request by its message id, and are re-posted as a Message with a local code.
 * handleMessage then hides the progress layout and shows the outcome. The radio group sets
 * direction, which picks the visible form, the amount field that is read and the packet type that
 * is sent.
 */
package com.zenverex.mobile.application.cash;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.garsanex.mobile.MessageHandler;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.BankSignPacket;
import com.zenverex.mobile.application.packet.trade.BankTransferPacket;
import com.zenverex.mobile.application.packet.trade.BankTransferRequestPacket;
import com.zenverex.mobile.application.packet.trade.model.BankSignInfo;
import com.zenverex.mobile.application.packet.trade.model.BankTransferResult;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.widget.ProgressLayout;

import java.util.List;

public class CashTransferFragment extends BaseTradeFragment implements 
    TextWatcher, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener, MessageHandler {
    /**
     * These codes tag the Message that onDataRecv posts, so handleMessage can tell an account
     * reply from a cash-in or cash-out reply. Because super.handleMessage runs first, a code the
     * base class claims never reaches the branches here.
     */
    private static int loadAccountMsg = 335100;
    private static int cashInMsg = 335101;
    private static int cashOutMsg = 335102;

    // 1 = cash in (bank to trade account), 2 = cash out (trade account to bank)
    private int direction;
    /**
     * Alert wording per direction, loaded from a string array in onCreateContentView and indexed
     * directly by direction, so the array needs at least three entries for index 2 to exist.
     */
    private String[] transferAlerts;

    private View cashInForm = null;
    private View cashOutForm = null;
    private EditText bankNoInput;
    private EditText cashInBalance;
    private EditText cashOutBalance;
    private EditText passwordInput;
    private List<BankSignInfo> bankSignInfos = null;
    private ProgressLayout progressLayout = null;
    private ArrayAdapter<String> bankAdapter = null;
    private Spinner bankSpinner = null;

    /**
     * The most recent request of each kind. onDataRecv compares reply types with their message
     * ids, and handleMessage reads the parsed result back from the same object, so a new submit
     * overwrites the request whose reply may still be pending.
     */
    private BankSignPacket accountRequest = null;
    private BankTransferPacket cashInRequest = null;
    private BankTransferRequestPacket cashOutRequest = null;

    public CashTransferFragment() {
        direction = 2;
        transferAlerts = null;

        accountRequest = null;
        cashInRequest = null;
        cashOutRequest = null;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the direction selector is handled. direction and form visibility change together,
        // so submitTransfer reads the amount field the user currently sees.
        if (group.getId() == R.id.trade_transfer_direction_selector) {
            switch (checkedId) {
                case R.id.tab_cash_in: {
                    direction = 1;
                    cashInForm.setVisibility(View.VISIBLE);
                    cashOutForm.setVisibility(View.GONE);
                    break;
                }

                case R.id.tab_cash_out: {
                    direction = 2;
                    cashInForm.setVisibility(View.GONE);
                    cashOutForm.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Shows a non-cancellable progress message and sends the bank query asynchronously with this
     * fragment as listener; the reply returns through onDataRecv as loadAccountMsg.
     */
    private void loadAccount() {
        progressLayout.setCancelable(false);
        progressLayout.showMessage(R.string.msg_loading_account);
        accountRequest = new BankSignPacket();
        accountRequest.setAsync(true);
        accountRequest.setListener(this);
        accountRequest.buildRequest();
    }

    /**
     * Builds the adapter only once per view, so later resumes keep the current selection. Each label reads
     * as "<code>name", for example "<01>SomeBank".
     */
    private void populateBankSpinner() {
        if (bankAdapter == null) {
            String[] bankNames = new String[bankSignInfos.size()];
            for (int i = 0; i < bankNames.length; i++) {
                bankNames[i] = "<" + bankSignInfos.get(i).getBankCode() + ">" + bankSignInfos.get(i).getBankName();
            }

            bankAdapter = new ArrayAdapter<String>(getActivity(),
                    android.R.layout.simple_spinner_item, bankNames);
            bankAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            bankSpinner.setAdapter(bankAdapter);
            bankSpinner.setOnItemSelectedListener(this);
            // With an empty list the spinner stays empty and the card number field keeps whatever
            // text it had.
            if (bankSignInfos.size() > 0) {
                // The card number is taken from the first entry, which the spinner shows selected
                // by default.
                bankNoInput.setText(bankSignInfos.get(0).getBankCardNo());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bank list is cached in the shared TradeSession, so the server is asked only while
        // that cache is null; a loaded but empty list counts as cached and just builds an empty
        // spinner.
        bankSignInfos = TradeSession.getInstance().getBankSignInfos();
        if (bankSignInfos == null) {
            loadAccount();
        } else {
            populateBankSpinner();
        }
    }

    @Override
    public void onClick(View v) {
        // The submit button is handled here first, and the base class still receives every click
        // afterwards.
        if (v.getId() == R.id.btn_submit_cash_transfer) {
            submitTransfer();
        }
        super.onClick(v);
    }

    private void submitTransfer() {
        // The amount is read from the field for the current direction; any direction other than 1
        // is treated as cash out.
        String balance = "";
        if (direction == 1) {
            balance = cashInBalance.getText().toString().trim();
        } else {
            balance = cashOutBalance.getText().toString().trim();
        }

        // A blank or non-numeric entry throws here and leaves fund at 0, so it falls into the
        // alert below. For example, "" and "abc" both alert, just as "0" and "-5" do.
        float fund = 0f;
        try {
            fund = Float.parseFloat(balance);
        } catch (Exception exp) {
        }

        if (fund <= 0) {
            if (direction == 1) {
                cashInBalance.requestFocus();
            } else {
                cashOutBalance.requestFocus();
            }
            // The direction's text from transferAlerts[direction] is filled into the balance
            // warning format.
            String msg = getActivity().getResources().getString(
                    R.string.msg_alert_transfer_balance, transferAlerts[direction]);

            getHomeActivity().showMessage(getActivity().getText(R.string.title_alert), msg);
            return;
        }

        String password = passwordInput.getText().toString().trim();
        // The progress layout stays up until handleMessage or handlePacket hides it.
        progressLayout.setCancelable(false);
        progressLayout.show();
        // The trimmed amount text goes into the packet, not the parsed float, so an entry of
        // "100.50" is sent as "100.50". The fund account is read from TradeSession at submit time.
        if (direction == 1) {
            cashInRequest = new BankTransferPacket();
            cashInRequest.setSitNo(TradeSession.getInstance().getFundAccount());
            cashInRequest.setTxAmount(balance);
            cashInRequest.setPassword(password);
            cashInRequest.setAsync(true);
            cashInRequest.setListener(this);
            cashInRequest.buildRequest();
        } else {
            cashOutRequest = new BankTransferRequestPacket();
            cashOutRequest.setSitNo(TradeSession.getInstance().getFundAccount());
            cashOutRequest.setTxAmount(balance);
            cashOutRequest.setPassword(password);
            cashOutRequest.setAsync(true);
            cashOutRequest.setListener(this);
            cashOutRequest.buildRequest();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The base class gets the first claim on every message. Only codes it rejects reach the
        // branches below, and any code none of them matches returns false.
        if (super.handleMessage(msg)) {
            return true;
        } else if (msg.what == loadAccountMsg) {
            progressLayout.hide();
            // An ErrorMessage payload only hides the progress layout; no result is read or shown
            // for it here.
            if (!ErrorMessage.class.isInstance(msg.obj)) {
                bankSignInfos = accountRequest.getItems();
                // The result is stored in TradeSession even when it is null, so the next onResume
                // asks the server again instead of reusing a failed load.
                TradeSession.getInstance().setBankSignInfos(bankSignInfos);
                if (bankSignInfos == null) {
                    getHomeActivity().showResMessage(R.string.title_alert, R.string.msg_loading_account_failed);
                } else {
                    populateBankSpinner();
                }
            }
        } else if (msg.what == cashInMsg) {
            progressLayout.hide();
            if (!ErrorMessage.class.isInstance(msg.obj)) {
                BankTransferResult transferResult = cashInRequest.getValue();
                String res = null;

                // Three outcomes are told apart. First, a missing result. Second, a packet-level
                // error number other than 0, whose text falls back to a generic message when null.
                // Third, a result carrying its own string error code, where only "0" counts as a
                // successful transfer.
                if (transferResult != null) {
                    if (cashInRequest.getErrorNo() == 0) {
                        if (!cashInRequest.getValue().getErrorNo().equals("0")) {
                            res = cashInRequest.getValue().getErrorInfo();
                        } else {
                            res = getActivity().getResources().getString(
                                    R.string.msg_transfer_in_succeeded);
                        }
                    } else {
                        res = cashInRequest.getErrorInfo();
                        if (res == null) {
                            res = getActivity().getResources().getString(R.string.msg_error_info_null);
                        }
                    }
                } else {
                    res = getActivity().getResources().getString(R.string.msg_error_info_null);
                }

                getHomeActivity().showMessage(getActivity().getText(R.string.title_alert), res);
            }
        } else if (msg.what == cashOutMsg) {
            progressLayout.hide();
            if (!ErrorMessage.class.isInstance(msg.obj)) {
                BankTransferResult transferResult = cashOutRequest.getValue();
                String res = null;

                // This is the same decision as the cash-in branch, but it reads from
                // cashOutRequest and uses the cash-out success text.
                if (transferResult != null) {
                    if (cashOutRequest.getErrorNo() == 0) {
                        if (!cashOutRequest.getValue().getErrorNo().equals("0")) {
                            res = cashOutRequest.getValue().getErrorInfo();
                        } else {
                            res = getActivity().getResources().getString(
                                    R.string.msg_transfer_out_succeeded);
                        }
                    } else {
                        res = cashOutRequest.getErrorInfo();
                        if (res == null) {
                            res = getActivity().getResources().getString(R.string.msg_error_info_null);
                        }
                    }
                } else {
                    res = getActivity().getResources().getString(R.string.msg_error_info_null);
                }
                getHomeActivity().showMessage(getActivity().getText(R.string.title_alert), res);
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void handlePacket(Message2 message) {
        // Any packet that reaches this hook only takes down the progress layout.
        progressLayout.hide();
    }

    @Override
    public boolean onDataRecv(Message2 message) {
        // Replies the base class does not consume are matched to the pending request with the same
        // message id and re-posted to the handler with the original reply attached, so UI work
        // happens in handleMessage. A null request is skipped, so its id is never read.
        if ((!super.onDataRecv(message)) && (message != null)) {
            if ((accountRequest != null)
                    && (message.getType()) == accountRequest.getMsgId()) {
                Message msg = new Message();
                msg.what = loadAccountMsg;
                msg.obj = message;
                sendMessage(msg);
            } else if ((cashInRequest != null)
                    && (message.getType() == cashInRequest.getMsgId())) {
                Message msg = new Message();
                msg.what = cashInMsg;
                msg.obj = message;
                sendMessage(msg);
            } else if ((cashOutRequest != null)
                    && (message.getType() == cashOutRequest.getMsgId())) {
                Message msg = new Message();
                msg.what = cashOutMsg;
                msg.obj = message;
                sendMessage(msg);
            }

            // Returns false whether or not a request matched. It returns true only when the base
            // class took the message or the message was null.
            return false;
        }
        return true;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registers this fragment as receiver before any request can be sent from the view built
        // below.
        setMessageReceiver(this);

        View view = inflater.inflate(R.layout.fragment_cash_transfer, container, false);
        RadioGroup transferSelector = view
                .findViewById(R.id.trade_transfer_direction_selector);

        transferSelector.setOnCheckedChangeListener(this);
        RadioButton cashOutDirectionLabel = view
                .findViewById(R.id.tab_cash_out);

        // Both forms must exist before the cash-out button is checked below. Checking it fires
        // onCheckedChanged, which sets their visibility and sets direction to 2.
        cashInForm = view.findViewById(R.id.trade_cash_in_form);
        cashOutForm = view.findViewById(R.id.trade_cash_out_form);
        // This is checked after the listener is attached and the forms are found.
        cashOutDirectionLabel.setChecked(true);

        progressLayout = view
                .findViewById(R.id.trade_transfer_progress);

        bankSpinner = view.findViewById(R.id.trade_bank_type);
        // Clearing the adapter makes the next populateBankSpinner call build a fresh one for this
        // newly inflated spinner.
        bankAdapter = null;

        bankNoInput = view.findViewById(R.id.trade_bank_no);
        getActivity().getResources().getStringArray(R.array.transfer_type);
        transferAlerts = getActivity().getResources().getStringArray(R.array.transfer_type_alert);

        cashInBalance = view.findViewById(R.id.cash_in_balance);
        cashInBalance.addTextChangedListener(this);

        cashOutBalance = view.findViewById(R.id.cash_out_balance);

        passwordInput = view.findViewById(R.id.trade_input_password);

        View button = view.findViewById(R.id.btn_submit_cash_transfer);
        button.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.title_cash_transfer);
    }
    
}
