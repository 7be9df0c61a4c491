package com.garsanex.mobile;

/**
 * A chart entry with layout hints and an attached payload.
 */
public interface ChartItem {
	String getTitle();

	float getWeight();

	int getGravity();

	int getPosition();

	Object getPayload();
}
