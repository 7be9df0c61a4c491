package com.garsanex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenverex.mobile.application.PageFragment;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.view.grid.GridAdapter;
import com.zenverex.mobile.view.grid.GridView;

import java.util.ArrayList;
import java.util.List;

/** What a user does on the screens under Robolectric: taps, and what the quote grid shows. */
final class Screens {
    private Screens() {
    }

    /** A finger down and up at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch posted, such as click handlers, before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the window as the display does; Robolectric lays views out but never draws them, and
     * the quote grid learns where its rows are when it draws them.
     */
    static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero size makes createBitmap throw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Taps away the one-time guide that the quote list shows over the screen. */
    static void closeGuide(FragmentActivity activity) {
        Fragment guide = activity.getSupportFragmentManager().findFragmentByTag("guide_dialog");
        // null once the guide is gone or when it was never shown.
        if (guide != null) {
            ((ViewGroup) guide.getView()).getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The screen on top of a home tab's page ("quote", "portfolio"). */
    static Fragment page(FragmentActivity home, String tab) {
        return ((PageFragment) home.getSupportFragmentManager().findFragmentByTag(tab)).getCurrentFragment();
    }

    static GridView grid(Fragment screen) {
        return screen.getView().findViewById(R.id.quote_grid);
    }

    /** The codes of the grid's rows, top down; empty when it has no adapter. */
    static List<String> codes(GridView grid) {
        List<String> codes = new ArrayList<>();
        for (QuoteSnapshot row : rows(grid)) {
            codes.add(row.getCode());
        }
        return codes;
    }

    static List<QuoteSnapshot> rows(GridView grid) {
        List<QuoteSnapshot> rows = new ArrayList<>();
        GridAdapter<?> adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add((QuoteSnapshot) adapter.getItem(i));
        }
        return rows;
    }

    /**
     * Taps the header of the i-th scrollable column of res/xml/quote_grid (0 is 最新): the
     * frozen 100dp column and the 20dp arrow come first, then 3 columns share the width left
     * before the right arrow.
     */
    static void tapHeader(GridView grid, int i) {
        float dp = grid.getResources().getDisplayMetrics().density;
        // 140dp is the 100dp column, the 20dp arrow and the right arrow's 20dp. At density 1 on
        // 480 px, each column is (480 - 140) / 3 ≈ 113.3 px, and column 0 is centred at 120 + 56.7
        // ≈ 176.7.
        float column = (grid.getWidth() - 140 * dp) / 3;
        tap(grid, 120 * dp + column * (i + 0.5f), 18 * dp);
    }

    /** Taps the i-th row (36dp header, 52dp rows) on its name. */
    static void tapRow(GridView grid, int i) {
        float dp = grid.getResources().getDisplayMetrics().density;
        // Row i is centred at 36 + 52i + 26 dp: row 0 at 62dp, row 1 at 114dp. x = 50dp lies
        // inside the 100dp name column.
        tap(grid, 50 * dp, (36 + 52 * i + 26) * dp);
    }
}
