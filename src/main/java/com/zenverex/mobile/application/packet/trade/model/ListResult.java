/*
 * Groups a list of long names, a list of short names and a list of IndexedValue rows, all null
 * until set. Each setter stores the given list reference without copying it.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.util.List;

public class ListResult 
{
	private List<String> longName = null;
	private List<String> shortName = null;
	private List<IndexedValue> value = null;
	
	public List<String> getLongName() 
	{
		return longName;
	}

	public List<String> getShortName() 
	{
		return shortName;
	}

	public List<IndexedValue> getValue() 
	{
		return value;
	}

	public void setLongName(List<String> longName) 
	{
		this.longName = longName;
	}

	public void setShortName(List<String> shortName) 
	{
		this.shortName = shortName;
	}

	public void setValue(List<IndexedValue> value) 
	{
		this.value = value;
	}
}
