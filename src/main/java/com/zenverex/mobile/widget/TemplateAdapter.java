/*
 * Generic list adapter that fills rows from a list of items through an ItemFactory binder. Rows
 * come from either a layout resource or a ViewFactory, and each new row is reported to a parent
 * that implements ItemPositionListener. Binding walks the row's view tree depth-first, children
 * before parents. For each TextView it applies the title and text color of the ChartItem the
 * binder returns. sort, replaceItems and clear notify the list, but appendItem, addItem and
 * addItems do not.
 */
package com.zenverex.mobile.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TemplateAdapter<T> extends BaseAdapter
{
	/**
	 * Held by reference, not copied, so outside changes to the list show in the adapter. When it
	 * is null, getCount returns 0.
	 */
	private final List<T> items;
	private final Context context;
	private final int layoutRes;
	private final ViewFactory viewFactory;
	
	private ItemFactory<T> binder;
	
	public TemplateAdapter(Context context,List<T> items,int layoutRes)
	{
		this.context = context;
		this.items = items;
		this.layoutRes = layoutRes;
		// Each constructor sets exactly one row source: either the layout id or the factory.
		this.viewFactory = null;
	}
	
	public TemplateAdapter(Context context,List<T> items,ViewFactory viewFactory)
	{
		this.context = context;
		this.items = items;
		this.layoutRes = 0;
		this.viewFactory = viewFactory;
	}

	private void applyStyle(ChartItem item,View view)
	{
		// A null ChartItem from the binder leaves the view untouched, and views that are not
		// TextViews are skipped.
		if(item == null || view == null)return;
		
		if(TextView.class.isInstance(view))
		{
			TextView textView = TextView.class.cast(view);

			textView.setText(item.getTitle());
			textView.setTextColor(item.getTextColor());
		}
	}
	
	private void bindRecursively(T t,View view,int index)
	{
		if(view == null || binder == null)
		{
			return;
		}
		
		// Children are bound before their parent, so a ViewGroup's own item is created last.
		if(ViewGroup.class.isInstance(view))
		{
			ViewGroup vg = ViewGroup.class.cast(view);
			
			for(int i = 0; i < vg.getChildCount(); i++)
			{
				bindRecursively(t, vg.getChildAt(i),index);
			}
		}
		
		// The binder is called for every view in the tree, keyed by that view's id, with the row
		// position as the index.
		applyStyle(binder.createItem(t, view, view.getId(),index), view);
	}	

	public ItemFactory<T> getBinder()
	{
		return binder;
	}

	public void setBinder(ItemFactory<T> binder)
	{
		this.binder = binder;
	}

	protected void addItem(T t)
	{
		if(items != null)
		{
			items.add(t);
		}
	}

	protected void addItems(Collection<? extends T> newItems)
	{
		if(newItems != null)
		{
			items.addAll(newItems);
		}
	}

	public void sort(Comparator<T> comparator)
	{
		Collections.sort(items, comparator);

		notifyDataSetChanged();
	}

	public void replaceItems(List<T> newItems)
	{
		// A null replacement list is ignored rather than clearing the items.
		if(items == null || newItems == null)return;

		items.clear();
		items.addAll(newItems);

		notifyDataSetChanged();
	}
	
	public void clear()
	{
		items.clear();
		notifyDataSetChanged();
	}

	public void appendItem(T item)
	{
		// Null items are rejected.
		if(item == null || items == null)
		{
			return;
		}

		items.add(item);
	}

	public boolean contains(T item)
	{
		if(item == null || items == null)
		{
			return false;
		}

		return items.contains(item);
	}

	@Override
	public int getCount()
	{
		return items != null ? items.size() : 0;
	}

	@Override
	public T getItem(int position)
	{
		// An out-of-range position returns null instead of throwing.
		return position > -1 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		
		if(view == null)
		{
			// Without a row source or a context no row can be made, so null is returned.
			if((layoutRes == 0 && viewFactory == null) || context == null)
			{
				return null;
			}
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// When a factory is present, it takes priority over the layout id.
			if(viewFactory != null)
			{
				view = viewFactory.createView(inflater, parent);
			}
			else
			{				
				view = inflater.inflate(layoutRes,parent,false);
			}

			// Only newly created rows are reported here; recycled rows are not.
			if(ItemPositionListener.class.isInstance(parent))
			{
				ItemPositionListener itemPositionListener = ItemPositionListener.class.cast(parent);
				
				itemPositionListener.onItemBound(view, position);
			}
		}

		// Recycled rows are bound again here from scratch for the new position.
		T item = getItem(position);
		
		if(binder != null)
		{
			binder.createItem(item, view, view.getId(),position);
		}
		
		bindRecursively(item, view, position);		

		return view;
	}
}
