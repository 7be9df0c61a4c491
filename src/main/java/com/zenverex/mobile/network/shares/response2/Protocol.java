/*
 * Converts between messages and byte buffers, with version, length and transform operations.
 */
package com.zenverex.mobile.network.shares.response2;

import com.zenverex.mobile.network.shares.error.ConnectionException;

import java.nio.ByteBuffer;

public interface Protocol {

    Message2 decode(ByteBuffer buffer)throws ConnectionException;

    ByteBuffer encode(Message2 message);

    int getVersion();

    int peekLength(ByteBuffer buffer);

    void setVersion(int version);

    Message2 transform(Message2 message);

    Message2 newMessage();
}
