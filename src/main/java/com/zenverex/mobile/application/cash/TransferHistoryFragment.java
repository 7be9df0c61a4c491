/*
 * Standalone history screen for transfers over a date range. Two buttons open a DatePickerDialog
 * for the start and end dates, which default to the last seven days. reload puts a reversed range
 * in order, shows progress and sends a DateRangeHistoryPacket. onDataRecv matches the reply by
 * message id and posts it as message 600086. handleMessage then hides progress and binds the rows
 * through showResult, and createItem supplies each cell's text as a TickerItem.
 */
package com.zenverex.mobile.application.cash;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.R;
import com.garsanex.mobile.TickerItem;
import com.garsanex.mobile.WfatcConstants;
import com.zenverex.mobile.application.packet.trade.DateRangeHistoryPacket;
import com.zenverex.mobile.application.packet.trade.model.IndexedValue;
import com.zenverex.mobile.application.packet.trade.model.ListResult;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.widget.ProgressLayout;
import com.zenverex.mobile.widget.RefreshListener;
import com.zenverex.mobile.widget.RefreshableListView;
import com.zenverex.mobile.widget.TemplateAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TransferHistoryFragment extends BaseTradeFragment implements
		DatePickerDialog.OnDateSetListener, ItemFactory<IndexedValue>, RefreshListener {

	public static final SimpleDateFormat DISPLAY_FORMAT = new SimpleDateFormat(
			"yyyy/MM/dd", Locale.ENGLISH);
	public static final SimpleDateFormat REQUEST_FORMAT = new SimpleDateFormat(
			"yyyyMMdd", Locale.ENGLISH);

	protected Button fromButton = null;
	protected Button toButton = null;
	/**
	 * Records which date button opened the picker, so onDateSet knows which date to change.
	 */
	protected int selectedButtonId = 0;
	/**
	 * Set in onViewCreated; reload and onClick dereference both dates, so they must not run before
	 * that.
	 */
	protected Date fromDate = null;
	protected Date toDate = null;
	private DatePickerDialog datePickerDialog = null;
	
	private ProgressLayout progressLayout = null;
	private TemplateAdapter<IndexedValue> adapter = null;
	private DateRangeHistoryPacket request;
	private RefreshableListView	listView = null;

	private void showResult(DateRangeHistoryPacket query) {
		// Rows change only when the return code is 0; otherwise the list keeps its previous
		// contents.
		if (query != null && query.getReturnCode() == 0) {
			ListResult result = query.buildListResult();
			if (result != null) {
				if (adapter == null) {
					adapter = new TemplateAdapter<IndexedValue>(getActivity(),
							result.getValue(), R.layout.list_item_transfer);
					adapter.setBinder(this);
					listView.setAdapter(adapter);
				} else {
					adapter.replaceItems(result.getValue());
				}
			}
		}
	}

	private void loadData() {
		request = new DateRangeHistoryPacket();
		request.setBeginDate(REQUEST_FORMAT.format(fromDate));
		request.setEndDate(REQUEST_FORMAT.format(toDate));
		request.setAsync(true);
		request.setListener(this);
		request.buildRequest();
	}

	@Override
	public ChartItem createItem(IndexedValue item, View view, int viewType,
			int rowPos) {
		// Every cell uses the same draw color; no per-value coloring happens here.
		int color = WfatcConstants.QUOTE_DRAW_COLOR;
		if (item != null && view != null) {
			// The row root gets the item as its tag, and the other views are looked up by their
			// tag.
			if (view.getId() == R.id.transfer_list_item) {
				view.setTag(item);
			} else if (TextView.class.isInstance(view) && view.getTag() != null) {
				// The cell's tag holds the title of the value it shows
				Object value = view.getTag();
				if (value != null) {
					Object text = item.getValueByTitle(value.toString());
					if (text != null) {
						// The value is handed back as a TickerItem rather than written into the
						// view. Views with no tag or no matching value get null.
						return new TickerItem(text.toString(), color);
					}
				}
			}
		}
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstance) {
		super.onViewCreated(view, savedInstance);
		setTitle("历史出入金查询");
		Calendar calendar = Calendar.getInstance();
		toDate = calendar.getTime();
		// The start is seven days before now at the same time of day; for example, the 10th gives
		// the 3rd.
		calendar.add(Calendar.DAY_OF_MONTH, -7);
		fromDate = calendar.getTime();
		fromButton = view.findViewById(R.id.date_range_from);
		// TYPE_NULL marks the buttons as not taking text input, so only clicks select dates.
		fromButton.setInputType(InputType.TYPE_NULL);
		fromButton.setText(DISPLAY_FORMAT.format(fromDate));
		fromButton.setOnClickListener(this);
		toButton = view.findViewById(R.id.date_range_to);
		toButton.setInputType(InputType.TYPE_NULL);
		toButton.setText(DISPLAY_FORMAT.format(toDate));
		toButton.setOnClickListener(this);
		// The first query is sent as soon as the view exists.
		reload(0);
	}

	@Override
	protected void handlePacket(Message2 packet) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean processed = true;

		if (msg.what == MSG_ERROR) {
			if (progressLayout != null) {
				progressLayout.hideProgress();
			}
		}
		if (!super.handleMessage(msg)) {
			// 600086 is the code that onDataRecv posts for a matched reply.
			if (msg.what == 600086) {
				if (progressLayout != null) {
					progressLayout.hideProgress();
				}
				// The rows are taken from the stored request, not from msg.obj.
				showResult(request);
			} else {
				processed = false;
			}
		}
		return processed;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_cash_history_query,
				container, false);
		
		progressLayout = view
				.findViewById(R.id.transfer_query_progress);
		listView = view.findViewById(R.id.transfer_list);
		adapter = null;
		// Pull-to-refresh on the list calls reload.
		listView.setOnRefreshListener(this);
		
		view.findViewById(R.id.btn_refresh).setOnClickListener(this);
		return view;
	}
	
	@Override
	public void reload(int what) {
		// Swap the dates when the range is reversed
		long from = fromDate.getTime();
		long to = toDate.getTime();
		// When the start is later than the end, both dates and both button labels are exchanged
		// before the request is built.
		if (from > to) {
			Date date = new Date(to);
			fromDate = date;
			toDate = new Date(from);
			fromButton.setText(DISPLAY_FORMAT.format(fromDate));
			toButton.setText(DISPLAY_FORMAT.format(toDate));
		}
		if (progressLayout != null) {
			progressLayout.showProgress();
		}
		loadData();
	}

	@Override
	public void onClick(View view) {
		// A date button opens the picker on its stored date. Date.getYear counts from 1900, and
		// both Date and DatePickerDialog use zero-based months.
		if (view.getId() == R.id.date_range_from
				|| view.getId() == R.id.date_range_to) {
			selectedButtonId = view.getId();
			Date date = fromDate;
			if (view.getId() == R.id.date_range_to) {
				date = toDate;
			}
			datePickerDialog = new DatePickerDialog(getActivity(), this,
					date.getYear() + 1900, date.getMonth(), date.getDate());
			datePickerDialog.show();
		}
		
		// Date buttons are not btn_refresh, so their clicks also reach super.onClick.
		if ( view.getId() == R.id.btn_refresh ) {
			reload(0);
		} else {
			super.onClick(view);
		}
	}

	@Override
	public boolean onDataRecv(Message2 packet) {
		boolean processed = super.onDataRecv(packet);
		if (!processed) {
			// A null packet is consumed here, so the message id check below never sees null.
			if (packet == null) {
				processed = true;
			} else if (request != null && request.getMsgId() == packet.getType()) {
				Message message = new Message();
				// The reply is posted to the handler, but processed stays false in this branch.
				message.what = 600086;
				message.obj = packet;
				this.sendMessage(message);
			} else {
				processed = false;
			}
		}
		return processed;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		if (selectedButtonId == R.id.date_range_from) {
			// Setting the day to 1 first stops month overflow. For example, Jan 31 with its month
			// set to February would roll over to March 3 in a non-leap year.
			fromDate.setDate(1);
			fromDate.setYear(year - 1900);
			fromDate.setMonth(monthOfYear);
			fromDate.setDate(dayOfMonth);
			fromButton.setText(DISPLAY_FORMAT.format(fromDate));
		} else if (selectedButtonId == R.id.date_range_to) {
			// Same day-first order as for the start date, for the same overflow reason.
			toDate.setDate(1);
			toDate.setYear(year - 1900);
			toDate.setMonth(monthOfYear);
			toDate.setDate(dayOfMonth);
			toButton.setText(DISPLAY_FORMAT.format(toDate));
		}
		// The dialog is dismissed after either date changes; the new range is only sent on the
		// next reload.
		datePickerDialog.dismiss();
	}
}
