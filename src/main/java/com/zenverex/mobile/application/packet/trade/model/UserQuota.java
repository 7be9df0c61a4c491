/*
 * Bean of customer asset and turnover statistics, all Strings, with each field tagged by
 * @ResultField with its lowercase key. The getters and setters just store and return text, and
 * nothing is computed here. allPureInBalance, for example, is stored as given rather than worked
 * out from the in and out totals. Not Serializable.
 */
package com.zenverex.mobile.application.packet.trade.model;

import com.zenverex.mobile.model.ResultField;

/**
 * 资产配额
 */
public class UserQuota {
    /**
     * Averages and balances stay text, so any arithmetic needs parsing and a null check first,
     * because unset fields are null.
     */
    @ResultField(name="all_avg_asset")
	private String allAvgAsset; //平均总资产  ALL_AVG_ASSET 
    @ResultField(name="all_in_balance")
	private String allInBalance;//总转入金额  ALL_IN_BALANCE  
    @ResultField(name="all_out_balance")
	private String allOutBalance;//总转出金额  ALL_OUT_BALANCE 
    /**
     * Stored as supplied, with no check against allInBalance and allOutBalance. For example, 500
     * in and 200 out can sit beside any net value, not only 300.
     */
    @ResultField(name="all_pure_in_balance")
	private String allPureInBalance;//净转入金额   ALL_PURE_IN_BALANCE
    @ResultField(name="asset_level")
	private String assetLevel;//客户级别   ASSET_LEVEL 
    /**
     * This key differs from asset_level only by its trailing underscore. Keep that underscore,
     * since dropping it would give two fields the same tag.
     */
    @ResultField(name="asset_level_")
	private String assetLevelName;//客户级别名称	ASSET_LEVEL_
    /**
     * The mon3, mon6 and mon prefixes cover different periods per the labels, but all four
     * averages are independent fields with no shared calculation.
     */
    @ResultField(name="mon3_avg_asset")
	private String mon3AvgAsset; //最近三月平均资产  MON3_AVG_ASSET
    @ResultField(name="mon3_avg_buy_business")
	private String mon3AvgBuyBusiness;//最近3月平均买入金额  MON3_AVG_BUY_BUSINESS 
    @ResultField(name="mon6_avg_business")
	private String mon6AvgBusiness;//最近6月平均成交额  MON6_AVG_BUSINESS 
    @ResultField(name="mon_avg_asset")
	private String monAvgAsset;//当月平均资产   MON_AVG_ASSET 
    @ResultField(name="mon_buy_business")
	private String monBuyBusiness;   //当月买入金额   MON_BUY_BUSINESS 
    @ResultField(name="mon_need_in_balance")
	private String monNeedInBalance; //当月需转入金额    MON_NEED_IN_BALANCE
	public String getAllAvgAsset() {
		return allAvgAsset;
	}
	public String getAllInBalance() {
		return allInBalance;
	}
	public String getAllOutBalance() {
		return allOutBalance;
	}
	public String getAllPureInBalance() {
		return allPureInBalance;
	}
	public String getAssetLevel() {
		return assetLevel;
	}
	public String getAssetLevelName() {
		return assetLevelName;
	}
	public String getMon3AvgAsset() {
		return mon3AvgAsset;
	}
	public String getMon3AvgBuyBusiness() {
		return mon3AvgBuyBusiness;
	}
	public String getMon6AvgBusiness() {
		return mon6AvgBusiness;
	}
	public String getMonAvgAsset() {
		return monAvgAsset;
	}
	public String getMonBuyBusiness() {
		return monBuyBusiness;
	}
	public String getMonNeedInBalance() {
		return monNeedInBalance;
	}
	public void setAllAvgAsset(String allAvgAsset) {
		this.allAvgAsset = allAvgAsset;
	}
	public void setAllInBalance(String allInBalance) {
		this.allInBalance = allInBalance;
	}
	public void setAllOutBalance(String allOutBalance) {
		this.allOutBalance = allOutBalance;
	}
	public void setAllPureInBalance(String allPureInBalance) {
		this.allPureInBalance = allPureInBalance;
	}
	public void setAssetLevel(String assetLevel) {
		this.assetLevel = assetLevel;
	}
	public void setAssetLevelName(String assetLevelName) {
		this.assetLevelName = assetLevelName;
	}
	public void setMon3AvgAsset(String mon3AvgAsset) {
		this.mon3AvgAsset = mon3AvgAsset;
	}
	public void setMon3AvgBuyBusiness(String mon3AvgBuyBusiness) {
		this.mon3AvgBuyBusiness = mon3AvgBuyBusiness;
	}
	public void setMon6AvgBusiness(String mon6AvgBusiness) {
		this.mon6AvgBusiness = mon6AvgBusiness;
	}
	public void setMonAvgAsset(String monAvgAsset) {
		this.monAvgAsset = monAvgAsset;
	}
	public void setMonBuyBusiness(String monBuyBusiness) {
		this.monBuyBusiness = monBuyBusiness;
	}
	public void setMonNeedInBalance(String monNeedInBalance) {
		this.monNeedInBalance = monNeedInBalance;
	}

}
