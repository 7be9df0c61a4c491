/*
 * Logs in and trades through the real screens against a StandInServer started fresh for each test,
 * with quote pushes off so prices stay fixed. openTrade starts the home activity, opens the login
 * screen by hand, types on its shuffled keyboard, hands the login result back to home and resumes
 * it, leaving root as home's decor view. The other helpers find views under root, and
 * TradeMenuTest reuses them through an instance. entrust expects the buy or sell screen to be
 * current and leaves the server's reply as the latest alert, which alertText reads.
 */
package com.garsanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.application.activity.HomeActivity;
import com.zenverex.mobile.application.activity.TradeLoginActivity;
import com.zenverex.mobile.application.packet.trade.TradePacket;
import com.zenverex.mobile.application.packet.trade.model.BaseIndexedValue;
import com.zenverex.mobile.application.packet.trade.model.TradeCodeInfo;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;
import com.zenverex.mobile.view.WfatcKeyboardView;
import com.zenverex.mobile.widget.ProgressLayout;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Trading from the start: Home, openTradeLogin, the login screen with the account that ships with
 * the stand-in (stubs/server/trade.json), then the trade tab's buy, sell, cancel, holdings, today's
 * orders and logout. The stand-in's prices hold still (no quote pushes), so an order at ask 1 fills
 * and one below it rests.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
    /**
     * The account and password that log in; a different password is refused.
     */
    static final String ACCOUNT = "880001", PASSWORD = "135790";
    private StandInServer server;
    /**
     * Set by openTrade or by the login tests; root is taken from home only after login.
     */
    HomeActivity home;
    View root;

    @Before
    public void setUp() {
        fresh();
        server = StandInServer.start();
        server.setQuotePushPeriod(0);
    }

    @After
    public void tearDown() {
        ConnectionCache.closeAll();
        server.stop();
        fresh();
    }

    /** The trade session and the preferences live in statics, which outlive a test's application. */
    static void fresh() {
        // Nulling the singleton field drops the previous test's session; clearing the preferences
        // drops a saved account, which would otherwise be prefilled on the next login screen, and
        // commit writes at once.
        ReflectionHelpers.setStaticField(TradeSession.class, "instance", null);
        ((SharedPreferences) ReflectionHelpers.getStaticField(Preferences.class, "prefs")).edit().clear().commit();
    }

    @Test
    public void loginWithTheShippedAccountOpensTheTradeTabAndKeepsTheAccount() throws Exception {
        home = AppStart.home();
        TradeLoginActivity login = openLogin();
        // Labels are read before and after focusing the account field; a different order shows the
        // digits were shuffled.
        String before = keyLabels(login);
        login.findViewById(R.id.trade_login_account).requestFocus();
        assertNotEquals("the digits are shuffled on focus", before, keyLabels(login));
        login(login, ACCOUNT, PASSWORD);
        // Tab 3 is the trade tab.
        assertEquals(3, ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertTrue(root.findViewById(R.id.trade_radio_group).isShown());
        assertEquals("10880001", TradeSession.getInstance().getFundAccount());
        // then the cash account and the trade codes load
        assertTrue(AppStart.runUntil(() -> TradeSession.getInstance().getCashAccounts() != null
                && ReflectionHelpers.getField(TradeSession.getInstance(), "tradeCodeInfoList") != null, 3000));
        assertEquals("山水长卷", TradeSession.getInstance().getTradeCodeInfo("100001").getStockName());
        // save-account was checked: the next login screen has the account filled in
        assertEquals(ACCOUNT, Preferences.getTradeAccount());
        // The new login screen reads the saved account from preferences.
        assertEquals(ACCOUNT, ((EditText) openLogin().findViewById(R.id.trade_login_account)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndClearsThePassword() throws Exception {
        home = AppStart.home();
        TradeLoginActivity login = openLogin();
        type(login, ACCOUNT, "111111");
        login.findViewById(R.id.btn_trade_login).performClick();
        assertTrue(AppStart.runUntil(() -> alertText().equals("账号或密码错误"), 5000));
        // A refused password leaves the login open and the session with an empty fund account.
        assertFalse(login.isFinishing());
        assertEquals("", ((EditText) login.findViewById(R.id.trade_login_password)).getText().toString());
        assertEquals("", TradeSession.getInstance().getFundAccount());
    }

    @Test
    public void aBuyAppearsInTodaysOrdersAndChangesCash() throws Exception {
        openTrade();
        code("100001");
        // the order book from the quote service: the latest price, ask 1 a tick above it
        assertEquals(money(Double.parseDouble(text(R.id.quote_new_price)) + 0.01), text(R.id.quote_ask_price_1));
        String up = limit("100001", true); // a buy at the up limit meets ask 1 at once
        entrust("100001", "200", up);
        assertEquals("委托已提交，委托编号：1001", alertText());
        // The business tab lists today's orders; columns 1 to 7 are number, code, name, side,
        // status, price and volume, and column 8 the dealt price.
        List<String> order = rows(R.id.tab_trade_business).get(0);
        assertEquals("[1001, 100001, 山水长卷, 买入, 已成, " + up + ", 200]", order.subList(1, 8).toString());
        String dealt = order.get(8);
        rows(R.id.tab_trade_hold);
        // Cash falls by 200 times the dealt price; at a dealt price of 10.01 that is 500000 - 2002
        // = 497998.00.
        assertEquals(money(500000 - 200 * Double.parseDouble(dealt)), text(R.id.trade_hold_current_balance));
    }

    @Test
    public void aSellOfAHoldingChangesTheHolding() throws Exception {
        openTrade();
        select(R.id.tab_trade_redeem);
        code("200002");
        // 500 is the holding of 200002 the server starts with.
        assertEquals("500", text(R.id.trade_entrust_available_volume));
        entrust("200002", "100", limit("200002", false)); // a sell at the down limit meets bid 1
        assertTrue(alertText().startsWith("委托已提交"));
        // The available volume refreshes after the fill: 500 - 100.
        assertEquals("400", text(R.id.trade_entrust_available_volume));
        List<String> holding = rows(R.id.tab_trade_hold).get(1);
        // Row 1 of the holdings is 200002, and both volume columns drop to 400.
        assertEquals("[200002, 粉彩花鸟盘, 400, 400]", holding.subList(0, 4).toString());
    }

    @Test
    public void aCancelRestoresTheFrozenCash() throws Exception {
        openTrade();
        String down = limit("100001", false); // a buy at the down limit rests
        entrust("100001", "300", down);
        rows(R.id.tab_trade_hold);
        // The resting buy freezes 300 times its price, so the enable balance drops; at a down
        // limit of 9.00 it would read 500000 - 2700 = 497300.00.
        assertEquals(money(500000 - 300 * Double.parseDouble(down)), text(R.id.trade_hold_enable_balance));

        Dialog processing = cancelTheOnlyOrder();
        ListView list = root.findViewById(R.id.trade_withdraw_list);
        // Closing the processing dialog refreshes the withdraw list without the cancelled order.
        processing.findViewById(R.id.dialog_withdraw_btn_ok).performClick();
        AppStart.run(1000);
        assertEquals(0, list.getAdapter().getCount());
        rows(R.id.tab_trade_hold);
        assertEquals("500000.00", text(R.id.trade_hold_enable_balance));
        // Column 5 of the order row is its status.
        assertEquals("已撤", rows(R.id.tab_trade_business).get(0).get(5));
    }

    @Test
    public void leavingAndReturningWhileACancelIsShownSendsItOnce() throws Exception {
        openTrade();
        entrust("100001", "300", limit("100001", false));
        TextView msg = cancelTheOnlyOrder().findViewById(R.id.dialog_withdraw_progress_msg);
        // Pausing, stopping and restarting home while the processing dialog shows acts as leaving
        // the app; afterwards the message must still name order 1001, the result of the single
        // cancel.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performStop",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "away"));
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performStart", ClassParameter.from(String.class, "back"));
        AppStart.run(1000);
        assertEquals("撤单已提交，委托编号：1001", msg.getText().toString());
    }

    /** On the 撤单 tab: checks the only order, submits and confirms; the processing dialog shows it sent. */
    Dialog cancelTheOnlyOrder() throws InterruptedException {
        select(R.id.tab_trade_withdraw);
        ListView list = root.findViewById(R.id.trade_withdraw_list);
        // The order placed beforehand must be the only cancellable one, so row 0 is it.
        assertEquals(1, list.getAdapter().getCount());
        tapRow(list, 0);
        root.findViewById(R.id.btn_submit_withdraw).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the processing dialog appear before it is taken as the latest dialog.
        AppStart.run(200);
        Dialog processing = ShadowDialog.getLatestDialog();
        TextView msg = processing.findViewById(R.id.dialog_withdraw_progress_msg);
        assertTrue(AppStart.runUntil(() -> msg.getText().toString().equals("撤单已提交，委托编号：1001"), 5000));
        return processing;
    }

    @Test
    public void logoutFromTheMenuEndsTheSessionAndOpensTheLogin() throws Exception {
        openTrade();
        root.findViewById(R.id.trade_more_menu).performClick();
        ListView menu = root.findViewById(R.id.trade_more_menu_list);
        // Logout is the last menu entry.
        tapRow(menu, menu.getAdapter().getCount() - 1);
        assertTrue(AppStart.runUntil(() -> TradeSession.getInstance().getFundAccount().isEmpty(), 3000));
        // Robolectric only records activities started for a result, so the test reads the recorded
        // intent.
        assertEquals(TradeLoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    // ---- the rules the jobs rest on

    @Test
    public void after15IdleMinutesARequestIsRefusedBeforeSendingAndTheLoginIsOffered() throws Exception {
        openTrade();
        // Setting the last activity time one second past SESSION_TIMEOUT_MS makes the next request
        // count as idle too long.
        ReflectionHelpers.setStaticField(TradePacket.class, "lastActiveTime",
                System.currentTimeMillis() - TradePacket.SESSION_TIMEOUT_MS - 1000);
        // Opening the holdings tab issues a request, which is refused before sending, and the
        // session's fund account is cleared.
        select(R.id.tab_trade_hold);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.msg_trade_session_timeout), alertText());
        assertEquals("", TradeSession.getInstance().getFundAccount());
        // Confirming the alert leads to the login screen.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.run(200);
        assertEquals(TradeLoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theMaximumVolumeIsWhatTheCashBuysInLotsAndOneLotMoreIsRefused() throws Exception {
        openTrade();
        String up = limit("100001", true);
        code("100001");
        price(up);
        // The cash 500000 divided by the up limit, truncated, then rounded down to whole lots of
        // 100: at an up limit of 11.00, 45454.5 becomes 45454 and then 45400.
        long max = (long) (500000 / Double.parseDouble(up)) / 100 * 100;
        assertTrue(AppStart.runUntil(() -> text(R.id.trade_entrust_available_volume).equals(String.valueOf(max)), 3000));
        // One lot over the maximum must be refused with that message.
        entrust("100001", String.valueOf(max + 100), up);
        assertEquals("可用资金不足", alertText());
    }

    @Test
    public void eachOrderTakesTheTokenOfTheLastReplyAndAReusedOneIsRefused() throws Exception {
        openTrade();
        // The token the session holds after login, before any order.
        String first = TradeSession.getInstance().getEntrustToken(), up = limit("100001", true);
        entrust("100001", "100", up);
        assertTrue(alertText().startsWith("委托已提交"));
        // Each reply hands over a new token, which the next order carries.
        assertNotEquals(first, TradeSession.getInstance().getEntrustToken());
        entrust("100001", "100", up);
        assertTrue(alertText().startsWith("委托已提交"));
        // Putting the first token back makes the next order reuse one already spent.
        TradeSession.getInstance().setEntrustToken(first);
        entrust("100001", "100", up);
        assertEquals("委托令牌无效，请重新提交", alertText());
    }

    // ---- helpers: the screens as a user taps them

    /** Start, openTradeLogin, log in with the shipped account; the trade tab is on screen. */
    void openTrade() throws Exception {
        home = AppStart.home();
        login(openLogin(), ACCOUNT, PASSWORD);
    }

    TradeLoginActivity openLogin() {
        // Robolectric records the started intent without creating the activity, so it is built
        // here from that intent; pausing home first matches it being covered.
        home.openTradeLogin();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
        return Robolectric.buildActivity(TradeLoginActivity.class, intent).setup().get();
    }

    /** Types the account on the login's shuffled digit keyboard and the password, logs in, returns home. */
    void login(TradeLoginActivity login, String account, String password) throws Exception {
        type(login, account, password);
        login.findViewById(R.id.btn_trade_login).performClick();
        // Login is done when the activity finishes, within eight seconds.
        assertTrue("login finished", AppStart.runUntil(login::isFinishing, 8000));
        Intent request = new Intent(home, TradeLoginActivity.class);
        // Hands the login's result code and data to home as if it returned; the request intent
        // names the same activity that was started.
        shadowOf(home).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Home was paused in openLogin, so it is resumed to act on the result.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "login done"));
        AppStart.run(2000);
        // Taken after login, so the trade tab's views are in the tree.
        root = home.getWindow().getDecorView();
    }

    static void type(TradeLoginActivity login, String account, String password) {
        EditText edit = login.findViewById(R.id.trade_login_account);
        edit.requestFocus();
        // The clear key empties the field first, so a prefilled saved account is replaced.
        key(login.getWindow().getDecorView(), "清空");
        keys(login.getWindow().getDecorView(), account);
        assertEquals(account, edit.getText().toString());
        EditText pw = login.findViewById(R.id.trade_login_password);
        pw.requestFocus();
        // The password is set directly, not through the keyboard.
        pw.setText(password);
    }

    /** Presses the keys whose labels spell the text on the keyboard view under the root. */
    static void keys(View root, String text) {
        for (char c : text.toCharArray())
            key(root, String.valueOf(c));
    }

    static void key(View root, String label) {
        WfatcKeyboardView kv = root.findViewById(R.id.keyboardview);
        assertTrue(kv.isShown());
        // The keyboard's listener is fetched by reflection and called directly, without touch
        // events.
        KeyboardView.OnKeyboardActionListener l = ReflectionHelpers.callInstanceMethod(KeyboardView.class, kv, "getOnKeyboardActionListener");
        // Keys are found by label, not position, since the digit order is shuffled.
        for (Keyboard.Key k : kv.getKeyboard().getKeys())
            if (label.equals(String.valueOf(k.label))) {
                // The key's first code is sent as the primary code, with the whole array
                // alongside.
                l.onKey(k.codes[0], k.codes);
                return;
            }
        throw new AssertionError("no key " + label);
    }

    static String keyLabels(TradeLoginActivity login) {
        StringBuilder b = new StringBuilder();
        for (Keyboard.Key k : ((WfatcKeyboardView) login.findViewById(R.id.keyboardview)).getKeyboard().getKeys())
            b.append(k.label).append(',');
        return b.toString();
    }

    void select(int tab) throws InterruptedException {
        ((RadioButton) root.findViewById(tab)).setChecked(true);
        // Waits for the tab's request and list to load.
        AppStart.run(1500);
    }

    /** Types the code; the screen looks it up and fills the price and the volume it allows. */
    void code(String code) throws InterruptedException {
        EditText edit = root.findViewById(R.id.trade_entrust_code);
        // Clicking and focusing shows the in-app keyboard for this field.
        edit.performClick();
        edit.requestFocus();
        key(root, "清空");
        keys(root, code);
        ProgressLayout book = root.findViewById(R.id.trade_wd_progress);
        // The message lists the fields' current values, so a timeout shows how far the lookup got.
        assertTrue("code " + text(R.id.trade_entrust_code) + " name " + text(R.id.trade_code_name) + " price "
                + text(R.id.trade_entrust_price_text) + " available " + text(R.id.trade_entrust_available_volume),
                AppStart.runUntil(() -> !book.isProgressShown() && text(R.id.trade_entrust_price_text).length() > 0
                        && text(R.id.trade_entrust_available_volume).length() > 0, 8000));
    }

    /** The up or down price limit of the code, from the trade codes loaded at login. */
    static String limit(String code, boolean up) {
        TradeCodeInfo info = TradeSession.getInstance().getTradeCodeInfo(code);
        // Formatted with money so the string matches what the screen and the confirm dialog show.
        return money(up ? info.getUpPrice() : info.getDownPrice());
    }

    void price(String price) throws InterruptedException {
        EditText edit = root.findViewById(R.id.trade_entrust_price_text);
        edit.performClick();
        edit.requestFocus();
        key(root, "清空");
        keys(root, price);
        // Gives the screen time to recompute the available volume for the new price.
        AppStart.run(300);
    }

    /** On the buy or sell screen: types code, price and volume, submits and confirms. */
    void entrust(String code, String volume, String price) throws InterruptedException {
        // Skips the lookup when the code is already shown, since retyping it would start the
        // lookup again.
        if (!text(R.id.trade_entrust_code).equals(code))
            code(code);
        price(price);
        EditText vol = root.findViewById(R.id.trade_entrust_volume_text);
        vol.requestFocus();
        key(root, "清空");
        keys(root, volume);
        root.findViewById(R.id.trade_entrust_submit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        String asked = shadowOf(confirm).getMessage().toString();
        // The confirm text must carry the typed price and volume.
        assertTrue(asked, asked.contains("价格：" + price) && asked.contains("数量：" + volume));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until the reply alert replaces the confirm dialog, then lets the screens refresh,
        // so alertText reads the reply.
        assertTrue(AppStart.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm, 5000));
        AppStart.run(500);
    }

    /** Opens a list tab and returns its rows' values. */
    List<List<String>> rows(int tab) throws InterruptedException {
        select(tab);
        ListView list = root.findViewById(R.id.trade_list_view);
        // Waits up to eight seconds for a row, so an empty list fails instead of returning
        // nothing.
        assertTrue(AppStart.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 8000));
        List<List<String>> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            rows.add(((BaseIndexedValue) list.getAdapter().getItem(i)).getValues());
        return rows;
    }

    static void tapRow(ListView list, int position) throws InterruptedException {
        // Scrolls the row into view; the child index is then relative to the first visible
        // position.
        list.setSelection(position);
        AppStart.run(200);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull(row);
        // Goes through the list's item-click path with the adapter's id, as a tap would.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        AppStart.run(500);
    }

    String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String alertText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Empty when there is no alert yet or it has no message, so runUntil conditions can
        // compare it without a null check.
        return d == null || shadowOf(d).getMessage() == null ? "" : shadowOf(d).getMessage().toString();
    }

    static String money(double yuan) {
        // Two decimals: 500700 becomes "500700.00".
        return String.format("%.2f", yuan);
    }
}
