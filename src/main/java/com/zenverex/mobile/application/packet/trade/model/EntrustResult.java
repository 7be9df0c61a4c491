/*
 * Holds an init date and an entrust number as strings.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.io.Serializable;

public class EntrustResult implements Serializable
{
    private static final long serialVersionUID = 6714279074413986231L;
    /**
     * Both fields are explicitly initialized to null, which matches Java's field default, so they
     * stay null until their setters run.
     */
    private String initDate = null;
    private String entrustNo = null;

    public String getEntrustNo()
    {
        return entrustNo;
    }

    public String getInitDate()
    {
        return initDate;
    }

    public void setEntrustNo(String entrustNo)
    {
        this.entrustNo = entrustNo;
    }

    public void setInitDate(String initDate)
    {
        this.initDate = initDate;
    }
}
