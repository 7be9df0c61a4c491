/*
 * Maps numeric encoding codes from the packets to Java charset names and decodes byte ranges into
 * strings. The six constants are the only instances, since the constructor is private, so they can
 * be compared by reference. StockInitRecord picks one per record with fromCode, and
 * StockInitInfoExt calls decode for its code and name fields.
 */
package com.zenverex.mobile.network.stock.init;

import java.io.UnsupportedEncodingException;

/**
 * 文本编码
 */
public final class TextEncoding {
    public static final TextEncoding ASCII      = new TextEncoding((short) 1, "ASCII");
    public static final TextEncoding GB2312     = new TextEncoding((short) 2, "GB2312");
    public static final TextEncoding GB18030    = new TextEncoding((short) 3, "GB18030");
    public static final TextEncoding BIG5       = new TextEncoding((short) 4, "Big5");
    public static final TextEncoding UNICODE    = new TextEncoding((short) 5, "Unicode");
    public static final TextEncoding UTF8       = new TextEncoding((short) 6, "UTF-8");

    private final short code;      /* 编码代码 */
    private final String charsetName; /* 字符集合名字 */

    private TextEncoding(short encoding, String charsetName) {
        this.code = encoding;
        this.charsetName = charsetName;
    }

    public static TextEncoding fromCode(short code) {
        TextEncoding encoding;
        // Unknown codes, including 0 and negatives, fall back to ASCII, the same as code 1.
        switch (code) {
            case 2:
                encoding = GB2312; break;
            case 3:
                encoding = GB18030; break;
            case 4:
                encoding = BIG5; break;
            case 5:
                encoding = UNICODE; break;
            case 6:
                encoding = UTF8; break;
            case 1:
            default:
                encoding = ASCII; break;
        }
        return encoding;
    }

    public String decode(byte[] bytes) {
        // A null or empty array gives an empty string, not null.
        if (bytes == null || bytes.length == 0) return "";
        return decode(bytes, 0, bytes.length);
    }

    public String decode(byte[] bytes, int offset, int length) {
        if (bytes == null || bytes.length == 0) return "";
        // Shortens the length to the bytes left after offset: with 10 bytes, offset 6 and length
        // 8, only 4 bytes are decoded.
        if (length > bytes.length - offset) length = bytes.length - offset;
        String result = null;
        try {
            result = new String(bytes, offset, length, charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public short getCode() {
        return this.code;
    }
}
