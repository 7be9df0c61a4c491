/*
 * Base for quote packets that carry a list of price/volume items together with one quote record.
 * Subclasses parse the body in their setBody override. They also supply the incremental update,
 * the typed view and the reset. The items list and the quote record are protected state that
 * subclasses fill and then change.
 */
package com.zenverex.mobile.network.quote3;

import com.zenverex.mobile.network.cache.FramedPacket;
import com.zenverex.mobile.network.cache.QuoteRecord;
import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;

import java.util.List;

public abstract class AbstractPriceVolPacket extends BasePacket
{
	private static final long serialVersionUID = -3893049824048478135L;
	protected List<PriceVolItem> items;
	protected QuoteRecord quoteInfo;

	public AbstractPriceVolPacket()
	{
		super();
	}

	public AbstractPriceVolPacket(DataHead head, byte[] body, int offset)
			throws PacketException
	{
		super(head, body, offset);
	}

	public AbstractPriceVolPacket(byte[] body, int offset)
			throws PacketException
	{
		super(body, offset);
	}

	/**
	 * Stores the given record as is, replacing the current quote info.
	 */
	public void copyFrom(QuoteRecord info)
	{
		this.quoteInfo = info;
	}

	/**
	 * Subclasses merge one framed update into the items and the quote record.
	 */
	public abstract void applyUpdate(FramedPacket result);

	@Override
	protected void setBody(byte[] body, int offset) throws PacketException
	{
		super.setBody(body, offset);
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public void setItems(List<PriceVolItem> items)
	{
		this.items = items;
	}

	public abstract PriceVolPacket getTyped();

	/**
	 * @return the items
	 */
	public List<PriceVolItem> getItems()
	{
		return items;
	}

	protected abstract void reset();

	public QuoteRecord getQuoteInfo()
	{
		return quoteInfo;
	}
}
