/*
 * Tests the portfolio tab and its editor on top of the OrderedCodeStore held by the data service.
 * setUp starts the server and refreshes the data service so the store begins empty. add puts codes
 * into the store the way search does. The tests read the store as code/order pairs, open Home and
 * wait for loading, work the editor list with drags and taps, and check the order that remains
 * after Home is destroyed and the data service refreshed.
 */
package com.garsanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.application.activity.HomeActivity;
import com.zenverex.mobile.application.ui.portfolio.PortfolioEditFragment;
import com.zenverex.mobile.model.OrderedCodeInfo;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The portfolio tab (自选) over the stored codes, and its editor: delete, drag, to top. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {
    private StandInServer server;
    private OrderedCodeStore store;

    @Before
    public void setUp() {
        server = StandInServer.start();
        // a new start: the lists come from this test's empty files
        LoggerProvider.getDataService().refresh();
        // The store is taken after the refresh; after any later refresh it is fetched again rather
        // than reused.
        store = LoggerProvider.getDataService().getStore();
    }

    @After
    public void tearDown() {
        ConnectionCache.closeAll();
        server.stop();
    }

    /** Adds a code as search and the detail screen do, and lets the store write its file. */
    private void add(String code) throws InterruptedException {
        // The code type comes from the server's item, so the stored code matches the market's own.
        store.addCode(new SecurityCode(code, server.market().item(code).codeType()));
        AppStart.run(300);
    }

    private static String stored(OrderedCodeStore store) {
        List<String> codes = new ArrayList<>();
        for (OrderedCodeInfo info : store.getItems()) {
            // Each entry reads as code/order, for example "300001/0".
            codes.add(info.getCode() + "/" + info.getOrder());
        }
        return codes.toString();
    }

    private static HomeActivity loadedHome() throws InterruptedException {
        HomeActivity home = AppStart.home();
        assertTrue(AppStart.runUntil(() -> !home.isLoading(), 5000));
        Screens.closeGuide(home);
        return home;
    }

    private static String editRows(ListView list) {
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            codes.add(((OrderedCodeInfo) list.getItemAtPosition(i)).getCode());
        }
        return codes.toString();
    }

    /** Drags row from by its handle and lets go over row to. */
    private static void drag(ListView list, int from, int to) {
        View handle = list.getChildAt(from).findViewById(R.id.portfolio_drag_id);
        // The handle's coordinates are relative to its parent, so the parent's left edge is added
        // to get x within the row.
        float x = handle.getLeft() + handle.getWidth() / 2f + ((View) handle.getParent()).getLeft();
        float y = list.getChildAt(from).getTop() + handle.getTop() + handle.getHeight() / 2f;
        // The drop point is the vertical middle of the target row.
        float target = list.getChildAt(to).getTop() + list.getChildAt(to).getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A single move jumps straight to the target, and the finger lifts there 50 ms later.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, target, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, target, 0));
    }

    @Test
    public void theTabShowsTheStoredOrderAndTheEditorsChangesStayAfterARestart() throws Exception {
        add("300001");
        add("200003");
        add("100002");
        HomeActivity home = loadedHome();
        // With codes stored, Home opens on tab 1, the portfolio page.
        assertEquals(1, ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
        // Codes are listed newest first, so the adding order 300001, 200003, 100002 is shown in
        // reverse.
        assertEquals("[100002, 200003, 300001]", Screens.codes(Screens.grid(Screens.page(home, "portfolio"))).toString());

        home.findViewById(R.id.portfolio_btn_edit).performClick();
        AppStart.run(300);
        assertTrue(Screens.page(home, "portfolio") instanceof PortfolioEditFragment);
        ListView list = home.findViewById(R.id.portfolio_edit_list);
        assertEquals("[100002, 200003, 300001]", editRows(list));

        // Dragging row 0 onto row 2 moves 100002 to the end.
        drag(list, 0, 2);
        AppStart.run(300);
        assertEquals("[200003, 300001, 100002]", editRows(list));

        // "to top" drags the row with events of its own, from a thread
        Screens.draw(home);
        list.getChildAt(1).findViewById(R.id.portfolio_to_top).performClick();
        // The drag arrives from another thread through the main looper, so the test polls; 300001,
        // in row 1, moves to the top.
        assertTrue(AppStart.runUntil(() -> "[300001, 200003, 100002]".equals(editRows(list)), 3000));

        View delete = home.findViewById(R.id.portfolio_btn_del);
        // Delete stays disabled until a row is checked; tapping row 2 (100002) enables it.
        assertFalse(delete.isEnabled());
        list.performItemClick(list.getChildAt(2), 2, 0);
        assertTrue(delete.isEnabled());
        delete.performClick();
        AppStart.run(300);
        assertEquals("[300001, 200003]", editRows(list));

        // Back on the tab, the grid must show the editor's result once loading ends.
        home.findViewById(R.id.common_btn_back).performClick();
        AppStart.run(300);
        assertTrue(AppStart.runUntil(() -> !home.isLoading(), 5000));
        assertEquals("[300001, 200003]", Screens.codes(Screens.grid(Screens.page(home, "portfolio"))).toString());

        // the app ends; the next start reads the portfolio from its file
        Instrumentation host = new Instrumentation();
        host.callActivityOnPause(home);
        host.callActivityOnStop(home);
        host.callActivityOnDestroy(home);
        LoggerProvider.getDataService().refresh();
        HomeActivity again = loadedHome();
        assertEquals("[300001, 200003]", Screens.codes(Screens.grid(Screens.page(again, "portfolio"))).toString());
    }

    @Test
    public void aNewCodeGoesFirstAndAddingAStoredOneAgainBringsItToTheTop() throws Exception {
        add("100001");
        add("200001");
        add("300001");
        // Order 0 is the newest code, and each earlier code moves down one place.
        assertEquals("[300001/0, 200001/1, 100001/2]", stored(store));
        add("100001");
        // Adding 100001 again moves it to order 0 and shifts the others down, with no duplicate,
        // so there are still three entries.
        assertEquals("[100001/0, 300001/1, 200001/2]", stored(store));
        LoggerProvider.getDataService().refresh();
        // After a refresh, the store read from its file has the same order.
        assertEquals("[100001/0, 300001/1, 200001/2]", stored(LoggerProvider.getDataService().getStore()));
    }
}
