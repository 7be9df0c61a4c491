/*
 * Callback type for objects that can be told to refresh themselves through a single no-argument
 * method.
 */
package com.zenverex.mobile.application.callback;

public interface Refreshable {
    void refresh();
}
