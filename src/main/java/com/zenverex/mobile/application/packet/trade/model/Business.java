package com.zenverex.mobile.application.packet.trade.model;

import com.zenverex.mobile.application.packet.trade.TradeConstants;

import java.io.Serializable;

/**
 * 成交回报实体类
 * 
 * 
 */
public class Business implements Serializable
{
    /**
     * Instances are serialized, so this id must stay fixed while field changes remain compatible.
     */
    private static final long serialVersionUID = 2290149799067531056L;

    /**
     * Index 0 is an empty name, so a real status of 0 shows as blank; 1 and 2 are the named
     * states.
     */
    public static final String[] REAL_STATUS = { "", "成交", "废单" };

    private String stockCode;// 证券代码
    private String stockName;// 证券名称
    private String businessNo;// 成交编号
    private int entrustStatus;// 委托状态
    private int entrustBs;// 委托方向
    private String cancelInfo;// 撤单标志
    private String businessAmount;// 成交数量
    private String businessBalance;// 成交金额
    private String businessPrice;// 成交价格
    /**
     * These fields are not filled from the entrust fields; callers set each one on its own.
     */
    private String realType;
    private int realStatus;
    private String realStatusName;
    private String statusName;
    private String bsName;
    private String currTime;

    /**
     * @return the bsName
     */
    public String getBsName()
    {
        return bsName;
    }

    /**
     * @return the businessAmount
     */
    public String getBusinessAmount()
    {
        return businessAmount;
    }

    /**
     * @return the businessBalance
     */
    public String getBusinessBalance()
    {
        return businessBalance;
    }

    /**
     * @return the businessNo
     */
    public String getBusinessNo()
    {
        return businessNo;
    }

    /**
     * @return the businessPrice
     */
    public String getBusinessPrice()
    {
        return businessPrice;
    }

    /**
     * @return the cancelInfo
     */
    public String getCancelInfo()
    {
        return cancelInfo;
    }

    /**
     * @return the currTime
     */
    public String getCurrTime()
    {
        return currTime;
    }

    /**
     * @return the entrustBs
     */
    public int getEntrustBs()
    {
        return entrustBs;
    }

    /**
     * @return the entrustStatus
     */
    public int getEntrustStatus()
    {
        return entrustStatus;
    }

    /**
     * @return the realStatus
     */
    public int getRealStatus()
    {
        return realStatus;
    }

    /**
     * @return the realStatusName
     */
    public String getRealStatusName()
    {
        return realStatusName;
    }

    /**
     * @return the realType
     */
    public String getRealType()
    {
        return realType;
    }

    /**
     * @return the statusName
     */
    public String getStatusName()
    {
        return statusName;
    }

    /**
     * @return the stockCode
     */
    public String getStockCode()
    {
        return stockCode;
    }

    /**
     * @return the stockName
     */
    public String getStockName()
    {
        return stockName;
    }

    /**
     * @param bsName the bsName to set
     */
    public void setBsName(String bsName)
    {
        this.bsName = bsName;
    }

    /**
     * @param businessAmount the businessAmount to set
     */
    public void setBusinessAmount(String businessAmount)
    {
        this.businessAmount = businessAmount;
    }

    /**
     * @param businessBalance the businessBalance to set
     */
    public void setBusinessBalance(String businessBalance)
    {
        this.businessBalance = businessBalance;
    }

    /**
     * @param businessNo the businessNo to set
     */
    public void setBusinessNo(String businessNo)
    {
        this.businessNo = businessNo;
    }

    /**
     * @param businessPrice the businessPrice to set
     */
    public void setBusinessPrice(String businessPrice)
    {
        this.businessPrice = businessPrice;
    }

    /**
     * @param cancelInfo the cancelInfo to set
     */
    public void setCancelInfo(String cancelInfo)
    {
        this.cancelInfo = cancelInfo;
    }

    /**
     * @param currTime the currTime to set
     */
    public void setCurrTime(String currTime)
    {
        this.currTime = currTime;
    }

    /**
     * @param entrustBs the entrustBs to set
     */
    public void setEntrustBs(int entrustBs)
    {
        this.entrustBs = entrustBs;
        // The direction name is looked up by the raw code, so a negative code or one past the
        // table end throws ArrayIndexOutOfBoundsException and leaves entrustBs already set but
        // bsName unchanged. setBsName afterwards overrides the looked-up name.
        this.bsName = TradeConstants.ENTRUST_DIRECTION_NAMES[entrustBs];
    }

    /**
     * @param entrustStatus the entrustStatus to set
     */
    public void setEntrustStatus(int entrustStatus)
    {
        // Unlike setEntrustBs, this does not set statusName; callers must set it separately.
        this.entrustStatus = entrustStatus;
    }

    /**
     * @param realStatus the realStatus to set
     */
    public void setRealStatus(int realStatus)
    {
        this.realStatus = realStatus;
    }

    /**
     * @param realStatusName the realStatusName to set
     */
    public void setRealStatusName(String realStatusName)
    {
        this.realStatusName = realStatusName;
    }

    /**
     * @param realType the realType to set
     */
    public void setRealType(String realType)
    {
        this.realType = realType;
    }

    /**
     * @param statusName the statusName to set
     */
    public void setStatusName(String statusName)
    {
        this.statusName = statusName;
    }

    /**
     * @param stockCode the stockCode to set
     */
    public void setStockCode(String stockCode)
    {
        this.stockCode = stockCode;
    }

    /**
     * @param stockName the stockName to set
     */
    public void setStockName(String stockName)
    {
        this.stockName = stockName;
    }
}
