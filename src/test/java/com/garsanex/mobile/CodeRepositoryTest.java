/*
 * Tests the code table that the init group list fills. Setup starts the StandInServer, installs
 * the network config and activates the data service, then waits until the group list has arrived.
 * One test checks search by code digits and by name initials, and the other checks that a code
 * added to the store can be read back and then cleared. Teardown closes the cached connections
 * first and then stops the server.
 */
package com.garsanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.network.quote.model.StockInitInfo;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The code table that the init group list fills: search and the stored portfolio. */
@RunWith(RobolectricTestRunner.class)
public class CodeRepositoryTest {
    private StandInServer server;
    private DataService ds;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        NetworkConfig.install();
        ds = LoggerProvider.getDataService();
        ds.setActive(true);
        // Polls up to 100 times at 50 ms intervals, about five seconds, before the assertion below
        // fails.
        for (int i = 0; i < 100 && ds.listAll().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse("no group list", ds.listAll().isEmpty());
    }

    @After
    public void tearDown() {
        ConnectionCache.closeAll();
        server.stop();
    }

    @Test
    public void searchMatchesCodesAndEveryReadingOfTheNamesInitials() {
        // The query "1000" returns these four codes in this order.
        assertEquals("[100001, 100002, 100003, 100004]", codes(ds.listByCode("1000")));
        // 山水长卷: 长 reads chang or zhang.
        assertEquals("[100001]", codes(ds.listByCode("sscj")));
        // Upper-case initials match as well, so the matching ignores case.
        assertEquals("[100001]", codes(ds.listByCode("SSZJ")));
        assertEquals("[]", codes(ds.listByCode("qqqq")));
    }

    @Test
    public void thePortfolioComesBackFromItsFile() throws Exception {
        // Uses the first result for "200003" as the code to store.
        SecurityCode code = ds.listByCode("200003").get(0).getInfo();
        ds.getStore().addCode(code);
        boolean stored = false;
        // The stored code may only show up after main-looper work and a refresh, so each round
        // idles the looper, sleeps 20 ms and refreshes, for up to 100 rounds.
        for (int i = 0; i < 100 && !stored; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            ds.refresh();
            stored = ds.getStore().containsCode(code);
        }
        assertTrue(stored);
        // After clearing the store and refreshing, the code must be gone.
        ds.getStore().clear();
        ds.refresh();
        assertFalse(ds.getStore().containsCode(code));
    }

    /**
     * Joins the matched codes in List.toString form, for example "[100001]", so a whole result can
     * be compared with one string.
     */
    private static String codes(List<StockInitInfo> found) {
        List<String> codes = new ArrayList<>();
        for (StockInitInfo info : found) {
            codes.add(info.getInfo().getCode());
        }
        return codes.toString();
    }
}
