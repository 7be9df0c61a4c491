/*
 * Lists cash transfer records for a date range and lets the user withdraw a failed outgoing
 * transfer. createItem reveals a withdraw button on qualifying rows and tags it with the row
 * value. onClick reads that value and opens a confirmation whose WithdrawConfirmListener calls
 * submitWithdraw, which sends an asynchronous TransferQueryPacket with this fragment as listener.
 * The reply is handled in handleMessage under MSG_WITHDRAW, where a DialogCancelListener reloads
 * the list only after success. The shared direction field picks both the title and the transaction
 * type queried.
 */
package com.zenverex.mobile.application.cash;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.BaseListPacket;
import com.zenverex.mobile.application.packet.trade.TransactionQuery;
import com.zenverex.mobile.application.packet.trade.TransferQueryPacket;
import com.zenverex.mobile.application.packet.trade.model.IndexedValue;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;

/**
 * 出入金状态查询fragment，可撤销出金
 */
public class CashTransferFragment2 extends CashHistoryFragment {

	private TransferQueryPacket withdrawRequest = null;
	private final static int MSG_WITHDRAW = 335004;

	@Override
	public boolean handleMessage(Message msg) {
		// Messages the superclass handles come first; only unhandled ones reach the withdrawal
		// branch.
		if (super.handleMessage(msg))
			return true;
		if (msg.what == MSG_WITHDRAW) {
			getHomeActivity().dismissProgress();
			Message2 me2;
			// Progress is dismissed for every reply, but an ErrorMessage shows no dialog here; any
			// other object must be a Message2, or the cast throws.
			if (!ErrorMessage.class.isInstance(msg.obj)) {
				boolean isSuc = false;
				me2 = Message2.class.cast(msg.obj);
				// Success needs both channel and code to be zero; any other pair shows the server
				// text.
				if (me2.getChannel() == 0 && me2.getResultCode() == 0)
					isSuc = true;
				else
					isSuc = false;
				String info;
				if (isSuc)
					info = getHomeActivity().getResources().getString(R.string.msg_transfer_with_draw_succeeded,
							transferTypes[direction]);
				else {
					info = me2.getText();
					if (info == null)
						info = getHomeActivity().getResources().getString(R.string.msg_error_info_null);
				}
				// Cancelling this alert reloads the list only when the withdrawal succeeded.
				getHomeActivity().showMessageWithCancel(getHomeActivity().getText(R.string.title_alert), info,
						new DialogCancelListener(this, isSuc));
			}
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_submit_withdraw) {
			// The tag is the row value set in createItem; a button bound without one is ignored.
			IndexedValue local_item = IndexedValue.class.cast(view.getTag());
			if (null == local_item)
				return;
			// Index 1 holds the build date and index 0 the flow number, which later becomes the
			// request's serial number.
			String buildDate = local_item.getValueByIndex(1).toString();
			String flowNo = local_item.getValueByIndex(0).toString();
			String info = getHomeActivity().getResources().getString(R.string.title_confirm);
			String msg = getHomeActivity().getResources().getString(R.string.msg_transfer_with_draw_confirm,
					transferTypes[direction], flowNo, local_item.getValueByIndex(4), buildDate);
			getHomeActivity().showConfirm(info, msg, new WithdrawConfirmListener(this, buildDate, flowNo));
		}
		// Runs for every click, including the withdraw button, so inherited click handling still
		// applies.
		super.onClick(view);
	}

	@Override
	public ChartItem createItem(IndexedValue itemVal, View view, int pos, int scene) {
		// The button is looked up through the parent, so a cell without a View parent is passed on
		// unchanged.
		if (view != null && View.class.isInstance(view.getParent())) {
			Object weithdraw_flag = itemVal.getValueByIndex(6);
			Object item_type = view.getTag();
			// String.valueOf turns a missing tag into "null", which simply fails the check.
			if ("0".equals(weithdraw_flag) && "5".equals(String.valueOf(item_type))) {
				// 若item是出金选项卡，且状态为失败，则加载撤单按钮
				Button view_btn_weithdraw = Button.class.cast(View.class.cast(view.getParent())
						.findViewById(R.id.btn_submit_withdraw));
				if (null != view_btn_weithdraw) {
					view_btn_weithdraw.setVisibility(View.VISIBLE);
					view_btn_weithdraw.setTag(itemVal);
					view_btn_weithdraw.setOnClickListener(this);
				}
			}
		}
		return super.createItem(itemVal, view, pos, scene);
	}

	/**
	 * The first argument goes to setBuildDate and the second to setSerialNo, as passed by
	 * WithdrawConfirmListener.
	 */
	void submitWithdraw(String buildDate, String appSerial) {
		// Progress stays up until handleMessage dismisses it on the MSG_WITHDRAW reply.
		getHomeActivity().showProgress(R.string.msg_processing_transfer_withdraw, false);
		withdrawRequest = new TransferQueryPacket();
		withdrawRequest.setSerialNo(appSerial);
		withdrawRequest.setBuildDate(buildDate);
		withdrawRequest.setAsync(true);
		withdrawRequest.setListener(this);
		withdrawRequest.buildRequest();
	}

	@Override
	public int getTitleResId() {
		// Direction 1 means cash in; any other value shows the cash-out title.
		return direction == 1 ? R.string.title_cash_in_status : R.string.title_cash_out_status;
	}

	@Override
	public BaseListPacket createRequest() {
		TransactionQuery request = new TransactionQuery();
		request.setBeginDate(DATE_FORMAT_COMPACT.format(fromDate));
		request.setEndDate(DATE_FORMAT_COMPACT.format(toDate));
		// Dates go as yyyyMMdd, and direction doubles as the transaction type, so the list matches
		// the title.
		request.setTransType(direction);
		return request;
	}

	@Override
	protected int getDayOffset() {
		// The default range starts five days before today instead of using the inherited offset.
		return -5;
	}
}
