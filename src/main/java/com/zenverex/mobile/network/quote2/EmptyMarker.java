/*
 * Declares an empty class with no fields, methods or supertype other than Object.
 */
package com.zenverex.mobile.network.quote2;

public class EmptyMarker {
}
