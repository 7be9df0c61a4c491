/*
 * Runs the app's start the way the host would, against a fresh StandInServer for each test. The
 * first test follows a first run: the splash opens the FeatureActivity tour, AppStart.showTour
 * pages through it until it finishes, and a pause and resume of the splash lets it go on to Home.
 * On Home it reads the tab titles, taps the trade tab, and presses back. The second test turns the
 * tour off and reports no active network, then polls for the splash's dialog and follows its
 * positive button to the Wi-Fi settings. tearDown closes every cached connection before stopping
 * the server.
 */
package com.garsanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.application.activity.FeatureActivity;
import com.zenverex.mobile.application.activity.SplashActivity;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start as the host runs it: splash, first-run tour, connections, home and its tab bar. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        ConnectionCache.closeAll();
        server.stop();
    }

    @Test
    public void firstRunShowsTheTourThenTheGroupListOpensHomeWithFourTabs() throws Exception {
        // setup() takes the splash through create, start and resume, and on a first run it asks
        // for the tour.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent tourIntent = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(FeatureActivity.class.getName(), tourIntent.getComponent().getClassName());
        FeatureActivity tour = Robolectric.buildActivity(FeatureActivity.class, tourIntent).setup().get();
        AppStart.showTour(tour);
        assertTrue(tour.isFinishing());

        // Stands for the return from the finished tour, which Robolectric does not deliver to the
        // splash by itself.
        splash.pause().resume();
        Activity home = AppStart.waitForHome(splash);
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab view is read through its common_tab_view text, in tab order.
            titles.append(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.common_tab_view)).getText()).append(' ');
        }
        assertEquals("行情 自选 资讯 交易 ", titles.toString());

        // The trade tab only says that trading isn't supported.
        TabHost host = home.findViewById(android.R.id.tabhost);
        int current = host.getCurrentTab();
        // Index 3 is the fourth tab, 交易.
        tabs.getChildTabViewAt(3).performClick();
        assertEquals("交易暂不支持", ShadowToast.getTextOfLatestToast());
        // The tap leaves the selected tab as it was, so the toast is the only effect.
        assertEquals(current, host.getCurrentTab());

        // Back asks before leaving.
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(exit);
        assertEquals(home.getString(R.string.dialog_msg_exit_confirm), shadowOf(exit).getMessage().toString());
    }

    @Test
    public void withTheNetworkDownTheSplashOffersTheWifiSettings() throws Exception {
        // Skips the tour so the splash goes straight to its network check.
        Preferences.setShowFeatures(false);
        ConnectivityManager connectivity = (ConnectivityManager) WfatcApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network info is how the app sees that no network is up.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog dialog = null;
        // Tries at most 200 rounds, each running 100 ms of main-looper time and then sleeping 20
        // ms of real time. The sleep gives work off the main thread time to post back before the
        // next look.
        for (int i = 0; i < 200 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            Thread.sleep(20);
        }
        assertNotNull("no dialog", dialog);
        assertEquals(splash.get().getString(R.string.msg_network_inavailable), shadowOf(dialog).getMessage().toString());
        // The positive button must open Wi-Fi settings, checked by the next activity the splash
        // started.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, settings.getAction());
    }
}
