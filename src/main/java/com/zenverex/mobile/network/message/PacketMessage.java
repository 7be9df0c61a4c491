/*
 * Wraps a raw packet body together with its DataHead. The header is either newly created, with its
 * sequence stamped into the body, or parsed from the start of the body. getType reports the
 * header's sequence number, getData reports the header's type, and getHandler returns the shared
 * RawMessageCodec, which encodes these messages by prefixing the body.
 */
package com.zenverex.mobile.network.message;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.response2.Protocol;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class PacketMessage extends Message2 {
    private static final long serialVersionUID = -2556604732959876606L;

    private static RawMessageCodec defaultCodec = new RawMessageCodec();

    private DataHead header = null;
    private byte body[] = null;

    /**
     * The array is kept by reference and then changed in place: bytes 4 to 7 receive the new
     * header's sequence, so data must be at least 8 bytes long.
     */
    public PacketMessage(byte[] data) {
        this.body = data;

        this.header = new DataHead();
        //修改seq
        System.arraycopy(ByteUtil.intToBytes4(header.getSequence()), 0, data, 4, 4);
    }

    public PacketMessage(byte[] data, boolean needParseHeader) {
        this.body = data;
        try {
            // If parsing fails, the error is logged and header stays null, so getType returns -1
            // and getData returns null.
            this.header = new DataHead(data, 0);
        } catch (PacketException ex) {
            NetLog.logErrorException(ex.getMessage(), ex);
        }
    }

    @Override
    public void onStatus(int status) {
        header.setSequence(status);
    }

    public void setHeader(DataHead header) {
        this.header = header;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }

    @Override
    public int getType() {
        return header != null ? header.getSequence() : -1;
    }

    @Override
    public Protocol getHandler() {
        return defaultCodec;
    }

    public DataHead getHeader() {
        return this.header;
    }

    @Override
    public Object getData() {
        return header != null ? header.getType() : null;
    }

}
