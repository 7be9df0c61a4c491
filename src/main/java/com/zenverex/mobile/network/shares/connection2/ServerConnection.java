/*
 * Keeps one MINA client session to the server described by a ServerItem, and routes messages over
 * it. startReconnect sets running, starts a thread that checks every second for receivers whose
 * replies are overdue, and calls connect. connect builds or reuses an NioSocketConnector and
 * starts an asynchronous connect whose result arrives in operationComplete. While running, a
 * failed connect or a drop of the current session calls reconnect, which tries the next available
 * site after 500 ms. sendWithReceiver writes when the session is ready and otherwise queues the
 * request and connects; onLoginResult sends the queued requests once login succeeds.
 */
package com.zenverex.mobile.network.shares.connection2;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.apache.mina.transport.socket.SocketSessionConfig;

import android.content.Context;
import android.content.res.Resources;

import com.garsanex.mobile.CacheEntry;
import com.garsanex.mobile.CacheMap;
import com.garsanex.mobile.LruCache;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.broadcast.ConnectivityChangeBroadcastReceiver;
import com.zenverex.mobile.network.session.LoginResult;
import com.zenverex.mobile.network.session.SessionEventDispatcher;
import com.zenverex.mobile.network.session.SessionListener;
import com.zenverex.mobile.network.shares.manager.ServerConfigLoader;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.netaddr.ServerItem;
import com.zenverex.mobile.network.shares.netaddr.SiteItem;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.response2.PendingRequest;
import com.zenverex.mobile.network.shares.status.ConnectType;
import com.zenverex.mobile.util.FileUtils;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.LinkedList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public abstract class ServerConnection extends IoHandlerAdapter implements org.apache.mina.core.future.IoFutureListener<ConnectFuture>, Runnable, ServerItem.SiteChangedListener {

	/**
	 * Cap on queued requests; when a fifth is queued while four wait, the oldest is dropped.
	 */
	private static final int MAX_PENDING = 4;

	private IoConnector socket = null;

	/**
	 * One receiver per message type, filled by sendWithReceiver, taken out by messageReceived,
	 * scanned for timeouts by run and cleared when the current session closes.
	 */
	private CacheMap<Integer,DataReceiver> receiverMap ;

	/**
	 * Requests made while no session was ready, in arrival order; onLoginResult sends them after a
	 * successful login.
	 */
	private LinkedList<PendingRequest> pending ;

	private final String name;

	/**
	 * Set by startReconnect and cleared by halt; sends, reconnects after failures and the timeout
	 * loop in run all depend on it.
	 */
	private boolean running = false;

	/**
	 * Current session; set in sessionOpened or operationComplete, cleared by sessionClosed and
	 * disconnect.
	 */
	private IoSession session = null;

	private final ServerItem serverItem;

	private SessionEventDispatcher eventHandler;

	/* 连接器 */
	private ConnectFuture connector;

	private String serverName = null;


    /**
     * Fallback receiver, used only for incoming messages of type 0 that have no receiver of their
     * own.
     */
    protected DataReceiver dataReceiver = null;

	/**
	 * Built once by createSslContext and reused for later connectors.
	 */
	private SSLContext sslContext;

	/**
	 * Registers itself for site changes so that switching sites closes the current session, and
	 * puts the ServerItem into the dispatcher under its class name.
	 */
	public ServerConnection(final String name,final ServerItem serverItem) {
		this.name = name;
		this.serverItem = serverItem;
		if (serverItem != null) {
			serverItem.setSiteChangedListener(this);
		}

		// 注册连接改变广播
		ConnectivityChangeBroadcastReceiver.getInstance().register(this.name);

	    pending = new LinkedList<>();
		eventHandler = new SessionEventDispatcher();
        eventHandler.put(ServerItem.class.getName(), serverItem);
        receiverMap = new LruCache<>();
	}

    /*inner method*/
    private void queuePending(final PendingRequest item) {
        // Example: with four requests queued, a fifth polls the oldest first, so the queue stays
        // at four.
        if (pending.size() >= MAX_PENDING) {
            pending.poll();
        }
        pending.add(item);
    }

    /**
     * Returns at once if a session is ready or a connect is already running, so repeated calls
     * start no second attempt. A null item means the ServerItem's current site.
     */
    private synchronized void connect(final SiteItem item){

        if (isSessionReady(session)) {
            return;
        }

        // 已经有连接器存在
        if (connector != null) {
            return;
        }

        boolean flag = false;

        SiteItem localSiteItem = null;
        if (item == null) {
            localSiteItem = serverItem.getSite();
        } else {
            localSiteItem = item;
        }

        // A missing or disposed connector is rebuilt for the site; a live one is kept and only
        // retargeted when a site was passed in.
        if ((this.socket == null) || (this.socket.isDisposing()) || (this.socket.isDisposed())) {
            flag = true;
        }

        if (flag) {
            createConnector(localSiteItem);
        } else if (item != null) {
            socket.setDefaultRemoteAddress(new InetSocketAddress(item.getHost(), item.getPort()));
        }

        //log
        NetLog.logInfo("start connecting to server " +this.socket.getDefaultRemoteAddress() );

        if (connector != null) {
            connector.removeListener(this);
            connector = null;
        }

        eventHandler.fireBeginConnect((InetSocketAddress) socket.getDefaultRemoteAddress());

        // create connector
        connector = socket.connect();

        // fire connect task
        connector.addListener(this);
    }

    /**
     * Disposes any old connector and builds a new one for the site, with connect timeout, idle
     * times, TCP_NODELAY, the optional SSL filter, the subclass codec and this object as handler.
     */
    private synchronized void createConnector(final SiteItem item) {
        // create connector
        if (this.socket != null) {
            try {
                socket.dispose();
            } catch (Throwable e) {
                //do nothing
            }
            socket = null;
        }

        socket = new NioSocketConnector();

        socket.setConnectTimeoutMillis((long) serverItem.getCreateTimeOut());

        socket.setDefaultRemoteAddress(new InetSocketAddress(item.getHost(), item.getPort()));

        // idle timeout in seconds, taken from the configured keep-alive (milliseconds)
        int timeout = 30;
        // Example: a keep-alive of 45000 ms gives 45 s; with no config or keep-alive the value
        // stays 30, and a negative result is ignored. Zero is accepted.
        if(null!= ServerConfigLoader.getInstance().getConfig() && null != ServerConfigLoader.getInstance().getConfig().getKeepAlive()) {

            int client_heart_beat = ServerConfigLoader.getInstance().getConfig().getKeepAlive().intValue() / 1000;
            if(client_heart_beat >= 0) {
                timeout = client_heart_beat;
            }
        }
        socket.getSessionConfig().setWriterIdleTime(timeout);
        socket.getSessionConfig().setReaderIdleTime(timeout);
        socket.getSessionConfig().setBothIdleTime(timeout);
        SocketSessionConfig.class.cast(socket.getSessionConfig()).setTcpNoDelay(true);

        // The SSL filter is added before the codec, so incoming bytes are decrypted before the
        // codec decodes them.
        if(serverItem.getEncryptType() == ConnectType.S) {

            // SSL filter
            SslFilter sslFilter = new SslFilter(
                    createSslContext());

            sslFilter.setUseClientMode(true);
            socket.getFilterChain().addLast("sslFilter", sslFilter);
        }


        socket.getFilterChain().addLast("codec", new ProtocolCodecFilter(createCodec()));


        socket.setHandler(this);
	}

	/**
	 * if handler is connect success and session is active.
	 */
	private boolean isSessionReady(final IoSession session) {
		boolean flag = false;

		if (session != null) {
			if (session.getRemoteAddress() != null) {
				// A remote address with port 0 counts as not ready even when the session reports
				// connected.
				if ((InetSocketAddress.class.isInstance(session.getRemoteAddress()))
						&& (InetSocketAddress.class.cast(session
								.getRemoteAddress()).getPort() == 0)) {
					flag = false;
				} else {
					flag = session.isConnected();
				}
			}
		}

		return flag;
	}

	/**
	 * Disposal errors are ignored; the field is cleared either way, so the next connect builds a
	 * new connector.
	 */
	private synchronized void closeSocket() {
		if (this.socket != null) {
			try {
				socket.dispose();
			} catch (Throwable e) {

			}
		}

		this.socket = null;
	}

	public void onInit() { }

	/**
	 * Hook for subclasses, called after a session opens with the create timeout; does nothing
	 * here.
	 */
	protected void onSessionWait(final long waitMillis) {

	}

	// connect attempt finished
	@Override
	public void operationComplete(final ConnectFuture connector) {
		IoSession session = null;
		boolean success = false;

		// Clearing the in-flight future lets the next connect call start a new attempt.
		if (this.connector != null) {
			this.connector.removeListener(this);
			this.connector = null;
		}

		if (connector != null) {
			success = connector.isConnected();

			try {
				// Errors while fetching the session are swallowed, leaving it null, which counts
				// as a failed connect.
				session = connector.getSession();
			} catch (Throwable exception) {}
		}

		// Only a successful, ready session is kept; anything else fires connect-failed and, unless
		// the connection was halted meanwhile, tries the next site.
		if ((success) && (isSessionReady(session))) {
			this.session = session;
		} else {
			IoConnector socket = this.socket;
			if (socket != null) {
				eventHandler.fireConnectFailed(InetSocketAddress.class.cast(socket
						.getDefaultRemoteAddress()));

				// try next
				if (running) {
					reconnect();
				}
			}
		}
	}

	@Override
	public void onSiteChanged() {
		// Closing the session leads to sessionClosed, which reconnects to the next site while
		// running.
		if (session != null) {
			session.closeNow();
		}
	}

    // session created
    @Override
    public void sessionCreated(final IoSession session) {
        // The created event is fired only for a session that passes isSessionReady.
        if (this.isSessionReady(session)) {

            NetLog.logInfo(serverItem.getServerName() + " session created, session=" + session.getRemoteAddress());

            eventHandler.fireSessionCreated(session);
        }
    }

	// session closed
	@Override
	public void sessionClosed(final IoSession session) {
		// Only the current session's close counts as a drop; one that disconnect() let go is no
		// longer this.session.
		if (this.session == session) {
			this.session = null;

            NetLog.logInfo("session closed -> " + session.getRemoteAddress());

            // Receivers still waiting belong to the dropped session, so they are cleared rather
            // than kept for replies that won't come.
            receiverMap.clear();

			eventHandler.fireSessionClosed(session);

			if (running) {
				reconnect();
			}
		}
	}

    // session opened
    @Override
    public void sessionOpened(final IoSession session) {
        if (this.isSessionReady(session)) {
            NetLog.logInfo(serverItem.getServerName() + " session opened, session=" + session.getRemoteAddress());

            // MINA completes the connect future only after sessionOpened, so the session is kept
            // here already; otherwise the login sent by onSessionWait would only be queued.
            this.session = session;

            eventHandler.fireSessionOpened(session);

            onSessionWait(serverItem.getCreateTimeOut());
        }
    }

	// closes the session once its status count reaches 3
	@Override
	public void sessionIdle(final IoSession session,IdleStatus status) {

		// Example: with a 30 s idle time, the third both-idle event, after about 90 s with no
		// reads or writes, closes the session.
		if ((status == IdleStatus.BOTH_IDLE)
				&& (session.getBothIdleCount() >= 3)) {

			session.closeNow();
		}
	}

    /**
     * do reconnect.
     */
    public void reconnect() {

        // When the ServerItem has no available site, the connector is disposed and a connect
        // timeout is fired, and no further connect is made here.
        SiteItem site = serverItem.getAvailable();
        if (site == null) {
            closeSocket();
            eventHandler.fireConnectTimeout();
        } else {
            // 连接之间睡眠500毫秒间隔
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                NetLog.logErrorException(e.getMessage(), e);
            }
            // 发起重连接
            connect(site);
        }
    }

	// exception caught
	@Override
	public void exceptionCaught(final IoSession session,final Throwable cause) {
		eventHandler.fireExceptionCaught(session, cause);
	}

	// message received
	@Override
	public void messageReceived(final IoSession session,final Object message) {
		if (Message2.class.isInstance(message)) {
			Message2 response = Message2.class.cast(message);

            // Removing the receiver means each registered receiver gets at most one message of its
            // type.
            DataReceiver receiver = receiverMap.remove(response.getType());

            if(null == receiver){
                // Only type 0 may fall back to dataReceiver; other unmatched messages go to
                // onUnhandled.
                if(response.getType() == 0 && dataReceiver!=null){
                    receiver = dataReceiver;
                }
            }

            if(null == receiver){
                onUnhandled(response);
            }else{
                receiver.onDataRecv(response);
            }
		}


		// The received event is fired for every message, Message2 or not, after any receiver has
		// run.
		eventHandler.fireMessageReceived(session, message);
	}

    // message sent
    @Override
    public void messageSent(final IoSession session,final Object message) {
        eventHandler.fireMessageSent(session, message);
    }


    public void setDataReceiver(DataReceiver dataReceiver) {
        this.dataReceiver = dataReceiver;
    }

    protected void onUnhandled(final Message2 message){

    }

    public void onMessage(final Message2 message) {

    }

    public void send(final Object message) {
        sendWithReceiver(message, null);
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void addListener(String path,SessionListener listener) {
        eventHandler.put(path,listener);
    }

    public void removeListener(String path) {
        eventHandler.remove(path);
    }

    /**
     * Fires the login result to listeners; on failure it closes the session, which reconnects
     * through sessionClosed while running.
     */
    protected void onLoginResult(boolean result,Message2 message){
        LoginResult loginResult = new LoginResult(result,message);
        eventHandler.fireSessionLoggedIn(session,loginResult);

        if(!result){
            // close session
            if (session != null) {
                try {
                    session.closeNow();
                }catch (Throwable ex){

                }
            }
        }else{
            NetLog.logInfo( serverItem.getServerName() + " session logged in, session=>" + session.getRemoteAddress());

            //send pending
            if(pending.size() > 0){
                // Stops at the first send that returns false, i.e. one that was queued again.
                while (pending.size() > 0){
                    PendingRequest pendingRequest = pending.poll();
                    boolean ret = sendWithReceiver(pendingRequest.getRequest(),pendingRequest.getReceiver());
                    if(!ret){
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the message was written to a ready session; returns false when not
     * running, when the message is null, or when it was queued.
     */
    public boolean sendWithReceiver(final Object message, final DataReceiver receiver) {

        boolean ret = false;

        if(running && message!=null) {
            // set receiver for special message
            if (Message2.class.isInstance(message)) {
                Message2 request = Message2.class.cast(message);
                if (null != receiver) {
                    // The receiver is stored under the message type, so a later request of the
                    // same type replaces an earlier receiver that is still waiting.
                    receiverMap.put(request.getType(), receiver);
                }
            }
            // send
            if (!isSessionReady(session)) {

                PendingRequest pendingRequest = new PendingRequest();
                pendingRequest.setRequest(message);
                pendingRequest.setReceiver(receiver);

                // The request waits in the queue while connect(null) starts a connect if none is
                // already under way.
                queuePending(pendingRequest);
                // reconnect
                connect(null);
            } else {
                session.write(message);
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Supplies the codec factory that createConnector puts at the end of the filter chain.
     */
    public abstract org.apache.mina.filter.codec.ProtocolCodecFactory createCodec();

	@Override
	public void run() {
		// Runs on the thread from startReconnect and ends when running is cleared, checking once a
		// second.
		while (running) {
            // sleep from 1 sec.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

			long current = System.currentTimeMillis();

			// check timeout

			synchronized (receiverMap) {
				// Walks the cache entries from head().prev() through prev() links until it reaches
				// tail(), holding the map's lock so the scan sees no concurrent changes made under
				// that lock.
				CacheEntry<Integer, DataReceiver> first = receiverMap.head().prev();
                CacheEntry<Integer, DataReceiver> last = receiverMap.tail();

                CacheEntry<Integer, DataReceiver> next = null;
				while (first != last) {
					next = first.prev();
					// Example: with a data-back timeout of 10000 ms, an entry stored 12000 ms ago
					// is past it, so its receiver gets an ErrorMessage carrying the entry key,
					// which is the message type.
					if ((current - first.getTimestamp()) > serverItem.getDataBackTimeOut()) {
                        if(first.getValue()!=null) {
                            (first.getValue()).onDataRecv(new ErrorMessage(first.getKey()));
                        }
                        first.fetchValue();
                    }
					first = next;
				}
			}
		}
	}

	/**
	 * Unregisters from connectivity broadcasts and fires the destroy event before halting.
	 */
	public void shutdown() {
		ConnectivityChangeBroadcastReceiver.getInstance().unregister(name);

        eventHandler.fireDestroy();

		halt();
	}

	public synchronized void disconnect() {
		// Lets go of the session before closing it, if it is not already closing, then closes the
		// socket.
		IoSession session = this.session;
		this.session = null;
		if ((session != null) && (!session.isClosing())) {
			session.closeNow();
		}

		if (this.socket != null) {
			socket.dispose();
		}
		socket = null;
	}

	/**
	 * Clearing running stops sends and the timeout thread; disconnect lets go of the session, so
	 * its session-closed callback doesn't reconnect.
	 */
	public synchronized void halt() {
		this.running = false;

		disconnect();
	}

	public ServerItem getServerItem() {
		return serverItem;
	}

	public String getName() {
		return name;
	}

    public String getServerName() {
        return serverName;
    }


	public boolean isConnected() {
		return isSessionReady(session);
	}

	/**
	 * use java keystore and ssl client cert to establish ssl communication.
	 */
	public SSLContext createSslContext() {

		// Returns the cached context when present; otherwise builds one from the raw client key
		// store and trust store.
		if(null != this.sslContext)
			return this.sslContext;

		Context context = WfatcApplication.getInstance();

		Resources resources = context.getResources();

		try {
			// Key managers come from the raw resource client, trust managers from client_trust,
			// and both stores are in BKS format. Any failure is only logged.
			sslContext = SSLContext.getInstance("TLS");

			KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
			KeyStore ks = KeyStore.getInstance("BKS");

			InputStream in = resources.openRawResource(R.raw.client);

			// load java keystore
			ks.load(in, "KEYSTORE_PASSWORD".toCharArray());

            // load certificate
			kmf.init(ks, "KEYSTORE_PASSWORD".toCharArray());
			FileUtils.closeQuietly(in);

			TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");

			InputStream tmfStream = context.getResources().openRawResource(
					R.raw.client_trust);

			KeyStore trustKeyStore = KeyStore.getInstance("BKS");

			// use trust keystore
			trustKeyStore.load(tmfStream, "KEYSTORE_PASSWORD".toCharArray());
			tmf.init(trustKeyStore);

			FileUtils.closeQuietly(tmfStream);

			TrustManager[] trustManagers = tmf.getTrustManagers();

			//initialize ssl context
			sslContext.init(kmf.getKeyManagers(), trustManagers, null);

		} catch (Throwable e) {
			NetLog.logErrorException(e.getMessage(), e);
		}

		return sslContext;
	}

	/**
	 * Starts the timeout thread only if not already running, then always calls connect(null) and
	 * returns true.
	 */
	public boolean startReconnect() {
		if (!running) {
			this.running = true;
			Thread thread = new Thread(this);
			thread.setName(serverItem.getServerName() + " out time");
			thread.start();
		}

		// connect
		connect(null);

		return true;
	}
}
