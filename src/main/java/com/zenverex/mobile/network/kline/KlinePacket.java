/*
 * Parses a packet body into one list of KlinePoint records for each bit set in a 2-byte type mask.
 * After the mask come a point count, a series count and 2 skipped bytes. Then, for each set bit
 * from lowest to highest, come pointCount 16-byte points. getSeries finds a list by its flag, and
 * items is left pointing at the last list built.
 */
package com.zenverex.mobile.network.kline;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * k线数据
 */
public class KlinePacket extends BasePacket {
	
	private static final long serialVersionUID = -4464674694421526273L;

	/**
	 * After setBody, this is the list for the highest set flag; the other lists are reached
	 * through getSeries.
	 */
	List<KlinePoint> items;

	private short typeFlag;
    private short pointCount;

    private List<Short> typeFlags;
    private List<List<KlinePoint>> series;
    private short seriesCount;
	
	/**
	 * 根据给定的包头、byte数组及偏移量构造一个协议包对象。
	 * @param body 一个原始byte数组
	 * @param offset 从该数组的offset位置开始截取数据
	 * @throws PacketException 报文异常
	 */
	public KlinePacket(DataHead head, byte[] body, int offset) throws PacketException {
		super(head, body, offset);
	}

	/**
	 * Wraps points that are already decoded. Only items, typeFlag and pointCount are filled, and
	 * typeFlags and series stay unset.
	 */
	public KlinePacket(short type, List<KlinePoint> items, byte[] body) {
		this.items = items;
		this.typeFlag = type;
		this.pointCount = (short) items.size();
		this.body = body;
	}
	
	public KlinePacket(byte[] body) throws PacketException {
		this(body, 0);
		this.body = body;
	}
	
	/**
	 * 根据给定的byte数组及偏移量构造一个协议包对象。
	 * @param body 一个原始byte数组
	 * @param offset 从该数组的offset位置开始截取数据
	 * @throws PacketException 报文异常
	 */
	public KlinePacket(byte[] body, int offset) throws PacketException {
		super(body, offset);
	}
	
	public short getTypeFlag() {
		return this.typeFlag;
	}
	
	@Override
	protected void setBody(byte[] body, int offset) throws PacketException {
		super.setBody(body, offset);
		
		this.typeFlag = ByteUtil.readShortValue(body, offset);
		offset += 2;
		
		short flag = 1;
        this.typeFlags = new ArrayList<Short>();
        // Nine bits are tested, 0x01 through 0x100, one for each OhlcRecord flag, and higher bits
        // are ignored. Example: mask 0x05 gives flags [1, 4] and two series.
        for (int i = 0; i < 9; i++) {
            if ((this.typeFlag & flag) != 0)
                this.typeFlags.add(flag);
            flag <<= 1;
        }
		this.series = new ArrayList<List<KlinePoint>>(this.typeFlags.size());

		this.pointCount = ByteUtil.readShortValue(body, offset);
		offset += 2;
		
		this.seriesCount = ByteUtil.readShortValue(body, offset);
		offset += 2;
		
		offset += 2;
		
		// The product is computed in long so a large count cannot overflow int. Example: two flags
		// with pointCount 10 need 2 × 10 × 16 = 320 bytes after the 8 header bytes.
		if (this.pointCount < 0
				|| (long) this.typeFlags.size() * this.pointCount * KlinePoint.SIZE > (long) body.length - offset) {
			throw new PacketException("Invalid point count in KlinePacket: " + this.pointCount);
		}
		
		for (int i = 0; i < this.typeFlags.size(); i++) {
        	// Each flag gets a fresh list, so series index i matches typeFlags index i.
        	this.items = new ArrayList<KlinePoint>(this.pointCount);
            for (int j = 0; j < this.pointCount; j++) {
            	KlinePoint item = new KlinePoint(body, offset);
                this.items.add(item);
                offset += KlinePoint.SIZE;
            }
            
            this.series.add(this.items);
		}
		
	}
	
	/**
	 * Returns the list whose flag equals type exactly, or null when that bit was not set in the
	 * mask.
	 */
	public List<KlinePoint> getSeries(int type) {
        for (int i = 0; i < this.typeFlags.size(); i++) {
            if (type == this.typeFlags.get(i))
                return this.series.get(i);
        }

        return null;
    }
	
	@Override
	public byte[] getBody() {
		return this.body;
	}
	
	public short getPointCount() {
		return this.pointCount;
	}
	
	public short getSeriesCount() {
		return this.seriesCount;
	}
	
	public List<KlinePoint> getItems() {
		return this.items;
	}
	
	public String getTypeName() {
		String res = "";
		
		// The switch is on the whole mask, so a mask with several bits, such as 0x05, matches no
		// case and yields an empty string.
		switch (typeFlag) {
		case OhlcRecord.FLAG_RISE:
			res = "rise";
			break;
		case OhlcRecord.FLAG_FALL:
			res = "fall";
			break;
		case OhlcRecord.FLAG_RISE5:
			res = "rise5";
			break;
		case OhlcRecord.FLAG_FALL5:
			res = "fall5";
			break;
		case OhlcRecord.FLAG_RWEIBI:
			res = "rweibi";
			break;
		case OhlcRecord.FLAG_FWEIBI:
			res = "fweibi";
			break;
		case OhlcRecord.FLAG_ZHENFU:
			res = "zhenfu";
			break;
		case OhlcRecord.FLAG_LIANGBI:
			res = "liangbi";
			break;
		case OhlcRecord.FLAG_MONEY:
			res = "money";
			break;
		default:
			break;
		}
		
		return res;
	}
	
	public List<Short> getTypeFlags() {
		return this.typeFlags;
	}
}
