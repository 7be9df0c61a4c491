/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.zenverex.mobile.application.message;

class Placeholder {
}
