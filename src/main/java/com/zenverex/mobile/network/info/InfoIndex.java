/*
 * Decodes one fixed 256-byte directory record describing an info type. It holds kind codes, a date
 * range, a GBK name, a remark, times, a security code and short name, numeric settings, five code
 * values, file range offsets and two flags. IndexPacket builds one record per RECORD_SIZE slice.
 * After construction only selected changes, through setSelected. In values, countNonZero,
 * hasValues and joinValues treat only positive entries as present.
 */
package com.zenverex.mobile.network.info;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;
import java.io.UnsupportedEncodingException;

/**
 * InfoIndex
 */
public class InfoIndex
{
	/** InfoIndex记录大小(256) */
	public static final int	RECORD_SIZE	= 256;
	/** 数据块数量(5) */
	public static final int	BLOCK_COUNT	= 5;

	/** 大市场资讯类型(1:分时 2:F10 3:报表 #:以后扩展) */
	private byte kind;
	/** 大市场资讯子类型(生效) */
	private byte subKind;
	/** 大市场资讯子类别(自定义) */
	private byte category;
	/** 大市场资讯启用日期 */
	private long startDate;
	/** 大市场资讯结束日期 */
	private long endDate;
	/** 大市场资讯类型名称 */
	private String name;
	/** 大市场资讯备注 */
	private String remark;
	/** 创建时间(UNIX) */
	private long createTime;
	/** 最后更新时间 */
	private long updateTime;
	/** 证券代码 */
	private String code;
	/** 证券简称 */
	private String shortName;
	/** 每手股数 */
	private int lotSize;
	/** 价格小数位 */
	private int pricePrecision;
	/** 最大记录数 */
	private int maxCount;

	/** 证券代码列 */
	private int[] values = new int[BLOCK_COUNT];
	/** 资讯文件访问起始偏移,InfoPath文件位置 */
	private int rangeStart;
	/** 资讯文件访问结束偏移 */
	private int rangeEnd;
	/** 资讯组偏移 */
	private int offset;
	/** 备用 */
	private int extra;
	/** 本地选择项(选中的端口) */
	private int selected;
	/** 标志A */
	private byte flagA;
	/** 标志B(0://默认选中,1://选中,隐藏,MaxCount属性有效) */
	private byte flagB;

	public InfoIndex(byte[] origin) throws PacketException
	{
		this(origin, 0);
	}

	public InfoIndex(byte[] origin, int start) throws PacketException
	{
		// Rejects any start that leaves fewer than 256 bytes, so every fixed-width read below
		// stays in range; e.g. a 300-byte array accepts start 0 to 44.
		if (origin.length < (start + RECORD_SIZE))
		{
			throw new PacketException("Can't Constructs InfoIndex Object");
		}
		int pos = start;
		this.kind = origin[pos++];
		this.subKind = origin[pos++];
		this.category = origin[pos++];
		this.startDate = ByteUtil.readUnsignedInt(origin, pos);
		pos += 4;
		this.endDate = ByteUtil.readUnsignedInt(origin, pos);
		pos += 4;
		try
		{
			// If GBK is unavailable, the exception is printed and name stays null, while pos still
			// advances past the 64-byte field.
			this.name = new String(origin, pos, 64, "GBK").trim();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		pos += 64;
		// The remark ends at the first zero byte inside its 80-byte field, or after 80 bytes. pos
		// then skips the whole field either way.
		int market = pos;
		int marketEnd = pos + 80;
		while (market < marketEnd && origin[market] != 0)
		{
			market++;
		}
		this.remark = new String(origin, pos, market - pos).trim();
		pos += 80;

		this.createTime = ByteUtil.readUnsignedInt(origin, pos);
		pos += 4;
		this.updateTime = ByteUtil.readUnsignedInt(origin, pos);
		pos += 4;

		// Code and short name take 8 and 12 bytes and are decoded with the platform default
		// charset. After the 16 reserved bytes, pos is start+199.
		this.code = new String(origin, pos, 8).trim();
		pos += 8;
		this.shortName = new String(origin, pos, 12).trim();
		pos += 12;
		// 保留项
		pos = pos + 16;

		// The three settings take bytes 199 to 210, and the loop below fills values from bytes 211
		// to 230.
		this.lotSize = ByteUtil.readIntLittleEndian(origin, pos);
		pos += 4;
		this.pricePrecision = ByteUtil.readIntLittleEndian(origin, pos);
		pos += 4;
		this.maxCount = ByteUtil.readIntLittleEndian(origin, pos);
		pos += 4;
		for (int i = 0; i < BLOCK_COUNT; i++)
		{
			values[i] = ByteUtil.readIntLittleEndian(origin, pos);
			pos += 4;
		}
		// Range start, range end, offset and extra take bytes 231 to 246. After the 7 reserved
		// bytes, flagA is byte 254 and flagB is byte 255, the last byte of the record.
		this.rangeStart = ByteUtil.readIntLittleEndian(origin, pos);
		pos += 4;
		this.rangeEnd = ByteUtil.readIntLittleEndian(origin, pos);
		pos += 4;
		this.offset = ByteUtil.readIntLittleEndian(origin, pos);
		pos += 4;
		this.extra = ByteUtil.readIntLittleEndian(origin, pos);
		pos += 4;
		// 保留项
		pos = pos + 7;
		this.flagA = origin[pos++];
		this.flagB = origin[pos++];

	}

	/** 证券代码列 */
	public int getValue(int index)
	{
		// index must be 0 to 4, or ArrayIndexOutOfBoundsException is thrown.
		return values[index];
	}

	/** 是否包含证券代码列 */
	public boolean hasValues()
	{
		return countNonZero() > 0;
	}

	/** 证券代码数量 */
	public int countNonZero()
	{
		// Counts only positive entries; zero and negative values are both skipped.
		int count = 0;
		for (int i = 0; i < BLOCK_COUNT; i++)
		{
			if (values[i] > 0)
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * selected is local state only and is never read from the record bytes.
	 */
	public void setSelected(int selected)
	{
		this.selected = selected;
	}

	/** 返回证券代码通过;间隔 */
	public String joinValues()
	{
		// Joins the first countNonZero() entries in array order with no trailing separator; e.g.
		// values {600, 700, 0, 0, 0} give "600;700".
		StringBuffer buffer = new StringBuffer();
		int count = countNonZero();
		for (int i = 0; i < count; i++)
		{
			buffer.append(getValue(i));
			if (i < count - 1)
			{
				buffer.append(";");
			}
		}
		return buffer.toString();
	}

	/** 大市场资讯类型(1:分时 2: F10 3:报表 #:以后扩展) */
	public byte getKind()
	{
		return kind;
	}

	/** 大市场资讯子类型(生效) */
	public byte getSubKind()
	{
		return subKind;
	}

	/** 大市场资讯子类别(自定义) */
	public byte getCategory()
	{
		return category;
	}

	/** 大市场资讯启用日期 */
	public long getStartDate()
	{
		return startDate;
	}

	/** 大市场资讯结束日期 */
	public long getEndDate()
	{
		return endDate;
	}

	/** 大市场资讯类型名称 */
	public String getName()
	{
		return name;
	}

	/** 大市场资讯备注 */
	public String getRemark()
	{
		return remark;
	}

	/** 创建时间(UNIX) */
	public long getCreateTime()
	{
		return createTime;
	}

	/** 最后更新时间 */
	public long getUpdateTime()
	{
		return updateTime;
	}

	/** 证券代码 */
	public String getCode()
	{
		return code;
	}

	/** 证券简称 */
	public String getShortName()
	{
		return shortName;
	}

	/** 每手股数 */
	public int getLotSize()
	{
		return lotSize;
	}

	/** 价格小数位 */
	public int getPricePrecision()
	{
		return pricePrecision;
	}

	/** 最大记录数 */
	public int getMaxCount()
	{
		return maxCount;
	}

	/** 证券代码列 */
	public int[] getValues()
	{
		// Returns the record's own array, so writes through it change this record.
		return values;
	}

	/** 资讯文件访问起始偏移,InfoPath文件位置 */
	public int getRangeStart()
	{
		return rangeStart;
	}

	/** 资讯文件访问结束偏移 */
	public int getRangeEnd()
	{
		return rangeEnd;
	}

	/** 资讯组偏移 */
	public int getOffset()
	{
		return offset;
	}

	/** 备用 */
	public int getExtra()
	{
		return extra;
	}

	/** 标志A */
	public byte getFlagA()
	{
		return flagA;
	}

	/** 标志B(0://默认选中,1://选中,隐藏,MaxCount属性有效) */
	public byte getFlagB()
	{
		return flagB;
	}

	/** 本地选择项(选中的端口) */
	public int getSelected()
	{
		return selected;
	}
}
