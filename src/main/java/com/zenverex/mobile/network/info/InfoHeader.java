/*
 * Holds the 400-byte info header: four 4-byte unsigned time fields followed by fixed-width F10,
 * minute and report path fields. The byte-array constructor decodes a header at an offset, and
 * toByteArray builds a fresh LENGTH-sized array from the current fields. The setters let a caller
 * fill a header by hand before encoding it. InfoPacket reads one header at the start of each body.
 */
package com.zenverex.mobile.network.info;

import com.zenverex.mobile.network.shares.util.ByteUtil;

/**
 * InfoHeader
 */
public class InfoHeader
{
	/** F10资料文件路径格式 */
	public static final String	F10_PATH_FORMAT			= "%sF10资讯路径";
	/** 分时资讯文件路径格式 */
	public static final String	MINUTE_PATH_FORMAT		= "%s分时资讯路径";
	/** 盘后资讯文件路径格式 */
	public static final String	AFTER_CLOSE_PATH_FORMAT	= "%s盘后资讯路径";
	/** 报表资讯文件路径格式 */
	public static final String	REPORT_PATH_FORMAT		= "%s报表资讯路径";
	/** 特色资讯文件路径格式 */
	public static final String	SPECIAL_PATH_FORMAT		= "%s特色资讯路径";
	/** InfoHeader大小(400) */
	public static int			LENGTH					= 400;

	/** 资讯日期 */
	protected long				date;
	/** 分时时间范围 */
	protected long				startTime;
	/** 分时时间范围 */
	protected long				endTime;
	/** 资讯更新时间 */
	protected long				updateTime;

	/** F10资料文件相对路径,非F10拥有资料类型为空 */
	protected String			f10Path;
	/** 分时资讯文件相对路径,非拥有分时资讯类型为空 */
	protected String			minutePath;
	/** 报表资讯文件相对路径,非拥有报表资讯类型为空 */
	protected String			reportPath;

	public InfoHeader()
	{
	}

	public InfoHeader(byte[] origin)
	{
		this(origin, 0);
	}

	/**
	 * Reads 16 bytes of times, then 128, 64 and 192 bytes of path text, ending exactly LENGTH
	 * (400) bytes after offset. No length check is made here, so the path reads throw
	 * IndexOutOfBoundsException if fewer bytes remain. The paths are decoded with the platform
	 * default charset, and trim strips zero padding.
	 */
	public InfoHeader(byte[] packet, int offset)
	{
		int pos = offset;
		this.date = ByteUtil.readUnsignedInt(packet, pos);
		pos += 4;
		this.startTime = ByteUtil.readUnsignedInt(packet, pos);
		pos += 4;
		this.endTime = ByteUtil.readUnsignedInt(packet, pos);
		pos += 4;
		this.updateTime = ByteUtil.readUnsignedInt(packet, pos);
		pos += 4;
		this.f10Path = new String(packet, pos, 128).trim();
		pos += 128;
		this.minutePath = new String(packet, pos, 64).trim();
		pos += 64;
		this.reportPath = new String(packet, pos, 192).trim();
		pos += 192;
	}

	public void setDate(long date)
	{
		this.date = date;
	}

	public void setF10Path(String path)
	{
		this.f10Path = path;
	}

	public long getDate()
	{
		return date;
	}

	public void setStartTime(long startTime)
	{
		this.startTime = startTime;
	}

	public void setMinutePath(String minutePath)
	{
		this.minutePath = minutePath;
	}

	public long getStartTime()
	{
		return startTime;
	}

	public void setEndTime(long endTime)
	{
		this.endTime = endTime;
	}

	public void setReportPath(String reportPath)
	{
		this.reportPath = reportPath;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public void setUpdateTime(long updateTime)
	{
		this.updateTime = updateTime;
	}

	public long getUpdateTime()
	{
		return updateTime;
	}

	/** F10资料文件相对路径 */
	public String getF10Path()
	{
		return f10Path;
	}

	/** 分时资讯文件相对路径 */
	public String getMinutePath()
	{
		return minutePath;
	}

	/** InfoHeader大小(400) */
	public int getLength()
	{
		// Returns the static LENGTH, so every instance reports the same size.
		return InfoHeader.LENGTH;
	}

	/** 报表资讯文件相对路径 */
	public String getReportPath()
	{
		return reportPath;
	}

	/**
	 * The four times fill bytes 0 to 15, four bytes each, taken from longToBytes8.
	 * ByteUtil.copyString then writes the paths starting at byte 16.
	 */
	public byte[] toByteArray()
	{
		byte[] result = new byte[InfoHeader.LENGTH];
		System.arraycopy(ByteUtil.longToBytes8(this.date), 0, result, 0, 4);
		System.arraycopy(ByteUtil.longToBytes8(this.startTime), 0, result, 4, 4);
		System.arraycopy(ByteUtil.longToBytes8(this.endTime), 0, result, 8, 4);
		System.arraycopy(ByteUtil.longToBytes8(this.updateTime), 0, result, 12, 4);

		int pos = 16;
		ByteUtil.copyString(this.f10Path, result, pos, 128);
		pos += 128;
		ByteUtil.copyString(this.minutePath, result, pos, 128);
		pos += 64;
		ByteUtil.copyString(this.reportPath, result, pos, 128);

		return result;
	}
}
