/*
 * Orders security codes with index codes ahead of all others, then by the natural order of their
 * code values, so an index sorts before a non-index whatever its code. Neither argument may be
 * null, since both are dereferenced first.
 */
package com.garsanex.mobile;

import com.zenverex.mobile.network.quote2.SecurityCode;

import java.util.Comparator;

class CodeIndexComparatorB implements Comparator<SecurityCode> {

	final CodeRepository outer;

	CodeIndexComparatorB(CodeRepository outer) {
		this.outer = outer;
	}

	public int compareCodes(SecurityCode lhs, SecurityCode rhs) {
		if (lhs.isIndex() && !rhs.isIndex()) {
			return -1;
		}
		if (!lhs.isIndex() && rhs.isIndex()) {
			return 1;
		}
		return lhs.getCode().compareTo(rhs.getCode());
	}

	@Override
	public int compare(SecurityCode lhs, SecurityCode rhs) {
		return compareCodes(lhs, rhs);
	}

}
