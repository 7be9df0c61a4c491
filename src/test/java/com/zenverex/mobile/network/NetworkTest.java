/*
 * Sends requests through the app's own network classes to a StandInServer started for each test
 * and checks what comes back through DataReceiver callbacks: a quote fetch, a quote push to a
 * cached connection's listener, two replies routed to their own receivers by packet id, and an
 * error when no reply comes. Inbox collects callbacks in a queue so the test thread can wait on
 * them with a timeout.
 */
package com.zenverex.mobile.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.garsanex.mobile.NetworkConfig;
import com.garsanex.stub.ArtMarket;
import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.network.cache.FramedPacket;
import com.zenverex.mobile.network.cache.SecurityListReply;
import com.zenverex.mobile.network.facade.QuoteMessages;
import com.zenverex.mobile.network.facade.RemoteCalls;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.transport.RequestRouter;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own connections (ConnectionCache, ServerConnection and its sessions) against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private StandInServer server;

    /** Collects what a DataReceiver is handed. */
    static class Inbox implements DataReceiver {
        /**
         * Callbacks may come on another thread; the blocking queue hands them to the waiting test.
         */
        final BlockingQueue<Message2> got = new LinkedBlockingQueue<>();

        @Override
        public boolean onDataRecv(Message2 message) {
            got.add(message);
            // Returns true for every message.
            return true;
        }

        Message2 next(long seconds) throws InterruptedException {
            // Waits up to the given seconds; null means the wait ran out, which fails the test.
            Message2 message = got.poll(seconds, TimeUnit.SECONDS);
            assertNotNull("nothing arrived", message);
            return message;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The network configuration is installed before the server starts and before any call
        // connects.
        NetworkConfig.install();
        server = StandInServer.start();
        server.setQuotePushPeriod(0);
    }

    @After
    public void tearDown() {
        // Closing the cached connections before stopping the server keeps one test's connections
        // from reaching the next.
        ConnectionCache.closeAll();
        server.stop();
    }

    @Test
    public void quoteLoginThenRealtimeReturnsTheServersComputedPrices() throws Exception {
        ArtMarket.Item artwork = server.market().items().get(1);
        SecurityListReply reply = RemoteCalls.fetchInfo(new SecurityCode(artwork.code(), artwork.codeType()));
        assertEquals(1, reply.getItems().size());
        FramedPacket item = reply.getItems().get(0);
        assertEquals(artwork.code(), item.getHeader().getCode());
        // The record's fields are read as open, high, low, last (QuoteSnapshot.refreshFields).
        assertEquals(artwork.last(), item.getPayload().getLowPrice());
        assertEquals(artwork.open(), item.getPayload().getTimestamp());
        assertEquals(artwork.high(), item.getPayload().getOpenPrice());
    }

    @Test
    public void quotePushReachesTheConnectionsListener() throws Exception {
        Inbox pushes = new Inbox();
        // Pushes go to the listener registered on the cached quote connection.
        ConnectionCache.acquire("quote_artwork", pushes);
        ArtMarket.Item artwork = server.market().items().get(2);
        QuoteMessages.requestQuotes(new SecurityCode[] {new SecurityCode(artwork.code(), artwork.codeType())});
        Message2 push = pushes.next(10);
        // A push of type 0 is cast to SecurityListReply and carries the requested code.
        assertEquals(0, push.getType());
        SecurityListReply list = (SecurityListReply) push;
        assertEquals(artwork.code(), list.getItems().get(0).getHeader().getCode());
    }

    @Test
    public void wfRepliesAreRoutedByPacketId() throws Exception {
        // The handler echoes back the clientMark each request carried, so a reply shows which
        // request it answers.
        server.onFunc("load", request -> Collections.singletonMap("echo", request.getDataObject().getString("clientMark")));
        Inbox first = new Inbox();
        Inbox second = new Inbox();
        // The second reply is long enough for the stand-in to send it zlib-compressed.
        String longMark = String.join("", Collections.nCopies(100, "second"));
        // Both go out on one connection before either reply is read, so only the packet id decides
        // which Inbox gets which echo.
        RequestRouter.dispatch("artwork_common", load("first"), first);
        RequestRouter.dispatch("artwork_common", load(longMark), second);
        assertEquals("first", echoOf(first.next(10)));
        assertEquals(longMark, echoOf(second.next(10)));
    }

    @Test
    public void aReplyThatNeverComesEndsInTheTimeoutError() throws Exception {
        Inbox inbox = new Inbox();
        // The stand-in has no answer for the status request (0x0902).
        QuoteMessages.sendStatusRequest(inbox);
        // Waits up to 15 seconds for the request to end in an ErrorMessage handed to the receiver.
        Message2 message = inbox.next(15);
        assertTrue(message.getClass().getName(), message instanceof ErrorMessage);
    }

    private static WfPacket load(String mark) {
        WfPacket packet = new WfPacket();
        packet.setSystemNo((short) 0x65);
        WfMessageUnit unit = new WfMessageUnit();
        // One message unit naming the load function, with the mark as its data.
        unit.setFuncNo("load");
        unit.setData(Collections.singletonMap("clientMark", mark));
        packet.setMessages(Collections.singletonList(unit));
        return packet;
    }

    private static String echoOf(Message2 reply) {
        WfMessageUnit unit = ((WfPacket) reply).getMessages().get(0);
        // The reply data is read as a fastjson JSONObject.
        return ((JSONObject) unit.getData()).getString("echo");
    }
}
