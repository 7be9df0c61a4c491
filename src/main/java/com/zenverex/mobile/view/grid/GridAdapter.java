package com.zenverex.mobile.view.grid;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;

import com.garsanex.mobile.ChartItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds the items shown by a {@link GridView} and provides the cell content
 * for each item and column.
 * 
 * @param <T>
 *            Object type included in the underlying {@link List}. This is the
 *            return value of {@link #getItem(int)} which is passed to
 *            {@link #getCell(Object, View, int, RowInfo)}
 */
public abstract class GridAdapter<T> {

	/** The item List which this adapter manages. */
	private final List<T> items;

	/** Observers notified about data changes */
	private final DataSetObservable observable = new DataSetObservable();

	/**
	 * Constructor for this adapter.
	 * 
	 * @param items
	 *            the items to manage; an empty list is used if null
	 */
	public GridAdapter(List<T> items) {
		super();
		// A null list is replaced by an empty ArrayList; a given list is kept and changed in
		// place, so the caller sees adds, sorts and clears.
		this.items = items == null ? new ArrayList<T>() : items;
	}

	/**
	 * Get the item at the given position.
	 * 
	 * @param position
	 *            Position of the element in data set
	 * @return the item, or null if the position is out of range
	 */
	public T getItem(int position) {
		// Out of range positions, including negative ones, give null instead of throwing.
		return position > -1 && position < items.size() ? items.get(position) : null;
	}

	/**
	 * Registers an observer notified when the data set changes.
	 * 
	 * @param obs
	 *            the observer to register
	 * 
	 * @see DataSetObservable#registerObserver(Object)
	 */
	public final void registerObserver(DataSetObserver obs) {
		observable.registerObserver(obs);
	}

	/**
	 * Provides the content of a cell.
	 * 
	 * @param item
	 *            the item of the row, from {@link #getItem(int)}
	 * @param parent
	 *            the grid view
	 * @param resourceId
	 *            resource id of the column style
	 * @param rowInformation
	 *            information about the row
	 * 
	 * @return the cell content, or null to draw nothing
	 */
	public abstract ChartItem getCell(T item, View parent, int resourceId,
			RowInfo rowInformation);

	/**
	 * Adds an item to the backing list without notifying the observers.
	 * 
	 * @param element
	 *            Add an element to the backed List for GridAdapter
	 */
	public void addItem(T element) {
		// Observers are not notified; notifyDataChanged must be called to redraw.
		items.add(element);
	}

	/**
	 * Sorts the items with the given comparator, if any, and notifies the
	 * observers.
	 * 
	 * @param comp
	 *            {@link Comparator} used to order the {@link List}
	 */
	public void sortItems(Comparator<T> comp) {
		if (comp != null) {
			Collections.sort(items, comp);
		}

		// Observers are notified even without a comparator.
		notifyDataChanged();
	}

	/**
	 * Notifies the attached observers that the underlying data has been
	 * changed and any View reflecting the data set should refresh itself.
	 */
	public final void notifyDataChanged() {
		observable.notifyChanged();
	}

	/**
	 * Unregister this observer from the list of observers notified when the
	 * data set changes.
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	public final void unregisterObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

	/**
	 * Replaces the items with the given ones and notifies the observers.
	 * 
	 * @param items
	 *            the new data
	 */
	public void replaceItems(List<T> items) {
		// Clearing first means passing this adapter's own list empties it before addAll.
		this.items.clear();

		if (items != null) {
			this.items.addAll(items);
		}

		notifyDataChanged();
	}

	/**
	 * Notifies the attached observers that the data set is no longer valid.
	 */
	public final void notifyInvalidated() {
		observable.notifyInvalidated();
	}

	/** Number of items. */
	public int getCount() {
		return items.size();
	}

	/**
	 * Removes all items and notifies the observers.
	 */
	public void clear() {
		items.clear();

		notifyDataChanged();
	}
}
