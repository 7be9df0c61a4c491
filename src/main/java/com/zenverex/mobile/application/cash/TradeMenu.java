/*
 * Defines the trade menu entries, each pairing an icon resource with the fragment class that opens
 * it and a prebuilt argument bundle carrying that class name. fromName maps a stored name back to
 * an entry and falls back to UNKNOWN. The display text is not fixed in the enum and is set at
 * runtime.
 */
package com.zenverex.mobile.application.cash;

import android.os.Bundle;
import android.util.Pair;

import com.garsanex.mobile.R;
import android.support.v4.app.Fragment;

public enum TradeMenu {
    UserInfo(R.drawable.ic_user_info, EditInfoFragment.class),
    LatestEntrust(R.drawable.ic_latest_entrust, LatestEntrustFragment.class),
    BusinessHistory(R.drawable.ic_business_history, BusinessHistoryFragment.class), 
    BankTransfer(R.drawable.ic_cash_transfer, CashTransferFragment.class),
    CashTodayQuery(R.drawable.ic_cash_out, TodayCashQueryFragment.class),
    CashHistoryQuery(R.drawable.ic_cash_in, TransferHistoryFragment.class),
    Deliver(R.drawable.ic_deliver, DeliverHistoryFragment.class),
    Purchase(R.drawable.ic_match_info, PurchaseFragment2.class),
    MatchInfo(R.drawable.ic_match_info, MatchInfoFragment.class),
    LuckInfo(R.drawable.ic_luck_info, LuckInfoFragment.class),
    Logout(R.drawable.ic_logout, null),
    UNKNOWN(0, null);

    private final int icon;
    private final Class<? extends Fragment> clazz;
    private final Bundle arguments;
    /**
     * This field is mutable and held by the enum constant, so a value set once is seen by every
     * user of that entry.
     */
    private String text;

    TradeMenu(int icon, Class<? extends Fragment> clazz) {
        this(icon, clazz, null);
    }

    /**
     * Builds the argument bundle once per constant. Entries with a null class, such as Logout and
     * UNKNOWN, get no class name. The optional pair would add one int argument, but every entry
     * here passes null through the two-argument constructor.
     */
    TradeMenu(int icon, Class<? extends Fragment> clazz, Pair<String, Integer> extra) {
        this.icon = icon;
        this.clazz = clazz;
        this.arguments = new Bundle();
        if (clazz != null) {
            arguments.putString("WFATC_BUNDLE_FRAGMENT_CLASS", clazz.getName());
        }
        if (extra != null) {
            arguments.putInt(extra.first, extra.second);
        }
    }

    /**
     * Matches the exact, case-sensitive constant name. An unmatched or null name returns UNKNOWN
     * rather than throwing as valueOf does.
     */
    public static TradeMenu fromName(String name) {
        for (TradeMenu tradeMenu : values()) {
            if (tradeMenu.name().equals(name)) {
                return tradeMenu;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns the bundle itself, so changes a caller makes stay with the entry for later uses.
     */
    public Bundle getArguments() {
        return arguments;
    }

    public Class<? extends Fragment> getClazz() {
        return clazz;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
