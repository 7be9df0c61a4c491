package com.garsanex.mobile;

public class TickerItem implements ChartItem {
	
	/**
	 * The shared defaults are mutable through the setters, so a change to one affects every user.
	 */
	public static final TickerItem DEFAULT = new TickerItem(WfatcConstants.NAN_TEXT);
	/**
	 * This calls a two-argument (String, int) constructor, which sets the color constant as the
	 * index.
	 */
	public static final TickerItem DEFAULT_FLAGGED = new TickerItem(WfatcConstants.NAN_TEXT, WfatcConstants.QUOTE_DRAW_COLOR);
	
	private float weight;
	
	private int index;
	
	private int flags;
	
	private Object tag;
	
	private String name;

	public TickerItem() {
		
	}
	
	public TickerItem(String name) {
		this.name = name;
	}
	
	public TickerItem(String name, int index) {
		this.name = name;
		this.index = index;
	}
	
	public ChartItem setTag(Object tag) {
		this.tag = tag;
		return this;
	}
	
	@Override
	public String getTitle() {
		return this.name;
	}

	@Override
	public float getWeight() {
		return this.weight;
	}

	/**
	 * The gravity reported here is the index field.
	 */
	@Override
	public int getGravity() {
		return this.index;
	}
	
	public void setWeight(float weight) {
		this.weight = weight;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Object getPayload() {
		return tag;
	}

	/**
	 * The position reported here is the flags field.
	 */
	@Override
	public int getPosition() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}
}
