/*
 * Builds and sends a bank–securities transfer request in which a direction value picks one of two
 * function codes. Callers set the account fields, the amount and the direction, then call
 * buildRequest. That method adds the amount and the bank account to the trade parameter map and
 * wraps the map in one message unit of a packet. getFuncNo and getOperationCode read the same
 * direction field, so they always change together: direction 1 gives 600045, and any other value,
 * including the default 0, gives 600046.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.TransferResult;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

/**
 * @描述 银证转帐请求
 */

public class BankTransfer extends EntrustResultPacket<TransferResult> {

    public final static String bankAccountKey = "bank_account";
    public final static String occurBalanceKey = "occur_balance";

    private String accountNo;
    private String bankAccount;
    private String occurBalance;
    private int direction;

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setOccurBalance(String occurBalance) {
        this.occurBalance = occurBalance;
    }


    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        // getFuncNo is read at build time, so setDirection has to be called before buildRequest; a
        // later change alters getFuncNo but not a packet already sent.
        unit.setFuncNo(getFuncNo());

        Map<String, String> content = buildTradeParams("fund_account", "money_type");
        // These puts come after buildTradeParams, so they replace any value that call stored under
        // the same key.
        content.put(occurBalanceKey, occurBalance);
        content.put(bankAccountKey, bankAccount);

        TradeData data = new TradeData();
        data.setTable(content);

        unit.setData(data);
        packet.getMessages().add(unit);
        sendRequest(packet);
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getOccurBalance() {
        return occurBalance;
    }

    public int getDirection() {
        return direction;
    }

    public int getOperationCode() {
        return (direction == 1) ? 600045 : 600046;
    }

    public String getFuncNo() {
        return (direction == 1) ? TradeConstants.FUNC_NO_600045_TEXT : TradeConstants.FUNC_NO_600046_TEXT;
    }
}
