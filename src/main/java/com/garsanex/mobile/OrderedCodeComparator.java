/*
 * Orders OrderedCodeInfo objects by their short order value, ascending, and places nulls last. A
 * single lazily created instance is shared by all callers.
 */
package com.garsanex.mobile;

import com.zenverex.mobile.model.OrderedCodeInfo;

import java.util.Comparator;

public class OrderedCodeComparator implements Comparator {
	private static OrderedCodeComparator instance = null;

	private OrderedCodeComparator() {

	}

	public static OrderedCodeComparator getInstance() {
		if (instance == null) {
			synchronized (OrderedCodeComparator.class) {
				if (instance == null) {
					instance = new OrderedCodeComparator();
				}
			}
		}
		return instance;
	}

	/**
	 * Two nulls compare equal, and a lone null sorts after any non-null value; otherwise order
	 * values 3 and 5 give a negative result, putting 3 first.
	 */
	public int compareByOrder(OrderedCodeInfo orderedCodeInfo1,
			OrderedCodeInfo orderedCodeInfo2) {
		if (orderedCodeInfo1 == null && orderedCodeInfo2 == null)
			return 0;
		if (orderedCodeInfo2 != null && orderedCodeInfo1 == null)
			return 1;
		if (orderedCodeInfo2 == null && orderedCodeInfo1 != null)
			return -1;
		return Short.valueOf(orderedCodeInfo1.getOrder()).compareTo(
				Short.valueOf(orderedCodeInfo2.getOrder()));
	}

	/**
	 * Raw Comparator: an argument that is not an OrderedCodeInfo throws ClassCastException at the
	 * cast.
	 */
	@Override
	public int compare(Object orderedCodeInfo1, Object orderedCodeInfo2) {
		return compareByOrder((OrderedCodeInfo) orderedCodeInfo1,
				(OrderedCodeInfo) orderedCodeInfo2);
	}
}
