/*
 * Fills each section header of the title list with its key, the page label built in
 * populateTitles. It matches on the view's own id rather than on resId, leaves other views
 * untouched, and always returns null.
 */
package com.zenverex.mobile.application.info;

import android.view.View;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.R;

class SectionTitleBinder implements ItemFactory<String> {

	final InformationFragment fragment;
	
	SectionTitleBinder(InformationFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public ChartItem createItem(String data, View convertedView, int resId,
			int flags) {
		switch(convertedView.getId()){
		case R.id.list_item_info_title_section:
			TextView sectionTitle = TextView.class.cast(convertedView);
			sectionTitle.setText(data);
			break;
		}
		return null;
	}

}
