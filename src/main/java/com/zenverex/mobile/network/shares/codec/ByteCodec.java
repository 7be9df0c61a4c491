package com.zenverex.mobile.network.shares.codec;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Codec over raw byte buffers; both directions take and return a ByteBuffer, and decode may fail
 * with an IOException.
 */
public interface ByteCodec {

    // convert message to bytes
	ByteBuffer encode(ByteBuffer message);


    // convert bytes to message
	ByteBuffer decode(ByteBuffer buffer) throws IOException;

}
