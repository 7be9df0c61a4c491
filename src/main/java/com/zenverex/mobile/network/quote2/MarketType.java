/*
 * Maps a short market code to a named market, and getMarketType scans every constant and returns
 * null for an unknown code. ArtWork is the only constant, so getMarketType((short) 0x1000) gives
 * ArtWork and any other code gives null.
 */
package com.zenverex.mobile.network.quote2;

public enum MarketType {
    ArtWork("ArtWork", ProtocolConstants.SHORT_1000);

    private String name;
    private short marketCode;

    private MarketType(String name, short marketCode) {
        this.name = name;
        this.marketCode = marketCode;
    }

    public static MarketType  getMarketType(short marketCode) {
        MarketType[] set = MarketType.values();
        for (MarketType m : set) {
            if (m.marketCode == marketCode)
                return m;
        }
        return null;
    }

    public String getName() {
        return name;
    }
}
