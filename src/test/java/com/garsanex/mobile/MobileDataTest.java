package com.garsanex.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.application.activity.HomeActivity;
import com.zenverex.mobile.application.service.MessageService;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Wi-Fi is reported off while mobile data carries the app, with 行情 on screen. */
@RunWith(RobolectricTestRunner.class)
public class MobileDataTest {
    private StandInServer server;

    @After
    public void tearDown() {
        ConnectionCache.closeAll();
        server.stop();
    }

    @Test
    public void onMobileDataWithWifiOffTheMarketListStaysConnected() throws Exception {
        server = StandInServer.start();
        HomeActivity home = AppStart.home();
        // Robolectric does not run started services by itself, so the service is built from the
        // intent Home sent and given create and one startCommand.
        Robolectric.buildService(MessageService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
        assertTrue("first prices", AppStart.runUntil(() -> ReconnectTest.showsServersPrices(home, server), 5000));

        // Robolectric's active network is mobile data, connected
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi entry is changed, so the active network stays mobile data.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The market is stepped after the broadcast, so the prices checked next are ones produced
        // after the network change.
        server.market().step();
        assertTrue("connected", AppStart.runUntil(() -> ReconnectTest.connected(StandInServer.QUOTE)
                && ReconnectTest.connected(StandInServer.COMMON), 5000));
        ReconnectTest.showsAndFollowsServer(home, server);
    }
}
