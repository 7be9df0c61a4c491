/*
 * Holds one snapshot of an account's money figures: begin, current, enable, fetch, frozen and
 * unfrozen balances, asset and market values, and interest and fine items, plus a rate kind and a
 * money type code. Every figure is a string passed through unchanged. The class does no arithmetic
 * and keeps no relation between fields. moneyType is the only numeric field and reads 0 until set.
 * Each field has one getter and one setter.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.io.Serializable;

public class Fund implements Serializable
{
    /**
     * Fixes the serialization version so a compatible change to the fields does not break reading
     * earlier streams.
     */
    private static final long serialVersionUID = 2230559665324757919L;
    /**
     * Keeping figures as text preserves them exactly. "12.30" stays "12.30", whereas parsing it to
     * a double and printing gives 12.3. Any sum across fields, such as frozenBalance plus
     * enableBalance, therefore requires the caller to parse both values first.
     */
    private String assetBalance;
    private String beginBalance;
    private String correctBalance;
    private String currentBalance;
    private String enableBalance;
    private String fetchBalance;
    /**
     * A field separate from fetchBalance. Setting one never copies into or updates the other.
     */
    private String fetchBalanceOld;
    private String fetchCash;
    private String fineIntegral;
    private String foregiftBalance;
    private String frozenBalance;
    private String fundBalance;
    private String integralBalance;
    private String interest;
    private String marketValue;
    /**
     * The only numeric field, so an unset value and a value explicitly set to 0 cannot be told
     * apart.
     */
    private int moneyType;
    private String mortgageBalance;
    private String opfundMarketValue;
    private String preFine;
    private String preInterest;
    private String preInterestTax;
    /**
     * A string code rather than an int like moneyType, so its default is null.
     */
    private String rateKind;
    /**
     * Independent of frozenBalance. Setting either one never changes the other.
     */
    private String unfrozenBalance;

    public String getAssetBalance()
    {
        return assetBalance;
    }

    public String getBeginBalance()
    {
        return beginBalance;
    }

    public String getCorrectBalance()
    {
        return correctBalance;
    }

    public String getCurrentBalance()
    {
        return currentBalance;
    }

    public String getEnableBalance()
    {
        return enableBalance;
    }

    public String getFetchBalance()
    {
        return fetchBalance;
    }

    public String getFetchBalanceOld()
    {
        return fetchBalanceOld;
    }

    public String getFetchCash()
    {
        return fetchCash;
    }

    public String getFineIntegral()
    {
        return fineIntegral;
    }

    public String getForegiftBalance()
    {
        return foregiftBalance;
    }

    public String getFrozenBalance()
    {
        return frozenBalance;
    }

    public String getFundBalance()
    {
        return fundBalance;
    }

    public String getIntegralBalance()
    {
        return integralBalance;
    }

    public String getInterest()
    {
        return interest;
    }

    public String getMarketValue()
    {
        return marketValue;
    }

    public int getMoneyType()
    {
        return moneyType;
    }

    public String getMortgageBalance()
    {
        return mortgageBalance;
    }

    public String getOpfundMarketValue()
    {
        return opfundMarketValue;
    }

    public String getPreFine()
    {
        return preFine;
    }

    public String getPreInterest()
    {
        return preInterest;
    }

    public String getPreInterestTax()
    {
        return preInterestTax;
    }

    public String getRateKind()
    {
        return rateKind;
    }

    public String getUnfrozenBalance()
    {
        return unfrozenBalance;
    }

    public void setAssetBalance(String assetBalance)
    {
        this.assetBalance = assetBalance;
    }

    public void setBeginBalance(String beginBalance)
    {
        this.beginBalance = beginBalance;
    }

    public void setCorrectBalance(String correctBalance)
    {
        this.correctBalance = correctBalance;
    }

    public void setCurrentBalance(String currentBalance)
    {
        this.currentBalance = currentBalance;
    }

    public void setEnableBalance(String enableBalance)
    {
        this.enableBalance = enableBalance;
    }

    public void setFetchBalance(String fetchBalance)
    {
        this.fetchBalance = fetchBalance;
    }

    public void setFetchBalanceOld(String fetchBalanceOld)
    {
        this.fetchBalanceOld = fetchBalanceOld;
    }

    public void setFetchCash(String fetchCash)
    {
        this.fetchCash = fetchCash;
    }

    public void setFineIntegral(String fineIntegral)
    {
        this.fineIntegral = fineIntegral;
    }

    public void setForegiftBalance(String foregiftBalance)
    {
        this.foregiftBalance = foregiftBalance;
    }

    public void setFrozenBalance(String frozenBalance)
    {
        this.frozenBalance = frozenBalance;
    }

    public void setFundBalance(String fundBalance)
    {
        this.fundBalance = fundBalance;
    }

    public void setIntegralBalance(String integralBalance)
    {
        this.integralBalance = integralBalance;
    }

    public void setInterest(String interest)
    {
        this.interest = interest;
    }

    public void setMarketValue(String marketValue)
    {
        this.marketValue = marketValue;
    }

    /**
     * Accepts any int without a range check.
     */
    public void setMoneyType(int moneyType)
    {
        this.moneyType = moneyType;
    }

    public void setMortgageBalance(String mortgageBalance)
    {
        this.mortgageBalance = mortgageBalance;
    }

    public void setOpfundMarketValue(String opfundMarketValue)
    {
        this.opfundMarketValue = opfundMarketValue;
    }

    public void setPreFine(String preFine)
    {
        this.preFine = preFine;
    }

    public void setPreInterest(String preInterest)
    {
        this.preInterest = preInterest;
    }

    public void setPreInterestTax(String preInterestTax)
    {
        this.preInterestTax = preInterestTax;
    }

    public void setRateKind(String rateKind)
    {
        this.rateKind = rateKind;
    }

    /**
     * Like every setter here, it stores the reference as given, so passing null clears the value.
     */
    public void setUnfrozenBalance(String unfrozenBalance)
    {
        this.unfrozenBalance = unfrozenBalance;
    }
}
