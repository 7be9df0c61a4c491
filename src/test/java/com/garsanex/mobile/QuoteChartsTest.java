/*
 * Runs the artwork chart screen, reached from Home's quote grid, against a StandInServer whose
 * timed quote push is switched off, so prices change only on request or when a test calls
 * pushQuotes. open starts Home through AppStart.home, finds the row for a code by reading
 * GridView's private body section through reflection, and taps its centre. Assertions compare
 * on-screen text and chart views' private model fields, read by the field helper, with
 * ArtMarket.Item values, which are in thousandths of a yuan and formatted by yuan. draw lays out
 * and renders views onto a bitmap so their drawing code runs, and kline taps a period tab and
 * waits for a new series object.
 */
package com.garsanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garsanex.stub.ArtMarket;
import com.garsanex.stub.StandInServer;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.application.activity.HomeActivity;
import com.zenverex.mobile.data.QuoteSeries;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.data.TrendModel;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;
import com.zenverex.mobile.view.grid.GridAdapter;
import com.zenverex.mobile.view.grid.GridView;
import com.zenverex.mobile.view.grid.RowInfo;
import com.zenverex.mobile.widget.CustomSlidingDrawer;
import com.zenverex.mobile.widget.RealtimeLinearLayout;
import com.zenverex.mobile.widget.RealtimeTableLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The artwork screen as a user reaches it: the start, then a row of the market or portfolio list;
 * each tab against what the stand-in server computed for that artwork.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteChartsTest {
    private StandInServer server;
    /**
     * Set by open or AppStart.home; root is Home's decor view, so text and findViewById search the
     * whole window.
     */
    private HomeActivity home;
    private View root;

    @Before
    public void setUp() {
        // A fresh server for each test; tearDown closes cached connections before stopping it.
        server = StandInServer.start();
        // prices move only when the app asks (0x0201) or the test pushes
        server.setQuotePushPeriod(0);
    }

    @After
    public void tearDown() {
        ConnectionCache.closeAll();
        server.stop();
    }

    @Test
    public void aRowOpensTheArtworkWithItsDrawerLiveFromPushesAndItsPortfolioButton() throws Exception {
        open("100001");
        assertEquals("山水长卷", text(R.id.title_text));
        assertEquals("100001", text(R.id.sub_title_text));
        CustomSlidingDrawer drawer = root.findViewById(R.id.charts_drawer);
        View table = ((ViewGroup) drawer.findViewById(R.id.charts_drawer_inner_content)).getChildAt(0);
        assertTrue(table instanceof RealtimeTableLayout);
        drawer.findViewById(R.id.charts_drawer_handle).performClick();
        assertTrue(drawer.isOpened());
        assertEquals(yuan(item("100001").last()), text(table, R.id.quote_new_price));
        // the up limit is the higher of the two limits the server gives, 10% over the previous close
        long up = item("100001").prevClose() * 11 / 10 / ArtMarket.TICK * ArtMarket.TICK;
        assertEquals(yuan(up), text(table, R.id.rise_limit));
        // Only bounded from above: the fall limit must be below the previous close.
        assertTrue(Float.parseFloat(text(table, R.id.fall_limit)) < Float.parseFloat(yuan(item("100001").prevClose())));

        server.pushQuotes();
        // The wait's result is ignored; the assertions below fail if the pushed price never shows.
        AppStart.runUntil(() -> yuan(item("100001").last()).equals(text(table, R.id.quote_new_price)), 3000);
        assertEquals(yuan(item("100001").last()), text(table, R.id.quote_new_price));
        assertEquals(yuan(item("100001").high()), text(table, R.id.quote_high_price));

        TextView portfolio = root.findViewById(R.id.btn_portfolio);
        // The code type comes from the server's item, so the store lookup matches what the screen
        // added.
        SecurityCode code = new SecurityCode("100001", item("100001").codeType());
        // The button toggles: the first click adds the artwork and relabels it, the second removes
        // it again.
        portfolio.performClick();
        assertTrue(LoggerProvider.getDataService().getStore().containsCode(code));
        assertEquals(home.getString(R.string.del_portfolio), portfolio.getText().toString());
        portfolio.performClick();
        assertFalse(LoggerProvider.getDataService().getStore().containsCode(code));
        assertEquals(home.getString(R.string.add_portfolio), portfolio.getText().toString());

        // back closes the drawer first, then returns to the list
        home.onBackPressed();
        AppStart.run(500);
        assertFalse(drawer.isOpened());
        root.findViewById(R.id.common_btn_back).performClick();
        AppStart.run(500);
        // With the chart screen gone, its drawer is no longer in the window.
        assertNull(home.findViewById(R.id.charts_drawer));
        GridView list = home.findViewById(R.id.quote_grid);
        // The quote grid is back with all 13 rows of the market list.
        assertEquals(13, list.getAdapter().getCount());
    }

    @Test
    public void theCompositeTabShowsTheServersTrendOrderBookTicksAndF10() throws Exception {
        open("200003");
        ArtMarket.Item it = item("200003");
        // The trend model is a private field of the chart view, read by reflection.
        TrendModel trend = (TrendModel) field(root.findViewById(R.id.comp_trend_view), "trendData");
        assertTrue(trend.getItemCount() > 0);
        // At the last minute the average equals the last price; dividing by 1000f turns
        // thousandths into yuan.
        assertEquals(it.last() / 1000f, trend.getAveragePrice(trend.getItemCount() - 1), 1e-4);
        assertEquals(it.last() / 1000f, trend.getCurrentPrice(), 1e-4);
        assertEquals(it.high() / 1000f, trend.getHighPrice(), 1e-4);
        // Draws the chart with real data so its drawing code runs.
        draw(root.findViewById(R.id.comp_trend_view));

        // five levels each side of the last price, one tick apart
        for (int k = 1; k <= 5; k++) {
            // The k-th ask is last + k * 10 and the k-th bid last - k * 10; with a last of 25400,
            // ask 1 reads 25.41 and bid 1 reads 25.39.
            assertEquals(yuan(it.last() + k * 10), text(root.findViewById(R.id.quote_charts_wd_table), id("quote_ask_price_" + k)));
            assertEquals(yuan(it.last() - k * 10), text(root.findViewById(R.id.quote_charts_wd_table), id("quote_bid_price_" + k)));
        }
        // after a pause and resume (another screen on top), the order book still follows the pushes
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performResume",
                ClassParameter.from(boolean.class, false),
                ClassParameter.from(String.class, "back"));
        long before = it.last();
        // Pushes up to 20 times, since one push may leave the last price unchanged.
        for (int i = 0; i < 20 && it.last() == before; i++)
            server.pushQuotes();
        assertTrue(it.last() != before);
        assertTrue(AppStart.runUntil(() -> yuan(it.last() + 10).equals(
                text(root.findViewById(R.id.quote_charts_wd_table), id("quote_ask_price_1"))), 5000));

        root.findViewById(R.id.quote_charts_tick).performClick();
        AppStart.runUntil(() -> !text(R.id.tick_price1).isEmpty(), 3000);
        String lastTick = "";
        // Reads down the up to 11 tick rows and keeps the last non-empty one, which must be the
        // latest price.
        for (int row = 1; row <= 11 && !text(id("tick_price" + row)).isEmpty(); row++)
            lastTick = text(id("tick_price" + row));
        assertEquals(yuan(it.last()), lastTick);

        root.findViewById(R.id.tab_f10_base_info).performClick();
        AppStart.run(300);
        // The content itself is the failure message, so a mismatch shows what was there.
        assertTrue(text(R.id.f10_content), text(R.id.f10_content).contains("品名：汝窑笔洗"));
        root.findViewById(R.id.tab_f10_appraisal).performClick();
        assertTrue(text(R.id.f10_content), text(R.id.f10_content).startsWith("鉴定："));
    }

    @Test
    public void theTrendTabAndEachKlinePeriodShowTheServersSeries() throws Exception {
        open("300002");
        ArtMarket.Item it = item("300002");
        root.findViewById(R.id.tab_trend).performClick();
        AppStart.runUntil(() -> field(root.findViewById(R.id.trend_view), "trendData") != null
                && ((TrendModel) field(root.findViewById(R.id.trend_view), "trendData")).getItemCount() > 0, 3000);
        TrendModel trend = (TrendModel) field(root.findViewById(R.id.trend_view), "trendData");
        assertEquals(it.last() / 1000f, trend.getAveragePrice(trend.getItemCount() - 1), 1e-4);
        draw(root.findViewById(R.id.trend_view));

        // Today as a number in yyyyMMdd form, the way day bars carry their date.
        String today = LocalDate.now().toString().replace("-", "");
        QuoteSeries day = kline(R.id.tab_candlestick_day);
        // 90 day bars, the last dated today and closing at the item's last price.
        assertEquals(90, day.size());
        assertEquals(Long.parseLong(today), day.reserveAt(89));
        assertEquals(it.last() / 1000f, day.closeAt(89), 1e-4);
        assertEquals(it.high() / 1000f, day.lowAt(89), 1e-4); // the series' lowAt reads the high

        QuoteSeries week = kline(R.id.tab_candlestick_week);
        // The week tab loads a different series object with fewer bars, still ending at the last
        // price.
        assertTrue(week != day && week.size() < 90);
        assertEquals(it.last() / 1000f, week.closeAt(week.size() - 1), 1e-4);

        QuoteSeries hour = kline(R.id.tab_candlestick_60minutes);
        assertEquals(90, hour.size());
        // (year - 1990) * 10^8 + MMddHHmm, four bars a day ending 10:30, 11:30, 14:00, 15:00
        for (int i : new int[] { 0, 88 })
            assertTrue(String.valueOf(hour.reserveAt(i)), String.valueOf(hour.reserveAt(i) % 10000).matches("1030|1130|1400|1500"));
        draw(root.findViewById(R.id.kline_view));
    }

    @Test
    public void scrollingTheKlineToItsStartLoadsOlderBarsInFront() throws Exception {
        open("100002");
        // The first day series loaded; its first bar's date is where older bars must join.
        QuoteSeries day = kline(R.id.tab_candlestick_day);
        View chart = root.findViewById(R.id.kline_view);
        long first = day.reserveAt(0);
        // Up to 5 flings while the series still has 90 bars; it is drawn before each fling so the
        // chart has a size to scroll in.
        for (int i = 0; i < 5 && ((QuoteSeries) field(chart, "series")).size() == 90; i++) {
            draw(chart);
            fling(chart);
            AppStart.run(800);
        }
        QuoteSeries merged = (QuoteSeries) field(chart, "series");
        // One batch of 90 older bars is put in front, so the first original bar moves to index 90.
        assertEquals(180, merged.size());
        assertEquals(first, merged.reserveAt(90));
        // Strictly rising dates show the older bars come first and nothing is repeated at the
        // join.
        for (int i = 1; i < merged.size(); i++)
            assertTrue(merged.reserveAt(i - 1) < merged.reserveAt(i));
    }

    @Test
    public void theIndexOpensOnItsTrendWithTheIndexDrawer() throws Exception {
        open("000001");
        ArtMarket.Item it = item("000001");
        // An index shows its own drawer layout, and the composite tab is hidden.
        assertTrue(((ViewGroup) root.findViewById(R.id.charts_drawer_inner_content)).getChildAt(0) instanceof RealtimeLinearLayout);
        assertEquals(View.GONE, root.findViewById(R.id.tab_composite).getVisibility());
        QuoteSeries day = kline(R.id.tab_candlestick_day);
        assertEquals(it.last() / 1000f, day.closeAt(day.size() - 1), 1e-4);
        root.findViewById(R.id.tab_trend).performClick();
        AppStart.runUntil(() -> ((TrendModel) field(root.findViewById(R.id.trend_view), "trendData")).getItemCount() > 0, 3000);
        TrendModel trend = (TrendModel) field(root.findViewById(R.id.trend_view), "trendData");
        assertEquals(it.last() / 1000f, trend.getAveragePrice(trend.getItemCount() - 1), 1e-4);
        assertEquals(it.high() / 1000f, trend.getHighPrice(), 1e-4);
    }

    @Test
    public void rotatingTheTrendOpensTheLandscapeChartsAndBack() throws Exception {
        SensorManager sensors = (SensorManager) WfatcApplication.getInstance().getSystemService(Context.SENSOR_SERVICE);
        // Gives the shadow manager an accelerometer, so the screen can register for it and receive
        // tilt events.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // with the setting off, turning the device does nothing
        Preferences.setChartsLandscape(false);
        open("100003");
        root.findViewById(R.id.tab_trend).performClick();
        AppStart.run(1000);
        tilt(sensors, 9.8f, 0);
        // The landscape header never appears while the setting is off.
        assertNull(home.findViewById(R.id.charts_view_header_landscape));
        root.findViewById(R.id.common_btn_back).performClick();
        AppStart.run(500);

        Preferences.setChartsLandscape(true);
        // Home is still open, so the row is tapped again instead of calling open.
        tapRow("100003");
        root.findViewById(R.id.tab_trend).performClick();
        AppStart.run(1000);

        tilt(sensors, 9.8f, 0); // on its side: 270 degrees
        AppStart.runUntil(() -> home.findViewById(R.id.charts_view_header_landscape) != null, 3000);
        // The screen asks for landscape and shows the same artwork's code.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, home.getRequestedOrientation());
        assertEquals("100003", text(R.id.quote_code));
        tilt(sensors, 9.8f, 0); // the sensor keeps reporting
        AppStart.runUntil(() -> ((TrendModel) field(home.findViewById(R.id.trend_view), "trendData")).getItemCount() > 0, 3000);
        TrendModel trend = (TrendModel) field(home.findViewById(R.id.trend_view), "trendData");
        assertEquals(item("100003").last() / 1000f, trend.getAveragePrice(trend.getItemCount() - 1), 1e-4);

        tilt(sensors, 0, 9.8f); // upright again
        AppStart.runUntil(() -> home.findViewById(R.id.charts_view_header_landscape) == null, 3000);
        // Back in portrait, the drawer content shows again.
        assertNotNull(home.findViewById(R.id.charts_drawer_outer_content));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, home.getRequestedOrientation());
    }

    @Test
    public void aCodeTheServerDoesNotKnowShowsEmptyCharts() throws Exception {
        home = AppStart.home();
        // A code the server has no data for, added to the store so a row shows it.
        SecurityCode gone = new SecurityCode("999999", (short) 0x1001);
        LoggerProvider.getDataService().getStore().addCode(gone);
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        // Tab index 1 shows the codes in the store, where the added code appears.
        tabs.getChildTabViewAt(1).performClick();
        AppStart.run(1000);
        tapRow("999999");
        root = home.getWindow().getDecorView();
        // no trend answer: the request times out and the chart stays empty
        AppStart.run(7000);
        TrendModel none = (TrendModel) field(root.findViewById(R.id.comp_trend_view), "trendData");
        assertTrue(none == null || none.getItemCount() == 0);
        draw(root.findViewById(R.id.comp_trend_view));
        root.findViewById(R.id.tab_candlestick_day).performClick();
        AppStart.run(1000);
        // The day chart ends with an empty series, not a missing one.
        assertEquals(0, ((QuoteSeries) field(root.findViewById(R.id.kline_view), "series")).size());
        draw(root.findViewById(R.id.kline_view));
        root.findViewById(R.id.tab_trend).performClick();
        AppStart.run(7000);
        assertEquals(0, ((TrendModel) field(root.findViewById(R.id.trend_view), "trendData")).getItemCount());
        draw(root.findViewById(R.id.trend_view));
        // Undoes the addCode above.
        LoggerProvider.getDataService().getStore().removeCodes(new SecurityCode[] { gone });
    }

    /** From the start: the market list, then a tap on the artwork's row. */
    private void open(String code) throws Exception {
        // Starts from a fresh Home each time; the 1500 wait after the tap lets the chart screen
        // load its first answers.
        home = AppStart.home();
        tapRow(code);
        root = home.getWindow().getDecorView();
        AppStart.run(1500);
    }

    private void tapRow(String code) throws Exception {
        GridView grid = home.findViewById(R.id.quote_grid);
        // Waits for the grid to have rows before laying it out.
        AppStart.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 5000);
        // a screen tall enough for every row
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        // Laid out, then drawn, before the row geometry is read below.
        grid.layout(0, 0, 480, 1600);
        draw(grid);
        GridAdapter<?> rows = grid.getAdapter();
        int position = -1;
        // No break, so the last matching row wins; -1 if none matches.
        for (int i = 0; i < rows.getCount(); i++)
            if (((QuoteSnapshot) rows.getItem(i)).getCode().equals(code))
                position = i;
        // bodySection and getRowInfoCount are private, so they are reached through reflection;
        // getRowInfo is looked up as a public method.
        Field bodyField = GridView.class.getDeclaredField("bodySection");
        bodyField.setAccessible(true);
        Object body = bodyField.get(grid);
        Method count = body.getClass().getDeclaredMethod("getRowInfoCount");
        count.setAccessible(true);
        float y = -1;
        for (int i = 0; i < (int) count.invoke(body); i++) {
            RowInfo row = (RowInfo) body.getClass().getMethod("getRowInfo", int.class).invoke(body, i);
            if (row.getPosition() == position)
                y = (row.getTop() + row.getBottom()) / 2f;
        }
        // Fails if the code isn't in the grid or its row wasn't laid out.
        assertTrue("no row for " + code, y > 0);
        long t = SystemClock.uptimeMillis();
        // DOWN then UP at the same point 50 apart in event time is read as a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        AppStart.run(300);
    }

    private QuoteSeries kline(int tab) throws InterruptedException {
        // The chart's current series, or null if no chart is shown yet.
        Object before = root.findViewById(R.id.kline_view) == null ? null : field(root.findViewById(R.id.kline_view), "series");
        root.findViewById(tab).performClick();
        // Waits for a series object other than the earlier one, so a tab still showing the same
        // object does not count as loaded; it must also be non-empty.
        AppStart.runUntil(() -> root.findViewById(R.id.kline_view) != null
                && field(root.findViewById(R.id.kline_view), "series") != before
                && ((QuoteSeries) field(root.findViewById(R.id.kline_view), "series")).size() > 0, 3000);
        AppStart.run(300);
        return (QuoteSeries) field(root.findViewById(R.id.kline_view), "series");
    }

    /** A fling to the right, towards older bars. */
    private static void fling(View chart) {
        long t = SystemClock.uptimeMillis();
        // A third of the way down, inside the chart's bar area.
        float y = chart.getHeight() / 3f;
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        // Four moves of 60 pixels, 10 apart in time, carry the finger from x 20 to 260 within 50.
        for (int i = 1; i <= 4; i++) {
            // what the main thread has queued runs between touch events, as on a device
            shadowOf(Looper.getMainLooper()).idle();
            chart.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 60, y, 0));
        }
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 260, y, 0));
    }

    /** Gravity along the device's x and y axes, as the accelerometer reports it. */
    private static void tilt(SensorManager sensors, float x, float y) throws Exception {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Built with the current elapsed-realtime timestamp, so the listener sees each tilt as a
        // new reading.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { x, y, 0 })
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        AppStart.run(300);
    }

    /** Lays the view out if needed and draws it, as the screen would. */
    private static void draw(View view) {
        // Views with no size yet are measured and laid out at 480 by 600, so the bitmap below is
        // never zero-sized.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 600);
        }
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private ArtMarket.Item item(String code) {
        // The server's live item, so reads after pushQuotes give the new values.
        return server.market().item(code);
    }

    private static String yuan(long price) {
        // Thousandths to yuan with two places: 25400 gives 25.40. Locale.ROOT keeps the dot as the
        // decimal separator whatever the default locale.
        return String.format(Locale.ROOT, "%.2f", price / 1000.0);
    }

    private String text(int id) {
        return text(root, id);
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    private static int id(String name) {
        // Resolves an id by its resource name, as for the numbered order-book and tick rows; an
        // unknown name gives 0.
        return WfatcApplication.getInstance().getResources().getIdentifier(name, "id", "com.garsanex.mobile");
    }

    private static Object field(Object o, String name) {
        // Walks up from the object's class, so fields declared in superclasses are found; the
        // first class that declares the name wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // No class in the chain declares the name.
        throw new AssertionError("no field " + name);
    }

    private static void assertNull(Object o) {
        // The value's string is the failure message, so a leftover view shows what it was.
        assertTrue(String.valueOf(o), o == null);
    }
}
