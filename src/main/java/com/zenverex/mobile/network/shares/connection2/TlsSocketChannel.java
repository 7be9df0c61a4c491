/*
 * Wraps a SocketChannel so callers can use the same connect, read, write and close calls whether
 * or not traffic is encrypted. handshake decides the mode: type 0 leaves plain pass-through, while
 * any other value builds a client-mode SSLEngine from bundled key and trust stores and runs the
 * TLS handshake over the channel. The resulting state field is read by write, read and close to
 * pick the plain or the encrypted path. Callers connect first, then call handshake, then read and
 * write, then close.
 */
package com.zenverex.mobile.network.shares.connection2;

import android.content.Context;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SocketChannel;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * SSL Socket的一个封装，对外面提供和SocketChannel一样的接口
 */
public class TlsSocketChannel {

	// handshaking 失败
	private static final int STATE_HANDSHAKE_NOT = 0;

	// handshaking结束，和服务器双向验证成功了
	private static final int STATE_HANDSHAKE_OK = 4;

	// 内部维护用原生socckt chanel
	SocketChannel channel = null;

	// bio超时时间
	long timeoutMillis = 30 * 1000;

	// 上一个状态
	int state;

	// handshake结束后的，用户可读的应用数据缓存
	ByteBuffer plainIn;

	// 尚未加密的，用户应用数据输出buffer
	ByteBuffer plainOut;

	// 与netIn同样大小的缓存，暂时未用
	ByteBuffer packetIn;

	// 服务器传递过来的密文，需要经过加密器unwrap之后才能用
	ByteBuffer netIn;
	/**
	 * write keeps the ciphertext made from a given source buffer, so a partial channel write can
	 * resume on the next call with that same buffer instead of wrapping it again.
	 */
	private ByteBuffer pendingSource = null;
	private ByteBuffer pendingWrapped = null;

	// 备用buffer，暂时未用
	ByteBuffer spare;

	// 最近一次wrap unwrap之后的状态
	SSLEngineResult lastResult;

	// 使用jdk内部实现的通信加密器
	SSLEngine engine;

	/**
	 * Opens an unconnected channel; connect must succeed before handshake can exchange anything.
	 */
	public TlsSocketChannel() throws IOException {
		channel = SocketChannel.open();
	}

	public TlsSocketChannel(SocketChannel channel) {
		this.channel = channel;
	}

	// 分配读写用户缓存和解密缓存，这些缓存的size是在ssl协商成功之后获得
	private void allocateBuffers(SSLSession sslSession_) {
		// plainIn and spare are fixed at 64 KiB, plainOut uses the session's application size, and
		// the inbound buffers use its packet size.
		int appBufferSize = sslSession_.getApplicationBufferSize();
		int packBufferSize = sslSession_.getPacketBufferSize();

		plainIn = ByteBuffer.allocate(64 * 1024);
		plainOut = ByteBuffer.allocate(appBufferSize);
		spare = ByteBuffer.allocate(64 * 1024);

		packetIn = ByteBuffer.allocate(packBufferSize);
		netIn = ByteBuffer.allocate(packBufferSize);
	}

	/**
	 * Each call allocates a fresh 100 KiB buffer, records the engine result in lastResult for the
	 * handshake loop, and flips the output so it is ready for channel.write.
	 */
	private ByteBuffer wrap(ByteBuffer in) throws SSLException {
		ByteBuffer out = ByteBuffer.allocate(100 * 1024);
		lastResult = engine.wrap(in, out);
		out.flip();
		return out;
	}

	/**
	 * Decrypts as many records from in as it can into plainIn, running delegated tasks inline; it
	 * stops early on FINISHED or on BUFFER_UNDERFLOW, which leaves an incomplete record in in.
	 * plainIn is left in fill mode, so callers must flip it before reading.
	 */
	private ByteBuffer unwrap(ByteBuffer in) throws SSLException {
		// 把解密缓存清空，放置读取数据
		plainIn.clear();

		while (in.hasRemaining()) {
			lastResult = engine.unwrap(in, plainIn);

			switch (lastResult.getHandshakeStatus()) {
			case NEED_TASK: {
				Runnable task;
				while ((task = engine.getDelegatedTask()) != null) {
					task.run();
				}
			}
				continue;
			case FINISHED:
				return plainIn;
			}
			switch (lastResult.getStatus()) {
			case BUFFER_UNDERFLOW:
				return plainIn;
			}

		}
		return plainIn;
	}

	// blocking模式下，握手，成功后，返回即可进行数据的读写交换
	public int handshake(int cryptoType) {
		state = cryptoType;
		if (state == STATE_HANDSHAKE_NOT) {
			return STATE_HANDSHAKE_NOT;
		}

		// The timeout is measured from here, so it covers the whole handshake and not each
		// separate read.
		long now = System.currentTimeMillis();
		try {
			// 获取一个工厂实例
			SSLContext ctx = SSLContext.getInstance("TLS");

			// 获取加密管理信息的工厂实例
			KeyManagerFactory managerFactory = KeyManagerFactory.getInstance("X509");
			KeyStore keystore = KeyStore.getInstance("BKS");

			Context appContext = WfatcApplication.getInstance();
			InputStream is = appContext.getResources().openRawResource(R.raw.client);
			keystore.load(is, "KEYSTORE_PASSWORD".toCharArray());
			is.reset();
			is.close();
			managerFactory.init(keystore, "KEYSTORE_PASSWORD".toCharArray());

			// 信任证书加载时使用
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
			InputStream trustStream = appContext.getResources().openRawResource(R.raw.client_trust);
			KeyStore trustKeyStore = KeyStore.getInstance("BKS");
			trustKeyStore.load(trustStream, "KEYSTORE_PASSWORD".toCharArray());
			trustStream.close();
			trustManagerFactory.init(trustKeyStore);
			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

			ctx.init(managerFactory.getKeyManagers(), trustManagers, null);

			// 获取SSLEngine,设为用户模式
			engine = ctx.createSSLEngine();
			engine.setUseClientMode(true);
			engine.setEnableSessionCreation(true);

			// netIn is flipped while empty so it reads as holding no bytes, and the first compact
			// in the loop keeps nothing.
			allocateBuffers(engine.getSession());
			netIn.flip();

			// 真正的开始握手之旅，既然是异步模式，那就不断的iterator实现整个过程吧
			plainOut.clear();
			// Wrapping an empty buffer makes the engine emit its first handshake message and sets
			// lastResult before the loop reads it.
			channel.write(wrap(plainOut));

			while (lastResult.getHandshakeStatus() != HandshakeStatus.FINISHED
					&& lastResult.getHandshakeStatus() != HandshakeStatus.NOT_HANDSHAKING) {
				if (lastResult.getHandshakeStatus() == HandshakeStatus.NEED_UNWRAP) {
					// compact keeps any partial record left by the last unwrap and appends the new
					// bytes after it.
					netIn.compact();
					int nBytesRead = channel.read(netIn);
					// A read of 0 (or -1) is retried every 10 ms until timeoutMillis has passed
					// since the start; with the 30 000 ms default, a silent server fails after
					// about 30 s.
					while (nBytesRead < 1) {
						if (System.currentTimeMillis() - now > timeoutMillis) {
							throw new SocketTimeoutException("handshake timeout");
						}
						Thread.sleep(10);
						nBytesRead = channel.read(netIn);
					}
					netIn.flip();
					unwrap(netIn);
					if (lastResult.getHandshakeStatus() == HandshakeStatus.FINISHED) {
						break;
					} else if (lastResult.getHandshakeStatus() == HandshakeStatus.NOT_HANDSHAKING) {
						break;
					} else {
						// Any other status after unwrap triggers a wrap, so handshake data the
						// engine now has ready is sent.
						plainOut.clear();
						channel.write(wrap(plainOut));
					}
				} else if (lastResult.getHandshakeStatus() == HandshakeStatus.NEED_WRAP) {
					plainOut.clear();
					channel.write(wrap(plainOut));
				} else {
					// Statuses that need neither wrap nor unwrap wait one second before the loop
					// checks again.
					Thread.sleep(1000);
				}
			}

			// clear then flip leaves plainIn empty, so the first encrypted read sees no leftover
			// plaintext.
			plainIn.clear();
			plainIn.flip();
			state = STATE_HANDSHAKE_OK;
		} catch (Exception e) {
			e.printStackTrace(System.out);
			state = STATE_HANDSHAKE_NOT;
		}
		return state;
	}

	/**
	 * Returns 0 once src and its ciphertext are fully sent, and 1 when data remains, in which case
	 * the caller should call again with the same buffer.
	 */
	public int write(ByteBuffer src) throws IOException {
		int result = 1;
		if (state != STATE_HANDSHAKE_OK) {
			channel.write(src);
			return src.hasRemaining() ? 1 : 0;
		}
		// A new wrap happens for a new buffer or once the previous ciphertext is flushed; each
		// wrap consumes at most one record's worth of src, so a large src takes several calls.
		if (pendingSource != src || !pendingWrapped.hasRemaining()) {
			pendingWrapped = wrap(src);
			pendingSource = src;
		}

		// 发送到网络上
		channel.write(pendingWrapped);
		// 如果发完了
		if (pendingWrapped.remaining() == 0 && !src.hasRemaining()) {
			pendingWrapped = null;
			pendingSource = null;
			result = 0;
		}
		return result;
	}

	public SelectableChannel configureBlocking(boolean flag) throws IOException {
		return channel.configureBlocking(flag);
	}

	public void setTimeoutMillis(long timeoutMillis) {
		this.timeoutMillis = timeoutMillis;
	}

	public boolean isConnected() {
		return channel.isConnected();
	}

	public boolean connect(SocketAddress socketAddress) throws IOException {
		return channel.connect(socketAddress);
	}

	/**
	 * When decrypted bytes exceed dst, the extra stays in plainIn; with 300 decrypted bytes and a
	 * 100-byte dst, three calls return 100 each, the last two without network reads.
	 */
	public int read(ByteBuffer dst) throws IOException {
		if (state != STATE_HANDSHAKE_OK) {
			// 非加密，ssl handshaking 进行中也是普通reda
			return channel.read(dst);
		}

		// 如果应用层解密的缓冲区里还有字节
		int ret = 0;
		if (plainIn.hasRemaining()) {
			// 先读完缓存里面的
			int count = Math.min(plainIn.remaining(), dst.remaining());
			while (ret < count) {
				dst.put(plainIn.get());
				ret++;
			}
			return ret;
		}

		// 网络缓存还有字节
		if (netIn.hasRemaining()) {
			unwrap(netIn);
			plainIn.flip();

			// 先读取缓存区，这个缓存区不够，因为传输可能是分段的
			int count = Math.min(plainIn.limit(), dst.remaining());
			while (ret < count) {
				dst.put(plainIn.get());
				ret++;
			}
			if (lastResult.getStatus() != SSLEngineResult.Status.BUFFER_UNDERFLOW) {
				netIn.clear();
				netIn.flip();
				return ret;
			}
			if (ret > 0) {
				return ret;
			}
		}

		/* Fill the netIn buffer. */
		if (!netIn.hasRemaining()) {
			netIn.clear();
		} else {
			netIn.compact();
		}

		/* Read some bytes */
		if (channel.read(netIn) == -1) {
			netIn.clear();
			netIn.flip();
			return -1;
		}

		/* Unwrap the bytes that were just read */
		netIn.flip();
		unwrap(netIn);
		plainIn.flip();

		/* Copy as many bytes as possible to the client's buffer */
		int count = Math.min(plainIn.limit(), dst.remaining());
		for (int copied = 0; copied < count; copied++) {
			dst.put(plainIn.get());
			ret++;
		}

		return ret;
	}

	/**
	 * In TLS mode closeOutbound followed by an empty wrap produces the closing alert, which is
	 * written before the socket is closed.
	 */
	public void close() throws IOException {
		if (state != STATE_HANDSHAKE_OK) {
			channel.close();
		} else {
			engine.closeOutbound();
			plainOut.clear();
			channel.write(wrap(plainOut));
			channel.close();
		}
	}

	public boolean finishConnect() throws IOException {
		return channel.finishConnect();
	}

	public Socket socket() {
		return channel.socket();
	}

	/**
	 * engine exists only after handshake has built it.
	 */
	public boolean isInboundDone() {
		return engine.isInboundDone();
	}

}
