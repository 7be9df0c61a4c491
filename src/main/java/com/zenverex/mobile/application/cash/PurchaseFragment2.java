/*
 * Drives an online purchase form in which the user types a six-digit code on a custom digit
 * keyboard and then sends an entrust order. The name of the entered code comes from the trade
 * session cache, from an async stock query, or from the local data service. After that the
 * fragment requests the purchase code details, and only after those succeed does it request funds,
 * which it turns into an affordable amount. Async replies reach onDataRecv, are matched by message
 * id against the latest request of each kind, and are reposted with what codes 600034, 600040,
 * 600037 or 600002 so that handleMessage does all view updates. The fund step reads its numbers
 * back from the price text and the code-info table, so it depends on the code-info step having
 * filled them.
 */
package com.zenverex.mobile.application.cash;

import android.app.AlertDialog;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.BaseListPacket;
import com.zenverex.mobile.application.packet.trade.EntrustOrderPacket;
import com.zenverex.mobile.application.packet.trade.FundQuery;
import com.zenverex.mobile.application.packet.trade.PurchaseCodeQueryPacket;
import com.zenverex.mobile.application.packet.trade.StockCodeQueryPacket;
import com.zenverex.mobile.application.packet.trade.StockInfoQuery;
import com.zenverex.mobile.application.packet.trade.model.Fund;
import com.zenverex.mobile.application.packet.trade.model.IndexedValue;
import com.zenverex.mobile.application.packet.trade.model.PurchaseCodeInfo;
import com.zenverex.mobile.application.packet.trade.model.TradeCodeInfo;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.network.quote.model.StockInitInfo;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.data.QuoteBase;
import com.zenverex.mobile.view.WfatcKeyboardView;
import com.zenverex.mobile.widget.CustomEditText;
import com.zenverex.mobile.widget.DoneListener;
import com.zenverex.mobile.widget.InputCallback;
import com.zenverex.mobile.widget.KeyboardHelper;
import com.zenverex.mobile.widget.ProgressLayout;
import com.zenverex.mobile.widget.RefreshListener;
import com.zenverex.mobile.widget.RefreshableListView;

import java.util.List;
import java.util.regex.Pattern;

public class PurchaseFragment2 extends TradeListFragment implements
		ItemFactory<IndexedValue>, RefreshListener, InputCallback, DoneListener {
	private KeyboardHelper keyboardHelper = null;
	private TableLayout codeInfoTable = null;

	private EditText volumeEdit = null;
	CustomEditText codeEdit = null;
	private TextView stockNameText = null;
	private TextView priceText = null;

	private TextView availableText = null;
	private Button submitButton = null;
	protected TextView availableVolumeText = null;

	protected String code = null;
	/**
	 * Code info from the trade session for the current code. It is null unless the code has six
	 * characters, and getVolumeStep prefers it over lookedUpCodeInfo.
	 */
	private TradeCodeInfo selectedCodeInfo = null;

	/**
	 * First item of the latest successful stock query reply. onInput never resets it, so it can
	 * still hold an earlier code's info.
	 */
	private TradeCodeInfo lookedUpCodeInfo = null;

	/**
	 * Local data-service entry for the current code, used only as a fallback name source when the
	 * stock query yields no name.
	 */
	private QuoteBase localStockInfo = null;

	private ProgressLayout codeInfoProgress = null;

	/**
	 * Latest request of each kind. onDataRecv and handlePacket compare reply types with these
	 * message ids, so creating a new request replaces what replies are matched against.
	 */
	private EntrustOrderPacket entrustRequest = null;
	private PurchaseCodeQueryPacket codeInfoRequest = null;

	private FundQuery fundRequest = null;

	private StockInfoQuery stockQueryRequest = null;

	/**
	 * Walks the view tree recursively and resets only the nine code-info TextViews listed below to
	 * the NaN string. Every other view is left as it is.
	 */
	private void clearAmountFields(View view) {
		if (ViewGroup.class.isInstance(view)) {
			ViewGroup group = ViewGroup.class.cast(view);
			for (int i = 0; i < group.getChildCount(); i++) {
				clearAmountFields(group.getChildAt(i));
			}
		} else if (TextView.class.isInstance(view)) {
			switch (view.getId()) {
			case R.id.online_low_amount:
			case R.id.online_up_amount:
			case R.id.user_online_up_amount:
			case R.id.online_deliver_amount:
			case R.id.online_deliver_date:
			case R.id.purchase_lottery_date:
			case R.id.purchase_allocate_date:
			case R.id.purchase_lottery_unit:
			case R.id.purchase_market_date:
				TextView.class.cast(view).setText(R.string.NaN);
				break;
			}
		}
	}

	/**
	 * Blanks the price and the code-info table before loading, so values from the previous code
	 * are not shown while the reply is pending. The spinner is stopped by handleMessage 600037 or
	 * by handlePacket.
	 */
	private void requestCodeInfo() {
		clearPrice();
		codeInfoProgress.startLoading();
		codeInfoRequest = new PurchaseCodeQueryPacket();
		codeInfoRequest.setStockCode(code);
		codeInfoRequest.setAsync(true);
		codeInfoRequest.setListener(this);
		codeInfoRequest.buildRequest();
	}

	private void requestFundInfo() {
		fundRequest = new FundQuery();
		fundRequest.setAsync(true);
		fundRequest.setListener(this);
		fundRequest.buildRequest();
	}

	/**
	 * Called from ConfirmClickListener. The submit button stays disabled until an entrust reply
	 * re-enables it in handlePacket or handleMessage 600034. The price and amount are sent exactly
	 * as the text fields show them, unparsed.
	 */
	final void submitPurchase() {
		submitButton.setEnabled(false);
		getHomeActivity().showProgress(R.string.msg_processing_entrust, false);
		entrustRequest = new EntrustOrderPacket();
		entrustRequest.setStockCode(code);
		entrustRequest.setStockPrice(priceText.getText().toString());
		entrustRequest.setApplyAmount(volumeEdit.getText().toString());
		entrustRequest.setAsync(true);
		entrustRequest.setListener(this);
		entrustRequest.buildRequest();
	}

	private void clearPrice() {
		priceText.setText(R.string.NaN);
		clearCodeInfoFields();
	}

	private void clearCodeInfoFields() {
		if (View.class.isInstance(codeInfoTable)) {
			clearAmountFields(View.class.cast(codeInfoTable));
		}
	}

	/**
	 * Step for the plus and minus buttons is the buy unit of the session info, otherwise of the
	 * looked-up info, otherwise 100. A unit of "0" or a negative unit also gives 100, and "1000"
	 * gives 1000.
	 */
	private int getVolumeStep() {
		int step = 100;
		if (selectedCodeInfo != null) {
			step = Integer.parseInt(selectedCodeInfo.getBuyUnit());
			if (step <= 0)
				step = 100;
		} else if (lookedUpCodeInfo != null) {
			step = Integer.parseInt(lookedUpCodeInfo.getBuyUnit());
			if (step <= 0)
				step = 100;
		}
		return step;
	}

	/**
	 * Reads the code straight from the edit text, not from the code field. The reply returns as
	 * what 600040.
	 */
	private void queryStockCode() {
		stockQueryRequest = new StockInfoQuery();
		stockQueryRequest.setStockCode(codeEdit.getText().toString());
		stockQueryRequest.setAsync(true);
		stockQueryRequest.setListener(this);
		stockQueryRequest.buildRequest();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitle("线上申购");
		// Pull-to-refresh and item clicks on the list are handled by this fragment only when the
		// list is a RefreshableListView.
		if (RefreshableListView.class.isInstance(listView)) {
			RefreshableListView rlv = RefreshableListView.class
					.cast(listView);
			rlv.setOnRefreshListener(this);
			rlv.setOnItemClickListener(this);
		}

		volumeEdit = view
				.findViewById(R.id.trade_entrust_volume_text);

		codeEdit = view
				.findViewById(R.id.trade_entrust_code);
		// Every text change in the code field reaches onInput.
		codeEdit.setOnTextChangedListener(this);

		stockNameText = view
				.findViewById(R.id.trade_code_name);
		stockNameText.setOnClickListener(this);
		// Touches on the name label are forwarded to the code field, so tapping the name behaves
		// like tapping the code input.
		stockNameText.setOnTouchListener(new PurchaseTouchListener(this));

		priceText = view
				.findViewById(R.id.trade_purchase_price);
		availableText = view
				.findViewById(R.id.trade_purchase_available);
		submitButton = view
				.findViewById(R.id.trade_purchase_submit);
		submitButton.setOnClickListener(this);

		availableVolumeText = view
				.findViewById(R.id.trade_entrust_available_volume);

		Keyboard keyboard = new Keyboard(getActivity(),
				R.xml.keyboard_digits);

		// Replace the first key with code -2 by a shortcut key "880"
		List<Keyboard.Key> keys = keyboard.getKeys();
		for (int i = 0; i < keys.size(); i++) {
			Keyboard.Key key = keys.get(i);
			// The loop stops at the first match, so any later keys with the same code keep their
			// original label and code.
			if (key.codes[0] == -2) {
				key.label = "880";
				key.codes[0] = -124;
				break;
			}
		}

		WfatcKeyboardView keyboardView = (WfatcKeyboardView) WfatcKeyboardView.class
				.cast(view.findViewById(R.id.keyboardview));

		keyboardHelper = new KeyboardHelper(getActivity(), keyboardView,
				new Keyboard[] { keyboard });
		// Both fields share one digit keyboard, and pressing done on it calls onDone with the
		// field being edited.
		keyboardHelper.bindEditText(codeEdit);
		keyboardHelper.bindEditText(volumeEdit);
		keyboardHelper.setDoneListener(this);

		codeInfoTable = view
				.findViewById(R.id.trade_purchase_codeinfo);
		view.findViewById(R.id.trade_entrust_volume_minus).setOnClickListener(
				this);
		view.findViewById(R.id.trade_entrust_volume_plus).setOnClickListener(
				this);
		codeInfoProgress = view
				.findViewById(R.id.trade_codeinfo_progress);
	}

	@Override
	public void onInput(EditText editText, String text) {
		// Only the code field is handled here; volume edits are ignored.
		if (editText.getId() == codeEdit.getId()) {
			code = text;
			// Exactly six characters start the lookup at once by calling onDone as if done had
			// been pressed. Any other length clears the price, the table, the name and the cached
			// info.
			if (code.length() == 6) {
				selectedCodeInfo = TradeSession.getInstance()
						.getTradeCodeInfo(code);
				localStockInfo = findLocalStock(code);
				onDone(codeEdit);
			} else {
				clearPrice();
				selectedCodeInfo = null;
				localStockInfo = null;
				stockNameText.setText("");
			}
		}
	}

	@Override
	public void handlePacket(Message2 response) {
		// For an entrust reply, removes the progress dialog and re-enables submit. For a code-info
		// reply, only stops the spinner. Other replies are ignored.
		if (entrustRequest != null
				&& entrustRequest.getMsgId() == response.getType()) {
			getHomeActivity().dismissProgress();
			submitButton.setEnabled(true);
		} else if (codeInfoRequest != null
				&& codeInfoRequest.getMsgId() == response.getType()) {
			codeInfoProgress.stopLoading();
		}
	}

	@Override
	public boolean onBackPressed() {
		boolean handled = true;
		// The first back press only hides the keyboard and is consumed. Later presses go to the
		// base class.
		if (keyboardHelper.isShowing()) {
			keyboardHelper.hideKeyboard();
		} else {
			handled = super.onBackPressed();
		}
		return handled;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (super.handleMessage(msg)) {
			return true;
		} else if (msg.what == 600034) {
			getHomeActivity().dismissProgress();
			submitButton.setEnabled(true);
			if (ErrorMessage.class.isInstance(msg.obj)) {
				return true;
			}
			EntrustOrderPacket response = EntrustOrderPacket.class
					.cast(Message2.class.cast(msg.obj).getPayload());
			String info = "";
			if (response.getReturnCode() == 0) {
				// Success needs both returnCode 0 and errorNo 0. Success clears the amount and
				// reloads the list through loadData. Any other result shows the server's error
				// info.
				if (response.getErrorNo() == 0) {
					info = getActivity().getString(
							R.string.msg_purchase_succeeded);
					volumeEdit.setText("");
					loadData();
				} else {
					info = response.getErrorInfo();
				}
			} else {
				info = response.getErrorInfo();
			}
			getHomeActivity().showMessage(
					getActivity().getString(R.string.title_purchase_result),
					info);
			return true;
		} else if (msg.what == 600040) {// 股票信息更新
			if (ErrorMessage.class.isInstance(msg.obj)) {
				return true;
			}

			StockInfoQuery response = StockInfoQuery.class.cast(Message2.class
					.cast(msg.obj).getPayload());

			String name = null;

			if (response.getReturnCode() == 0 && response.getErrorNo() == 0
					&& response.getItems() != null
					&& response.getItems().size() > 0) {
				lookedUpCodeInfo = response.getItems().get(0);
				if (lookedUpCodeInfo != null) {
					name = lookedUpCodeInfo.getStockName();
				}
			}

			if (response.getErrorNo() == -52 || name == null) {
				if (localStockInfo != null) {
					name = localStockInfo.getName();
				}

				if (name == null) {
					name = "无此代码";
				}
			}

			stockNameText.setText(name);

			requestCodeInfo();

			return true;
		} else if (msg.what == 600037) {
			// The spinner stops before the error check, so it never stays running after a reply.
			codeInfoProgress.stopLoading();

			if (ErrorMessage.class.isInstance(msg.obj)) {
				return true;
			}

			PurchaseCodeQueryPacket response = PurchaseCodeQueryPacket.class
					.cast(Message2.class.cast(msg.obj).getPayload());
			// Fund info is requested only after a fully successful code-info reply, which
			// guarantees the table holds this code's values before the fund calculation reads
			// them.
			if (response.getReturnCode() == 0 && response.getErrorNo() == 0
					&& response.getValue() != null) {
				PurchaseCodeInfo info = response.getValue();
				priceText.setText(info.getMarketPrice());

				TextView.class.cast(
						codeInfoTable.findViewById(R.id.online_low_amount))
						.setText(info.getOnlineLowAmount());
				TextView.class.cast(
						codeInfoTable.findViewById(R.id.online_up_amount))
						.setText(info.getOnlineUpAmount());
				TextView.class.cast(
						codeInfoTable.findViewById(R.id.user_online_up_amount))
						.setText(info.getUserOnlineUpAmount());

				TextView
						.class
						.cast(
								codeInfoTable
										.findViewById(R.id.online_deliver_amount))
						.setText(info.getIssueTotalAmount());

				TextView.class.cast(
						codeInfoTable.findViewById(R.id.online_deliver_date))
						.setText(info.getOnlineDeliverDate());
				TextView.class.cast(
						codeInfoTable.findViewById(R.id.purchase_lottery_date))
						.setText(info.getLotteryDate());
				TextView.class.cast(
						codeInfoTable
								.findViewById(R.id.purchase_allocate_date))
						.setText(info.getAllocateDate());
				TextView.class.cast(
						codeInfoTable.findViewById(R.id.purchase_lottery_unit))
						.setText(info.getLotteryUnit());
				TextView.class.cast(
						codeInfoTable.findViewById(R.id.purchase_market_date))
						.setText(info.getMarketDate());

				requestFundInfo();
			}
			return true;
		} else if (msg.what == 600002) {
			if (ErrorMessage.class.isInstance(msg.obj)) {
				return true;
			}

			FundQuery response = FundQuery.class.cast(Message2.class
					.cast(msg.obj).getPayload());
			// Any field text that does not parse, such as the NaN placeholder, throws
			// NumberFormatException. The exception is caught, and availableText keeps its old
			// value.
			if (response.getReturnCode() == 0 && response.getErrorNo() == 0
					&& response.getValue() != null) {
				Fund fund = response.getValue();
				try {
					double balance = Double.valueOf(fund.getEnableBalance())
							.doubleValue();

					double price = Double.valueOf(
							priceText.getText().toString()).doubleValue();

					int deliverUnit = Integer.valueOf(
							TextView.class.cast(
									codeInfoTable
											.findViewById(R.id.purchase_lottery_unit))
									.getText().toString()).intValue();
					int min = Integer.valueOf(
							TextView.class.cast(
									codeInfoTable
											.findViewById(R.id.online_low_amount))
									.getText().toString()).intValue();
					int max = Integer.valueOf(
							TextView.class.cast(
									codeInfoTable
											.findViewById(R.id.online_up_amount))
									.getText().toString()).intValue();
					int userMax = Integer.valueOf(
							TextView.class.cast(
									codeInfoTable
											.findViewById(R.id.user_online_up_amount))
									.getText().toString()).intValue();

					// With a price of zero or less, nothing is shown. Otherwise the amount is
					// found in this order: truncate balance/price, round down to the lottery unit,
					// cap at the user limit, zero it if below the minimum, then cap at the
					// maximum. Example: balance 10000 and price 12.5 give 800, unit 500 gives 500,
					// and userMax 1000 and min 500 leave it at 500. A min of 1000 would give 0
					// instead.
					if (price > 0) {
						int available = (int) (balance / price);
						if (deliverUnit > 0) {
							available = available / deliverUnit * deliverUnit;
						}
						// A user limit of 0 still applies and forces the amount to 0, because the
						// check is userMax >= 0.
						if (userMax >= 0 && available > userMax) {
							available = userMax;
						}

						if (min > 0 && available < min) {
							available = 0;
						}

						if (max > 0 && available > max) {
							available = max;
						}

						availableText.setText(String.valueOf(available));

					}
				} catch (NumberFormatException e) {
				}
			}
			return true;
		}

		return false;
	}

	/**
	 * Returns the first data-service match for the code, wrapped in a QuoteBase with a null second
	 * argument, or null when there is no match.
	 */
	protected QuoteBase findLocalStock(String code) {
		List<StockInitInfo> stockList = LoggerProvider.getDataService().listByCode(code);
		QuoteBase info = null;
		if (stockList != null && stockList.size() > 0)
			info = new QuoteBase(stockList.get(0).getInfo(), null);
		return info;
	}

	@Override
	public void onDone(View view) {
		// Acts only for the code field when it holds six characters. A cached session entry shows
		// its name and loads code info at once. Otherwise the async query's 600040 reply later
		// does both, so each path ends in requestCodeInfo.
		if (view.getId() == R.id.trade_entrust_code) {
			EditText editText = EditText.class.cast(view);
			if (editText.getText().toString().length() != 6) {
				return;
			}

			if (selectedCodeInfo == null) {
				queryStockCode();
			} else {
				String name = selectedCodeInfo.getStockName();
				stockNameText.setText(name);
				requestCodeInfo();
			}
		}
	}

	@Override
	public void reload(int reason) {
		super.reload(reason);
	}

	@Override
	protected int getResponseCode() {
		return 600035;
	}

	@Override
	public void onClick(View view) {
		// Text that does not parse counts as 0. The step is subtracted only while the volume
		// exceeds it, so with a step of 100, 250 becomes 150, and both 100 and 50 stay as they
		// are.
		if (view.getId() == R.id.trade_entrust_volume_minus) {
			long volume = 0;
			try {
				volume = Long.parseLong(volumeEdit.getText().toString());
			} catch (Exception e) {
			}

			int step = getVolumeStep();

			if (volume > step) {
				volume -= step;
			}

			// Zero is shown as an empty field, and the cursor is moved to the end.
			String text = volume == 0 ? "" : String.valueOf(volume);
			volumeEdit.setText(text);
			volumeEdit.setSelection(text.length());
			volumeEdit.requestFocus();
		} else if (view.getId() == R.id.trade_entrust_volume_plus) {
			long volume = 0;
			try {
				volume = Long.parseLong(volumeEdit.getText().toString());
			} catch (Exception e) {
			}

			// An empty or non-numeric field becomes one step, for example 100.
			volume += getVolumeStep();

			String text = volume == 0 ? "" : String.valueOf(volume);
			volumeEdit.setText(text);
			volumeEdit.setSelection(text.length());
			volumeEdit.requestFocus();
		} else if (view.getId() == R.id.trade_purchase_submit) {
			// Shadows the code field. The check and the dialog use this trimmed text, while
			// submitPurchase sends the field set by onInput.
			String code = codeEdit.getText().toString().trim();
			if (!Pattern.matches("\\d{6}", code)) {
				getHomeActivity().showResMessage(R.string.title_alert,
						R.string.msg_irregular_code);
				codeEdit.requestFocus();
				return;
			}

			String volume = volumeEdit.getText().toString().trim();
			// Only emptiness is checked. Any non-empty text is passed on to the dialog and to the
			// order.
			if (volume.length() == 0) {
				volumeEdit.requestFocus();
				getHomeActivity().showResMessage(R.string.title_alert,
						R.string.msg_please_input_entrust_volume);
				return;
			}

			if (keyboardHelper.isShowing()) {
				keyboardHelper.hideKeyboard();
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// The dialog cannot be cancelled, so it closes only through one of the two buttons.
			// The message is formatted from the displayed name, the code and the volume.
			builder.setCancelable(false);
			String str = getActivity().getResources().getString(
					R.string.msg_purchase_confirm,
					stockNameText.getText().toString(), code, volume);
			builder.setTitle(R.string.confirm_purchase);
			builder.setMessage(str);
			builder.setPositiveButton(R.string.dialog_yes,
					new ConfirmClickListener(this));
			builder.setNegativeButton(R.string.dialog_no,
					new CancelClickListener(this));
			builder.show();
		}

		// The base class receives every click, including the ones handled above.
		super.onClick(view);
	}

	@Override
	public boolean onDataRecv(Message2 response) {
		// The base class gets the first chance, and a null reply is treated as handled. Otherwise
		// the reply type is compared in order with the entrust, stock, code-info and fund
		// requests, and the first match is reposted for handleMessage.
		if (super.onDataRecv(response) || response == null) {
			return true;
		} else {
			if (entrustRequest != null
					&& entrustRequest.getMsgId() == response.getType()) {
				Message message = new Message();
				message.what = 600034;
				message.obj = response;
				this.sendMessage(message);
			} else if (stockQueryRequest != null
					&& stockQueryRequest.getMsgId() == response.getType()) {
				Message message = new Message();
				message.what = 600040;
				message.obj = response;
				this.sendMessage(message);
			} else if (codeInfoRequest != null
					&& codeInfoRequest.getMsgId() == response.getType()) {
				Message message = new Message();
				message.what = 600037;
				message.obj = response;
				this.sendMessage(message);
			} else if (fundRequest != null
					&& fundRequest.getMsgId() == response.getType()) {
				Message message = new Message();
				message.what = 600002;
				message.obj = response;
				this.sendMessage(message);
			}
		}
		// False is returned even after a reply was matched and reposted.
		return false;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_purchase;
	}

	@Override
	protected int getTitleResId() {
		return 0;
	}

	@Override
	protected BaseListPacket createRequest() {
		// The list's rows are loaded with a StockCodeQueryPacket.
		return new StockCodeQueryPacket();
	}

}
