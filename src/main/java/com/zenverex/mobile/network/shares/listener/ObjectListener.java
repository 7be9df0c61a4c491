/*
 * Callback that receives an untyped data object.
 */
package com.zenverex.mobile.network.shares.listener;

public interface ObjectListener {
    void handle(Object data);
}
