package com.garsanex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.application.activity.FeatureActivity;
import com.zenverex.mobile.application.activity.HomeActivity;
import com.zenverex.mobile.application.activity.SplashActivity;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.view.grid.GridAdapter;
import com.zenverex.mobile.view.grid.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its host does, under Robolectric: the stand-in servers from stubs/, then
 * WfatcApplication and SplashActivity, the first-run feature tour, the splash's load and connect,
 * and HomeActivity once the quote service's group list arrives. Prints what each screen shows.
 * Run it with `mvn -q test -Dtest=AppStart`; the normal test run skips it (not named like a test).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            System.out.println("stand-in servers: " + server.ports());
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            // On a first run the splash starts the feature tour instead, which is walked through
            // before loading goes on.
            if (next != null && FeatureActivity.class.getName().equals(next.getComponent().getClassName())) {
                FeatureActivity tour = Robolectric.buildActivity(FeatureActivity.class, next).setup().get();
                System.out.println("first run: feature tour");
                showTour(tour);
                // Pausing and resuming stands in for the user coming back to the splash from the
                // tour.
                splash.pause().resume();
            }
            Activity home = waitForHome(splash);
            showHome(home);
            splash.get().finish();
        }
    }

    /**
     * SplashActivity to HomeActivity as a user who has seen the tour starts the app: the splash
     * loads and connects, the group list opens Home. The stand-in server must be running.
     */
    public static HomeActivity home() throws InterruptedException {
        // Turns the tour off so the splash goes straight to loading.
        com.zenverex.mobile.application.Preferences.setShowFeatures(false);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        HomeActivity home = (HomeActivity) waitForHome(splash);
        // Gives the first quotes half a second to arrive after Home opens.
        run(500);
        return home;
    }

    /** Runs the main looper for about the given time, giving the network threads time to answer. */
    public static void run(long millis) throws InterruptedException {
        runUntil(() -> false, millis);
    }

    /** Runs the main looper until the condition holds (true) or the time is up (false). */
    public static boolean runUntil(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        // Advances looper time in 100 ms steps, so 500 ms is five steps. The short real sleep lets
        // the network threads answer.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(20);
        }
        // Checked once more, so a condition that became true on the last step still counts.
        return condition.getAsBoolean();
    }

    static void showTour(FeatureActivity tour) {
        android.support.v4.view.ViewPager pager = tour.findViewById(R.id.feature_switcher);
        int pages = pager.getAdapter().getCount();
        System.out.println("  pages: " + pages);
        // Jumps without animation to the last page, which holds the launch button.
        pager.setCurrentItem(pages - 1, false);
        // Idles so the last page is laid out before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View launch = pager.findViewById(R.id.launch_app);
        System.out.println("  last page button: " + ((TextView) launch).getText());
        launch.performClick();
        System.out.println("  tour finished: " + tour.isFinishing());
    }

    static Activity waitForHome(ActivityController<SplashActivity> splash) throws InterruptedException {
        ProgressBar progress = splash.get().findViewById(R.id.loading_progress);
        TextView message = splash.get().findViewById(R.id.loading_message);
        String last = null;
        // At most 400 steps of 100 ms, about 40 seconds of looper time.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            String now = "splash: " + message.getText() + " progress " + progress.getProgress();
            if (!now.equals(last) && (i % 5 == 0 || !String.valueOf(message.getText()).equals(String.valueOf(last)))) {
                System.out.println(now);
                last = now;
            }
            // Robolectric only records the started activity, so Home is built here from the
            // recorded intent.
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            if (next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
                System.out.println("splash opened home");
                return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("home was not opened");
    }

    static void showHome(Activity home) {
        shadowOf(Looper.getMainLooper()).idle();
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getChildTabViewAt(i).findViewById(R.id.common_tab_view);
            titles.append(i == 0 ? "" : " | ").append(title.getText());
        }
        System.out.println("home tabs: " + titles);
        // Three seconds of looper time for the market list to fill.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        GridView grid = home.findViewById(R.id.quote_grid);
        // A missing grid or adapter prints 0 rows instead of failing.
        GridAdapter<?> rows = grid == null ? null : grid.getAdapter();
        System.out.println("market list: " + (rows == null ? 0 : rows.getCount()) + " rows");
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            QuoteSnapshot row = (QuoteSnapshot) rows.getItem(i);
            System.out.println("  " + row.getCode() + " " + row.getName() + " " + row.formatNewPrice() + " " + row.formatChangePercent());
        }
    }
}
