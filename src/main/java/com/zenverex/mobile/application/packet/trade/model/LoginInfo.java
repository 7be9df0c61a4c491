/*
 * Holds a client name, fund account, error number and error text as strings. Each is explicitly
 * null until set and exposed through one getter and one setter.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.io.Serializable;

public class LoginInfo implements Serializable
{
    private static final long serialVersionUID = 562034208401269266L;
    private String clientName = null;
    private String fundAccount = null;
    /**
     * A String here, while BaseResult keeps an int, so an unset errorNo is null rather than 0.
     */
    private String errorNo = null;
    private String errorInfo = null;

    public String getClientName()
    {
        return clientName;
    }

    public String getErrorInfo()
    {
        return errorInfo;
    }

    public String getErrorNo()
    {
        return errorNo;
    }

    public String getFundAccount()
    {
        return fundAccount;
    }

    public void setClientName(String clientName)
    {
        this.clientName = clientName;
    }

    public void setErrorInfo(String errorInfo)
    {
        this.errorInfo = errorInfo;
    }

    public void setErrorNo(String errorNo)
    {
        this.errorNo = errorNo;
    }

    public void setFundAccount(String fundAccount)
    {
        this.fundAccount = fundAccount;
    }
}
