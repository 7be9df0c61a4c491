/*
 * An abstract order-entry screen where the user types a six-digit security code, a price and a
 * volume on a custom digits keyboard, then submits an order after a confirmation dialog. Looking
 * up a code fills in the name, a suggested price, the available volume and a five-level quote
 * table, and also chains further requests. Each asynchronous request object is kept in a field.
 * onDataRecv matches each reply's type against those requests and reposts it as a Message with a
 * fixed code, and handleMessage updates the views for that code. The price and volume steppers use
 * limits and units taken first from session trade info, then from server-queried info, then from a
 * locally built quote. Subclasses supply the order direction and the labels, hints and submit
 * styling.
 */
package com.zenverex.mobile.application.cash;

import android.app.AlertDialog;
import android.inputmethodservice.Keyboard;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.R;
import com.garsanex.mobile.TickerItem;
import com.garsanex.mobile.WfatcConstants;
import com.zenverex.mobile.application.packet.trade.EntrustSubmit;
import com.zenverex.mobile.application.packet.trade.StockInfoQuery;
import com.zenverex.mobile.application.packet.trade.StockPriceQuery;
import com.zenverex.mobile.application.packet.trade.StockQuery;
import com.zenverex.mobile.application.packet.trade.model.EntrustVolume;
import com.zenverex.mobile.application.packet.trade.model.IndexedValue;
import com.zenverex.mobile.application.packet.trade.model.ListResult;
import com.zenverex.mobile.application.packet.trade.model.TradeCodeInfo;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.data.QuoteBase;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.network.facade.QuoteMessages;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote.model.StockInitInfo;
import com.zenverex.mobile.network.cache.FramedPacket;
import com.zenverex.mobile.network.cache.SecurityListReply;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.util.TextUtils;
import com.zenverex.mobile.view.WfatcKeyboardView;
import com.zenverex.mobile.widget.CustomEditText;
import com.zenverex.mobile.widget.DoneListener;
import com.zenverex.mobile.widget.InputCallback;
import com.zenverex.mobile.widget.KeyboardHelper;
import com.zenverex.mobile.widget.ProgressLayout;
import com.zenverex.mobile.widget.RefreshListener;
import com.zenverex.mobile.widget.RefreshableListView;
import com.zenverex.mobile.widget.TemplateAdapter;
import com.zenverex.mobile.widget.WdTableLayout;

import java.util.List;
import java.util.regex.Pattern;

public abstract class BaseEntrustFragment extends BaseTradeFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, ItemFactory<IndexedValue>,
		RefreshListener, InputCallback, DoneListener {

	/**
	 * Spinner position of the limit-price order type; only this type needs a typed price and shows
	 * it in the confirmation text.
	 */
	public static final int DEFAULT_TYPE = 0;

	/**
	 * Both arrays are indexed by spinner position. TYPE_NAMES supplies the label shown instead of
	 * a price in the confirmation dialog, and TYPE_CODES supplies the code sent as money type and
	 * entrust property, so position 1 maps to "2" and position 2 maps to "1".
	 */
	public static final String[] TYPE_NAMES = {"", "五档即成剩转撤", "五档即成剩转限"};
	public static final String[] TYPE_CODES = {"0", "2", "1"};

	/**
	 * Current spinner position. Any position above 2 would overrun TYPE_CODES and TYPE_NAMES.
	 */
	private int entrustType = DEFAULT_TYPE;
	private KeyboardHelper keyboard = null;

	private WdTableLayout quoteTable = null;
	private CustomEditText priceText = null;
	private EditText volumeText = null;
	/**
	 * Package-private, unlike the other views, so code in this package outside the class can reach
	 * the code input.
	 */
	CustomEditText codeText = null;
	private TextView codeNameView = null;
	private RefreshableListView holdList = null;
	private TemplateAdapter<IndexedValue> holdAdapter = null;
	private View priceMinusButton = null;
	private View pricePlusButton = null;
	private Button submitButton = null;

	protected TextView availableVolumeView = null;
	protected String stockCode = null;
	/**
	 * Filled from the code-info reply; it is second in priority after sessionCodeInfo for price
	 * step, limits and buy unit.
	 */
	private TradeCodeInfo queriedCodeInfo = null;
	/**
	 * Cached per-code trade info from TradeSession, loaded once the code reaches six characters.
	 * When present it takes priority and lets onDone skip the server code query.
	 */
	private TradeCodeInfo sessionCodeInfo = null;
	/**
	 * Local quote built by loadQuote; it supplies fallback limits and a fallback name.
	 */
	private QuoteBase quoteSnapshot = null;
	private ProgressLayout progressLayout = null;

	private EntrustSubmit entrustRequest = null;
	private StockPriceQuery volumeRequest = null;
	private StockInfoQuery codeQueryRequest = null;
	private StockQuery holdRequest = null;

	/**
	 * Message id of the pending single-quote request; 0 means no quote request is outstanding,
	 * which is why the matching code checks for a value above 0.
	 */
	private int quoteRequestId = 0;

	/**
	 * A null packet or a non-zero return code leaves the list as it is. The adapter is created on
	 * the first successful reply, and later replies only swap its items, so the list keeps its
	 * adapter and binder.
	 */
	private void showHoldList(StockQuery packet) {
		if (packet != null && packet.getReturnCode() == 0) {
			ListResult result = packet.buildListResult();
			if (result != null) {
				if (holdAdapter == null) {
					holdAdapter = new TemplateAdapter<IndexedValue>(getActivity(),
							result.getValue(), R.layout.list_item_hold);
					holdAdapter.setBinder(this);
					holdList.setAdapter(holdAdapter);
				} else {
					holdAdapter.replaceItems(result.getValue());
				}
			}
		}
	}

	private void requestHoldList() {
		holdRequest = new StockQuery();
		holdRequest.setAsync(true);
		holdRequest.setListener(this);
		// setListener is called before buildRequest in every request here. Each request object is
		// kept in a field so onDataRecv can match its message id against the reply.
		holdRequest.buildRequest();
	}

	private void requestAvailableVolume() {
		float price = 0f;
		try {
			price = Float.parseFloat(priceText.getText().toString().trim());
		} catch (Exception ignored) {
		}
		// Only a positive parsed price sends a volume query. Empty or non-numeric text parses as 0
		// and goes to the else branch.
		if (price > 0) {
			volumeRequest = new StockPriceQuery();
			volumeRequest.setMoneyType(TYPE_CODES[entrustType]);
			volumeRequest.setStockCode(codeText.getText().toString());
			// This local shadows the field: the money type above uses the spinner position, while
			// direction and the price check use the subclass direction.
			int entrustType = getEntrustType();
			volumeRequest.setDirection(entrustType);

			// The price is attached only when the direction is 1, the direction whose reply shows
			// a can-buy amount.
			if (entrustType == 1) {
				volumeRequest.setStockPrice(priceText.getText().toString());
			}

			volumeRequest.setAsync(true);
			volumeRequest.setListener(this);
			volumeRequest.buildRequest();
		} else {
			this.getUpLimit();
		}
	}

	private void clearCodeInfo() {
		// isInstance returns false for null, so this also skips clearing when the table has not
		// been inflated.
		if (View.class.isInstance(quoteTable)) {
			clearQuoteTexts(View.class.cast(quoteTable));
		}
	}

	private void requestQuote() {
		// The code is resolved through the local data service, and the first match is used. With
		// no match the table is reset to empty cells and no network request goes out.
		List<StockInitInfo> initInfos = LoggerProvider.getDataService().listByCode(stockCode);
		if (initInfos == null || initInfos.size() == 0) {
			quoteTable.setCodeInfo(null);
			clearCodeInfo();
			return;
		}

		SecurityCode code = initInfos.get(0).getInfo();
		quoteTable.setCodeInfo(code);
		progressLayout.showProgress();
		// The returned id is matched against later packets in onDataRecv and handlePacket to route
		// the quote reply and hide the spinner.
		quoteRequestId = QuoteMessages.sendSingleQuoteRequest(code, this);
	}

	/**
	 * The step from the trade info is divided by 1000, so it must come in thousandths of a price
	 * unit. For example, "10" gives 0.01. A value of 0 or less falls back to a step of 0.01. A
	 * non-numeric string throws NumberFormatException.
	 */
	private float getPriceStep() {
		// Session info is checked before queried info, so a cached step wins even when a fresher
		// query reply exists.
		if (sessionCodeInfo != null) {
			float step = Float.parseFloat(sessionCodeInfo.getPriceStep());
			return step > 0 ? step / 1000 : 0.01f;
		}
		if (queriedCodeInfo != null) {
			float step = Float.parseFloat(queriedCodeInfo.getPriceStep());
			return step > 0 ? step / 1000 : 0.01f;
		}
		return 0.01f;
	}

	/**
	 * Returns the first positive upper limit from session info, then queried info, then the local
	 * quote. Float.MAX_VALUE means no cap, so the plus button then always steps.
	 */
	private float getUpLimit() {
		if (sessionCodeInfo != null && sessionCodeInfo.getUpPrice() > 0) {
			return sessionCodeInfo.getUpPrice();
		}
		if (queriedCodeInfo != null && queriedCodeInfo.getUpPrice() > 0) {
			return queriedCodeInfo.getUpPrice();
		}
		if (quoteSnapshot != null && quoteSnapshot.getUpperLimit() > 0) {
			return quoteSnapshot.getUpperLimit();
		}
		return Float.MAX_VALUE;
	}

	/**
	 * Same priority as getUpLimit. A result of 0 lets the minus button step down until the price
	 * reaches 0.
	 */
	private float getDownLimit() {
		if (sessionCodeInfo != null && sessionCodeInfo.getDownPrice() > 0) {
			return sessionCodeInfo.getDownPrice();
		}
		if (queriedCodeInfo != null && queriedCodeInfo.getDownPrice() > 0) {
			return queriedCodeInfo.getDownPrice();
		}
		if (quoteSnapshot != null && quoteSnapshot.getLowerLimit() > 0) {
			return quoteSnapshot.getLowerLimit();
		}
		return 0;
	}

	/**
	 * Lot size used by the volume steppers, defaulting to 100 when unknown or non-positive. A
	 * non-numeric unit string throws NumberFormatException.
	 */
	private int getBuyUnit() {
		if (sessionCodeInfo != null) {
			int unit = Integer.parseInt(sessionCodeInfo.getBuyUnit());
			return unit > 0 ? unit : 100;
		}

		if (queriedCodeInfo != null) {
			int unit = Integer.parseInt(queriedCodeInfo.getBuyUnit());
			return unit > 0 ? unit : 100;
		}

		return 100;
	}

	/**
	 * The submit button stays disabled and the progress dialog stays up until the entrust reply
	 * arrives, where handlePacket or the 600024 branch restores both. The price is sent as text,
	 * so for market types it is the empty string left by onItemSelected.
	 */
	final void submitEntrust() {
		submitButton.setEnabled(false);
		getHomeActivity().showProgress(R.string.msg_processing_entrust, false);
		entrustRequest = new EntrustSubmit();

		entrustRequest.setStockCode(stockCode);
		entrustRequest.setEntrustAmount(volumeText.getText().toString());
		entrustRequest.setEntrustBs(String.valueOf(getEntrustType()));
		entrustRequest.setEntrustPrice(priceText.getText().toString());
		entrustRequest.setEntrustProp(TYPE_CODES[entrustType]);
		entrustRequest.setAsync(true);
		entrustRequest.setListener(this);
		entrustRequest.buildRequest();
	}

	@Override
	public ChartItem createItem(IndexedValue rowData, View cell, int id,
                                   int col) {
		// Binds one hold-list cell. The row root only stores the row data as its tag. Each
		// TextView cell uses its own tag as the column title for the lookup, and every cell is
		// coloured by the sign of income_balance: positive gives the rise colour, negative the
		// fall colour, and zero or unparsable the draw colour.
		String title = null;
		int color = WfatcConstants.QUOTE_DRAW_COLOR;
		if (rowData == null) {
			return null;
		}
		if (cell == null) {
			return null;
		}
		if (cell.getId() == R.id.trade_entrust_hold_list_item) {
			cell.setTag(rowData);
		} else {
			if (TextView.class.isInstance(cell)) {
				Object tag = cell.getTag();
				if (tag == null)
					return null;
				Object value = rowData.getValueByTitle(tag.toString());
				if (value == null) {
					return null;
				}
				title = value.toString();
				float profit = 0f;
				try {
					profit = Float.valueOf(rowData.getValueByTitle(
							"income_balance").toString());
				} catch (Throwable ignored) {
				}
				color = profit > 0 ? WfatcConstants.QUOTE_RISE_COLOR
						: profit < 0 ? WfatcConstants.QUOTE_FALL_COLOR : color;
				return new TickerItem(title, color);
			}
		}
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The hold list is requested here and again by reload from onResume, so a fresh screen
		// sends two hold queries.
		requestHoldList();
	}

	@Override
	public void onInput(EditText editText, String text) {
		// Any price change re-queries the available volume. A code edit that reaches exactly six
		// characters loads session info and the local quote, then runs the same path as pressing
		// done. Any other length clears the quote table, the cached info and the name.
		if (editText.getId() == priceText.getId()) {
			requestAvailableVolume();
		} else if (editText.getId() == codeText.getId()) {
			this.stockCode = text;
			if (stockCode.length() == 6) {
				sessionCodeInfo = TradeSession.getInstance().getTradeCodeInfo(
						stockCode);
				quoteSnapshot = loadQuote(stockCode);
				onDone(codeText);
			} else {
				if (quoteTable.getCodeInfo() != null) {
					quoteTable.setCodeInfo(null);
					clearCodeInfo();
				}
				sessionCodeInfo = null;
				quoteSnapshot = null;
				codeNameView.setText("");
			}
		}
	}

	@Override
	public void handlePacket(Message2 packet) {
		// Entrust and quote replies also arrive here; the entrust case restores the submit button
		// and dismisses progress, and the quote case hides the table spinner.
		if (entrustRequest != null
				&& entrustRequest.getMsgId() == packet.getType()) {
			getHomeActivity().dismissProgress();
			submitButton.setEnabled(true);
		} else if (quoteRequestId > 0) {
			if (packet.getType() == quoteRequestId) {
				progressLayout.hideProgress();
			}
		}
	}

	@Override
	public boolean onBackPressed() {
		if (this.keyboard.isShowing()) {
			this.keyboard.hideKeyboard();
			return true;
		} else {
			return super.onBackPressed();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The base class gets first chance; the codes below are the ones onDataRecv assigns to
		// this screen's own requests.
		if (super.handleMessage(msg)) {
			return true;
		}
		// Entrust reply. Progress and the button are restored before the error check, so a failed
		// send still unlocks the form.
		if (msg.what == 600024) {
			getHomeActivity().dismissProgress();
			submitButton.setEnabled(true);
			if (ErrorMessage.class.isInstance(msg.obj)) {
				return true;
			}
			EntrustSubmit entrustReply = EntrustSubmit.class
					.cast(Message2.class.cast(msg.obj).getPayload());
			String msgText = null;
			// Both the return code and the error number must be 0 for success. Only then is the
			// volume cleared and the entrust number shown; otherwise the reply's error text is
			// shown.
			if (entrustReply.getReturnCode() == 0) {
				if (entrustReply.getErrorNo() == 0) {
					volumeText.setText("");
					msgText = this.getActivity().getString(
							R.string.msg_entrust_succeeded, entrustReply.getValue()
									.getEntrustNo());
				} else {
					msgText = entrustReply.getErrorInfo();
				}
			} else {
				msgText = entrustReply.getErrorInfo();
			}
			getHomeActivity().showMessage(
					getActivity().getString(R.string.title_entrust_result),
					msgText);

			// After every result, success or not, the available volume and the holdings are
			// refreshed.
			requestAvailableVolume();
			requestHoldList();
			return true;
		} else if (msg.what == 600016) {
			if (ErrorMessage.class.isInstance(msg.obj)) {
				return true;
			}
			StockPriceQuery volumeReply = StockPriceQuery.class
					.cast(Message2.class.cast(msg.obj).getPayload());
			// A bad reply or a missing value shows the NaN text rather than keeping a stale
			// amount.
			if (volumeReply.getReturnCode() == 0
					&& volumeReply.getErrorNo() == 0) {
				EntrustVolume volumeInfo = volumeReply.getValue();
				if (volumeInfo != null) {
					// Direction 1 shows the can-buy amount; every other direction shows the
					// can-sell amount.
					availableVolumeView
							.setText(getEntrustType() == 1 ? volumeInfo
									.getCanBuyAmount() : volumeInfo
									.getCanSellAmount());
				} else {
					availableVolumeView.setText(WfatcConstants.NAN_TEXT);
				}
			} else {
				availableVolumeView.setText(WfatcConstants.NAN_TEXT);
			}
			return true;
		} else if (msg.what == 600040) {
			if (ErrorMessage.class.isInstance(msg.obj)) {
				return true;
			}
			StockInfoQuery codeInfoReply = StockInfoQuery.class.cast(
					Message2.class.cast(msg.obj).getPayload());
			String name = null;
			// On a good reply with at least one item, the first item becomes queriedCodeInfo, and
			// its last price is put into the price field as a starting value.
			if (codeInfoReply.getReturnCode() == 0
					&& codeInfoReply.getErrorNo() == 0
					&& codeInfoReply.getItems() != null
					&& codeInfoReply.getItems().size() > 0) {
				queriedCodeInfo = (TradeCodeInfo) codeInfoReply.getItems().get(0);
				if (queriedCodeInfo != null) {
					priceText.setText(queriedCodeInfo.getLastPrice());
					name = queriedCodeInfo.getStockName();
				}
			}
			// Error -52 or a missing name falls back to the local quote's name, then to a fixed
			// "no such code" text, so the name view is never set to null.
			if (codeInfoReply.getErrorNo() == -52 || name == null) {
				if (quoteSnapshot != null) {
					name = quoteSnapshot.getName();
				}
				if (name == null) {
					name = "无此代码";
				}
			}
			codeNameView.setText(name);

			// The price has just been filled, so the volume query can run with it before the quote
			// request goes out.
			this.requestAvailableVolume();
			this.requestQuote();
			return true;
		} else if (msg.what == 513) {
			// Quote reply. The spinner is hidden before the error check so it never stays visible
			// on failure.
			progressLayout.hideProgress();
			if (ErrorMessage.class.isInstance(msg.obj)) {
				return true;
			}
			SecurityListReply reply = SecurityListReply.class.cast(msg.obj);
			if (reply != null && reply.getItems() != null) {
				getHomeActivity().onDataRecv(reply);
				// The reply may carry several frames, so the frame is looked up by the table's
				// current code.
				FramedPacket framedPacket = reply.findByKey(quoteTable.getCodeInfo());
				if (framedPacket != null && framedPacket.getPayload() != null) {
					QuoteSnapshot snapshot = new QuoteSnapshot(framedPacket);
					// Direction 1 takes the best ask as the suggested price, and other directions
					// take the best bid. For example, with an ask1 of 10.02 a direction-1 screen
					// shows 10.02, and with no ask (0) it falls back to the latest price.
					if(getEntrustType() == 1){
						if(snapshot.getAskPrice1() > 0){
							priceText.setText(snapshot.formatAskPrice1());
						}else{
							priceText.setText(snapshot.formatNewPrice());
						}
					}else{
						if(snapshot.getBidPrice1() > 0){
							priceText.setText(snapshot.formatBidPrice1());
						}else{
							priceText.setText(snapshot.formatNewPrice());
						}
					}
				}
				// Subscribes to pushes for the shown code after every non-error reply, even when
				// no matching frame was found.
				getHomeActivity().subscribeQuotes(new SecurityCode[]{quoteTable.getCodeInfo()});
			}
			return true;
		} else if (msg.what == 600003) {

			// Uses the stored request object rather than msg.obj, and returns false so the message
			// counts as not consumed.
			this.showHoldList(holdRequest);
			return false;
		}
		return false;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
		// Inflates the form, wires every input to this fragment as the listener, and builds the
		// shared keyboard. The views are found here, so every other method needs this to have run
		// first.
		View view = inflater.inflate(R.layout.fragment_trade_entrust, container,
				false);
		priceText = view
				.findViewById(R.id.trade_entrust_price_text);
		priceText.setHint(getPriceHint());
		priceText.setOnTextChangedListener(this);

		volumeText = view
				.findViewById(R.id.trade_entrust_volume_text);
		volumeText.setHint(getVolumeHint());
		codeText = view
				.findViewById(R.id.trade_entrust_code);
		codeText.setOnTextChangedListener(this);

		codeNameView = view
				.findViewById(R.id.trade_code_name);
		codeNameView.setOnClickListener(this);
		codeNameView.setOnTouchListener(new DispatchTouchListener(this));

		submitButton = view
				.findViewById(R.id.trade_entrust_submit);
		submitButton.setText(getSubmitText());
		submitButton.setBackgroundResource(getSubmitBackground());
		submitButton.setOnClickListener(this);

		TextView invalidVolumeText = view
				.findViewById(R.id.trade_entrust_invailid_volume_label);
		invalidVolumeText.setText(getInvalidVolumeLabel());

		availableVolumeView = view
				.findViewById(R.id.trade_entrust_available_volume);

		Keyboard digitsKeyboard = new Keyboard(getActivity(),
				R.xml.keyboard_digits);
		List<Keyboard.Key> keys = digitsKeyboard.getKeys();
		// Turn the first mode-change key into an "880" key.
		for (int i = 0; i < keys.size(); i++) {
			Keyboard.Key key = keys.get(i);
			if (key.codes[0] == -2) {
				key.label = "880";
				key.codes[0] = -124;
				break;
			}
		}

		WfatcKeyboardView keyboardView = view
				.findViewById(R.id.keyboardview);
		// One digits keyboard serves the code, price and volume fields. Its done key calls onDone,
		// which acts only for the code field.
		this.keyboard = new KeyboardHelper(getActivity(), keyboardView,
				new Keyboard[]{digitsKeyboard});
		keyboard.bindEditText(codeText);
		keyboard.bindEditText(priceText);
		keyboard.bindEditText(volumeText);
		keyboard.setDoneListener(this);

		Spinner spinner = view
				.findViewById(R.id.trade_entrust_type);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				inflater.getContext(), R.array.trade_entrust_type,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);

		quoteTable = view
				.findViewById(R.id.trade_entrust_wd_table);

		View content = null;
		// Every child of the quote table becomes clickable and routes to onClick, where a row
		// click copies its price into the price field.
		for (int i = 0; i < quoteTable.getChildCount(); i++) {
			content = quoteTable.getChildAt(i);
			content.setClickable(true);
			content.setOnClickListener(this);
		}

		priceMinusButton = view
				.findViewById(R.id.trade_entrust_price_minus);
		priceMinusButton.setOnClickListener(this);
		pricePlusButton = view
				.findViewById(R.id.trade_entrust_price_plus);
		pricePlusButton.setOnClickListener(this);

		view.findViewById(R.id.trade_entrust_volume_minus).setOnClickListener(
				this);
		view.findViewById(R.id.trade_entrust_volume_plus).setOnClickListener(
				this);

		progressLayout = view
				.findViewById(R.id.trade_wd_progress);

		holdList = view
				.findViewById(R.id.trade_hold_list);
		holdList.setOnRefreshListener(this);
		holdList.setOnItemClickListener(this);
		return view;
	}

	/**
	 * Builds a bare quote from the first local init record, or returns null when the code is
	 * unknown; the second argument is passed as null.
	 */
	protected QuoteBase loadQuote(String code) {
		List<StockInitInfo> initInfos = LoggerProvider.getDataService().listByCode(code);
		if (initInfos == null || initInfos.size() <= 0) {
			return null;
		}
		return new QuoteBase(initInfos.get(0).getInfo(), null);
	}

	@Override
	public void onDone(View view) {
		// Acts only for a complete six-character code. Without cached session info it asks the
		// server, and the 600040 reply then requests volume and quote. With session info the name
		// is shown at once and both requests go out directly.
		if (view.getId() == R.id.trade_entrust_code) {
			String code = EditText.class.cast(view).getText().toString();
			if (code.length() == 6) {
				if (sessionCodeInfo == null) {
					queryCodeInfo();
				} else {
					codeNameView.setText(sessionCodeInfo.getStockName());
					requestAvailableVolume();
					requestQuote();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// A code passed in the arguments is applied once and then removed, so a later resume does
		// not overwrite what the user has typed.
		if (this.getArguments() != null
				&& this.getArguments().containsKey("WFATC_BUNDLE_CODE")) {
			String code = this.getArguments().getString(
					"WFATC_BUNDLE_CODE");
			if (code != null && code.length() == 6) {
				codeText.setText(code);
			}
			this.getArguments().remove("WFATC_BUNDLE_CODE");
		}

		this.reload(0);

	}

	@Override
	public void reload(int lastId) {
		// Both pull-to-refresh and onResume come through here, and both only re-query the
		// holdings.
		requestHoldList();
	}

	@Override
	public void onStop() {
		super.onStop();
		// The custom keyboard is not a system IME, so it is hidden by hand when the screen stops.
		if (this.keyboard.isShowing()) {
			this.keyboard.hideKeyboard();
		}
	}

	/**
	 * Resource id for the label next to the available-volume value.
	 */
	public abstract int getInvalidVolumeLabel();

	@Override
	public void onClick(View view) {
		// A click on a quote-table row highlights it and clears every other row except the
		// new-price row, whose background is never touched. The text of the child tagged "PRICE"
		// becomes the order price, and the method returns without calling super.onClick.
		if (TableRow.class.isInstance(view)
				&& TableLayout.class.isInstance(view.getParent())) {
			TableLayout container = TableLayout.class.cast(view.getParent());
			if (container.getId() == R.id.trade_entrust_wd_table) {
				for (int i = 0; i < container.getChildCount(); i++) {
					View row = container.getChildAt(i);
					if (row.getId() == R.id.trade_entrust_new_price)
						continue;
					if (row == view) {
						row.setBackgroundResource(R.drawable.trade_wd_selected_bg);
					} else {
						row.setBackgroundResource(android.R.color.transparent);
					}
				}
				View priceView = view.findViewWithTag("PRICE");
				if (TextView.class.isInstance(priceView)) {
					priceText.setText(TextView.class.cast(priceView).getText());
				}
				return;
			}
		}

		if (view.getId() == R.id.trade_entrust_volume_minus) {
			long volume = 0;
			try {
				volume = Long.parseLong(volumeText.getText().toString());
			} catch (Exception ignored) {
			}
			int unit = getBuyUnit();
			// A volume equal to or below one lot is left as is. For example, with a unit of 100,
			// 300 becomes 200, but 100 stays 100. Empty input stays empty, because 0 is written as
			// "".
			if (volume > unit) {
				volume -= unit;
			}
			String text = volume == 0 ? "" : String.valueOf(volume);
			volumeText.setText(text);
			volumeText.setSelection(text.length());
			volumeText.requestFocus();

		} else if (view.getId() == R.id.trade_entrust_volume_plus) {
			long volume = 0;
			try {
				volume = Long.parseLong(volumeText.getText().toString());
			} catch (Exception ignored) {
			}
			// Empty or unparsable text counts as 0, so the first press gives one full lot, for
			// example 100.
			volume += getBuyUnit();
			String text = volume == 0 ? "" : String.valueOf(volume);
			volumeText.setText(text);
			volumeText.setSelection(text.length());
			volumeText.requestFocus();

		} else if (view.getId() == R.id.trade_entrust_price_minus) {
			float price = 0.0f;
			try {
				price = Float.parseFloat(priceText.getText().toString());
			} catch (Exception ignored) {
			}
			float priceStep = getPriceStep();
			// Steps down only while strictly above the lower limit. The result is formatted to two
			// decimals, so with a step of 0.01, 10.00 becomes 9.99.
			price = price > this.getDownLimit() ? price - priceStep : price;
			String text = TextUtils.twoDecimalFormat.format(price);
			priceText.setText(text);
			priceText.setSelection(text.length());
			priceText.requestFocus();

		} else if (view.getId() == R.id.trade_entrust_price_plus) {
			float price = 0.0f;
			try {
				price = Float.parseFloat(priceText.getText().toString());
			} catch (Exception ignored) {
			}
			float priceStep = getPriceStep();
			// Steps up only while strictly below the upper limit. With a limit of 11.00 and a step
			// of 0.01, 10.99 becomes 11.00, and a further press leaves 11.00.
			price = price < this.getUpLimit() ? price + priceStep : price;
			String text = TextUtils.twoDecimalFormat.format(price);
			priceText.setText(text);
			priceText.setSelection(text.length());
			priceText.requestFocus();

		} else if (view.getId() == R.id.trade_entrust_submit) {
			String text = codeText.getText().toString().trim();
			// Checks run in field order: a six-digit code, then a price but only for the limit
			// type, then a volume. The first failure focuses that field, shows an alert and stops
			// before the dialog.
			if (Pattern.matches("\\d{6}", text) == false) {
				getHomeActivity().showResMessage(R.string.title_alert,
						R.string.msg_irregular_code);
				codeText.requestFocus();
				return;
			}

			String price = priceText.getText().toString().trim();
			if (price.length() == 0 && entrustType == 0) {
				priceText.requestFocus();
				getHomeActivity().showResMessage(R.string.title_alert,
						R.string.msg_please_input_entrust_price);
				return;
			}

			String volume = volumeText.getText().toString().trim();
			if (volume.length() == 0) {
				volumeText.requestFocus();
				getHomeActivity().showResMessage(R.string.title_alert,
						R.string.msg_please_input_entrust_volume);
				return;
			}
			if (this.keyboard.isShowing()) {
				this.keyboard.hideKeyboard();
			}
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
			dialogBuilder.setCancelable(false);
			String submitText = getActivity().getResources().getString(getSubmitText());
			String content;
			// Both branches use the same message format. The limit type fills the price slot with
			// the typed price; market types fill it with the type label.
			if (entrustType == DEFAULT_TYPE) {
				dialogBuilder.setTitle(R.string.entrust_confirm_specified);
				content = getActivity().getResources().getString(
						R.string.msg_entrust_confirm, submitText,
						codeNameView.getText().toString(), text, price,
						volume);
			} else {
				dialogBuilder.setTitle(R.string.entrust_confirm_market);
				content = getActivity().getResources().getString(
						R.string.msg_entrust_confirm, submitText,
						codeNameView.getText().toString(), text, TYPE_NAMES[entrustType],
						volume);
			}
			dialogBuilder.setMessage(content);
			dialogBuilder.setPositiveButton(R.string.dialog_yes,
					new ConfirmDialogListener(this));
			dialogBuilder.setNegativeButton(R.string.dialog_no,
					new DismissDialogListener(this));
			dialogBuilder.show();
		}
		super.onClick(view);
	}

	@Override
	public boolean onDataRecv(Message2 packet) {
		// A null packet is reported as handled. Each reply is matched against the stored requests
		// in a fixed order and reposted with its code to handleMessage. This method returns false
		// even after reposting.
		if (super.onDataRecv(packet) || packet == null) {
			return true;
		}
		Message msg = null;
		if (entrustRequest != null
				&& entrustRequest.getMsgId() == packet.getType()) {
			msg = new Message();
			msg.what = 600024;
			msg.obj = packet;
			sendMessage(msg);
		} else if (volumeRequest != null
				&& volumeRequest.getMsgId() == packet.getType()) {
			msg = new Message();
			msg.what = 600016;
			msg.obj = packet;
			sendMessage(msg);
		} else if (codeQueryRequest != null
				&& codeQueryRequest.getMsgId() == packet.getType()) {
			msg = new Message();
			msg.what = 600040;
			msg.obj = packet;
			sendMessage(msg);
		} else if (quoteRequestId > 0 && packet.getType() == quoteRequestId) {
			msg = new Message();
			msg.what = 513;
			msg.obj = packet;
			sendMessage(msg);
		} else if (holdRequest != null
				&& holdRequest.getMsgId() == packet.getType()) {
			msg = new Message();
			msg.what = 600003;
			msg.obj = packet;
			sendMessage(msg);
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clears the old name first. The code field is then set from the row's stock_code, or
		// emptied when the row or the value is missing.
		codeNameView.setText("");
		IndexedValue value = holdAdapter.getItem(position);
		if (value != null) {
			Object code = value.getValueByTitle("stock_code");
			if (code == null) {
				codeText.setText("");
			} else {
				codeText.setText(code.toString());
			}
		} else {
			codeText.setText("");
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is stored before any check, so it always matches TYPE_CODES and TYPE_NAMES.
		// Any non-zero type clears and locks the price field and steppers. Position 0 unlocks them
		// but does not restore the cleared price.
		entrustType = position;
		if (position != 0) {
			priceText.setEnabled(false);
			priceText.setBackgroundColor(getResources().getColor(
					R.color.entrust_disabled));
			priceMinusButton.setEnabled(false);
			pricePlusButton.setEnabled(false);
			priceText.setText("");
		} else {
			priceText.setEnabled(true);
			priceText.setBackgroundColor(0);
			priceMinusButton.setEnabled(true);
			pricePlusButton.setEnabled(true);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	public abstract int getVolumeHint();

	public abstract int getPriceHint();

	public abstract int getSubmitText();

	public abstract int getSubmitBackground();

	/**
	 * The order direction sent with the volume query and the order. A value of 1 selects the
	 * can-buy amount and the ask-side suggested price; any other value selects the sell side.
	 */
	public abstract int getEntrustType();

	/**
	 * Sends the code-info query for the text currently in the code field. Its reply, code 600040,
	 * fills the name, price and queriedCodeInfo.
	 */
	protected void queryCodeInfo() {
		codeQueryRequest = new StockInfoQuery();
		codeQueryRequest.setStockCode(codeText.getText().toString());
		codeQueryRequest.setAsync(true);
		codeQueryRequest.setListener(this);
		codeQueryRequest.buildRequest();
	}

	/**
	 * Walks the view tree recursively. Price cells and the new-price cell get the NaN text and the
	 * neutral draw colour back. Volume cells only get the NaN text, and every other view is left
	 * alone.
	 */
	private void clearQuoteTexts(View parent) {
		if (ViewGroup.class.isInstance(parent)) {
			ViewGroup layout = ViewGroup.class.cast(parent);
			for (int i = 0; i < layout.getChildCount(); i++) {
				clearQuoteTexts(layout.getChildAt(i));
			}
		} else if (TextView.class.isInstance(parent)) {
			TextView text = TextView.class.cast(parent);
			switch (parent.getId()) {
			case R.id.quote_bid_price_4:
			case R.id.quote_bid_price_5:
			case R.id.quote_bid_price_2:
			case R.id.quote_bid_price_3:
			case R.id.quote_bid_price_1:

			case R.id.quote_ask_price_1:
			case R.id.quote_ask_price_2:
			case R.id.quote_ask_price_3:
			case R.id.quote_ask_price_4:
			case R.id.quote_ask_price_5:

			case R.id.quote_new_price:
				text.setText(R.string.NaN);
				text.setTextColor(getActivity().getResources().getColor(
						R.color.quote_draw));
				break;
			case R.id.quote_ask_volume_5:
			case R.id.quote_ask_volume_4:
			case R.id.quote_ask_volume_3:
			case R.id.quote_ask_volume_2:
			case R.id.quote_ask_volume_1:

			case R.id.quote_bid_volume_1:
			case R.id.quote_bid_volume_2:
			case R.id.quote_bid_volume_3:
			case R.id.quote_bid_volume_4:
			case R.id.quote_bid_volume_5:
				TextView.class.cast(parent).setText(R.string.NaN);
				break;
			default:
				break;
			}
		}
	}
}
