/*
 * Holds one int constant, main, equal to 0x7f0f0000 (2131689472).
 */
package com.garsanex.mobile;

public final class Menu {
    public static final int main=0x7f0f0000;
}
