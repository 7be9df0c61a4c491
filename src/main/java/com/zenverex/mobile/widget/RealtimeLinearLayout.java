/*
 * Keeps a fixed set of descendant views in step with quote data for one security: each snapshot
 * passed to setQuote goes to QuoteTextBinder once per listed view. The view ids are read once, in
 * the XML constructor, from an integer-array resource named by the first RealTimeDataObserver
 * attribute. setCodeInfo and onAttachedToWindow add this layout as a QuoteSnapshot listener when a
 * code is set. onDetachedFromWindow always removes it.
 */
package com.zenverex.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garsanex.mobile.Styleable;
import com.zenverex.mobile.application.DataProvider;
import com.zenverex.mobile.application.QuoteTextBinder;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.network.quote2.SecurityCode;

public class RealtimeLinearLayout extends LinearLayout implements DataProvider {

	private SecurityCode codeInfo = null;
	private int[] childIds = null;

	public RealtimeLinearLayout(Context context) {
		super(context);

	}

	public RealtimeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				Styleable.RealTimeDataObserver);
		int resId = a.getResourceId(0, 0);
		a.recycle();

		// Without the attribute, childIds stays null and setQuote binds nothing. Failures while
		// reading the array are caught and ignored.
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
				// Ids with no matching view in this subtree are skipped.
				View child = findViewById(id);
				if(child!=null)
					QuoteTextBinder.bindQuote(child, quote);
			}
		}
	}

	public void setCodeInfo(SecurityCode codeInfo) {
		// A cleared or different code drops the old registration before any new one is added.
		if(codeInfo==null ||!codeInfo.equals(this.codeInfo))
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
