package com.zenverex.mobile.network.quote.format;

/**
 * Formats a name for a fixed-width name field of a quote request.
 */
public class NameFormatter {

	/**
	 * Returns the name without leading and trailing blanks; null gives an empty string.
	 */
	public String format(String name) {
		// trim drops every char up to U+0020 at either end, control characters included.
		return name == null ? "" : name.trim();
	}
}
