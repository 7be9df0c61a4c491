/*
 * Tests Home's first load against the StandInServer. Each test first sets the server's first-load
 * answer: the announcement, the version, the upgrade URL or the forced flag. It then reaches Home
 * through AppStart.home and polls with AppStart.runUntil until the expected dialog, intent or text
 * appears. Dialogs are found through Robolectric's list of shown dialogs and identified by their
 * title. Buttons are pressed with performClick on android.R.id.button1 and button2. Teardown
 * closes the cached connections and then stops the server.
 */
package com.garsanex.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.application.activity.HomeActivity;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Home's first load: the announcement, and the upgrade offered to an older client version. */
@RunWith(RobolectricTestRunner.class)
public class FirstLoadTest {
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
    public void theCurrentVersionGetsNoUpgradeAndTheAnnouncementShowsItsText() throws Exception {
        // The WebView must receive exactly this HTML through loadDataWithBaseURL.
        server.firstLoad().setAnnouncement("<p>周六系统维护</p>");
        HomeActivity home = AppStart.home();
        DialogFragment[] shown = new DialogFragment[1];
        // The lambda stores the fragment it finds in a one-element array, because a lambda can
        // only capture effectively final locals. It waits up to 5000 ms.
        assertTrue(AppStart.runUntil(() -> (shown[0] = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("announcement_dialog")) != null, 5000));
        WebView content = shown[0].getDialog().findViewById(R.id.content);
        assertEquals("<p>周六系统维护</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
        // With the server's default version, no upgrade offer is shown.
        assertNull(upgradeDialog());
    }

    @Test
    public void anOlderVersionDownloadsTheUpgradeAndFiresTheInstallIntent() throws Exception {
        // With the server reporting 1.1.0, Home offers an upgrade.
        server.firstLoad().setVersion("1.1.0");
        HomeActivity home = AppStart.home();
        Dialog offer = awaitUpgradeDialog();
        // When the upgrade is not forced, the negative button is labelled as ignore.
        assertEquals(home.getString(R.string.upgrade_ignore), text(offer, android.R.id.button2));
        // The positive button starts the download.
        offer.findViewById(android.R.id.button1).performClick();
        Intent[] install = new Intent[1];
        // Waits up to 10 s for the download to finish and the install activity to be started.
        assertTrue(AppStart.runUntil(() -> (install[0] = shadowOf(home).getNextStartedActivity()) != null, 10000));
        File apk = new File(WfatcApplication.getInstance().getDownloadDir(), "wfatc.mobile.apk");
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The intent opens the downloaded file in the app's download directory, as an Android
        // package.
        assertEquals("file://" + apk, install[0].getDataString());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded bytes must equal the file that the server publishes under
        // stubs/server/www/download.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/www/download/wfatc.mobile.apk").toPath()),
                Files.readAllBytes(apk.toPath()));
        assertEquals(100, ((android.widget.ProgressBar) offer.findViewById(android.R.id.progress)).getProgress());
    }

    @Test
    public void aDownloadThatAnswers404EndsInTheFailureMessage() throws Exception {
        // The upgrade URL points at a file that is not on the server, so the download gets a 404.
        server.firstLoad().setVersion("1.1.0").setUpgradeUrl(server.http().url("/download/none.apk"));
        HomeActivity home = AppStart.home();
        Dialog offer = awaitUpgradeDialog();
        offer.findViewById(android.R.id.button1).performClick();
        String failed = home.getString(R.string.upgrade_failed);
        assertTrue(AppStart.runUntil(() -> failed.equals(text(offer, android.R.id.message)), 10000));
        // After the failure the progress bar is hidden and no install activity is started.
        assertEquals(View.GONE, offer.findViewById(android.R.id.progress).getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());
        // After a failure, the negative button still closes the dialog.
        offer.findViewById(android.R.id.button2).performClick();
        assertFalse(offer.isShowing());
    }

    @Test
    public void ignoreClosesTheOfferAndARefusedForcedUpgradeExits() throws Exception {
        server.firstLoad().setVersion("1.1.0");
        HomeActivity home = AppStart.home();
        Dialog offer = awaitUpgradeDialog();
        offer.findViewById(android.R.id.button2).performClick();
        assertFalse(offer.isShowing());
        assertFalse(home.isFinishing());

        server.firstLoad().setEnforce(true);
        // Clears the list of shown dialogs, so the search below only sees the offer from the
        // second start.
        ShadowDialog.reset();
        home = AppStart.home();
        offer = awaitUpgradeDialog();
        // When the upgrade is forced, the negative button is labelled as exit.
        assertEquals(home.getString(R.string.upgrade_exit), text(offer, android.R.id.button2));
        offer.findViewById(android.R.id.button2).performClick();
        assertFalse(offer.isShowing());
        // Refusing a forced upgrade finishes Home.
        assertTrue(home.isFinishing());
    }

    private static Dialog awaitUpgradeDialog() throws InterruptedException {
        Dialog[] offer = new Dialog[1];
        assertTrue("no upgrade dialog", AppStart.runUntil(() -> (offer[0] = upgradeDialog()) != null, 5000));
        return offer[0];
    }

    /** The shown dialog titled as the upgrade offer, or null. */
    private static Dialog upgradeDialog() {
        // The title is read from the application's resources, so the search does not depend on any
        // activity.
        String title = WfatcApplication.getInstance().getString(R.string.upgrade_title);
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && title.equals(text(d, android.R.id.title)))
                return d;
        return null;
    }

    private static String text(Dialog dialog, int id) {
        View v = dialog.findViewById(id);
        // Returns null when the view is missing or is not a TextView, so callers comparing with
        // expected.equals(...) get false rather than an exception.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }
}
