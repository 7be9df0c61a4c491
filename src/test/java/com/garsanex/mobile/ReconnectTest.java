/*
 * Runs the whole app against a StandInServer through two network drops while the 行情 list is on
 * screen. The test starts the server, opens Home and starts MessageService by hand from the intent
 * Home asked for. It then waits until the grid matches the server's prices. After that it stops
 * the server, reports Wi-Fi down, starts a new server and moves its market once. It waits for the
 * QUOTE and COMMON connections, reports Wi-Fi up, checks the list against the reply and a push,
 * and checks that a pushed message becomes a notification. A second drop follows without a server
 * restart. The helpers share the server and home fields, and tearDown needs server set by the
 * test.
 */
package com.garsanex.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garsanex.stub.ArtMarket;
import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.application.activity.HomeActivity;
import com.zenverex.mobile.application.service.MessageService;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The network drops and comes back, as the app's connectivity receiver hears it, with 行情 on screen. */
@RunWith(RobolectricTestRunner.class)
public class ReconnectTest {
    /**
     * Replaced mid-test by the restarted server; tearDown stops whichever one is current.
     */
    private StandInServer server;
    private HomeActivity home;

    @After
    public void tearDown() {
        ConnectionCache.closeAll();
        server.stop();
    }

    @Test
    public void theMarketListShowsAndFollowsTheServerAfterTheNetworkComesBack() throws Exception {
        server = StandInServer.start();
        home = AppStart.home();
        // the push service, started from Home, registers the connectivity receiver
        Robolectric.buildService(MessageService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
        assertTrue("first prices", AppStart.runUntil(() -> showsServersPrices(home, server), 5000));

        server.stop();
        network(NetworkInfo.State.DISCONNECTED);
        server = StandInServer.start();
        server.setQuotePushPeriod(0);
        // The market moves after the restart, so matching rows must come from data read after this
        // step.
        server.market().step();
        // the app's retries reach the new server while Wi-Fi is still reported down
        assertTrue("connected again", AppStart.runUntil(() -> connected(StandInServer.QUOTE) && connected(StandInServer.COMMON), 10000));
        network(NetworkInfo.State.CONNECTED);
        showsAndFollowsServer(home, server);
        aPushedMessageArrives("成交回报 1");

        network(NetworkInfo.State.DISCONNECTED);
        server.market().step();
        network(NetworkInfo.State.CONNECTED);
        showsAndFollowsServer(home, server);
        aPushedMessageArrives("成交回报 2");
    }

    static boolean connected(String serverName) {
        return ConnectionCache.lookup(serverName).isConnected();
    }

    /**
     * Sets the Wi-Fi state, sends CONNECTIVITY_ACTION as the system would, then lets the app run
     * for 300 ms so the receiver reacts before the next step.
     */
    private void network(NetworkInfo.State state) throws InterruptedException {
        wifiOnly(home, state);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.run(300);
    }

    /** Wi-Fi is the only network: down, there is no active network; up, Wi-Fi is the active one. */
    static void wifiOnly(Context context, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // DetailedState.valueOf works only for states whose name both enums share, such as
        // CONNECTED and DISCONNECTED; State.UNKNOWN would throw IllegalArgumentException.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state);
        shadowOf(cm).setActiveNetworkInfo(state == NetworkInfo.State.CONNECTED ? wifi : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    /** Within a few seconds the list's reply shows the server's prices, and so does its next push. */
    static void showsAndFollowsServer(HomeActivity home, StandInServer server) throws InterruptedException {
        // Waiting for loading to end as well keeps rows left over from before the reply from
        // passing early.
        assertTrue("new prices", AppStart.runUntil(() -> !home.isLoading() && showsServersPrices(home, server), 5000));
        // A push sent after the reply must leave every row still matching the server.
        server.pushQuotes();
        assertTrue("pushed prices", AppStart.runUntil(() -> showsServersPrices(home, server), 3000));
    }

    private void aPushedMessageArrives(String title) throws InterruptedException {
        server.messages().send(3, 1, title, "wfatc://tdeal?code=100001", "<xml><Content>" + title + "</Content></xml>");
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls for up to 5000 ms for a notification whose EXTRA_TEXT equals the title;
        // String.valueOf turns an absent text into "null", which never matches.
        assertTrue("pushed message", AppStart.runUntil(() -> shadowOf(nm).getAllNotifications().stream()
                .anyMatch(n -> title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))), 5000));
    }

    static boolean showsServersPrices(HomeActivity home, StandInServer server) {
        List<QuoteSnapshot> rows = Screens.rows(Screens.grid(Screens.page(home, "quote")));
        for (QuoteSnapshot row : rows) {
            ArtMarket.Item item = server.market().item(row.getCode());
            // Compares volume exactly, and the shown price after scaling by PRICE_UNIT and
            // rounding, so float error in getNewPrice cannot fail an equal price.
            if (row.getTotal() != item.volume() || Math.round(row.getNewPrice() * ArtMarket.PRICE_UNIT) != item.last())
                return false;
        }
        // An empty grid passes the loop, so it counts as matching only when the market has no
        // items.
        return rows.size() == server.market().items().size();
    }
}
