/*
 * Holds nine string fields. Each field carries a ResultField annotation whose name is a snake_case
 * key, such as batch_id for batchId. The class itself only stores and returns the values. Two keys
 * end in an underscore and belong to separate name fields beside their status fields.
 */
package com.zenverex.mobile.application.packet.trade.model;

import com.zenverex.mobile.model.ResultField;

import java.io.Serializable;

/**
 * 配号实体类
 *
 *
 */
public class IPOArtInfo implements Serializable
{
    private static final long serialVersionUID = 6397191218717147027L;

    @ResultField(name = "batch_id")
    private String batchId;// 供股批次编号
    @ResultField(name = "client_ration_share")
    private String clientRationShare;// 可配售资产
    @ResultField(name = "pay_amount")
    private String payAmount;// 缴款金额
    @ResultField(name = "pay_status")
    private String payStatus;// 缴款状态
    /**
     * The key pay_status_ has a trailing underscore, which keeps it distinct from pay_status
     * above. The two fields hold separate values, so their keys must stay different.
     */
    @ResultField(name = "pay_status_")
    private String payStatusName;// 缴款状态名称
    @ResultField(name = "sales_action_status")
    private String salesActionStatus;// 配售操作状态
    /**
     * Likewise paired with sales_action_status, and it differs from it only by the trailing
     * underscore.
     */
    @ResultField(name = "sales_action_status_")
    private String salesActionStatusName;// 配售操作状态名称
    @ResultField(name = "selected_amount")
    private String selectedAmount;// 能配售的股数
    @ResultField(name = "stock_code")
    private String stockCode;// 证券代码

    public String getBatchId()
    {
        return batchId;
    }

    public String getClientRationShare()
    {
        return clientRationShare;
    }

    public String getPayAmount()
    {
        return payAmount;
    }

    public String getPayStatus()
    {
        return payStatus;
    }

    public String getPayStatusName()
    {
        return payStatusName;
    }

    public String getSalesActionStatus()
    {
        return salesActionStatus;
    }

    public String getSalesActionStatusName()
    {
        return salesActionStatusName;
    }

    public String getSelectedAmount()
    {
        return selectedAmount;
    }

    public String getStockCode()
    {
        return stockCode;
    }

    public void setBatchId(String batchId)
    {
        this.batchId = batchId;
    }

    public void setClientRationShare(String clientRationShare)
    {
        this.clientRationShare = clientRationShare;
    }

    public void setPayAmount(String payAmount)
    {
        this.payAmount = payAmount;
    }

    public void setPayStatus(String payStatus)
    {
        this.payStatus = payStatus;
    }

    public void setPayStatusName(String payStatusName)
    {
        this.payStatusName = payStatusName;
    }

    public void setSalesActionStatus(String salesActionStatus)
    {
        this.salesActionStatus = salesActionStatus;
    }

    public void setSalesActionStatusName(String salesActionStatusName)
    {
        this.salesActionStatusName = salesActionStatusName;
    }

    public void setSelectedAmount(String selectedAmount)
    {
        this.selectedAmount = selectedAmount;
    }

    /**
     * The key stock_code is set on the field, not on this setter, so renaming the field or setter
     * leaves the key unchanged.
     */
    public void setStockCode(String stockCode)
    {
        this.stockCode = stockCode;
    }
}
