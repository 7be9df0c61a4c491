package com.garsanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.application.activity.HomeActivity;
import com.zenverex.mobile.model.info.InfoTitle;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The news tab from the start: bulletin carousel and its cache, news lists by type and paging, a detail. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /** The colours of the stand-in's bulletin images stubs/server/www/news/b1-b3.png. */
    static final int RED = 0xFFC0392B, BLUE = 0xFF2980B9, GREEN = 0xFF27AE60;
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

    static HomeActivity openNews() throws InterruptedException {
        HomeActivity home = AppStart.home();
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildTabViewAt(2).performClick();
        // The wait goes on until the adapter has rows and more than one child view is laid out,
        // because the tests click getChildAt(1); it fails after 10000 ms.
        assertTrue(AppStart.runUntil(() -> rows(home) > 0 && ((ListView) home.findViewById(R.id.info_title_list)).getChildCount() > 1, 10000));
        return home;
    }

    static int rows(HomeActivity home) {
        ListView list = home.findViewById(R.id.info_title_list);
        // Gives 0 while the list is not inflated or has no adapter yet, so runUntil can poll
        // before the tab has loaded.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static String row(HomeActivity home, int position) {
        Object item = ((ListView) home.findViewById(R.id.info_title_list)).getAdapter().getItem(position);
        // Items that are not InfoTitle, such as the page header "第1页", are read through their
        // string form.
        return item instanceof InfoTitle ? ((InfoTitle) item).getTitle() : String.valueOf(item);
    }

    /** The page of the carousel in view (ViewPager lays its pages out side by side). */
    static View currentPage(ViewPager pager) {
        // A page is in view when its left edge equals currentItem times the pager width; for
        // example, with a width of 480, item 1 sits at left 480.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth())
                return pager.getChildAt(i);
        throw new AssertionError("no page in view");
    }

    static int colour(View page) {
        ImageView image = page.findViewById(R.id.information_banner);
        // One pixel near the corner is read and compared with the RED, BLUE and GREEN constants.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1);
    }

    /** A finger drag on the list by dy pixels (less than 0: upwards, towards the end). */
    static void drag(ListView list, float dy) {
        // All events share the same down time, t, so the list takes them as one gesture.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls the list to its end, once it has scrolled to the page just added, and pulls there. */
    static void pullAtTheEnd(HomeActivity home) throws InterruptedException {
        ListView list = home.findViewById(R.id.info_title_list);
        // The list first settles on the page just added; it is then scrolled to its last row, and
        // an upward drag of 200 px pulls at the end.
        AppStart.run(1000);
        list.setSelection(list.getAdapter().getCount() - 1);
        AppStart.run(500);
        drag(list, -200);
    }

    @Test
    public void theCarouselShowsTheServersImagesAdvancesAndATapOpensTheBulletinsLink() throws Exception {
        HomeActivity home = openNews();
        ViewPager pager = home.findViewById(R.id.image_switcher);
        // The wait ends once the server's three bulletins are in the adapter and the page in view
        // has its image.
        assertTrue(AppStart.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3
                && ((ImageView) currentPage(pager).findViewById(R.id.information_banner)).getDrawable() != null, 5000));
        assertEquals(RED, colour(currentPage(pager)));
        ViewGroup dots = home.findViewById(R.id.image_indicator);
        assertEquals(3, dots.getChildCount());

        // After 8500 ms the carousel has moved exactly one page, and the dots must show white only
        // at position 1.
        AppStart.run(8500);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(BLUE, colour(currentPage(pager)));
        for (int i = 0; i < 3; i++)
            assertEquals(i == 1 ? R.drawable.indicator_dot_white : R.drawable.indicator_dot_black,
                    shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());

        // Tapping the second bulletin's banner opens a WebView on that bulletin's link, b2.html.
        currentPage(pager).findViewById(R.id.information_banner).performClick();
        AppStart.run(1000);
        WebView web = home.findViewById(R.id.info_content_view);
        assertEquals(server.http().url("/news/b2.html"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void eachTypeListsItsOwnItemsAndATypeWithNoneShowsAnEmptyPageWithoutError() throws Exception {
        HomeActivity home = openNews();
        // The first page has 21 rows: the header "第1页" at 0, then 20 titles.
        assertEquals(21, rows(home));
        assertEquals("第1页", row(home, 0));
        assertEquals("书画市场周评（第45期）", row(home, 1));

        home.findViewById(R.id.tab_info_notice).performClick();
        assertTrue(AppStart.runUntil(() -> rows(home) == 21, 5000));
        assertEquals("交易中心公告（2014年第8号）", row(home, 1));

        home.findViewById(R.id.tab_info_issue).performClick();
        assertTrue(AppStart.runUntil(() -> rows(home) == 6, 5000));
        assertEquals("书画作品发售公告（第5批）", row(home, 1));

        home.findViewById(R.id.tab_info_agent).performClick();
        // A fixed wait is used because the count for this type should stay at 1, the header alone;
        // pulling at the end adds nothing and no toast appears.
        AppStart.run(2000);
        assertEquals(1, rows(home));
        pullAtTheEnd(home);
        AppStart.run(2000);
        assertEquals(1, rows(home));
        assertNull(ShadowToast.getTextOfLatestToast());

        // a type tapped before the reply for the one before it comes shows its own items
        home.findViewById(R.id.tab_info_notice).performClick();
        home.findViewById(R.id.tab_info_issue).performClick();
        AppStart.run(2000);
        assertEquals(6, rows(home));
        assertEquals("书画作品发售公告（第5批）", row(home, 1));
    }

    @Test
    public void pullingAtTheEndLoadsTheNextPageUntilTheLast() throws Exception {
        HomeActivity home = openNews();
        assertEquals(21, rows(home));
        pullAtTheEnd(home);
        // 42 rows: the first 21, plus the header "第2页" and 20 more titles.
        assertTrue(AppStart.runUntil(() -> rows(home) == 42, 5000));
        assertEquals("第2页", row(home, 21));
        assertEquals("书画收藏观察（第25期）", row(home, 22));
        pullAtTheEnd(home);
        // 48 rows: the header "第3页" and 5 titles are added, which is the last page.
        assertTrue(AppStart.runUntil(() -> rows(home) == 48, 5000));
        assertEquals("第3页", row(home, 42));
        assertEquals("书画拍卖动态（第5期）", row(home, 43));

        // Pulling past the last page leaves 48 rows and shows no toast.
        pullAtTheEnd(home);
        AppStart.run(2000);
        assertEquals(48, rows(home));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromADetailShowsTheCheckedTypesRowsAndPagingGoesOnInThatType() throws Exception {
        HomeActivity home = openNews();
        // For each type, the test opens row 1, goes back, and checks that the type is still
        // checked with the same first title. The loop ends on the notice type, so the paging below
        // runs in that type.
        for (int tab : new int[] {R.id.tab_info_issue, R.id.tab_info_notice}) {
            home.findViewById(tab).performClick();
            AppStart.run(2000);
            String first = row(home, 1);
            ListView list = home.findViewById(R.id.info_title_list);
            list.performItemClick(list.getChildAt(1), 1, 0);
            AppStart.run(2000);
            assertNotNull(home.findViewById(R.id.info_content_view));
            home.onBackPressed();
            AppStart.run(2000);
            assertTrue(((RadioButton) home.findViewById(tab)).isChecked());
            assertEquals(first, row(home, 1));
        }
        assertEquals(21, rows(home));
        pullAtTheEnd(home);
        // 23 rows: the notice type's 21 rows plus the header "第2页" and one title.
        assertTrue(AppStart.runUntil(() -> rows(home) == 23, 5000));
        assertEquals("第2页", row(home, 21));
        assertEquals("交易中心公告（2013年第1号）", row(home, 22));
    }

    @Test
    public void rowsWithoutTheFlagShowNoMarkerAfterScrollingThreePages() throws Exception {
        HomeActivity home = openNews();
        pullAtTheEnd(home);
        assertTrue(AppStart.runUntil(() -> rows(home) == 42, 5000));
        pullAtTheEnd(home);
        assertTrue(AppStart.runUntil(() -> rows(home) == 48, 5000));
        // Waits until the list has laid out the rows in view after the second page was added.
        AppStart.run(1000);
        ListView list = home.findViewById(R.id.info_title_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows tagged with an InfoTitle are checked, which skips the page headers. The
            // right compound drawable, at index 2, must be present exactly when getIsFlag() is 1.
            if (list.getChildAt(i).getTag() instanceof InfoTitle) {
                InfoTitle item = (InfoTitle) list.getChildAt(i).getTag();
                TextView title = list.getChildAt(i).findViewById(R.id.info_title);
                assertEquals(item.getTitle(), item.getIsFlag() == 1, title.getCompoundDrawables()[2] != null);
            }
        }
    }

    @Test
    public void aNewsItemOpensItsDetailText() throws Exception {
        HomeActivity home = openNews();
        ListView list = home.findViewById(R.id.info_title_list);
        list.performItemClick(list.getChildAt(1), 1, 0);
        AppStart.run(2000);

        assertEquals("资讯详情", ((TextView) home.findViewById(R.id.title_text)).getText().toString());
        WebView web = home.findViewById(R.id.info_content_view);
        // The data passed to the WebView is URL-decoded as UTF-8 before the title and first
        // paragraph are searched for.
        String html = URLDecoder.decode(shadowOf(web).getLastLoadData().data, "UTF-8");
        assertTrue(html, html.contains("<h2>书画市场周评（第45期）</h2>"));
        assertTrue(html, html.contains("<p>本期市场周评关注书画板块"));
    }

    @Test
    public void cachedBulletinsShowFirstAndTheServersListReplacesThemOnReturn() throws Exception {
        // Before Home opens, the cache is written with a single bulletin, b3, so the carousel
        // first shows that one green page from the cache.
        File cache = new File(WfatcApplication.getInstance().getRuntimeDir(), "bulletins.json");
        Files.write(cache.toPath(), ("[{\"img\":\"" + server.http().url("/news/b3.png") + "\",\"link\":\""
                + server.http().url("/news/b3.html") + "\"}]").getBytes(StandardCharsets.UTF_8));
        HomeActivity home = openNews();
        ViewPager pager = home.findViewById(R.id.image_switcher);
        assertTrue(AppStart.runUntil(() -> ((ImageView) currentPage(pager).findViewById(R.id.information_banner)).getDrawable() != null, 5000));
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(GREEN, colour(currentPage(pager)));

        // The user leaves the app and comes back: the list is asked for again.
        Instrumentation instrumentation = ReflectionHelpers.getField(home, "mInstrumentation");
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnStop(home);
        instrumentation.callActivityOnRestart(home);
        instrumentation.callActivityOnStart(home);
        instrumentation.callActivityOnResume(home);
        // On resume the bulletin list is requested again, and the carousel grows to the server's
        // three pages.
        assertTrue(AppStart.runUntil(() -> pager.getAdapter().getCount() == 3, 5000));
        AppStart.run(1000);
        assertEquals(RED, colour(currentPage(pager)));
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.image_indicator)).getChildCount());
        // The cache file now holds the server's list, so it contains b1.png and also b3.html.
        String saved = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains(server.http().url("/news/b1.png")) && saved.contains(server.http().url("/news/b3.html")));

        // After the replacement the carousel still advances, reaching the blue page after 8500 ms.
        AppStart.run(8500);
        assertEquals(BLUE, colour(currentPage(pager)));
    }
}
