/*
 * Holds the numeric function codes, their decimal-text forms, parameter keys and display label
 * tables used by the trade packets. As interface fields, all are implicitly public static final.
 */
package com.zenverex.mobile.application.packet.trade;

public interface TradeConstants {
    /**
     * These are the raw function numbers. The request builders use the *_TEXT strings below, which
     * are these values passed through String.valueOf, so 600019 becomes "600019".
     */
    int FUNC_NO_600001 = 600001;
    int FUNC_NO_600002 = 600002;
    int FUNC_NO_600003 = 600003;

    int FUNC_NO_600016 = 600016;
    int FUNC_NO_600017 = 600017;
    int FUNC_NO_600018 = 600018;
    int FUNC_NO_600019 = 600019;//实时状态请求
    int FUNC_NO_600020 = 600020;//日期范围查询
    int FUNC_NO_600022 = 600022;//撤单查询
    int FUNC_NO_600023 = 600023;//撤单委托
    int FUNC_NO_600024 = 600024;
    int FUNC_NO_600027 = 600027;

    int FUNC_NO_600034 = 600034;
    int FUNC_NO_600035 = 600035;

    int FUNC_NO_600037 = 600037;

    int FUNC_NO_600038 = 600038;
    int FUNC_NO_600039 = 600039;
    int FUNC_NO_600040 = 600040;
    int FUNC_NO_600041 = 600041;
    int FUNC_NO_600042 = 600042;
    int FUNC_NO_600043 = 600043;
    int FUNC_NO_600044 = 600044;//资金帐号详细信息请求

    int FUNC_NO_600045 = 600045;
    int FUNC_NO_600046 = 600046;
    int FUNC_NO_600048 = 600048;

    int FUNC_NO_600049 = 600049;
    int FUNC_NO_600082 = 600082;//银行转账
    int FUNC_NO_600083 = 600083;//银行转账
    int FUNC_NO_600084 = 600084;//签约银行查询
    int FUNC_NO_600085 = 600085;
    int FUNC_NO_600086 = 600086;


    /**
     * Passed to setSystemNo by every request builder in these packet classes.
     */
    short REQUEST_MSG_TYPE = 100;
    String CODE_C = "C";
    /**
     * TransferHistoryPacket sends CODE_01 for transfer type 1 and CODE_02 for any other type.
     */
    String CODE_01 = "01";
    String CODE_02 = "02";
    
    /**
     * Parameter map keys. Several builders write "fund_account" as a literal, which equals
     * FUND_ACCOUNT_KEY, so both spellings address the same entry.
     */
    String CLIENT_ID_KEY = "client_id";
    String EXCHANGE_TYPE_KEY = "exchange_type";
    String MONEY_TYPE_KEY = "money_type";
    String OP_ENTRUST_WAY_KEY = "op_entrust_way";
    String OP_STATION_KEY = "op_station";
    String FUND_ACCOUNT_KEY = "fund_account";
    String STOCK_CODE_KEY = "stock_code";
    String INCOME_BALANCE_KEY = "income_balance";
    String ENTRUST_BS_KEY = "entrust_bs";
    String INIT_DATE_BEGIN_KEY = "init_date_begin";
    String INIT_DATE_END_KEY = "init_date_end";

    /**
     * Ten order-state display labels at positions 0 to 9. Their order must stay fixed for any code
     * that looks them up by position.
     */
    String[] ORDER_STATUS_NAMES = {"未报", "待报", "已报", "已报待撤", "部成待撤", "部撤", "已撤", "部成",
            "已成", "废单"};
    /**
     * Three entrust-direction labels; position 0 carries no label, so the two directions sit at
     * positions 1 and 2.
     */
    String[] ENTRUST_DIRECTION_NAMES = {"", "买入", "卖出"};

    /**
     * These strings are computed at class initialisation from the int codes, so changing a
     * FUNC_NO_ value changes its text form too; for example, USER_INFO_FUNC_TEXT is "600001".
     */
    String USER_INFO_FUNC_TEXT = String.valueOf(FUNC_NO_600001);
    String FUNC_NO_600002_TEXT = String.valueOf(FUNC_NO_600002);
    String FUNC_NO_600003_TEXT = String.valueOf(FUNC_NO_600003);

    String FUNC_NO_600016_TEXT = String.valueOf(FUNC_NO_600016);
    String REAL_STATUS_FUNC_TEXT = String.valueOf(FUNC_NO_600019);//实时状态请求
    String FUNC_NO_600017_TEXT = String.valueOf(FUNC_NO_600017);
    String FUNC_NO_600018_TEXT = String.valueOf(FUNC_NO_600018);
    String DATE_RANGE_FUNC_TEXT = String.valueOf(FUNC_NO_600020);//日期范围查询
    String WITHDRAW_QUERY_FUNC_TEXT = String.valueOf(FUNC_NO_600022);//撤单查询
    String WITHDRAW_ENTRUST_FUNC_TEXT = String.valueOf(FUNC_NO_600023);//撤单委托
    String FUNC_NO_600024_TEXT = String.valueOf(FUNC_NO_600024);
    String FUNC_NO_600027_TEXT = String.valueOf(FUNC_NO_600027);
    String FUNC_NO_600034_TEXT = String.valueOf(FUNC_NO_600034);
    String FUNC_NO_600035_TEXT = String.valueOf(FUNC_NO_600035);
    String FUNC_NO_600037_TEXT = String.valueOf(FUNC_NO_600037);
    String FUNC_NO_600038_TEXT = String.valueOf(FUNC_NO_600038);
    String FUNC_NO_600039_TEXT = String.valueOf(FUNC_NO_600039);
    String FUNC_NO_600040_TEXT = String.valueOf(FUNC_NO_600040);
    String FUNC_NO_600041_TEXT = String.valueOf(FUNC_NO_600041);
    String FUNC_NO_600042_TEXT = String.valueOf(FUNC_NO_600042);
    String FUNC_NO_600043_TEXT = String.valueOf(FUNC_NO_600043);
    String CASH_ACCOUNT_FUNC_TEXT = String.valueOf(FUNC_NO_600044);//资金帐号详细信息请求
    String FUNC_NO_600045_TEXT = String.valueOf(FUNC_NO_600045);
    String FUNC_NO_600046_TEXT = String.valueOf(FUNC_NO_600046);
    String FUNC_NO_600048_TEXT = String.valueOf(FUNC_NO_600048);
    String TRANSFER_FUNC_TEXT = String.valueOf(FUNC_NO_600049);

    /**
     * The numbers do not follow name order: bank sign uses 600084, while the two transfer texts
     * use 600082 and 600083, sent by BankTransferPacket and BankTransferRequestPacket
     * respectively.
     */
    String BANK_SIGN_FUNC_TEXT = String.valueOf(FUNC_NO_600084);//签约银行
    String BANK_TRANSFER_FUNC_TEXT = String.valueOf(FUNC_NO_600082);//银行转账
    String BANK_TRANSFER_FUNC_TEXT_2 = String.valueOf(FUNC_NO_600083);//银行转账

    String FUNC_NO_600085_TEXT = String.valueOf(FUNC_NO_600085);
    String FUNC_NO_600086_TEXT = String.valueOf(FUNC_NO_600086);

    String CODE_2 = "2";
    String CODE_3 = "3";
    int VALUE_1 = 1;
    int VALUE_2 = 2;
    /**
     * VALUE_1_ALT and VALUE_2_ALT hold the same numbers as VALUE_1 and VALUE_2, so a comparison
     * against either name gives the same result.
     */
    int VALUE_1_ALT = 1;
    int VALUE_2_ALT = 2;
}
