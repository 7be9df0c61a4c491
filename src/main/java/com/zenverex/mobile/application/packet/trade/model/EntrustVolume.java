/*
 * Holds a buy amount, a sell amount, an error number and error text, each a string that stays null
 * until its setter runs. Nothing here goes beyond plain accessors.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.io.Serializable;

public class EntrustVolume implements Serializable
{
    private static final long serialVersionUID = 6356733650844215332L;
    /**
     * The amounts are strings, so a caller needing numbers must parse them and handle null.
     */
    private String canBuyAmount;
    private String canSellAmount;
    private String errorInfo;
    private String errorNo;

    public String getCanBuyAmount()
    {
        return canBuyAmount;
    }

    public String getCanSellAmount()
    {
        return canSellAmount;
    }

    public String getErrorInfo()
    {
        return errorInfo;
    }

    public String getErrorNo()
    {
        return errorNo;
    }

    public void setCanBuyAmount(String canBuyAmount)
    {
        this.canBuyAmount = canBuyAmount;
    }

    public void setCanSellAmount(String canSellAmount)
    {
        this.canSellAmount = canSellAmount;
    }

    public void setErrorInfo(String errorInfo)
    {
        this.errorInfo = errorInfo;
    }

    public void setErrorNo(String errorNo)
    {
        this.errorNo = errorNo;
    }
}
