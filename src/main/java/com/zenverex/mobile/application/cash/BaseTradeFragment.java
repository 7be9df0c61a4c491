/*
 * Base for trade screens that turns incoming packets into handler messages and alerts. onDataRecv
 * runs first and classifies each packet that the superclass did not take. A timeout or an
 * invalid-session packet logs out the trade session and schedules a session-timeout alert. An
 * ErrorMessage schedules a response-timeout alert. A WfPacket whose first unit carries an error
 * schedules MSG_ERROR. handleMessage then runs the subclass hook handlePacket and shows the
 * matching dialog.
 */
package com.zenverex.mobile.application.cash;

import android.os.Message;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.packet.trade.TradePacket;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.application.ui.HomeScreenFragment;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.response2.TimeoutMessage;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

public abstract class BaseTradeFragment extends HomeScreenFragment {
	/**
	 * These codes come from a method call at class initialization, so they are not compile-time
	 * constants and cannot be used as switch case labels.
	 */
	public static final int MSG_ERROR = WfatcApplication.getInstance().getIdResourceId();
	public static final int MSG_RESPONSE_TIMEOUT = WfatcApplication.getInstance().getIdResourceId();
	public static final int MSG_SESSION_TIMEOUT = WfatcApplication.getInstance().getIdResourceId();
	public static final int MSG_SESSION_EXPIRE = WfatcApplication.getInstance().getIdResourceId();

	protected abstract void handlePacket(Message2 packet);
	
	@Override
	public boolean handleMessage(Message msg) {
		boolean processed = false;
		
		// The superclass gets the first chance at every message; only codes it declines reach the
		// checks below.
		if (super.handleMessage(msg)) {
			processed = true;
		} else if (msg.what == MSG_ERROR) {
			try {
				// The subclass hook runs before the alert, and any failure in the cast or the hook
				// is swallowed so that the alert is still attempted.
				Message2 packet = (Message2)msg.obj;
				handlePacket(packet);
			} catch (Throwable ex) {
			
			}

			try {
				// The alert text is the error info of the first message unit. If obj is not a
				// WfPacket, the cast throws and no alert appears, but the message is still marked
				// processed.
				getHomeActivity().showMessage(
					getResources().getText(R.string.title_alert),
					((WfMessageUnit)((WfPacket)msg.obj).getMessages().get(0)).getErrorInfo());
			} catch (Throwable ex) {
			}

			processed = true;
		} else if (msg.what == MSG_SESSION_TIMEOUT) {
			try {
				Message2 packet = (Message2)msg.obj;
				handlePacket(packet);
			} catch (Throwable ex) {
			
			}

			try {
				// Cancelling this dialog goes through TradeSessionCancelListener, which opens the
				// trade login screen.
				getHomeActivity().showResMessageWithCancelFlag(
					R.string.title_alert,
					R.string.msg_trade_session_timeout, new TradeSessionCancelListener(this), false);
			} catch (Throwable ex) {
			}

			processed = true;
		} else if (msg.what == MSG_RESPONSE_TIMEOUT) {
			try {
				getHomeActivity().showResMessage(
					R.string.title_alert,
					R.string.msg_response_timeout);
			} catch (Throwable ex) {
			}

			processed = true;
		}
		return processed;
	}
	
	@Override
	public boolean onDataRecv(Message2 packet) {
		boolean processed = super.onDataRecv(packet);
		if ( !processed ) {
			// Check if trade session is invalid
			processed = TimeoutMessage.class.isInstance(packet);
			if ( !processed && TradePacket.class.isInstance(packet.getPayload()) ) {
				processed = TradePacket.class.cast(packet.getPayload()).isSessionInvalid();
			}
			if (processed) {
				TradeSession session = TradeSession.getInstance();
				synchronized (session) {
					// Logout only happens when a non-empty fund account is set, so a session
					// already logged out is left alone.
					if (session.getFundAccount() != null && session.getFundAccount().length() > 0) {
						session.logout();
					}
					// The pending MSG_SESSION_EXPIRE acts as a guard for 60 seconds. Further
					// invalid-session packets in that window log out again if needed, but queue no
					// second alert. The alert itself follows after 100 ms.
					if (!hasMessages(BaseTradeFragment.MSG_SESSION_EXPIRE)) {
						sendEmptyMessageDelayed(BaseTradeFragment.MSG_SESSION_EXPIRE, 60 * 1000);
						sendEmptyMessageDelayed(BaseTradeFragment.MSG_SESSION_TIMEOUT, 100);
					}
				}
			} else if(ErrorMessage.class.isInstance(packet)) {
				// processed stays false here, so a subclass's onDataRecv may still act on the
				// ErrorMessage.
				sendEmptyMessage(MSG_RESPONSE_TIMEOUT);
			} else if (WfPacket.class.isInstance(packet)) {
				WfPacket basePacket = WfPacket.class.cast(packet);
				if (basePacket.getMessages() != null && basePacket.getMessages().size() > 0) {
					WfMessageUnit msg = (WfMessageUnit) basePacket.getMessages().get(0);
					// Only an error number other than "0" with non-blank error info counts as an
					// error. Any other WfPacket returns false.
					if (msg != null && !"0".equals(msg.getErrorNo())
						&& msg.getErrorInfo() != null && msg.getErrorInfo().trim().length() > 0) {
						Message message = new Message();
						message.what = BaseTradeFragment.MSG_ERROR;
						message.obj = packet;
						sendMessage(message);
						processed = true;
					}
				}
			}
		}
		return processed;
	}
}
