package com.zenverex.mobile.model;

import com.garsanex.mobile.R;

/**
 * 标题的显示项(自己设定)
 * 
 */
public class TitleItem {
	/** 显示的标题 */
	private String titleTag = null;

	/** 当前项所使用的布局 */
	private int layoutResource = R.layout.base_list_title_item;

	/** 当前分隔所使用的元素 */
	private int dividerResource = R.layout.base_list_title_item_divider;

	/** 如果要以百分比来绘制则修改默认值 */
	private float layoutWeight = -1;

	/**
	 * 构造器
	 * 
	 * @param titleTag
	 */
	public TitleItem(String titleTag) {
		this(titleTag, 0, 0);
	}

	/**
	 * 构造器
	 * 
	 * @param titleTag
	 * @param layoutResource
	 */
	public TitleItem(String titleTag, int layoutResource) {
		this(titleTag, layoutResource, 0);
	}

	/**
	 * 构造器
	 * 
	 * @param titleTag
	 * @param layoutResource
	 * @param dividerResource
	 */
	public TitleItem(String titleTag, int layoutResource, int dividerResource) {
		this.titleTag = titleTag;
		// A resource id of 0 keeps the default layout and divider, so the shorter constructors
		// pass 0.
		if (layoutResource != 0) {
			this.layoutResource = layoutResource;
		}
		if (dividerResource != 0) {
			this.dividerResource = dividerResource;
		}
	}

	public int getDividerResource() {
		return dividerResource;
	}

	/**
	 * @return layoutResource
	 */
	public int getLayoutResource() {
		return layoutResource;
	}

	/**
	 * @return layoutWeight
	 */
	public float getLayoutWeight() {
		return layoutWeight;
	}

	/**
	 * @return titleTag
	 */
	public String getTitleTag() {
		return titleTag;
	}

	/**
	 * 设定本显示项的分隔元素布局
	 * 
	 * @param dividerResource
	 *            要设置的 dividerResource
	 */
	public void setDividerResource(int dividerResource) {
		// Unlike the constructor, this setter accepts 0 and stores it.
		this.dividerResource = dividerResource;
	}

	/**
	 * 设定本显示项的布局
	 * 
	 * @param layoutResource
	 *            要设置的 layoutResource
	 */
	public void setLayoutResource(int layoutResource) {
		this.layoutResource = layoutResource;
	}

	/**
	 * 设置本元素的显示权重
	 * 
	 * @param layoutWeight
	 *            要设置的 layoutWeight
	 */
	public TitleItem setLayoutWeight(float layoutWeight) {
		this.layoutWeight = layoutWeight;
		return this;
	}

	/**
	 * @param titleTag
	 *            要设置的 titleTag
	 */
	public void setTitleTag(String titleTag) {
		this.titleTag = titleTag;
	}
}
