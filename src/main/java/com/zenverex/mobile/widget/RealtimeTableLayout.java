/*
 * Binds every QuoteSnapshot passed to setQuote into the table cells whose ids are listed in an
 * integer-array resource. That resource is named by the first RealTimeDataObserver attribute and
 * read once in the XML constructor. While a security code is set, setCodeInfo and
 * onAttachedToWindow register this table with QuoteSnapshot. Detaching from the window always
 * unregisters it.
 */
package com.zenverex.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;

import com.garsanex.mobile.Styleable;
import com.zenverex.mobile.application.DataProvider;
import com.zenverex.mobile.application.QuoteTextBinder;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.network.quote2.SecurityCode;

public class RealtimeTableLayout extends TableLayout implements DataProvider {

	private SecurityCode codeInfo = null;
	private int[] childIds = null;

	public RealtimeTableLayout(Context context) {
		super(context);

	}

	public RealtimeTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				Styleable.RealTimeDataObserver);
		int resId = a.getResourceId(0, 0);
		a.recycle();

		// A missing attribute leaves childIds null, so setQuote does nothing. Errors while reading
		// the array are caught and ignored.
		if(resId!=0){
			try{
				TypedArray ids = context.getResources().obtainTypedArray(resId);
				childIds = new int[ids.length()];
				for(int i = 0 ; i < childIds.length; i++){
					childIds[i] = ids.getResourceId(i, 0);
				}
				ids.recycle();
			}catch (Exception e){

			}

		}
	}

	@Override
	public SecurityCode getQuote() {
		return codeInfo;
	}


	@Override
	public void setQuote(QuoteSnapshot quote) {
		if (childIds != null && childIds.length > 0) {
			for (int id : childIds) {
				// A listed id that has no view in this table is skipped.
				View child = findViewById(id);
				if(child!=null)
					QuoteTextBinder.bindQuote(child, quote);
			}
		}
	}

	public void setCodeInfo(SecurityCode codeInfo) {
		// Clearing or changing the code removes the previous registration first.
		if(codeInfo == null || !codeInfo.equals(this.codeInfo))
			QuoteSnapshot.removeListener(this);

		this.codeInfo = codeInfo;

		if(codeInfo!=null)
			QuoteSnapshot.addListener(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(codeInfo!=null)
			QuoteSnapshot.addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		QuoteSnapshot.removeListener(this);
		super.onDetachedFromWindow();
	}
}
