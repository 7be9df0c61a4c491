/*
 * Each click toggles the shown code in the portfolio store and sets the button's text and top icon
 * to the opposite action, using the same two states that showQuote sets.
 */
package com.zenverex.mobile.application.quote;

import android.view.View;

import com.garsanex.mobile.R;
import com.zenverex.mobile.network.quote2.SecurityCode;

class PortfolioButtonListener implements View.OnClickListener {
	
	private final QuoteChartsFragment fragment;

	PortfolioButtonListener(QuoteChartsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A code already in the store is removed, passed as a one-element array, and the button
		// then offers adding; otherwise the code is added and the button offers deleting.
		if(fragment.portfolioManager.containsCode(fragment.codeInfo)){
			fragment.portfolioManager.removeCodes(new SecurityCode[]{fragment.codeInfo});
			fragment.portfolioButton.setText(R.string.add_portfolio);
			fragment.portfolioButton.setCompoundDrawablesWithIntrinsicBounds(null, v.getContext().getResources().getDrawable(R.drawable.btn_add_portfolio), null, null);
		}else{
			fragment.portfolioManager.addCode(fragment.codeInfo);
			fragment.portfolioButton.setText(R.string.del_portfolio);
			fragment.portfolioButton.setCompoundDrawablesWithIntrinsicBounds(null, v.getContext().getResources().getDrawable(R.drawable.btn_del_portfolio), null, null);
		}
	}
}
