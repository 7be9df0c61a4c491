/*
 * Named numeric codes for packet head types, one-byte flags, and short market or security-type
 * values shared by the packet classes. Each TYPE_ name spells out its hex value, and the grouping
 * comments refer to the high byte of the codes below them. Several values are read elsewhere:
 * StockSession, HeartbeatPacket, RequestPacket.finalizeLength, MarketType and SecurityCode's type
 * tests.
 */
package com.zenverex.mobile.network.quote2;

public class ProtocolConstants {


    // 1.X
    public static final int TYPE_0101 = 0x0101;
    /**
     * Default head type of StockSession's probe request; the 0x0101 literal in
     * StockSession.onUnhandled equals TYPE_0101 above.
     */
    public static final int TYPE_0102 = 0x0102;
    public static final int TYPE_0103 = 0x0103;
    public static final int TYPE_0132 = 0x0132;

    // 2.X
    public static final int TYPE_0201 = 0x0201;
    public static final int TYPE_0203 = 0x0203;
    public static final int TYPE_0204 = 0x0204;
    public static final int TYPE_0205 = 0x0205;
    public static final int TYPE_0207 = 0x0207;
    public static final int TYPE_020F = 0x020F;

    // 3.X
    public static final int TYPE_0301 = 0x0301;
    public static final int TYPE_0304 = 0x0304;
    public static final int TYPE_0305 = 0x0305;
    public static final int TYPE_030B = 0x030B;

    // 4. X
    public static final int TYPE_0402 = 0x0402;

    // 5. X
    public static final int TYPE_0501 = 0x0501;
    public static final int TYPE_0502 = 0x0502;
    public static final int TYPE_0503 = 0x0503;
    public static final int TYPE_0505 = 0x0505;
    public static final int TYPE_0507 = 0x0507;

    // 6.x
    public static final int TYPE_0601 = 0x0601;
    public static final int TYPE_0603 = 0x0603;
    public static final int TYPE_0604 = 0x0604;
    public static final int TYPE_060C = 0x060C;
    public static final int TYPE_0612 = 0x0612;

    // 7.X
    public static final int TYPE_0702 = 0x0702;
    public static final int TYPE_0703 = 0x0703;

    // 8.X
    public static final int TYPE_0801 = 0x0801;
    public static final int TYPE_0802 = 0x0802;
    public static final int TYPE_0803 = 0x0803;
    public static final int TYPE_0806 = 0x0806;

    // 9.X
    public static final int TYPE_0902 = 0x0902;

    // A.X
    public static final int TYPE_0A01 = 0x0A01;

    // C.X
    public static final int TYPE_0C0A = 0x0C0A;

    /**
     * Same value as 0x0A0F, written without the leading zero. TYPE_0C0A above is the only type
     * whose body length RequestPacket.finalizeLength keeps in bytes instead of rounding up to
     * 8-byte units.
     */
    public static final int TYPE_0A0F = 0xA0F;

    public static final int TYPE_8FFE = 0x8FFE;
    public static final int TYPE_8001 = 0x8001;

    /**
     * Head type given to HeartbeatPacket.
     */
    public static final int TYPE_CCCC = 0xCCCC;


    public static final byte BYTE_04 = 0x04;
    public static final byte BYTE_08 = 0x08;

    public static final short SHORT_0010 = 0x0010;
    public static final short SHORT_00C0 = 0x00C0;
    public static final short SHORT_0030 = 0x0030;
    /**
     * Market code of MarketType.ArtWork; SecurityCode.getMarket returns this value for any
     * codeType from 0x1000 to 0x1FFF.
     */
    public static final short SHORT_1000 = (short) 0x1000;
    public static final short SHORT_0040 = 0x0040;
    public static final short SHORT_0050 = 0x0050;
    public static final short SHORT_0060 = 0x0060;
    public static final short SHORT_0070 = 0x0070;
    public static final short SHORT_0080 = 0x0080;
    public static final short SHORT_0090 = 0x0090;
    /**
     * Equal in value to SHORT_0001_SECOND, so code cannot tell the two apart.
     */
    public static final short SHORT_0001 = (short) 0x0001;

    /**
     * SHORT_1200 to SHORT_1202 all give bourse 0x1200 under SecurityCode.getBourse.
     */
    public static final short SHORT_1200 = (short) 0x1200;
    /**
     * SecurityCode.isShare matches this exact codeType, and isUnitary matches SHORT_1202.
     */
    public static final short SHORT_1201 = (short) 0x1201;
    public static final short SHORT_1202 = (short) 0x1202;
    public static final short SHORT_0000 = (short) 0x0000;
    public static final short SHORT_0001_SECOND = (short) 0x0001;

    public static final int INT_0010 = 0x0010;

    public static final int INT_0040 = 0x0040;
}
