package com.zenverex.mobile.network.shares.response2;

import com.zenverex.mobile.network.shares.error.ConnectionException;

import java.nio.ByteBuffer;

/**
 * Per-protocol framing: encode and decode messages, and peek the frame length from a buffer.
 */
public interface Protocol {

    Message2 decode(ByteBuffer paramByteBuffer)throws ConnectionException;

    ByteBuffer encode(Message2 paramMessage2);

    int getVersion();

    int peekLength(ByteBuffer paramByteBuffer);

    void setVersion(int paramInt);

    Message2 transform(Message2 paramMessage2);

    Message2 newMessage();
}
