/*
 * Drives the search screen against a StandInServer, from Home's title button to the results and
 * their buttons. openSearch clicks the page's search button and stores the started intent in the
 * static start field. It then pauses and stops Home by hand and builds SearchActivity from that
 * intent. type taps the centre of matching keys on the app's keyboard view, and results reads the
 * list adapter as "code name" strings. back restarts Home and hands it the search result under the
 * same start intent, so each back must follow the openSearch of that search. The first test covers
 * code and pinyin matches, adding to the portfolio, and opening the detail. The second adds codes
 * one at a time and checks the portfolio grid after each return.
 */
package com.garsanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.application.activity.HomeActivity;
import com.zenverex.mobile.application.activity.SearchActivity;
import com.zenverex.mobile.application.quote.QuoteChartsFragment;
import com.zenverex.mobile.model.OrderedCodeInfo;
import com.zenverex.mobile.network.quote.model.StockInitInfo;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;
import com.zenverex.mobile.view.WfatcKeyboardView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search (the title's search button): the app's keyboard, code and pinyin results, their buttons. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Used only to call Home's lifecycle callbacks directly; Robolectric does not pause or stop
     * Home when another activity starts.
     */
    private static final Instrumentation host = new Instrumentation();
    /**
     * Written by openSearch and read by back, which passes it to receiveResult as the request
     * intent.
     */
    private static Intent start;
    private StandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // a new start: the portfolio comes from this test's empty files
        LoggerProvider.getDataService().refresh();
    }

    @After
    public void tearDown() {
        ConnectionCache.closeAll();
        server.stop();
    }

    /** Taps the keys of the shown keyboard; -2 switches between digits and letters. */
    private static void type(Activity search, int... codes) {
        WfatcKeyboardView keyboard = search.findViewById(R.id.keyboardview);
        for (int code : codes) {
            Keyboard.Key key = null;
            for (Keyboard.Key k : keyboard.getKeyboard().getKeys()) {
                // Keeps the last matching key, so the one latest in the key list wins when codes
                // repeat. With no match, key stays null and the tap below throws
                // NullPointerException.
                key = k.codes[0] == code ? k : key;
            }
            // Key coordinates are relative to the keyboard's content, so the padding is added to
            // tap the key's centre.
            Screens.tap(keyboard, keyboard.getPaddingLeft() + key.x + key.width / 2f,
                    keyboard.getPaddingTop() + key.y + key.height / 2f);
        }
    }

    private static String results(ListView list) {
        List<String> codes = new ArrayList<>();
        // The null-adapter check makes an unset list read as [] instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getCount(); i++) {
            StockInitInfo info = (StockInitInfo) list.getItemAtPosition(i);
            codes.add(info.getInfo().getCode() + " " + info.getName());
        }
        return codes.toString();
    }

    @Test
    public void codesAndPinyinInitialsFindArtworksToAddAndToOpen() throws Exception {
        HomeActivity home = AppStart.home();
        assertTrue(AppStart.runUntil(() -> !home.isLoading(), 5000));
        Screens.closeGuide(home);
        SearchActivity search = openSearch(home, "quote");
        assertEquals(View.VISIBLE, search.findViewById(R.id.keyboardview).getVisibility());
        ListView list = search.findViewById(R.id.search_list);
        // Characters pass as their char codes, which the digit keys carry as codes[0].
        type(search, '3', '0', '0', '0');
        assertEquals("[300001 和田玉山子, 300002 翡翠观音, 300003 白玉如意, 300004 青玉龙纹璧]", results(list));

        // 青花缠枝瓶: QHCZP
        type(search, -3, -2, 'Q', 'H');
        assertEquals("[200001 青花缠枝瓶]", results(list));
        View row = list.getChildAt(0);
        row.findViewById(R.id.btn_portfolio).performClick();
        // The stored code must carry the code type the server gives 200001, not only the same
        // digits.
        assertTrue(LoggerProvider.getDataService().getStore().containsCode(new SecurityCode("200001", server.market().item("200001").codeType())));
        // The add button of an added row hides and the already-added mark shows in its place.
        assertEquals(View.GONE, row.findViewById(R.id.btn_portfolio).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.portfolio_exists).getVisibility());

        type(search, 'X');
        // QHX matches nothing, so the list is empty rather than keeping the old results.
        assertEquals(0, list.getCount());
        type(search, -5);
        assertEquals("[200001 青花缠枝瓶]", results(list));
        // Picking a result ends the search at once, before Home has been brought back.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(search.isFinishing());

        // Home comes back with the picked code; with a code stored it shows 自选 now, and the
        // detail opens there, on the screen the user sees
        back(home, search);
        assertEquals(1, tab(home));
        Fragment detail = Screens.page(home, "portfolio");
        assertTrue(String.valueOf(detail), detail instanceof QuoteChartsFragment);
        assertEquals("200001", detail.getArguments().getString("WFATC_BUNDLE_CODE"));
    }

    @Test
    public void theFirstCodesAddedFromSearchShowOnThePortfolioRightAfterBack() throws Exception {
        HomeActivity home = AppStart.home();
        assertTrue(AppStart.runUntil(() -> !home.isLoading(), 5000));
        Screens.closeGuide(home);
        String[] tabs = {"quote", "portfolio"};
        // Each search opens from the tab Home is on: 行情 (index 0) for the first code, then 自选
        // (index 1) once a code is stored. The tab index doubles as the tabs array index, so it
        // must be 0 or 1.
        for (String code : new String[] {"300002", "100001"}) {
            SearchActivity search = openSearch(home, tabs[tab(home)]);
            // chars() gives each digit's char code, the value its key carries.
            type(search, code.chars().toArray());
            // Adds the first result, then leaves with the title's back button; back asserts that
            // this finished the search.
            search.<ListView>findViewById(R.id.search_list).getChildAt(0).findViewById(R.id.btn_portfolio).performClick();
            search.findViewById(R.id.common_btn_back).performClick();
            back(home, search);
            assertEquals(1, tab(home));
            // Polls for up to 3000 ms until the portfolio grid has rows, then requires them in the
            // store's order.
            assertTrue(AppStart.runUntil(() -> !Screens.codes(Screens.grid(Screens.page(home, "portfolio"))).isEmpty(), 3000));
            List<String> stored = new ArrayList<>();
            for (OrderedCodeInfo info : LoggerProvider.getDataService().getStore().getItems()) {
                stored.add(info.getCode());
            }
            assertEquals(stored, Screens.codes(Screens.grid(Screens.page(home, "portfolio"))));
        }
        // Two distinct codes were added, one per pass, so the store holds exactly two.
        assertEquals(2, LoggerProvider.getDataService().getStore().size());
    }

    private static int tab(HomeActivity home) {
        return home.<TabHost>findViewById(android.R.id.tabhost).getCurrentTab();
    }

    /** Taps the search button on the title of a home tab's page; Home stops under the search. */
    private static SearchActivity openSearch(HomeActivity home, String tab) {
        Screens.page(home, tab).getView().findViewById(R.id.common_btn_search).performClick();
        start = shadowOf(home).getNextStartedActivityForResult().intent;
        host.callActivityOnPause(home);
        host.callActivityOnStop(home);
        return Robolectric.buildActivity(SearchActivity.class, start).setup().get();
    }

    /** Home comes back over the finished search and gets its result. */
    private static void back(HomeActivity home, SearchActivity search) throws InterruptedException {
        // Follows Android's order for returning to an activity: restart, start, the result, then
        // resume. The 500 ms run lets Home act on the result.
        assertTrue(search.isFinishing());
        host.callActivityOnRestart(home);
        host.callActivityOnStart(home);
        shadowOf(home).receiveResult(start, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        host.callActivityOnResume(home);
        AppStart.run(500);
    }
}
