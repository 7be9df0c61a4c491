/*
 * Process-wide holder for the logged-in trading session. Callers set the entrust token, accounts
 * and login info directly, while the code table, cash accounts and bank sign records arrive
 * asynchronously. Each load method sends a request with this object as its listener, and
 * onDataRecv stores the reply only when both the return code and the error number are 0, so that
 * data exists only after a successful reply. logout clears the login-specific fields.
 */
package com.zenverex.mobile.application.packet.trade.model;

import com.zenverex.mobile.application.packet.trade.BankSignPacket;
import com.zenverex.mobile.application.packet.trade.CashAccountPacket;
import com.zenverex.mobile.application.packet.trade.StockInfoQuery;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.response2.Message2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *	交易过程中的一些数据
 */
public class TradeSession implements DataReceiver{
	/**
	 * Created lazily by getInstance, which checks for null before and after locking on the class
	 * object.
	 */
	private static TradeSession instance=null;
	private String entrustToken=null;
	private String fundAccount=null;
	private String clientId=null;
	private String opStation=null;
	private LoginInfo loginInfo=null;
	/**
	 * Stays null until a successful StockInfoQuery reply arrives. loadTradeCodeInfo sends a
	 * request only while this is null.
	 */
	private List<TradeCodeInfo> tradeCodeInfoList=null;
	private List<CashAccount> cashAccounts=null;
	private List<BankSignInfo> bankSignInfos=null;
	/**
	 * Fixed at 0.82 with no setter, so getExchangeRatio always returns this value.
	 */
	private float exchangeRatio=0.82f;
	
	private TradeSession(){
		
	}
	
	public static TradeSession getInstance(){
		if(instance==null){
			synchronized(TradeSession.class){
				if(instance==null)
					instance=new TradeSession();
			}
		}
		return instance;
	}

	public List<BankSignInfo> getBankSignInfos() {
		return bankSignInfos;
	}

	public List<CashAccount> getCashAccounts() {
		return cashAccounts;
	}

	public String getClientId() {
		return clientId;
	}


	public String getEntrustToken() {
		// Null is turned into an empty string, so callers never get null but cannot tell an unset
		// token from an empty one. getFundAccount does the same.
		return entrustToken==null?"":entrustToken;
	}

	public float getExchangeRatio() {
		return exchangeRatio;
	}

	public String getFundAccount() {
		return fundAccount==null?"":fundAccount;
	}

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public String getOpStation() {
		return opStation;
	}
	/**
	 * 获取一个股票代码的信息对象，代码表未加载时触发加载并返回null
	 * @param stockCode 股票代码
	 * @return 对应的代码信息，找不到时为null
	 */
	public TradeCodeInfo getTradeCodeInfo(String stockCode){
		if(stockCode==null)return null;
		
		if(tradeCodeInfoList !=null){
			for(TradeCodeInfo codeInfo:tradeCodeInfoList){
				if(stockCode.equals(codeInfo.getStockCode())){
					return codeInfo;
				}
			}
		}else{
			// A lookup before the table arrives starts a load and returns null. For example, a
			// lookup of "600000" returns null now and can return the entry after onDataRecv has
			// stored the list, so callers must ask again later.
			loadTradeCodeInfo();
		}
		return null;
	}

	public void loadCashAccount(){
		CashAccountPacket cashAccountPacket=new CashAccountPacket();
		cashAccountPacket.setAsync(true);
		cashAccountPacket.setListener(this);
		// The reply comes back through onDataRecv, which copies its items into a new cashAccounts
		// list.
		cashAccountPacket.buildRequest();
	}
	/**
	 * 加载股票代码信息
	 */
	public void loadTradeCodeInfo(){
		if(tradeCodeInfoList==null){
			StockInfoQuery stockInfoQuery=new StockInfoQuery();
			stockInfoQuery.setAsync(true);
			stockInfoQuery.setListener(this);
			stockInfoQuery.buildRequest();
		}
	}
	
	public void logout(){
		entrustToken=null;
		fundAccount=null;
		loginInfo=null;
		// clear() runs first, so any caller still holding the list returned by getCashAccounts
		// sees it empty. clientId, opStation and the code table are kept across logout.
		if(cashAccounts !=null)cashAccounts.clear();
		cashAccounts=null;
		if(bankSignInfos !=null)bankSignInfos.clear();
		bankSignInfos=null;
		
	}

	@Override
	public boolean onDataRecv(Message2 message) {
		
		// A null message returns true; every other message, handled or not, returns false.
		if(message==null)return true;
		
		if(StockInfoQuery.class.isInstance(message.getPayload())){
			StockInfoQuery stockInfoQuery=StockInfoQuery.class.cast(message.getPayload());
			if(stockInfoQuery.getReturnCode() ==0 && stockInfoQuery.getErrorNo()==0){
				if(stockInfoQuery.getItems() !=null){
					// Wraps the reply's own list in a read-only view instead of copying it, so
					// callers cannot modify it through this reference.
					tradeCodeInfoList=Collections.unmodifiableList(stockInfoQuery.getItems());
				}
			}
			
		}else if(CashAccountPacket.class.isInstance(message.getPayload())){
			CashAccountPacket cashAccountPacket=CashAccountPacket.class.cast(message.getPayload());
			if(cashAccountPacket.getReturnCode() ==0 && cashAccountPacket.getErrorNo()==0){
				if(cashAccountPacket.getItems() !=null){
					cashAccounts=new ArrayList<CashAccount>(cashAccountPacket.getItems());
				}
			}
			
		}else if(BankSignPacket.class.isInstance(message.getPayload())){
			
			BankSignPacket bankSignPacket=BankSignPacket.class.cast(message.getPayload());
			if(bankSignPacket.getReturnCode() ==0 && bankSignPacket.getErrorNo()==0){
				if(bankSignPacket.getItems() !=null){
					bankSignInfos=new ArrayList<BankSignInfo>(bankSignPacket.getItems());
				}
			}
		}
		
		return false;
	}

	public void setBankSignInfos(List<BankSignInfo> bankSignInfos) {
		// Null is ignored, so these setters cannot clear the list; only logout sets it back to
		// null. The caller's list is stored as given, not copied as onDataRecv does.
		if(bankSignInfos !=null)this.bankSignInfos = bankSignInfos;
	}

	public void setCashAccounts(List<CashAccount> cashAccounts) {
		if(cashAccounts !=null)this.cashAccounts = cashAccounts;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setEntrustToken(String entrustToken) {
		this.entrustToken = entrustToken;
	}

	public void setFundAccount(String fundAccount) {
		this.fundAccount = fundAccount;
	}

	public void setLoginInfo(LoginInfo loginInfo) {
		this.loginInfo = loginInfo;
	}

	public void setOpStation(String opStation) {
		this.opStation = opStation;
	}
	
	
}
