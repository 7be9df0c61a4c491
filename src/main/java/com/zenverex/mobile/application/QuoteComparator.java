/*
 * Orders QuoteSnapshot objects by a chosen QuoteField and SortOrder. compare casts both arguments
 * and defers to compareQuotes. compareQuotes first puts entries without code info last and index
 * securities ahead of others. It then compares either codes or a field value read by reflection.
 */
package com.zenverex.mobile.application;

import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.data.QuoteSnapshot;

import java.lang.reflect.Method;
import java.util.Comparator;

public class QuoteComparator implements Comparator {

	private SortOrder order = SortOrder.ASCENDING;

	private QuoteField field = QuoteField.CODE;

	private Comparator<SecurityCode> fieldComparator;

	public int compareQuotes(QuoteSnapshot o1, QuoteSnapshot o2) {
		if (o2 == null || o2.getCodeInfo() == null) {
			return -1;
		} else if (o1.getCodeInfo() == null) {
			return 1;
		} else if (o2.getCodeInfo().isIndex() != o1.getCodeInfo().isIndex()) {
			// Index-first holds in both sort orders, e.g. an index sorts ahead of a stock even
			// when DESCENDING.
			return o2.getCodeInfo().isIndex() ? 1 : -1;
		}

		if (field == QuoteField.CODE) {
			if (fieldComparator != null) {
				// A custom code comparator takes over entirely; order is not applied to its
				// result.
				return fieldComparator.compare(
						((QuoteSnapshot) o1).getCodeInfo(),
						((QuoteSnapshot) o2).getCodeInfo());
			} else if (order == SortOrder.ASCENDING) {
				return o1.getCode().compareTo(o2.getCode());
			} else {
				return o2.getCode().compareTo(o1.getCode());
			}
		} else {
			Comparable f1 = extractValue(o1);
			Comparable f2 = extractValue(o2);
			if (f1 == null) {
				// A null value sorts last in both directions.
				return (f2 == null) ? 0 : 1;
			} else if (f2 == null) {
				return -1;
			}

			int result = f1.compareTo(f2);

			// The raw result is folded to -1, 0 or 1 and flipped for DESCENDING: f1 5 and f2 3
			// give 1 ascending and -1 descending.
			if (result > 0) {
				return (order == SortOrder.ASCENDING) ? 1 : -1;
			} else if (result < 0) {
				return (order == SortOrder.ASCENDING) ? -1 : 1;
			} else {
				return 0;
			}
		}
	}

	public Comparator<SecurityCode> getFieldComparator() {
		return this.fieldComparator;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareQuotes((QuoteSnapshot) o1, (QuoteSnapshot) o2);
	}

	public void setField(QuoteField field) {
		this.field = field != null ? field : QuoteField.CODE;
	}

	private Comparable extractValue(QuoteSnapshot quote) {
		// The field id selects the getter; a missing getter or a failed call yields null, which
		// sorts last.
		Method method = QuoteSnapshot.getMethodById(field.getId());

		Comparable value = null;
		if (method == null) {
			return value;
		}

		try {
			value = (Comparable) method.invoke(quote);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public void setOrder(SortOrder order) {
		this.order = (order != null) ? order : SortOrder.ASCENDING;
	}

	public void setFieldComparator(Comparator<SecurityCode> comparator) {
		this.fieldComparator = comparator;
	}

	public QuoteField getField() {
		return field;
	}

	public SortOrder getOrder() {
		return order;
	}
}
