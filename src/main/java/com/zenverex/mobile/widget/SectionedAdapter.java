package com.zenverex.mobile.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.garsanex.mobile.ItemFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter made of sections: each section is a header row, inflated from the header layout
 * and bound by the section binder, followed by the rows of the section's own adapter. Header
 * rows are not enabled, so they cannot be clicked.
 *
 * @param <S> type of the section keys
 * @param <T> type of the rows in the section adapters
 */
public class SectionedAdapter<S, T> extends BaseAdapter {
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	private final Context context;
	private final int headerLayout;
	private final List<S> sections = new ArrayList<S>();
	private final List<Adapter> adapters = new ArrayList<Adapter>();
	private ItemFactory<S> sectionBinder;

	/**
	 * One shared observer passes a change in any section adapter on as a change of this whole
	 * adapter.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	public SectionedAdapter(Context context, int headerLayout) {
		this.context = context;
		this.headerLayout = headerLayout;
	}

	public void setSectionBinder(ItemFactory<S> binder) {
		this.sectionBinder = binder;
	}

	/** Appends a section after the existing ones. */
	public void addSection(S section, Adapter adapter) {
		sections.add(section);
		adapters.add(adapter);
		// Registered so changes inside the section show up here; clearSections unregisters it.
		adapter.registerDataSetObserver(observer);
		notifyDataSetChanged();
	}

	public void clearSections() {
		for (Adapter adapter : adapters) {
			adapter.unregisterDataSetObserver(observer);
		}
		sections.clear();
		adapters.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Adapter adapter : adapters) {
			// Each section counts its header row plus its rows, so an empty section still shows
			// its header.
			count += 1 + adapter.getCount();
		}
		return count;
	}

	/**
	 * Index of the section holding the position; the remainder is left in offset[0], with -1 for
	 * the header row and otherwise the row in the section adapter. -1 if the position is out of
	 * range.
	 */
	private int locate(int position, int[] offset) {
		for (int i = 0; i < adapters.size(); i++) {
			int size = 1 + adapters.get(i).getCount();
			if (position < size) {
				// Example: sections of 3 and 2 rows; position 5 skips the first (size 4) and gives
				// section 1, offset 0, its first row. Position 4 gives offset -1, the header of
				// section 1.
				offset[0] = position - 1;
				return i;
			}
			position -= size;
		}
		return -1;
	}

	@Override
	public Object getItem(int position) {
		int[] offset = new int[1];
		int section = locate(position, offset);
		if (section < 0)
			return null;
		return offset[0] < 0 ? sections.get(section) : adapters.get(section).getItem(offset[0]);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when sections are added or removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The view types of the section adapters are not passed on: all rows share one type, so a
		// recycled row view may come from another section's adapter.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		int[] offset = new int[1];
		// An out of range position leaves offset 0 and counts as a row.
		locate(position, offset);
		return offset[0] < 0 ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// False makes the list ask isEnabled, so header rows take no clicks.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_HEADER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] offset = new int[1];
		int section = locate(position, offset);
		if (offset[0] >= 0) {
			return adapters.get(section).getView(offset[0], convertView, parent);
		}

		View view = convertView;
		if (view == null) {
			// Inflated without attaching; the list recycles header views only as header
			// convertViews, since their type differs.
			view = LayoutInflater.from(context).inflate(headerLayout, parent, false);
		}
		// position is the adapter position of the header row, not the section index.
		bindSection(sections.get(section), view, position);
		return view;
	}

	/** Calls the section binder for the header view and every view inside it. */
	private void bindSection(S section, View view, int position) {
		// Children are bound before the group itself; each call gets that view's id so the binder
		// can tell which view it has.
		if (sectionBinder == null || view == null)
			return;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				bindSection(section, group.getChildAt(i), position);
			}
		}
		sectionBinder.createItem(section, view, view.getId(), position);
	}
}
