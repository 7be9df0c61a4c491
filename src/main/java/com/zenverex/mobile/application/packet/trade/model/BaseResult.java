/*
 * Holds a numeric error code, which is 0 until set, and an error message, both read and written
 * through plain accessors.
 */
package com.zenverex.mobile.application.packet.trade.model;

public class BaseResult
{
    private String errorInfo;
    private int errorNo;

    public String getErrorInfo()
    {
        return this.errorInfo;
    }

    public int getErrorNo()
    {
        return this.errorNo;
    }

    public void setErrorInfo(String info)
    {
        this.errorInfo = info;
    }

    public void setErrorNo(int errorNo)
    {
        this.errorNo = errorNo;
    }
}
