/*
 * Holds a flat record of stock, account, exchange, money-type, price, amount and notice values,
 * together with an error number and message. Most values are strings. The two price bounds are
 * floats, and the error number and stock type are shorts, so those four read as zero rather than
 * null until set. Each field has one getter and one setter that store or return it unchanged. No
 * setter validates a value or relates one field to another.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.io.Serializable;

public class CodeValidate implements Serializable
{
    /**
     * Fixes the serialization version so a compatible change to the fields does not break reading
     * earlier streams.
     */
    private static final long serialVersionUID = -2184486125041334939L;
    private String branchNo;
    /**
     * Kept as text like lastPrice, so a caller that compares it with the float bounds below must
     * parse it first.
     */
    private String costPrice;
    /**
     * Stored as a float, unlike the string prices, so an unset value reads as 0.0 rather than
     * null.
     */
    private float downPrice;
    private String enableAmount;
    private String enableBalance;
    private String errorInfo;
    /**
     * A short, so it reads 0 until set. The other result classes here keep their error number as a
     * String or an int instead.
     */
    private short errorNo;
    private String exchangeType;
    private String fundAccount;
    private String handFlag;
    private String issueAmount;
    private String lastPrice;
    private String matchMode;
    private String moneyType;
    private String noticeInfo;
    private String noticeNo;
    private String stockAccount;
    private String stockCode;
    private String stockInterest;
    private String stockName;
    /**
     * A short like errorNo, and likewise 0 when never set.
     */
    private short stockType;
    private String storeMode;
    private String transmitAmount;
    /**
     * Independent of downPrice, since nothing in this class relates the two bounds to each other.
     */
    private float upPrice;

    public String getBranchNo()
    {
        return branchNo;
    }

    public String getCostPrice()
    {
        return costPrice;
    }

    public float getDownPrice()
    {
        return downPrice;
    }

    public String getEnableAmount()
    {
        return enableAmount;
    }

    public String getEnableBalance()
    {
        return enableBalance;
    }

    public String getErrorInfo()
    {
        return errorInfo;
    }

    public short getErrorNo()
    {
        return errorNo;
    }

    public String getExchangeType()
    {
        return exchangeType;
    }

    public String getFundAccount()
    {
        return fundAccount;
    }

    public String getHandFlag()
    {
        return handFlag;
    }

    public String getIssueAmount()
    {
        return issueAmount;
    }

    public String getLastPrice()
    {
        return lastPrice;
    }

    public String getMatchMode()
    {
        return matchMode;
    }

    public String getMoneyType()
    {
        return moneyType;
    }

    public String getNoticeInfo()
    {
        return noticeInfo;
    }

    public String getNoticeNo()
    {
        return noticeNo;
    }

    public String getStockAccount()
    {
        return stockAccount;
    }

    public String getStockCode()
    {
        return stockCode;
    }

    public String getStockInterest()
    {
        return stockInterest;
    }

    public String getStockName()
    {
        return stockName;
    }

    public short getStockType()
    {
        return stockType;
    }

    public String getStoreMode()
    {
        return storeMode;
    }

    public String getTransmitAmount()
    {
        return transmitAmount;
    }

    public float getUpPrice()
    {
        return upPrice;
    }

    public void setBranchNo(String branchNo)
    {
        this.branchNo = branchNo;
    }

    public void setCostPrice(String costPrice)
    {
        this.costPrice = costPrice;
    }

    /**
     * Takes a float, so a double literal such as 10.25 must be written 10.25f or cast before it is
     * passed.
     */
    public void setDownPrice(float downPrice)
    {
        this.downPrice = downPrice;
    }

    public void setEnableAmount(String enableAmount)
    {
        this.enableAmount = enableAmount;
    }

    public void setEnableBalance(String enableBalance)
    {
        this.enableBalance = enableBalance;
    }

    public void setErrorInfo(String errorInfo)
    {
        this.errorInfo = errorInfo;
    }

    /**
     * Takes a short, so an int code must be cast first, and values outside -32768 to 32767 wrap.
     * For example, 40000 becomes 40000 - 65536 = -25536.
     */
    public void setErrorNo(short errorNo)
    {
        this.errorNo = errorNo;
    }

    public void setExchangeType(String exchangeType)
    {
        this.exchangeType = exchangeType;
    }

    public void setFundAccount(String fundAccount)
    {
        this.fundAccount = fundAccount;
    }

    public void setHandFlag(String handFlag)
    {
        this.handFlag = handFlag;
    }

    public void setIssueAmount(String issueAmount)
    {
        this.issueAmount = issueAmount;
    }

    public void setLastPrice(String lastPrice)
    {
        this.lastPrice = lastPrice;
    }

    public void setMatchMode(String matchMode)
    {
        this.matchMode = matchMode;
    }

    public void setMoneyType(String moneyType)
    {
        this.moneyType = moneyType;
    }

    public void setNoticeInfo(String noticeInfo)
    {
        this.noticeInfo = noticeInfo;
    }

    public void setNoticeNo(String noticeNo)
    {
        this.noticeNo = noticeNo;
    }

    public void setStockAccount(String stockAccount)
    {
        this.stockAccount = stockAccount;
    }

    public void setStockCode(String stockCode)
    {
        this.stockCode = stockCode;
    }

    public void setStockInterest(String stockInterest)
    {
        this.stockInterest = stockInterest;
    }

    public void setStockName(String stockName)
    {
        this.stockName = stockName;
    }

    public void setStockType(short stockType)
    {
        this.stockType = stockType;
    }

    public void setStoreMode(String storeMode)
    {
        this.storeMode = storeMode;
    }

    public void setTransmitAmount(String transmitAmount)
    {
        this.transmitAmount = transmitAmount;
    }

    public void setUpPrice(float upPrice)
    {
        this.upPrice = upPrice;
    }

}
