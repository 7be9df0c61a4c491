package com.zenverex.mobile.application.packet.trade.model;

/**
 * 
 * <pre>
 * 查询数据接口(统一查询返回数据方式)
 * </pre>
 * 
 */
public interface IndexedValue
{
    /**
     * 通过索引获取列值.
     * 
     * @param index :指定列索引
     * @return 返回列值
     */
    public Object getValueByIndex(int index);

    /**
     * 通过title索引获取列值.
     * 
     * @param title：指定title
     * @return 返回列值
     */
    public Object getValueByTitle(String title);
}
