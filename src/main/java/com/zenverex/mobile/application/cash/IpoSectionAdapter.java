/*
 * Adapts two ListResult objects, integral and quota, into a two-row sectioned list where each row
 * is its own section. createView picks a row layout by index and reuses convertView only when its
 * root id matches that layout. It adds one title view per long name, then hands the row and its
 * ListResult to the ListItemBinder for the rest of the binding. Section headers take their text
 * from getSectionTitles through getSectionForPosition.
 */
package com.zenverex.mobile.application.cash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.model.ListResult;
import com.zenverex.mobile.widget.SectionAdapter;

public class IpoSectionAdapter extends SectionAdapter {
	private ListResult integralResult = null;
	private ListResult quotaResult = null;
	private Context context = null;
	private ListItemBinder itemListener = null;
	public static final String SECTION_ITEM_TAG = "IPO_SECTION_ITEM_TAG#%d"; 
	public IpoSectionAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View createView(int index, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		//need to create view in different way.
		ListResult result = ListResult.class.cast(getItem(index));
		// Index 0 uses the integral layout and 1 the quota layout; checking the recycled view's id
		// keeps a row of one type from being reused for the other.
		if(index == 0) {
			if(convertView == null || convertView.getId() != R.id.list_item_user_integral) {
				convertView = inflater.inflate(R.layout.list_item_user_integral, null);
			} 
		} else if(index == 1) {
			if(convertView == null || convertView.getId() != R.id.list_item_user_quota) {
				convertView = inflater.inflate(R.layout.list_item_user_quota, null);
			} 
		} else {
			if(convertView == null || 
					convertView.getId() != R.id.list_item_ipo_art_info) {
				convertView = inflater.inflate(R.layout.list_item_ipo_art_info, null);
			} 
		}
		ViewGroup containers = convertView.findViewById(
				R.id.list_item_ipo_section_items_container);
		// Titles are added only while the container is empty, so a reused row keeps the titles it
		// already holds.
		if(containers.getChildCount() == 0) {
			if(result != null && result.getLongName() != null) {
				if(result.getLongName().size() > 0) {
					for(int i = 0; i < result.getLongName().size(); i++) {
						String item = result.getLongName().get(i);
						// The first null or blank name ends the loop, so later names are not
						// shown; e.g. names [A, " ", B] show only A.
						if(item == null || "".equals(item.trim())) 
							break;
						View itemView = inflater.inflate(
								R.layout.layout_ipo_section_item, containers, false);
						TextView text = itemView.findViewById(R.id.ipo_section_item_title);
						text.setText(result.getLongName().get(i));
						containers.addView(itemView);
					}
				}
			}
		}
		// Runs for new and reused rows alike, with result still null if its setter has not been
		// called.
		if(this.itemListener != null) {
			this.itemListener.bindItem(convertView, result);
		}
		return convertView;
	}

	@Override
	protected void onLoadPage(int page) {
	}

	@Override
	public void bindView(View item, int position, int id) {
		TextView headerText = item.findViewById(R.id.ipo_section_header_text);
		headerText.setText(getSectionTitles()[getSectionForPosition(position)]);
		headerText.invalidate();
	}
	@Override
	public int getCount() {
		//2 section;
		return 2;
	}

	@Override
	public Object getItem(int location) {
		if(location == 0) {
			return this.integralResult;
		} else if(location == 1) {
			return this.quotaResult;
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		return section == 0 ? 0 : 1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Position 0 maps to section 0 and every other position to 1; e.g. position 1 gives the
		// second title.
		return position == 0 ? 0 : 1;
	}

	@Override
	public Object[] getSections() {
		return getSectionTitles();
	}

	@Override
	protected void bindSectionView(View sectionView, int sectionPosition,
			boolean show) {
		if(show) {
			sectionView.findViewById(R.id.ipo_section_header).setVisibility(View.VISIBLE);
			TextView headerText = sectionView.findViewById(R.id.ipo_section_header_text);
			headerText.setText(getSectionTitles()[getSectionForPosition(sectionPosition)]);
		} else {
			sectionView.findViewById(R.id.ipo_section_header).setVisibility(View.GONE);
		}
	}

	public void setItemListener(ListItemBinder l) {
		this.itemListener = l;
	}
	public String[] getSectionTitles() {
		return new String[]{"我的积分", "客户指标信息"};
	}
	/**
	 * Null is ignored so the earlier result is kept; any other value replaces it and refreshes the
	 * list.
	 */
	public void setIntegralResult(ListResult integralResult) {
		if(integralResult != null) {
			this.integralResult = integralResult;
			this.notifyDataSetChanged();
		}
	}

	public void setQuotaResult(ListResult quotaResult) {
		if(quotaResult != null) {
			this.quotaResult = quotaResult;
			this.notifyDataSetChanged();
		}
	}

	public ListItemBinder getItemListener() {
		return itemListener;
	}

}
