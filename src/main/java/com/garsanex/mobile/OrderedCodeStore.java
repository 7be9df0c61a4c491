/*
 * Defines a list of ordered security code records that can be added to, removed from, queried,
 * saved and cleared.
 */
package com.garsanex.mobile;

import com.zenverex.mobile.model.OrderedCodeInfo;
import com.zenverex.mobile.network.quote2.SecurityCode;

import java.util.List;

public interface OrderedCodeStore {

	List<OrderedCodeInfo> getItems();

	void removeCodes(SecurityCode... codes);

	boolean containsCode(SecurityCode code);

	void save();

	void addCode(SecurityCode code);

	int size();

	void clear();
}
