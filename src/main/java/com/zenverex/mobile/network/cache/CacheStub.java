/*
 * An empty public class that declares no fields, methods or state.
 */
package com.zenverex.mobile.network.cache;

public class CacheStub {
}
