/*
 * Reads a summary entry from a byte buffer: two 4-byte little-endian ints for code and value, then
 * three 2-byte shorts for kind, level and extra, fourteen bytes from the offset in all.
 */
package com.zenverex.mobile.network.quote3;

import com.zenverex.mobile.network.shares.util.ByteUtil;

/**
 * <b>简要信息</b>
 */
public class SummaryRecord {
	public static final int SIZE = 16;

	private int code;
	private int value;
	private short kind;
	private short level;
	private short extra;

	/**
	 * The no-arg constructor leaves every field zero, for filling through the setters.
	 */
	public SummaryRecord() {}

	public SummaryRecord(byte[] data) {
		this(data, 0);
	}

	/**
	 * Unlike PriceVolItem, this makes no length check; the caller must ensure fourteen bytes
	 * remain after offset.
	 */
	public SummaryRecord(byte[] data, int offset) {
		code = ByteUtil.readIntLittleEndian(data, offset);
		offset += 4;

		value = ByteUtil.readIntLittleEndian(data, offset);
		offset += 4;

		kind = ByteUtil.readShortValue(data, offset);
		offset += 2;

		level = ByteUtil.readShortValue(data, offset);
		offset += 2;

		extra = ByteUtil.readShortValue(data, offset);
	}

	/** 证券代码 */
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	/** 值 */
	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	/** 类型 */
	public short getKind() {
		return kind;
	}

	public void setKind(short kind) {
		this.kind = kind;
	}

	/** 等级 */
	public short getLevel() {
		return level;
	}

	public void setLevel(short level) {
		this.level = level;
	}

	/** 对手号 */
	public short getExtra() {
		return extra;
	}

	public void setExtra(short extra) {
		this.extra = extra;
	}
}
