/*
 * Callback given one incoming message; returns a flag to the caller.
 */
package com.zenverex.mobile.network.shares.listener;

import com.zenverex.mobile.network.shares.response2.Message2;

public interface DataReceiver {
    boolean onDataRecv(Message2 message);
}
