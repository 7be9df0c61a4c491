/*
 * Checked exception with a message and an optional cause, thrown by the packet constructors that
 * the codecs call.
 */
package com.zenverex.mobile.network.error;

public class PacketException extends Exception {
    private static final long serialVersionUID = -1150705199341638729L;

    public PacketException(String message) {
        super(message);
    }

    public PacketException(String message, Exception ex) {
        super(message, ex);
    }
}
