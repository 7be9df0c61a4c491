/*
 * Contract for wire parts: toByteArray gives the bytes, and getLength gives how many of them
 * RequestPacket.toBytes copies.
 */
package com.zenverex.mobile.network.quote2;

public interface Encodable {
    byte[] toByteArray();
    int getLength();
}
