/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package com.zenverex.mobile.network.shares.connection;

public interface ConnectionObserver {
}
