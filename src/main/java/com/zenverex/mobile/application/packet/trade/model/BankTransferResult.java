/*
 * Holds an error number and error text as two strings, each null until set and read back unchanged
 * through plain getters and setters.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.io.Serializable;

public class BankTransferResult implements Serializable
{
    private String errorInfo;
    private String errorNo;

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getErrorNo() {
        return errorNo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setErrorNo(String errorNo) {
        this.errorNo = errorNo;
    }
}
