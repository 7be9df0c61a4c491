/*
 * Declares an empty package-private class with no members.
 */
package com.zenverex.mobile.application.service;

class EmptyHolder {
}
