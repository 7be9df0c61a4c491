/*
 * Pairs each resource kind with a numeric value and a type name, and looks a kind up by name
 * through a lazily filled cache.
 */
package com.garsanex.mobile;

import java.util.HashMap;
import java.util.Map;

public enum ResourceType {

	ATTR(1, "attr"),
	DRAWABLE(2, "drawable"),
	LAYOUT(3, "layout"),
	ANIM(4, "anim"),
	RAW(5, "raw"),
	COLOR(6, "color"),
	DIMEN(7, "dimen"),
	ID(8, "id"),
	STRING(9, "string"),
	STYLE(10, "style"),
	XML(11, "xml"),
	INTEGER(12, "integer"),
	WFATC(126, ""),
	;
	

	private int value;
	private String type;
    
	private static Map<String, ResourceType> typeCache = null;
	
	public static ResourceType fromType(String type) {
		ResourceType resourceType = null;
		// A null or empty name returns null before the cache is touched, so WFATC, whose name is
		// empty, is never returned.
		if (type == null || "".equals(type)) {
			return resourceType;
		}
		if (typeCache == null) {
			typeCache = new HashMap<String, ResourceType>();
		}
		resourceType = typeCache.get(type);
		// On a miss, one pass caches every constant and keeps the first name match; e.g. a first
		// call with layout caches all thirteen and returns LAYOUT, while an unknown name returns
		// null and rescans each time.
		if (resourceType == null) {
			for (ResourceType temp : values()) {
				if (resourceType == null && temp.getType().equals(type)) {
					resourceType = temp;
				}
				typeCache.put(temp.getType(), temp);
			}
		}
		return resourceType;
	}
	
	private ResourceType(int value, String type) {
		this.value = value;
		this.type = type;
	}
	
	public String getType() {
		return type;
	}
	
	public int getValue() {
    	return value;
	}


}
