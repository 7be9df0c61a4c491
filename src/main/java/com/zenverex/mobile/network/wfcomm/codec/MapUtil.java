/*
 * Splits a string map into two parallel lists, keys first and values second, in the map's
 * iteration order; a null or empty map returns null rather than empty lists.
 */
package com.zenverex.mobile.network.wfcomm.codec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapUtil {
	public static List<List<String>> toKeyValueLists(Map<String, String> data){
		if(data == null || data.size()==0) return null;
		Iterator<Map.Entry<String, String>> it=data.entrySet().iterator();
		List<String> l0=new ArrayList<>();
		List<String> l1=new ArrayList<>();
		while(it.hasNext()){
			Map.Entry<String, String> entry=it.next();
			l0.add(entry.getKey());
			l1.add(entry.getValue());
		}
		List<List<String>> result=new ArrayList<>();
		result.add(l0);
		result.add(l1);
		return result;
	}
}
