/*
 * Feeds quote snapshots for one security into a trade table. Each snapshot passed to setQuote
 * updates volumeUnit from its scale. Reversed snapshots are also appended to the TradeTape stored
 * as this view's tag under CONFIG_INT_Y, and the table is then refilled from that tape by
 * ChartsController.fillTickTable. All touches go to a GestureDetector built in onFinishInflate.
 * setCodeInfo adds or removes this table as a QuoteSnapshot listener.
 */
package com.zenverex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TableLayout;

import com.garsanex.mobile.WfatcConstants;
import com.zenverex.mobile.application.DataProvider;
import com.zenverex.mobile.application.quote.ChartsController;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.data.TradeTape;
import com.zenverex.mobile.network.quote2.SecurityCode;

public class StockTickTableLayout extends TableLayout implements DataProvider {

	private SecurityCode codeInfo = null;

	/**
	 * 100 until the first snapshot arrives.
	 */
	private int volumeUnit=100;

    private GestureDetector gestureDetector = null;

    ViewSelectListener flingListener = null;

    public StockTickTableLayout(Context context) {
        super(context);

    }

    public StockTickTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	public SecurityCode getQuote() {
		return codeInfo;
	}


    @Override
    public void setQuote(QuoteSnapshot quote) {
        // volumeUnit follows every snapshot, even ones that are not appended; quote must not be
        // null.
        this.volumeUnit = quote.getScale();
        if (quote.isReversed()) {
            Object tag = getTag(WfatcConstants.CONFIG_INT_Y);
            // Without a TradeTape tag, a reversed snapshot changes only volumeUnit.
            if (tag instanceof TradeTape) {
                TradeTape tape = (TradeTape) tag;
                tape.appendTrade(quote);
                ChartsController.fillTickTable(tape, this, quote.getScale());
            }
        }
    }

    public ViewSelectListener getFlingListener() {
        return flingListener;
    }

    public int getVolumeUnit() {
		return volumeUnit;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
        // The detector exists only after XML inflation, so touch handling requires this table to
        // be inflated.
        gestureDetector = new GestureDetector(new TableGestureListener(this));

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children get events only until the detector reports a gesture; from then on the table
        // takes them.
        return gestureDetector.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // Always true, so the whole gesture keeps arriving here.
        return true;
    }

    public void setCodeInfo(SecurityCode codeInfo) {
        // A cleared or changed code drops the old registration first.
        if(codeInfo==null ||!codeInfo.equals(this.codeInfo))
            QuoteSnapshot.removeListener(this);

        this.codeInfo = codeInfo;

        if(codeInfo!=null)
            QuoteSnapshot.addListener(this);
    }

    public void setOnFlingListener(ViewSelectListener onFlingListener){
        this.flingListener = onFlingListener;
    }
}
