/*
 * Carries one account's bank details as strings: account, bank number and name, branch, city and
 * province. It also carries an error number and error text. Every field starts null and has one
 * getter and one setter that store or return it unchanged, with no checks or conversion.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.io.Serializable;

public class CashAccount implements Serializable
{
    /**
     * Fixes the serialization version so that streams written before a compatible change to the
     * fields can still be read back.
     */
    private static final long serialVersionUID = -1991496012321220389L;
    private String bankAccount;
    private String bankBranch;
    private String bankName;
    private String bankNo;
    private String city;
    private String errorInfo;
    /**
     * Held as a string, unlike the int code in BaseResult, so no numeric default applies and it
     * stays null until set.
     */
    private String errorNo;
    private String province;

    public String getBankAccount()
    {
        return bankAccount;
    }

    public String getBankBranch()
    {
        return bankBranch;
    }

    public String getBankName()
    {
        return bankName;
    }

    public String getBankNo()
    {
        return bankNo;
    }

    public String getCity()
    {
        return city;
    }

    public String getErrorInfo()
    {
        return errorInfo;
    }

    public String getErrorNo()
    {
        return errorNo;
    }

    public String getProvince()
    {
        return province;
    }

    public void setBankAccount(String bankAccount)
    {
        this.bankAccount = bankAccount;
    }

    public void setBankBranch(String bankBranch)
    {
        this.bankBranch = bankBranch;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo)
    {
        this.bankNo = bankNo;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public void setErrorInfo(String errorInfo)
    {
        this.errorInfo = errorInfo;
    }

    public void setErrorNo(String errorNo)
    {
        this.errorNo = errorNo;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }
}
