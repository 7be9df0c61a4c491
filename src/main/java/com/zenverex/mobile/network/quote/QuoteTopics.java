/*
 * Holds three public string constants, each a fixed lower-case identifier.
 */
package com.zenverex.mobile.network.quote;

public class QuoteTopics {
    public static final String quoteArtwork = "quote_artwork";
    public static final String artworkTrade = "artwork_trade";
    public static final String artworkCommon = "artwork_common";
}
