/*
 * Wraps one row of string values and reads a cell either by position or by a title that the map
 * given at construction turns into a position. Both lookups return null rather than throwing when
 * the row, map or title is absent or the position is outside the row.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.util.List;
import java.util.Map;

/**
 * 
 * <pre>
 * 查询记录实体类
 * </pre>
 * 
 */
public class BaseIndexedValue implements IndexedValue
{
    private List<String> values;
    private Map<String, Integer> indexMap;

    public BaseIndexedValue(Map<String, Integer> indexMap)
    {
        this.indexMap = indexMap;
    }

    @Override
    public Object getValueByIndex(int index)
    {
        return this.values == null || index < 0 || index >= this.values.size() ? null : this.values.get(index);
    }

    @Override
    public Object getValueByTitle(String title)
    {
        if (this.values == null || this.indexMap == null || title == null)
        {
            return null;
        }
        Integer index = this.indexMap.get(title);
        // Example: with two values and a title mapped to 2, the index equals the size, so null is
        // returned.
        return index == null || index < 0 || index >= this.values.size() ? null : this.values.get(index);
    }

    public List<String> getValues()
    {
        return values;
    }

    public void setValues(List<String> values)
    {
        this.values = values;
    }

}
