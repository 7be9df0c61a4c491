package com.garsanex.mobile;

/**
 * A chart entry with its text style (size, colour, alignment gravity) and an attached payload.
 */
public interface ChartItem {
	String getTitle();

	float getTextSize();

	int getTextColor();

	int getGravity();

	Object getPayload();
}
