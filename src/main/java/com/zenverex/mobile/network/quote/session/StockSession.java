/*
 * Keeps a quote-server connection alive and replays the most recent message sent through it after
 * a successful login. onInit writes a fixed ping payload, and sessionIdle repeats it whenever
 * writing goes idle. onSessionWait sends a probe RequestPacket with this object as the receiver,
 * so the reply reaches onDataRecv, which counts as a successful login and has onLoginResult resend
 * lastResponse. onMessage records each message passed to it in lastResponse, merging
 * service-type-1 request bodies into a stored RequestPacket, and then forwards the message.
 * Unhandled incoming packets reach the inherited dataReceiver only when their header type is
 * 0x0101.
 */
package com.zenverex.mobile.network.quote.session;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;

import com.zenverex.mobile.network.quote.format.NameFormatter;
import com.zenverex.mobile.network.message.PacketMessage;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.quote2.Encodable;
import com.zenverex.mobile.network.quote2.ProtocolConstants;
import com.zenverex.mobile.network.quote2.RequestPacket;
import com.zenverex.mobile.network.quote.name.SecurityNameRecord;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.connection2.ServerConnection;
import com.zenverex.mobile.network.shares.netaddr.ServerItem;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.codec.packet.PacketCodec;

import java.util.List;

public class StockSession extends ServerConnection implements DataReceiver {

	/**
	 * Fixed byte sequences that onInit writes unchanged; closeSocket chooses between them.
	 */
	public static final byte[] pingBytes = new byte[] { 0x32, 0x30, 0x30, 0x33,
			0x02, 0x00, 0x00, 0x00, (byte) 0xCC, (byte) 0xCC };

	public static final byte[] altPingBytes = new byte[] { 0x37, (byte) 0x91,
			(byte) 0x82, (byte) 0xA9, 0x12, 0x00, 0x00, 0x00, 0x55, 0x55, 0x55,
			0x55, 0x55, 0x55, 0x55, 0x55, (byte) 0x91, (byte) 0xBE, (byte) 0xA3,
			(byte) 0x9A, 0x50, 0x55, 0x58, 0x00, 0x57, (byte) 0xBB };

	/**
	 * onSessionWait copies this into the probe's head type; it is protected, so subclasses can
	 * assign another value.
	 */
	protected short serviceType = (short) ProtocolConstants.TYPE_0102;

	/**
	 * Last message handed to onMessage, kept so onLoginResult can resend it; it is null until the
	 * first onMessage call.
	 */
	private Message2 lastResponse = null;

	/**
	 * One codec instance per session; createCodec returns this same object on every call.
	 */
	private final PacketCodec decoder = new PacketCodec(false);

	public StockSession(String name, ServerItem serverItem) {
		super(name, serverItem);
	}

	private boolean closeSocket() {
		return false;
	}

	@Override
	public void onInit() {
		send(IoBuffer.wrap(closeSocket() ? altPingBytes : pingBytes));
	}

	@Override
	protected void onSessionWait(long now) {
		RequestPacket packet = new RequestPacket();
		DataHead head = new DataHead();
		head.setType(serviceType);
		head.setExtra((byte)8);
		// Replaces the sequence the DataHead constructor just took from IdGenerator.
		head.setSequence(1);
		packet.setHead(head);

		SecurityNameRecord entry = new SecurityNameRecord();

		entry.setCode("test");
		entry.setDisplayName(new NameFormatter().format("test"));
		packet.addBody(entry);
		// Must come after every addBody: it fixes bodyLength from the body bytes added so far, as
		// ceil(bytes / 8) for this head type, and from then on addBody stops updating it.
		packet.finalizeLength();

		// Passing this as the receiver sends the reply to onDataRecv.
		sendWithReceiver(packet, this);
	}

	@Override
	public void sessionIdle(IoSession session,
                               IdleStatus event) {
		// The ping is sent again on WRITER_IDLE, before the superclass sees the idle
		// event.
		if (event == IdleStatus.WRITER_IDLE)
			onInit();
		super.sessionIdle(session, event);
	}

	@Override
	public void onMessage(Message2 message) {

		// a follow-up request with service type 1 adds its new bodies to the stored request
		if (lastResponse != null && RequestPacket.class.isInstance(lastResponse)
				&& RequestPacket.class.isInstance(message)) {
			// The stored packet keeps its own head and only grows; the incoming packet is not
			// stored, and bodies the list already contains by equals are skipped.
			RequestPacket response = RequestPacket.class.cast(message);

			if (response.getServiceType() == 1) {
				RequestPacket packet = RequestPacket.class.cast(lastResponse);
				List<Encodable> bodies = packet.getBodies();

				for (Encodable body : response.getBodies()) {
					if (!bodies.contains(body)) {
						packet.addBody(body);
					}
				}
			} else
				lastResponse = message;
		} else
			lastResponse = message;

		// Every message is forwarded here, whether it was stored, merged or left alone, with no
		// reply receiver.
		sendWithReceiver(message, null);
	}

	@Override
	protected void onLoginResult(boolean success, Message2 message) {
		super.onLoginResult(success, message);
		// The superclass is told first; a resend happens only on success with a stored message.
		if (success && lastResponse != null) {
			send((Object) lastResponse);
		}
	}

	@Override
	public ProtocolCodecFactory createCodec() {
		return decoder;
	}

	@Override
	protected void onUnhandled(Message2 message) {
		// Messages are dropped silently when no dataReceiver is set or the message is not a
		// PacketMessage whose header type is 0x0101.
		if (dataReceiver != null) {
			if (message instanceof PacketMessage) {
				PacketMessage pm = PacketMessage.class.cast(message);
				if (pm.getHeader().getType() == 0x0101)
					dataReceiver.onDataRecv(message);
			}
		}
	}

	@Override
	public boolean onDataRecv(Message2 message) {
		// Any reply to the probe counts as a login success, so a stored lastResponse is resent
		// each time one arrives; the method always returns true.
		onLoginResult(true, message);
		return true;
	}
}
