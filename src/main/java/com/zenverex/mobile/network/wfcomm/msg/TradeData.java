/*
 * Mutable holder for trade results: two string lists, a table of string rows and a map of extra
 * values that is created lazily. Setters keep the caller's collections as given, while the
 * map-based setTable overload builds a new two-row table from a map's entries.
 */
package com.zenverex.mobile.network.wfcomm.msg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TradeData
{
	private List<String>	ln;
	private Map<String, Object>	otherInfos;
	private List<String>	sn;
	private List<List<String>>	table;

	public List<String> getLn()
	{
		return ln;
	}

	public Map<String, Object> getOtherInfos()
	{
		return otherInfos;
	}

	public List<String> getSn()
	{
		return sn;
	}

	public List<List<String>> getTable()
	{
		return table;
	}

	/**
	 * Creates the map on first use, so this works even when nothing was set before; a repeated key
	 * replaces the earlier value.
	 */
	public void putOtherInfo(String key, Object value)
	{
		if (otherInfos == null)
		{
			otherInfos = new HashMap<String, Object>();
		}

		otherInfos.put(key, value);
	}

	public void setLn(List<String> ln)
	{
		this.ln = ln;
	}

	public void setOtherInfos(Map<String, Object> otherInfos)
	{
		this.otherInfos = otherInfos;
	}

	public void setSn(List<String> sn)
	{
		this.sn = sn;
	}

	public void setTable(List<List<String>> table)
	{
		this.table = table;
	}

	/**
	 * Row 0 holds the keys and row 1 the matching values, in the map's iteration order, e.g. {a=1,
	 * b=2} may become [[a, b], [1, 2]]; an empty map yields two empty rows, and any earlier table
	 * is replaced.
	 */
	public void setTable(Map<String, String> map)
	{
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		List<String> keyList = new ArrayList<String>();
		List<String> valueList = new ArrayList<String>();
		while (iter.hasNext())
		{
			Map.Entry<String, String> e = iter.next();
			keyList.add(e.getKey());
			valueList.add(e.getValue());
		}

		table = new ArrayList<List<String>>();
		table.add(keyList);
		table.add(valueList);
	}
}
