/*
 * Drives the home screen's market list against a StandInServer started for each test. setUp
 * refreshes the data service so the portfolio is read from this test's empty files, opens Home,
 * waits for loading to end and closes the guide. tearDown closes every cached connection before
 * stopping the server. The tests read rows and codes through the Screens helpers and advance the
 * main loop with AppStart.run or runUntil. Their results are checked against the server's own
 * market data.
 */
package com.garsanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.Spinner;
import android.widget.TabWidget;

import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.application.activity.HomeActivity;
import com.zenverex.mobile.application.quote.QuoteChartsFragment;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;
import com.zenverex.mobile.view.grid.GridView;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The market list (tab 行情): the market spinner, pushes, sorting by a header, a row tap. */
@RunWith(RobolectricTestRunner.class)
public class MarketListTest {
    private StandInServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // a new start: the portfolio comes from this test's empty files, so Home opens on 行情
        LoggerProvider.getDataService().refresh();
        home = AppStart.home();
        loaded();
        Screens.closeGuide(home);
    }

    @After
    public void tearDown() {
        // Connections are closed before the server stops, so none of them outlives it into the
        // next test.
        ConnectionCache.closeAll();
        server.stop();
    }

    private void loaded() throws InterruptedException {
        // runUntil gives false if Home is still loading after 5000 ms, and the test then fails
        // with "still loading".
        assertTrue("still loading", AppStart.runUntil(() -> !home.isLoading(), 5000));
    }

    private GridView grid() {
        return Screens.grid(Screens.page(home, "quote"));
    }

    @Test
    public void theSpinnersMarketGivesTheRowsThatFollowThePushesAndStayAfterATabChange() throws Exception {
        // The first market shows all 13 codes: the index 000001, then four codes for each of the
        // 1, 2 and 3 prefixes.
        assertEquals("[000001, 100001, 100002, 100003, 100004, 200001, 200002, 200003, 200004, "
                + "300001, 300002, 300003, 300004]", Screens.codes(grid()).toString());
        Spinner markets = Screens.page(home, "quote").getView().findViewById(R.id.spinner_market);
        assertEquals(5, markets.getCount());
        assertEquals("书画", markets.getItemAtPosition(2));

        markets.setSelection(2);
        // The 300 ms run lets the selection's callback send its request, and loaded() then waits
        // for the reply.
        AppStart.run(300);
        loaded();
        assertEquals("[100001, 100002, 100003, 100004]", Screens.codes(grid()).toString());
        markets.setSelection(4);
        AppStart.run(300);
        loaded();
        // Position 4 selects the market whose codes start with 3.
        List<QuoteSnapshot> rows = Screens.rows(grid());
        assertEquals("[300001, 300002, 300003, 300004]", Screens.codes(grid()).toString());
        // The server keeps prices in thousandths, so a prevClose of 12345 would show as 12.345;
        // the tolerance allows for float rounding.
        assertEquals(server.market().item("300002").prevClose() / 1000f, rows.get(1).getPrevClosePrice(), 0.001f);
        // 换手 divides by the circulating units that the finance indicators (0x0801) give
        assertTrue(rows.get(1).getTurnoverPercent() > 0);

        // each push (here one at a time) brings the server's new trades to the rows
        server.setQuotePushPeriod(0);
        server.pushQuotes();
        // The test waits until the second row's total equals the volume the server now reports, or
        // fails after 3000 ms.
        assertTrue(AppStart.runUntil(() -> Screens.rows(grid()).get(1).getTotal() == server.market().item("300002").volume(), 3000));

        TabWidget tabs = home.findViewById(android.R.id.tabs);
        // The test moves to tab 1 and back to tab 0, waiting for loading each time, so the checks
        // below run on the list as it is shown again.
        tabs.getChildTabViewAt(1).performClick();
        AppStart.run(500);
        loaded();
        tabs.getChildTabViewAt(0).performClick();
        AppStart.run(500);
        loaded();
        // The spinner is looked up again, so the assertions read the view now on screen rather
        // than the old reference.
        markets = Screens.page(home, "quote").getView().findViewById(R.id.spinner_market);
        assertEquals("玉器", markets.getSelectedItem());
        assertEquals("[300001, 300002, 300003, 300004]", Screens.codes(grid()).toString());
    }

    @Test
    public void aSortableHeaderSortsDescendingThenAscendingUnderTheIndex() throws Exception {
        GridView grid = grid();
        // Header 0 sorts by 最新 and header 1 by 涨幅; the first tap on a header sorts descending and
        // the second sorts ascending.
        Screens.tapHeader(grid, 0);
        assertSorted("最新 descending", grid, -1, false);
        Screens.tapHeader(grid, 0);
        assertSorted("最新 ascending", grid, 1, false);
        Screens.tapHeader(grid, 1);
        assertSorted("涨幅 descending", grid, -1, true);
    }

    /** The index stays the first row; the others go by the column in the given direction. */
    private static void assertSorted(String what, GridView grid, int direction, boolean percent) {
        List<QuoteSnapshot> rows = Screens.rows(grid);
        assertEquals(what, 13, rows.size());
        assertEquals(what, "000001", rows.get(0).getCode());
        // The loop starts at 2 because row 0 must stay the index, so each row from the second
        // onwards is compared with the row before it. For example, descending with 5.0 then 4.0
        // gives compare -1, times -1 is 1, which passes; equal values give 0 and also pass.
        for (int i = 2; i < rows.size(); i++) {
            float before = percent ? rows.get(i - 1).getPriceChangePercent() : rows.get(i - 1).getNewPrice();
            float now = percent ? rows.get(i).getPriceChangePercent() : rows.get(i).getNewPrice();
            assertTrue(what + ": " + Screens.codes(grid), Float.compare(now, before) * direction >= 0);
        }
    }

    @Test
    public void aRowTapOpensTheArtworksDetail() throws Exception {
        // Drawing first gives the rows a layout, so the tap lands on a real row.
        Screens.draw(home);
        Screens.tapRow(grid(), 5);
        AppStart.run(300);
        // The detail replaces the list inside the same "quote" page.
        Fragment detail = Screens.page(home, "quote");
        assertTrue(String.valueOf(detail), detail instanceof QuoteChartsFragment);
        // Row 5 is 200001: the index is at 0 and the four 1000xx codes fill rows 1 to 4.
        assertEquals("200001", detail.getArguments().getString("WFATC_BUNDLE_CODE"));
        assertEquals(server.market().item("200001").codeType(), detail.getArguments().getShort("WFATC_BUNDLE_CODE_TYPE"));
    }
}
