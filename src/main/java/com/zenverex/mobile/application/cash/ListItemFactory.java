/*
 * Builds the row template for the universal list from the short names of the current ListResult,
 * placing two fields per cell. Each field's view is tagged with its Integer column index, which
 * TradeListFragment.createItem reads to fill in the value. When no result or no names are set, it
 * returns null.
 */
package com.zenverex.mobile.application.cash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.model.ListResult;
import com.zenverex.mobile.widget.ViewFactory;

import java.util.List;

public class ListItemFactory implements ViewFactory {
	/**
	 * Set by TradeListFragment.renderResult before any adapter is built, because createView reads
	 * the short names from it.
	 */
	private ListResult result;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup parent) {
		View view = null;
		if ( result != null ) {
			List<String> fields = result.getShortName();
			if ( fields != null ) {
				LinearLayout layout = null;
				int size = fields.size();
				// len is the number of cells, size / 2 rounded up. For example, 5 fields give len
				// 3 and mod 1.
				int len = size / 2;
				int mod = size % 2;
				if ( mod > 0 ) {
					len += 1;
				}
				layout = LinearLayout.class.cast(
						inflater.inflate(R.layout.list_item_universal, parent, false));
				// Each row holds two cells; an odd field count ends with a single cell
				for ( int i = 0; i < len; i++ ) {
					View cell = null;
					// With 5 fields, cells 0 and 1 are double cells tagged 0/1 and 2/3, and cell 2
					// is a single cell tagged 4.
					if ( i < len - 1 || ( i == len - 1 && mod == 0 ) ) {
						LinearLayout cellLayout = LinearLayout.class.cast(
								inflater.inflate(R.layout.list_item_universal_double_cell, layout, false));
						// The tags are Integers because createItem casts them back to Integer.
						cellLayout.getChildAt(0).setTag(i * 2);
						cellLayout.getChildAt(1).setTag(i * 2 + 1);
						cell = cellLayout;
					} else {
						cell = inflater.inflate(R.layout.list_item_universal_single_cell, layout, false);
						cell.setTag(i * 2);
					}
					layout.addView(cell);
				}
				view = layout;
			}
		}
		return view;
	}

	public ListResult getResult() {
		return result;
	}

	public void setResult(ListResult result) {
		this.result = result;
	}
	
}
