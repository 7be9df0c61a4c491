/*
 * Holds four fixed int id constants, named for keyboard layouts and a quote grid.
 */
package com.garsanex.mobile;

public final class XmlIds {

	public static final int keyboard_alphabets = 0x7f050000;
	public static final int keyboard_digits = 0x7f050001;
	public static final int keyboard_trade = 0x7f050002;
	public static final int quote_grid = 0x7f050003;

}
