/*
 * Carries one chart cell's display data behind the ChartItem interface: a title text plus optional
 * size, colour, gravity and an attached payload object. Fields left unset keep Java defaults, so
 * size, colour and gravity read as zero.
 */
package com.garsanex.mobile;

public class TickerItem implements ChartItem {
	
	/**
	 * A shared instance whose title is the NaN placeholder text and whose other fields stay zero.
	 */
	public static final TickerItem DEFAULT = new TickerItem(WfatcConstants.NAN_TEXT);
	/**
	 * The two-argument (String, int) constructor sets the color constant as the text color.
	 */
	public static final TickerItem DEFAULT_FLAGGED = new TickerItem(WfatcConstants.NAN_TEXT, WfatcConstants.QUOTE_DRAW_COLOR);
	
	private float textSize;
	
	private int textColor;
	
	private int gravity;
	
	private Object tag;
	
	private String name;

	public TickerItem() {
		
	}
	
	public TickerItem(String name) {
		this.name = name;
	}
	
	public TickerItem(String name, int textColor) {
		this.name = name;
		this.textColor = textColor;
	}
	
	/**
	 * Returns this so calls can be chained; the stored object is what getPayload returns.
	 */
	public ChartItem setTag(Object tag) {
		this.tag = tag;
		return this;
	}
	
	@Override
	public String getTitle() {
		return this.name;
	}

	@Override
	public float getTextSize() {
		return this.textSize;
	}

	@Override
	public int getTextColor() {
		return this.textColor;
	}
	
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
	
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Object getPayload() {
		return tag;
	}

	@Override
	public int getGravity() {
		return gravity;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}
}
