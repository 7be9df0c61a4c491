/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package com.zenverex.mobile.network.facade;

class Placeholder {
    Placeholder() {
    }
}
