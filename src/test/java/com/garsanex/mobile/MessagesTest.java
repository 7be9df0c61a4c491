/*
 * Runs the app's messaging features end to end under Robolectric against a StandInServer started
 * fresh for each test. setUp drives the splash until it starts Home, builds Home from that intent,
 * and waits until the server has recorded the push registration. Each test then starts
 * MessageService from Home's queued service intent, or opens PreferenceActivity through the
 * title's preference button or a notification's intent. Helpers read rows from an XListView
 * adapter, drag a finger over it and count pending rows in MessageDatabase. tearDown destroys the
 * service, closes every opened activity in reverse order, closes cached connections and stops the
 * server.
 */
package com.garsanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.application.PageFragment;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.application.activity.HomeActivity;
import com.zenverex.mobile.application.activity.PreferenceActivity;
import com.zenverex.mobile.application.activity.SplashActivity;
import com.zenverex.mobile.application.message.AboutUsFragment;
import com.zenverex.mobile.application.message.FeedbackFragment;
import com.zenverex.mobile.application.message.MessageListFragment;
import com.zenverex.mobile.application.message.ReceivedMessageFragment;
import com.zenverex.mobile.application.message.WebInfoFragment;
import com.zenverex.mobile.application.quote.QuoteChartsFragment;
import com.zenverex.mobile.application.service.MessageDatabase;
import com.zenverex.mobile.application.service.MessageService;
import com.zenverex.mobile.model.message.AccountInfo;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;
import com.zenverex.mobile.util.FileUtils;
import com.zenverex.mobile.widget.Switch;
import com.zenverex.mobile.widget.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Push registration, the push service, settings, the message lists, subscription and reconnecting,
 * from the start against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * A trade-feedback link carrying code, name, price, amount and time; the detail dialogs show
     * fields taken from it, such as the price 25.40 and the name.
     */
    private static final String TRADE = "wfatc://tdeal?code=100001&name=山水长卷&price=25.40&amount=100&time=10:30:00";
    /**
     * Started in setUp and stopped in tearDown, so each test sees a server with no earlier
     * registrations or messages.
     */
    private StandInServer server;
    private ActivityController<HomeActivity> home;
    /**
     * Null unless startService ran; tearDown destroys it only then.
     */
    private ServiceController<MessageService> service;
    /** Activities that the test opens, closed after it so that none of them lays out later. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The order matters: the splash must have started Home and the registration must have reached
     * the server before any test runs.
     */
    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        Preferences.setShowFeatures(false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        opened.add(splash);
        // A one-element array, because the lambda may capture only effectively final locals; the
        // poll stores the intent the splash started.
        Intent[] next = new Intent[1];
        assertTrue("home was not opened", AppStart.runUntil(
                () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 20000));
        // Built from the splash's intent, so Home gets the same extras the app itself would pass.
        home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
        opened.add(home);
        // The splash's login to artwork_common sends the push registration.
        assertTrue("no regiest", AppStart.runUntil(() -> !server.messages().registrations().isEmpty(), 5000));
        // Gives work that follows the registration time to finish before the test starts.
        AppStart.run(500);
    }

    @After
    public void tearDown() {
        // Destroyed first, while the activities and connections it may use are still open.
        if (service != null)
            service.destroy();
        // Closes in reverse of opening, so settings closes before Home and Home before the splash.
        for (int i = opened.size() - 1; i >= 0; i--)
            opened.get(i).close();
        // Cached connections are closed before the server stops.
        ConnectionCache.closeAll();
        server.stop();
    }

    /** The push service as the host starts it from Home's intent. */
    private void startService() {
        // Consumes the queued service intent from Home's shadow, so a later getNextStartedService
        // returns only starts made after this.
        Intent started = shadowOf(home.get()).getNextStartedService();
        assertEquals(MessageService.class.getName(), started.getComponent().getClassName());
        // create then startCommand with flags 0 and start id 1, as the system would for a first
        // start.
        service = Robolectric.buildService(MessageService.class, started).create().startCommand(0, 1);
    }

    private String token() {
        return WfatcApplication.getInstance().getToken();
    }

    /** Settings from the title's preference button. */
    private ActivityController<PreferenceActivity> openSettings() throws Exception {
        // Clicking queues the settings intent; Home is then paused and stopped, as the system
        // would do when settings covers it.
        home.get().findViewById(R.id.common_btn_pref).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop();
        return open(intent);
    }

    private ActivityController<PreferenceActivity> open(Intent intent) throws Exception {
        // setup runs create, start and resume; the controller is recorded so tearDown closes it.
        ActivityController<PreferenceActivity> prefs = Robolectric.buildActivity(PreferenceActivity.class, intent).setup();
        opened.add(prefs);
        AppStart.run(300);
        return prefs;
    }

    private static Fragment screen(FragmentActivity activity) {
        // The activity holds a PageFragment in fragment_container; the screen on show is that
        // page's current inner fragment, which is what tap and back change.
        return ((PageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).getCurrentFragment();
    }

    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        AppStart.run(300);
    }

    /**
     * Null adapter items are skipped, so the list holds only messages.
     */
    private static List<AccountInfo> rows(XListView list) {
        List<AccountInfo> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) != null)
                rows.add((AccountInfo) list.getAdapter().getItem(i));
        return rows;
    }

    /** The row on screen that shows the message with this title (the list scrolled to it). */
    private static View row(XListView list, String title) throws Exception {
        // Selects the message's position so the list lays out a child for it, then matches the
        // child whose tag is that same AccountInfo object (identity, not equality). Fails if no
        // message has the title or no laid-out child carries it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            AccountInfo m = (AccountInfo) list.getAdapter().getItem(i);
            if (m != null && title.equals(m.getTitle())) {
                list.setSelection(i);
                AppStart.run(200);
                for (int c = 0; c < list.getChildCount(); c++)
                    if (list.getChildAt(c).getTag() == m)
                        return list.getChildAt(c);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Drags a finger over the list from one height to another and lets go. */
    private static void drag(XListView list, int from, int to) throws Exception {
        // All events share one down time; each MOVE adds 10 to the event time.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // Steps of 10 towards the target until within 10 of it. From 50 to 450 the moves run at
        // 50, 60, ..., 440, then UP lands at 450. If from equals to, no MOVE is sent.
        for (int y = from; Math.abs(y - to) >= 10; y += Integer.signum(to - from) * 10)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, to, 0));
        AppStart.run(300);
    }

    /** Scrolls to the end and taps the "load more" footer. */
    private static void loadMore(XListView list) throws Exception {
        // At most 20 upward drags, stopping once the last position is visible; the click's result
        // isn't awaited here, so callers poll for the new rows.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++)
            drag(list, 400, 50);
        ((View) list.findViewById(R.id.xlistview_footer_content).getParent()).performClick();
    }

    private static int unread(int format) {
        // A fresh connection each call, closed in finally even if the count throws, so the count
        // reflects what the service has written so far.
        MessageDatabase db = new MessageDatabase(WfatcApplication.getInstance());
        db.open();
        try {
            return db.countPending(format);
        } finally {
            db.close();
        }
    }

    private static Map<String, Object> push(long msgId, int format, String other) {
        // A LinkedHashMap keeps the fields in insertion order when the server sends them; busiFlag
        // 3 with its description matches the trade feedback that send(3, ...) uses elsewhere.
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("msgId", msgId);
        push.put("busiFlag", 3);
        push.put("busiFlagDesc", "成交回报");
        push.put("alert", "成交 " + msgId);
        push.put("other", other);
        push.put("format", format);
        return push;
    }

    @Test
    public void pushRegistrationKeepsTheDeviceTokenThatTheServerReturns() throws Exception {
        // The server gives a device that it doesn't know yet a token of its own.
        assertEquals(1, server.messages().registrations().size());
        assertEquals(server.messages().registrations().get(0), token());
        // The token is also kept in the .token file under the runtime directory.
        assertEquals(token(), FileUtils.readString(new File(WfatcApplication.getInstance().getRuntimeDir(), ".token")));
    }

    @Test
    public void aPushIsAcknowledgedNotifiedBadgedAndOpensTheReceivedList() throws Exception {
        String token = token();
        // The service runs before the message is sent, so it is there to receive the push.
        startService();

        server.messages().send(3, 1, "成交回报：山水长卷 100", TRADE, "<xml><Content>山水长卷 成交 100</Content></xml>");
        NotificationManager nm = (NotificationManager) home.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("no notification", AppStart.runUntil(() -> !shadowOf(nm).getAllNotifications().isEmpty(), 5000));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("成交回报：山水长卷 100", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Acknowledged as received, kept unread, and the title's button shows that a message came.
        assertTrue(AppStart.runUntil(() -> server.messages().messages(token).get(0).getStatus() == 1, 3000));
        assertEquals(1, unread(1));
        ImageButton pref = home.get().findViewById(R.id.common_btn_pref);
        // The preference button's image is switched to the has-message drawable.
        assertEquals(R.drawable.btn_preference_has_msg, shadowOf(pref.getDrawable()).getCreatedFromResId());

        // The notification opens the received list with the trade feedback's detail.
        home.pause().stop();
        // The notification's PendingIntent is unwrapped to the intent it would start.
        ActivityController<PreferenceActivity> prefs = open(shadowOf(n.contentIntent).getSavedIntent());
        assertTrue(screen(prefs.get()) instanceof ReceivedMessageFragment);
        XListView list = prefs.get().findViewById(R.id.message_list);
        assertEquals("成交回报：山水长卷 100", rows(list).get(0).getTitle());
        // Opening from the notification shows the message's detail dialog without a tap, as the
        // latest dialog.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("25.40", ((TextView) detail.getWindow().getDecorView().findViewWithTag("price")).getText().toString());
    }

    @Test
    public void settingsSwitchTheChartsAndShowTheVersionAndFeedbackReachesTheServer() throws Exception {
        ActivityController<PreferenceActivity> prefs = openSettings();
        Switch landscape = prefs.get().findViewById(R.id.charts_landscape_switch);
        // Reads the current value first, so the check holds whichever way the setting starts.
        boolean was = Preferences.isChartsLandscape();
        landscape.performClick();
        assertEquals(!was, Preferences.isChartsLandscape());

        tap(prefs.get(), R.id.pref_about_us);
        assertTrue(screen(prefs.get()) instanceof AboutUsFragment);
        assertEquals("1.0.5", ((TextView) prefs.get().findViewById(R.id.client_version_name)).getText().toString());
        prefs.get().onBackPressed();
        AppStart.run(300);

        tap(prefs.get(), R.id.pref_feedback);
        tap(prefs.get(), R.id.feedback_button);
        // Sending with an empty content is refused with a dialog and nothing reaches the server.
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(prefs.get().getString(R.string.msg_feedback_content_empty), shadowOf(refused).getMessage().toString());
        refused.dismiss();
        ((EditText) prefs.get().findViewById(R.id.feedback_content)).setText("行情刷新很快");
        ((EditText) prefs.get().findViewById(R.id.feedback_contact)).setText("13800000000");
        tap(prefs.get(), R.id.feedback_button);
        // Waits for a dialog other than the refusal; the next assertion checks that it reports
        // success.
        AppStart.runUntil(() -> ShadowDialog.getLatestDialog() != refused, 5000);
        assertEquals(prefs.get().getString(R.string.msg_feedback_succeeded),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The server receives the content with the contact appended in brackets; startsWith lets
        // more follow it.
        assertTrue(server.messages().suggestions().get(0).startsWith("行情刷新很快[联系方式：13800000000]"));

        // back while a second one is on its way: it still reaches the server, and the screen is gone
        ((EditText) prefs.get().findViewById(R.id.feedback_content)).setText("走势图清楚");
        // The click is not run to completion before back is pressed, so the send is still in
        // flight as the screen goes.
        prefs.get().findViewById(R.id.feedback_button).performClick();
        prefs.get().onBackPressed();
        assertTrue(AppStart.runUntil(() -> server.messages().suggestions().size() == 2, 5000));
        AppStart.run(500);
        assertFalse(screen(prefs.get()) instanceof FeedbackFragment);
    }

    @Test
    public void clearCacheEmptiesOnlyTheCheckedItems() throws Exception {
        startService();
        server.messages().send(3, 1, "成交回报", TRADE, "<xml><Content>成交</Content></xml>");
        server.messages().send(1, 2, "公告", "wfatc://wmsg?id=1", "<xml><Title>公告</Title></xml>");
        // One unread message of each format: 1 for trade feedback, 2 for the media message.
        assertTrue(AppStart.runUntil(() -> unread(1) == 1 && unread(2) == 1, 5000));
        DataService ds = LoggerProvider.getDataService();
        // One code goes into the store and another into the cache, so the test can tell which was
        // emptied.
        ds.getStore().addCode(ds.listByCode("100001").get(0).getInfo());
        ds.getCache().addCode(ds.listByCode("100002").get(0).getInfo());

        ActivityController<PreferenceActivity> prefs = openSettings();
        tap(prefs.get(), R.id.pref_clear_cache);
        tap(prefs.get(), R.id.clear_portfolio);
        // clear_rmsg starts unchecked, so this tap checks it; only clear_portfolio and clear_rmsg
        // are checked before clearing.
        tap(prefs.get(), R.id.clear_rmsg);
        assertTrue(((CheckedTextView) prefs.get().findViewById(R.id.clear_rmsg)).isChecked());
        tap(prefs.get(), R.id.btn_clear_cache);

        // Checked items are emptied: received messages (format 1) and the store; unchecked ones
        // keep theirs: format 2 and the cache.
        assertEquals(0, unread(1));
        assertEquals(1, unread(2));
        assertEquals(0, ds.getStore().size());
        assertEquals(1, ds.getCache().size());
    }

    @Test
    public void pushesAreKeptOnceAndStayUnreadUntilTheirPageIsShown() throws Exception {
        startService();
        // 25 pushes that the server doesn't keep for the device, one of them twice: one notification.
        for (long id = 1; id <= 25; id++)
            server.pushWf(StandInServer.COMMON, 103, "msgPush", push(id, 1, TRADE + "&n=" + id));
        // Repeats msgId 25 with another link, so keeping 25 rows shows duplicates are dropped by
        // msgId.
        server.pushWf(StandInServer.COMMON, 103, "msgPush", push(25, 1, TRADE));
        assertTrue(AppStart.runUntil(() -> unread(1) == 25, 8000));
        // Extra time so a late duplicate or a second notification would show up.
        AppStart.run(1500);
        NotificationManager nm = (NotificationManager) home.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        ActivityController<PreferenceActivity> prefs = openSettings();
        tap(prefs.get(), R.id.pref_rmsg);
        XListView list = prefs.get().findViewById(R.id.message_list);
        AppStart.run(500);
        assertEquals(20, rows(list).size());
        // The first page shows 20 of the 25 rows, and showing them leaves 25 - 20 = 5 unread.
        assertEquals(5, unread(1));
        loadMore(list);
        // The second page brings the last 5 rows, after which none of format 1 is unread.
        assertTrue(AppStart.runUntil(() -> rows(list).size() == 25, 3000));
        assertEquals(0, unread(1));
    }

    @Test
    public void theReceivedListRefreshesFromTheServerAndItsRowsOpenTheirDetailOrQuote() throws Exception {
        // 22 trade messages plus one price alert give the server 23 messages for this device.
        for (int i = 1; i <= 22; i++)
            server.messages().send(3, 1, "成交回报 " + i, TRADE, "<xml><Content>成交</Content></xml>");
        server.messages().send(4, 1, "价格提醒 墨竹图", "wfatc://detail?code=100002", "<xml><Content>墨竹图 到价</Content></xml>");
        ActivityController<PreferenceActivity> prefs = openSettings();
        tap(prefs.get(), R.id.pref_rmsg);
        XListView list = prefs.get().findViewById(R.id.message_list);
        assertTrue(AppStart.runUntil(() -> rows(list).size() == 20, 3000));
        // What the list has fetched is read; pulling again brings the rest.
        drag(list, 50, 450);
        assertTrue(AppStart.runUntil(() -> rows(list).size() == 23, 3000));
        // Every message the list has fetched has status 5 on the server.
        for (com.garsanex.stub.MessageDesk.Msg m : server.messages().messages(token()))
            assertEquals(5, m.getStatus());

        row(list, "成交回报 3").performClick();
        AppStart.run(300);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("山水长卷", ((TextView) detail.getWindow().getDecorView().findViewWithTag("name")).getText().toString());
        // button1 is the dialog's positive button, which closes it.
        detail.findViewById(android.R.id.button1).performClick();

        row(list, "价格提醒 墨竹图").performClick();
        // A row whose link names an artwork finishes settings and shows its quote on Home.
        assertTrue(prefs.get().isFinishing());
        // Home was stopped by openSettings, so it is restarted and resumed to show the quote page.
        home.restart().resume();
        AppStart.run(500);
        PageFragment quotes = (PageFragment) home.get().getSupportFragmentManager().findFragmentByTag("quote");
        assertTrue(quotes.getCurrentFragment() instanceof QuoteChartsFragment);
        assertEquals("100002", quotes.getCurrentFragment().getArguments().getString("WFATC_BUNDLE_CODE"));
    }

    @Test
    public void theMediaListShowsCoversOverHttpAndARowOpensItsPage() throws Exception {
        // The page and cover URLs are served by the server's HTTP side.
        String page = server.http().url("/wmsg/page.html");
        server.messages().send(1, 2, "春拍预告", "wfatc://wmsg?id=1", "<xml><Title>春拍预告</Title><Description>春季拍卖</Description><PicUrl>"
                + server.http().url("/wmsg/cover.png") + "</PicUrl><Url>" + page + "</Url></xml>");
        ActivityController<PreferenceActivity> prefs = openSettings();
        tap(prefs.get(), R.id.pref_wmsg);
        XListView list = prefs.get().findViewById(R.id.message_list);
        assertTrue(AppStart.runUntil(() -> rows(list).size() == 1, 3000));
        View row = row(list, "春拍预告");
        ImageView cover = row.findViewById(R.id.wmsg_cover);
        assertTrue("no cover", AppStart.runUntil(() -> cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap() != null, 5000));
        // Checks the decoded cover's width, so the image was loaded, not just a placeholder.
        assertEquals(320, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());

        // a newer message without a description takes over that row's view and shows no description
        server.messages().send(1, 2, "拍品上新", "wfatc://wmsg?id=2", "<xml><Title>拍品上新</Title></xml>");
        ((MessageListFragment) screen(prefs.get())).onRefresh();
        assertTrue(AppStart.runUntil(() -> rows(list).size() == 2, 3000));
        // The description is GONE on that row, not left over from the view's earlier message.
        assertEquals(View.GONE, row(list, "拍品上新").findViewById(R.id.wmsg_description).getVisibility());

        row(list, "春拍预告").performClick();
        AppStart.run(300);
        assertTrue(screen(prefs.get()) instanceof WebInfoFragment);
        assertEquals(page, shadowOf((WebView) prefs.get().findViewById(R.id.info_content_view)).getLastLoadedUrl());
    }

    @Test
    public void subscriptionReachesTheServerAndIsReadBack() throws Exception {
        ActivityController<PreferenceActivity> prefs = openSettings();
        tap(prefs.get(), R.id.pref_msg_subscribe);
        LinearLayout types = prefs.get().findViewById(R.id.message_subscribe_list);
        // Four types are listed; index 2 is trade feedback, and clicking its row turns it off.
        assertTrue(AppStart.runUntil(() -> types.getChildCount() == 4, 3000));
        View trade = types.getChildAt(2);
        assertEquals("成交回报", ((TextView) trade.findViewById(R.id.message_subscribe_type)).getText().toString());
        trade.performClick();
        // button1 confirms the choice; the dialog that follows shows the server's answer.
        tap(prefs.get(), android.R.id.button1);
        assertTrue(AppStart.runUntil(() -> ShadowDialog.getLatestDialog() != null, 3000));

        // The server no longer gives this device trade feedback, and the screen reads the choice back.
        server.messages().send(3, 1, "成交回报", TRADE, "<xml/>");
        // With trade feedback unsubscribed, the server keeps nothing for this device's token.
        assertTrue(server.messages().messages(token()).isEmpty());
        prefs.get().onBackPressed();
        AppStart.run(300);
        // Clears the stored choice, so the screen must read the subscription back from the server.
        Preferences.putString("wfatc.messageSubscribeItems", "");
        tap(prefs.get(), R.id.pref_msg_subscribe);
        LinearLayout again = prefs.get().findViewById(R.id.message_subscribe_list);
        assertTrue(AppStart.runUntil(() -> again.getChildCount() == 4, 3000));
        assertFalse(((CheckBox) again.getChildAt(2).findViewById(android.R.id.checkbox)).isChecked());
        // Only the type turned off is unchecked; the one after it stays checked.
        assertTrue(((CheckBox) again.getChildAt(3).findViewById(android.R.id.checkbox)).isChecked());
    }

    @Test
    public void aDroppedThenRestoredConnectionLogsInAgain() throws Exception {
        startService();
        // Discards any further queued service start, so the final check sees only a start made
        // after the reconnect.
        shadowOf(home.get()).getNextStartedService();
        // The network is reported as disconnected, then the connectivity broadcast lets the app
        // react to it.
        ReconnectTest.wifiOnly(home.get(), NetworkInfo.State.DISCONNECTED);
        home.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppStart.runUntil(() -> !ConnectionCache.lookup(StandInServer.COMMON).isConnected(), 3000));

        ReconnectTest.wifiOnly(home.get(), NetworkInfo.State.CONNECTED);
        home.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A second registration means the app logged in again once the network came back.
        assertTrue("no new login", AppStart.runUntil(() -> server.messages().registrations().size() == 2, 5000));
        // The new login reuses the token the device already had.
        assertEquals(token(), server.messages().registrations().get(1));
        assertTrue(ConnectionCache.lookup(StandInServer.COMMON).isConnected());
        assertNotNull(shadowOf(home.get()).getNextStartedService());
    }
}
