/*
 * Drives the trade tab's "more" menu through the real screens against a StandInServer started
 * fresh for each test, reusing a TradeTest instance as the helper that logs in and taps. Each test
 * first does something (an order, a transfer, a profile edit, a subscription) and then opens a
 * menu entry to check that its rows reflect it. menu picks an entry by its text, back returns to
 * the trade tab, and rows or transfers wait until a list has rows and read each row's values as
 * strings. The app's statics are cleared before and after every test, since they outlive a test.
 */
package com.garsanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.application.cash.TradeMenu;
import com.zenverex.mobile.application.packet.trade.model.BaseIndexedValue;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The trade tab's "more" menu from the start (Home, openTradeLogin, the shipped account): each
 * entry shows what the stand-in computed for what was done in the same run.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeMenuTest {
    /**
     * Started in setUp and stopped in tearDown, so every test sees the server's initial accounts,
     * holdings and orders.
     */
    private StandInServer server;
    /**
     * Used only for its helpers; its home and root fields are set by openTrade and read by the
     * helpers here.
     */
    private final TradeTest ui = new TradeTest();

    @Before
    public void setUp() {
        // Clears the session singleton and the saved preferences before the server starts, so a
        // login left by an earlier test cannot carry in.
        TradeTest.fresh();
        server = StandInServer.start();
        // With quote pushes off the prices stay fixed, so an order at the up limit fills at once.
        server.setQuotePushPeriod(0);
    }

    @After
    public void tearDown() {
        // Cached connections are closed before the server stops, so none reaches into the next
        // test.
        ConnectionCache.closeAll();
        server.stop();
        TradeTest.fresh();
    }

    @Test
    public void userInfoShowsTheAccountsDataAndTakesANewPhone() throws Exception {
        ui.openTrade();
        // The edit tab exists only once this entry is opened; its fields load asynchronously,
        // hence the wait for the phone number.
        menu("用户信息");
        ((RadioButton) ui.root.findViewById(R.id.tab_trade_edit_info)).setChecked(true);
        assertTrue(AppStart.runUntil(() -> ui.text(R.id.trade_cell_phone).equals("13800000001"), 3000));
        assertEquals("test@example.com", ui.text(R.id.trade_email_address));
        ((EditText) ui.root.findViewById(R.id.trade_cell_phone)).setText("13900000002");
        ui.root.findViewById(R.id.btn_submit_edit_info).performClick();
        assertTrue(AppStart.runUntil(() -> TradeTest.alertText().equals("用户信息修改成功"), 3000));
        // Leaving and reopening the entry makes the screen fetch the profile again, so the last
        // check sees what the server stored rather than what was typed.
        back();
        menu("用户信息");
        ((RadioButton) ui.root.findViewById(R.id.tab_trade_edit_info)).setChecked(true);
        assertTrue(AppStart.runUntil(() -> ui.text(R.id.trade_cell_phone).equals("13900000002"), 3000));
    }

    @Test
    public void aWrongOldPasswordIsRefusedWithTheServersMessageAndTheRightOneChangesIt() throws Exception {
        ui.openTrade();
        menu("用户信息");
        // The right password with an extra digit appended does not match, so the server's refusal
        // must be shown; the same form is then reused with the right one.
        password(TradeTest.PASSWORD + "9", "abc12345");
        assertTrue(AppStart.runUntil(() -> TradeTest.alertText().equals("原密码错误"), 3000));
        password(TradeTest.PASSWORD, "abc12345");
        assertTrue(AppStart.runUntil(() -> TradeTest.alertText().equals("密码修改成功"), 3000));
    }

    @Test
    public void anOrderPlacedEarlierIsInTheLatestOrdersAndTodaysDealHistory() throws Exception {
        ui.openTrade();
        ui.entrust("100001", "200", TradeTest.limit("100001", true));
        menu("当日委托");
        // Row 0 is the order just placed; columns 2 to 4 hold its order number, code and name, and
        // column 8 its side.
        List<String> order = rows().get(0);
        assertEquals("[1001, 100001, 山水长卷]", order.subList(2, 5).toString());
        assertEquals("买入", order.get(8));
        back();
        menu("历史成交"); // the last seven days up to today
        // Columns 3 to 6 hold code, name, order number and side, and column 8 the volume of 200
        // that filled.
        List<String> deal = rows().get(0);
        assertEquals("[100001, 山水长卷, 1001, 买入]", deal.subList(3, 7).toString());
        assertEquals("200", deal.get(8));
    }

    @Test
    public void aDeliveryOpensItsDetail() throws Exception {
        ui.openTrade();
        ui.entrust("200002", "100", TradeTest.limit("200002", true));
        menu("交割单");
        // The buy of 100 just filled is the only delivery.
        assertEquals(1, rows().size());
        ListView list = ui.root.findViewById(R.id.trade_list_view);
        TradeTest.tapRow(list, 0);
        // Tapping the row opens a detail dialog whose fields are found by view tag; tag 9 reads
        // 600, the 500 of 200002 held at start plus the 100 just bought.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertEquals("200002", ((TextView) detail.findViewById(android.R.id.content).findViewWithTag("2")).getText().toString());
        assertEquals("600", ((TextView) detail.findViewById(android.R.id.content).findViewWithTag("9")).getText().toString());
    }

    @Test
    public void transfersChangeCashAndAreInTheCashOfTodayAndTheHistory() throws Exception {
        ui.openTrade();
        menu("银商转账");
        // Each transfer checks its direction tab, fills that tab's own amount field and the shared
        // password field, then submits.
        transfer(R.id.tab_cash_in, R.id.cash_in_balance, "1000");
        assertTrue(AppStart.runUntil(() -> TradeTest.alertText().equals("入金申请已提交"), 3000));
        transfer(R.id.tab_cash_out, R.id.cash_out_balance, "300");
        assertTrue(AppStart.runUntil(() -> TradeTest.alertText().equals("出金申请已提交"), 3000));
        back();
        menu("当日出入金");
        List<List<String>> today = transfers();
        // Listed newest first: the 300 withdrawal is row 0 and the 1000 deposit row 1.
        assertEquals(2, today.size());
        assertEquals("[银行转取, 测试银行, 300.00, 成功]", today.get(0).subList(3, 7).toString());
        assertEquals("[银行转存, 测试银行, 1000.00, 成功]", today.get(1).subList(3, 7).toString());
        back();
        menu("历史出入金");
        // The history reaches up to today, so it must list the same two rows in the same order.
        assertEquals(today, transfers());
        back();
        ui.rows(R.id.tab_trade_hold);
        // The starting cash of 500000, plus 1000 in, minus 300 out, gives 500700.00.
        assertEquals("500700.00", ui.text(R.id.trade_hold_current_balance));
    }

    @Test
    public void aSubscriptionGetsAllocationNumbersAndTheEarlierOneItsLotteryResult() throws Exception {
        ui.openTrade();
        menu("申购");
        EditText code = ui.root.findViewById(R.id.trade_entrust_code);
        // Clicking and focusing the code field brings up the in-app keyboard that keys types on.
        code.performClick();
        code.requestFocus();
        TradeTest.keys(ui.root, "100005");
        // A non-empty available volume is taken as the lookup having finished before name and
        // price are read.
        assertTrue(AppStart.runUntil(() -> ui.text(R.id.trade_purchase_available).length() > 0, 5000));
        assertEquals("秋山行旅图", ui.text(R.id.trade_code_name));
        assertEquals("8.80", ui.text(R.id.trade_purchase_price));
        assertEquals("10000", ui.text(R.id.trade_purchase_available)); // the personal limit, within the cash
        EditText volume = ui.root.findViewById(R.id.trade_entrust_volume_text);
        volume.requestFocus();
        TradeTest.keys(ui.root, "1000");
        ui.root.findViewById(R.id.trade_purchase_submit).performClick();
        // Confirms the submit dialog; the server's reply then becomes the latest alert.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppStart.runUntil(() -> TradeTest.alertText().equals("申购委托已提交"), 3000));
        back();
        menu("配号查询");
        List<List<String>> matched = rows();
        // Row 0 is the earlier subscription 200005, row 1 the one just made.
        assertEquals("[200005, 100005]", "[" + matched.get(0).get(1) + ", " + matched.get(1).get(1) + "]");
        // Row 1 holds the volume 1000 and a count of 10, the same one per 100 as the earlier 2000
        // in 20.
        assertEquals("[1000, 10000001, 10]", matched.get(1).subList(4, 7).toString());
        back();
        menu("中签查询"); // only the earlier one is drawn: 2000 in 20 numbers, those ending in the drawn digit win
        List<List<String>> lucky = rows();
        assertEquals(1, lucky.size());
        assertEquals("[200005, 霁蓝釉梅瓶, 2000]", lucky.get(0).subList(1, 4).toString());
        // Of 20 numbers, those ending in one given digit are 2, the count in column 5.
        assertEquals("2", lucky.get(0).get(5));
        back();
        ui.rows(R.id.tab_trade_hold); // the subscription's cash stays frozen until its lottery
        // 500000 less 1000 at 8.80, that is 8800, leaves 491200.00 available.
        assertEquals("491200.00", ui.text(R.id.trade_hold_enable_balance));
    }

    // ---- helpers

    void menu(String text) throws Exception {
        // Opens the menu list; its entries are TradeMenu items matched by their displayed text.
        ui.root.findViewById(R.id.trade_more_menu).performClick();
        ListView menu = ui.root.findViewById(R.id.trade_more_menu_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (text.equals(((TradeMenu) menu.getAdapter().getItem(i)).getText())) {
                TradeTest.tapRow(menu, i);
                // Gives the chosen screen time to load before the caller reads it; if no entry
                // matches, the test fails below.
                AppStart.run(1500);
                return;
            }
        fail("no menu entry " + text);
    }

    void back() throws InterruptedException {
        // Back on the home activity leaves the menu screen for the trade tab.
        ui.home.onBackPressed();
        AppStart.run(1000);
    }

    void transfer(int direction, int amountField, String amount) throws InterruptedException {
        ((RadioButton) ui.root.findViewById(direction)).setChecked(true);
        ((EditText) ui.root.findViewById(amountField)).setText(amount);
        ((EditText) ui.root.findViewById(R.id.trade_input_password)).setText("246802");
        ui.root.findViewById(R.id.btn_submit_cash_transfer).performClick();
    }

    void password(String old, String changed) throws InterruptedException {
        ((EditText) ui.root.findViewById(R.id.trade_current_password)).setText(old);
        ((EditText) ui.root.findViewById(R.id.trade_new_password)).setText(changed);
        ((EditText) ui.root.findViewById(R.id.trade_repeat_new_password)).setText(changed);
        ui.root.findViewById(R.id.btn_submit_edit_info).performClick();
    }

    List<List<String>> rows() throws InterruptedException {
        // rows and transfers read the same way and differ only in the list view: trade_list_view
        // for menu lists, transfer_list for transfer histories.
        return values(ui.root.findViewById(R.id.trade_list_view));
    }

    List<List<String>> transfers() throws InterruptedException {
        return values(ui.root.findViewById(R.id.transfer_list));
    }

    static List<List<String>> values(ListView list) throws InterruptedException {
        // Waits up to five seconds for at least one row, so an empty list fails here instead of
        // returning an empty result.
        assertTrue(AppStart.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 5000));
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(((BaseIndexedValue) list.getAdapter().getItem(i)).getValues());
        return rows;
    }
}
