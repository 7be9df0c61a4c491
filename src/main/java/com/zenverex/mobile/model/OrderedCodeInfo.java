/*
 * Extends SecurityCode with a two-byte sort order and a UI checked flag, forming a 10-byte record.
 * SecurityCode reads and writes the first 8 bytes, and bytes 8 and 9 hold the order little-endian.
 * The byte constructor and toByteArray mirror each other. The checked flag is never serialized,
 * and clone resets it.
 */
package com.zenverex.mobile.model;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.SecurityCode;

/**
 * 服务端推送数据实体对象
 */
public class OrderedCodeInfo extends SecurityCode implements Cloneable {
	/**
	 * 本元素的记录长度
	 */
	public static final int LENGTH = 10;

	/**
	 * 排序序号
	 */
	private short order = 0;

	private boolean checked = false;

	/**
	 * 默认构造器
	 */
	public OrderedCodeInfo() {
		super();
	}

	/**
	 * 构造器
	 * 
	 * @param source
	 * @throws PacketException
	 */
	public OrderedCodeInfo(byte[] source) throws PacketException {
		this(source, 0);
	}

	/**
	 * 构造器
	 * 
	 * @param source
	 * @param offset
	 * @throws PacketException
	 */
	public OrderedCodeInfo(byte[] source, int offset) throws PacketException {
		super(source, offset);

		// The order field follows the 8 bytes consumed by SecurityCode.
		offset += 8;

		// 小端序读取两个字节
		byte low = source[offset];
		// The low byte is masked so its sign does not spread into the high bits. Bytes 0x2C, 0x01
		// give 0x012C = 300.
		order = (short) (source[offset + 1] << 8 | (low & 0xff));
	}

	@Override
	public OrderedCodeInfo clone() {
		OrderedCodeInfo info = new OrderedCodeInfo();
		info.code = this.code;
		info.codeType = this.codeType;
		// A clone starts unchecked whatever the source's state; code, type and order are copied.
		info.checked = false;
		info.order = this.order;
		return info;
	}

	/**
	 * @return order
	 */
	public short getOrder() {
		return order;
	}

	/**
	 * @return checked
	 */
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * @param order
	 *            要设置的 order
	 */
	public void setOrder(short order) {
		this.order = order;
	}

	@Override
	public byte[] toByteArray() {
		final byte[] data = new byte[LENGTH];

		byte[] temp = super.toByteArray();
		// Only the first 8 bytes of the superclass record are kept, leaving room for the order.
		System.arraycopy(temp, 0, data, 0, 8);

		int offset = 8;

		// 小端序写入两个字节
		data[offset] = (byte) (order & 0xff);
		// Inverse of the read in the constructor: 300 is written as 0x2C, 0x01.
		data[offset + 1] = (byte) (order >> 8);

		return data;
	}

	@Override
	public String toString() {
		return super.toString() + ", order=" + order + ", checked=" + checked;
	}
}
