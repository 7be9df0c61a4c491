/*
 * Plain serializable holder for one subscription code's issue and allotment details, with every
 * value kept as text exactly as supplied. Nothing here parses, validates or derives a value, so
 * each getter returns whatever its setter last stored, or null if it was never set.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.io.Serializable;

/**
 * 申购代码信息
 */
public class PurchaseCodeInfo implements Serializable{


	/**
	 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
	 * Adding, removing or renaming a field changes that id, and instances serialized before the
	 * change will no longer deserialize.
	 */
	private String allocateDate;  // 配号日期   allocate_date
	private String issueTotalAmount;   //发行总量      issue_total_amount

	private String lotteryDate;            // 中签编码日期  lottery_date
	private String lotteryUnit;  //申购配号

	private String marketDate;           //上市日期          market_date
	/**
	 * Prices and amounts such as this one are Strings, not numbers, so callers must parse them and
	 * handle null or empty text themselves.
	 */
	private String marketPrice;//          marketprice
	private String onlineDeliverAmount;  //网上发行量        onlinedeliver_amount
	private String onlineDeliverDate;   //网上申购日期       onlinedeliver_date

	/**
	 * Stored independently of onlineUpAmount and userOnlineUpAmount. No setter compares these
	 * limits, so any ordering between them is left to the caller.
	 */
	private String onlineLowAmount;//                online_low_amount
	private String onlineUpAmount;      // 网上申购上限  online_up_amount
	private String stockName;    //证券名称  stock_name
	private String userOnlineUpAmount;   //用户网上申购上限  user_online_up_amount
	public String getAllocateDate() {
		return allocateDate;
	}
	public String getIssueTotalAmount() {
		return issueTotalAmount;
	}
	public String getLotteryDate() {
		return lotteryDate;
	}
	public String getLotteryUnit() {
		return lotteryUnit;
	}
	public String getMarketDate() {
		return marketDate;
	}
	public String getMarketPrice() {
		return marketPrice;
	}
	public String getOnlineDeliverAmount() {
		return onlineDeliverAmount;
	}
	public String getOnlineDeliverDate() {
		return onlineDeliverDate;
	}
	public String getOnlineLowAmount() {
		return onlineLowAmount;
	}
	public String getOnlineUpAmount() {
		return onlineUpAmount;
	}
	public String getStockName() {
		return stockName;
	}
	public String getUserOnlineUpAmount() {
		return userOnlineUpAmount;
	}
	public void setAllocateDate(String allocateDate) {
		this.allocateDate = allocateDate;
	}
	public void setIssueTotalAmount(String issueTotalAmount) {
		this.issueTotalAmount = issueTotalAmount;
	}
	public void setLotteryDate(String lotteryDate) {
		this.lotteryDate = lotteryDate;
	}
	public void setLotteryUnit(String lotteryUnit) {
		this.lotteryUnit = lotteryUnit;
	}
	public void setMarketDate(String marketDate) {
		this.marketDate = marketDate;
	}
	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}
	public void setOnlineDeliverAmount(String onlineDeliverAmount) {
		this.onlineDeliverAmount = onlineDeliverAmount;
	}
	public void setOnlineDeliverDate(String onlineDeliverDate) {
		this.onlineDeliverDate = onlineDeliverDate;
	}
	public void setOnlineLowAmount(String onlineLowAmount) {
		this.onlineLowAmount = onlineLowAmount;
	}
	public void setOnlineUpAmount(String onlineUpAmount) {
		this.onlineUpAmount = onlineUpAmount;
	}
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	public void setUserOnlineUpAmount(String userOnlineUpAmount) {
		this.userOnlineUpAmount = userOnlineUpAmount;
	}
}
