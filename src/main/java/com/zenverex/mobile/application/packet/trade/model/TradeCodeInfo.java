/*
 * Serializable record of one entry in the security code table, holding prices as float, type codes
 * as short and everything else as String. TradeSession keeps a list of these from a StockInfoQuery
 * reply and finds one by comparing its stockCode with equals, so stockCode is the lookup key and
 * an entry with a null stockCode never matches. The accessors only store and return values, with
 * no checks.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.io.Serializable;

/**
 * 证券代码表
 */
public class TradeCodeInfo implements Serializable {
	/**
	 * Fixed serialization id. Keep it unchanged while the fields stay compatible, because a
	 * different value makes existing serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 5533631881559767236L;

	private String amountPerHand; // 每手股数
	private String assetFlag;
	/**
	 * The float fields default to 0.0f and the short fields to 0 when never set, so a zero cannot
	 * be told apart from a missing value.
	 */
	private float basePrice; // 基准价量
	private String buyUnit; // 买入单位
	private float closePrice; // 昨收价
	private float defaultPrice; // 默认委托价格
	private float downPrice; // 跌停价
	private String enEntrustWay; // 委托方式
	private String exchangeType; // 交易市场
	private String hasGoods;
	/**
	 * highAmount and lowAmount are stored independently, and no setter checks one against the
	 * other.
	 */
	private float highAmount;
	/**
	 * Unlike the float price fields, the latest price is kept as a String, so callers must parse
	 * it and cope with null.
	 */
	private String lastPrice; // 最近价
	private float lowAmount;
	private String marketDate; // 上市日期
	private short moneyType; // 资金种类
	private String priceGrade; // 报价级数
	private String priceStep; // 最小变动价格
	private String relativeCode;
	private String reportUnit; // 申报单位
	private String sellUnit; // 卖出单位
	private String spellCode; // 拼音代码
	private String stkcodeStatus; // 证券代码状态位
	/**
	 * TradeSession.getTradeCodeInfo matches this with exact, case-sensitive String equality, so a
	 * code with extra spaces or different case is not found.
	 */
	private String stockCode; // 股票代码
	private String stockName; // 名称
	private short stockType; // 证券类别
	private String storeUnit; // 存量单位
	private float upPrice; // 涨停价

	public String getAmountPerHand() {
		return amountPerHand;
	}

	public String getAssetFlag() {
		return assetFlag;
	}

	public float getBasePrice() {
		return basePrice;
	}

	public String getBuyUnit() {
		return buyUnit;
	}

	public float getClosePrice() {
		return closePrice;
	}

	public float getDefaultPrice() {
		return defaultPrice;
	}

	public float getDownPrice() {
		return downPrice;
	}

	public String getEnEntrustWay() {
		return enEntrustWay;
	}

	public String getExchangeType() {
		return exchangeType;
	}

	public float getHighAmount() {
		return highAmount;
	}

	public String getLastPrice() {
		return lastPrice;
	}

	public float getLowAmount() {
		return lowAmount;
	}

	public String getMarketDate() {
		return marketDate;
	}

	public short getMoneyType() {
		return moneyType;
	}

	public String getPriceGrade() {
		return priceGrade;
	}

	public String getPriceStep() {
		return priceStep;
	}

	public String getRelativeCode() {
		return relativeCode;
	}

	public String getReportUnit() {
		return reportUnit;
	}

	public String getSellUnit() {
		return sellUnit;
	}

	public String getSpellCode() {
		return spellCode;
	}

	public String getStkcodeStatus() {
		return stkcodeStatus;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public short getStockType() {
		return stockType;
	}

	public String getStoreUnit() {
		return storeUnit;
	}

	public float getUpPrice() {
		return upPrice;
	}

	/**
	 * Returns the raw String flag, not a boolean, despite the is prefix, so callers must compare
	 * its text themselves.
	 */
	public String isHasGoods() {
		return hasGoods;
	}

	public void setAmountPerHand(String amountPerHand) {
		this.amountPerHand = amountPerHand;
	}

	public void setAssetFlag(String assetFlag) {
		this.assetFlag = assetFlag;
	}

	public void setBasePrice(float basePrice) {
		this.basePrice = basePrice;
	}

	public void setBuyUnit(String buyUnit) {
		this.buyUnit = buyUnit;
	}

	public void setClosePrice(float closePrice) {
		this.closePrice = closePrice;
	}

	public void setDefaultPrice(float defaultPrice) {
		this.defaultPrice = defaultPrice;
	}

	public void setDownPrice(float downPrice) {
		this.downPrice = downPrice;
	}

	public void setEnEntrustWay(String enEntrustWay) {
		this.enEntrustWay = enEntrustWay;
	}

	public void setExchangeType(String exchangeType) {
		this.exchangeType = exchangeType;
	}

	public void setHasGoods(String hasGoods) {
		this.hasGoods = hasGoods;
	}

	public void setHighAmount(float highAmount) {
		this.highAmount = highAmount;
	}

	public void setLastPrice(String lastPrice) {
		this.lastPrice = lastPrice;
	}

	public void setLowAmount(float lowAmount) {
		this.lowAmount = lowAmount;
	}

	public void setMarketDate(String marketDate) {
		this.marketDate = marketDate;
	}

	public void setMoneyType(short moneyType) {
		this.moneyType = moneyType;
	}

	public void setPriceGrade(String priceGrade) {
		this.priceGrade = priceGrade;
	}

	public void setPriceStep(String priceStep) {
		this.priceStep = priceStep;
	}

	public void setRelativeCode(String relativeCode) {
		this.relativeCode = relativeCode;
	}

	public void setReportUnit(String reportUnit) {
		this.reportUnit = reportUnit;
	}

	public void setSellUnit(String sellUnit) {
		this.sellUnit = sellUnit;
	}

	public void setSpellCode(String spellCode) {
		this.spellCode = spellCode;
	}

	public void setStkcodeStatus(String stkcodeStatus) {
		this.stkcodeStatus = stkcodeStatus;
	}

	/**
	 * TradeSession's read-only list wraps the same instances without copying them. Changing the
	 * code on an entry already in that list therefore changes which lookups find it.
	 */
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public void setStockType(short stockType) {
		this.stockType = stockType;
	}

	public void setStoreUnit(String storeUnit) {
		this.storeUnit = storeUnit;
	}

	public void setUpPrice(float upPrice) {
		this.upPrice = upPrice;
	}

}
