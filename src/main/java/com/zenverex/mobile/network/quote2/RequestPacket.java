/*
 * Outgoing request made of a DataHead and an ordered list of Encodable bodies. toBytes serializes
 * it as the 16-byte head, a two-byte body length, a two-byte service type and then each body's
 * bytes. bodyLength counts added bodies until finalizeLength runs; after that it holds a size
 * derived from the encoded body bytes, and addBody and setBodies no longer change it. The head
 * must be set before finalizeLength, toBytes or onStatus, because no constructor creates one.
 * getHandler returns one static MessageCodec shared by all instances.
 */
package com.zenverex.mobile.network.quote2;

import com.zenverex.mobile.network.message.MessageCodec;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.response2.Protocol;

import java.util.ArrayList;
import java.util.List;

public class RequestPacket extends Message2 {
    private static final long serialVersionUID = -2414521783003953062L;

    private static Protocol encoder = new MessageCodec();

    DataHead head;

    protected short serviceType;

    /**
     * 16 head bytes, plus two for bodyLength and two for serviceType.
     */
    private static final int headerLength = 20;

    private boolean lengthFixed;

    protected short bodyLength;

    protected List<Encodable> bodies;

    public RequestPacket() {
        lengthFixed = false;
        bodyLength = 0;
        bodies = new ArrayList<Encodable>();
    }

    public DataHead getHead() {
        return head;
    }

    @Override
    public void onStatus(int statusCode) {
        head.setSequence(statusCode);
    }

    public void setHead(DataHead head) {
        this.head = head;
    }

    public void addBody(Encodable body) {
        if (!lengthFixed)
            bodyLength++;
        bodies.add(body);
    }

    public void setBodies(List<Encodable> bodies) {
        this.bodies = bodies;
        if (!lengthFixed)
            bodyLength = (short) bodies.size();
    }

    public void setServiceType(short type) {
        this.serviceType = type;
    }

    @Override
    public int getType() {
        return head != null ? head.getSequence() : -1;
    }

    @Override
    public Protocol getHandler() {
        return encoder;
    }

    public void finalizeLength() {
        lengthFixed = true;
        // Example: one 8-byte SecurityCode body gives 28 - 20 = 8 and is stored as 1, while 12
        // body bytes give ceil(1.5) = 2; for TYPE_0C0A the 8 or 12 is kept as is. The short cast
        // wraps values above 32767.
        int len = computeLength() - headerLength;

        if (head.getType() == ProtocolConstants.TYPE_0C0A)
            bodyLength = (short) len;
        else
            bodyLength = (short) Math.ceil(len / 8.0);
    }

    @Override
    public Object getData() {
        return head != null ? (int) head.getType() : null;
    }

    public byte[] toBytes() {
        prepare();

        byte[] data = new byte[computeLength()];

        byte[] headData = head.toByteArray();
        System.arraycopy(headData, 0, data, 0, DataHead.LENGTH);

        // Both 16-bit fields are written little-endian.
        data[16] = (byte) (bodyLength & 0xff);
        data[17] = (byte) ((bodyLength >> 8) & 0xff);
        data[18] = (byte) (serviceType & 0xff);
        data[19] = (byte) ((serviceType >> 8) & 0xff);

        if (bodies != null) {
            int pos = headerLength;
            for (Encodable body : bodies) {
                byte[] temp = body.toByteArray();
                // Each body contributes getLength bytes in list order, so every toByteArray must
                // return at least that many.
                System.arraycopy(temp, 0, data, pos, body.getLength());
                pos += body.getLength();
            }
        }

        return data;
    }

    public void prepare() {
    }

    public int computeLength() {
        // With a null list the size is the 20-byte header alone.
        int len = headerLength;
        if (bodies != null) {
            for (Encodable element : bodies) {
                len += element.getLength();
            }
        }
        return len;
    }

    public List<Encodable> getBodies() {
        return bodies;
    }

    public short getServiceType() {
        return serviceType;
    }
}
