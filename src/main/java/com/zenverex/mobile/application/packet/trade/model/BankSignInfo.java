/*
 * Plain serializable holder for one bank the fund account is signed with. Each field starts null
 * and changes only through its own setter.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.io.Serializable;

/**
 * A bank the fund account is signed with (600084 row: bank_code, bank_name, bank_card_no).
 */
public class BankSignInfo implements Serializable
{
    /**
     * Fixed serialization version. Changing it stops instances serialized earlier from being read
     * back.
     */
    private static final long serialVersionUID = 1L;
    private String bankCode;
    private String bankName;
    private String bankCardNo;

    public String getBankCode()
    {
        return bankCode;
    }

    public String getBankName()
    {
        return bankName;
    }

    public String getBankCardNo()
    {
        return bankCardNo;
    }

    public void setBankCode(String bankCode)
    {
        this.bankCode = bankCode;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public void setBankCardNo(String bankCardNo)
    {
        this.bankCardNo = bankCardNo;
    }
}
