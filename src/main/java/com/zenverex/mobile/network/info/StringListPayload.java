/*
 * Decodes a text payload that may carry a trailing directory. The semicolon-separated path gives
 * one numeric code per entry, and the same number of 82-byte name slots are taken from the end of
 * the array. The text between offset and the first slot is GBK-decoded, trimmed, and cut at the
 * Signature.MAGIC marker.
 */
package com.zenverex.mobile.network.info;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * StringListPayload
 */
public class StringListPayload extends Payload
{
	/** 本地文件目录 */
	private List<IndexItem> items;
	/** 文件字串内容 */
	private String text;

	public StringListPayload(String path, byte[] charData)
	{
		this(path, charData, 0);
	}

	public StringListPayload(String path, byte[] charData, int offset)
	{
		if (offset < 0 || offset > charData.length)
		{
			throw new IllegalArgumentException("Invalid offset: " + offset);
		}
		int strLength = charData.length;
		if (path != null && path.length() != 0)
		{
			String[] paths = path.split(";");
			// The long cast keeps paths.length*82 from overflowing; e.g. path "3;7" needs 164
			// bytes after offset.
			if ((long) paths.length * 82 > charData.length - offset)
			{
				throw new IllegalArgumentException("Index items exceed data length");
			}
			this.items = new ArrayList<IndexItem>(paths.length);
			// 目录项位于数据末尾,每项82字节,名称占前80字节
			strLength = charData.length - paths.length * 82;
			// Slots are counted back from the array end, not from offset. With length 1000 and two
			// entries, they start at 836 and 918, and the text covers offset to 835.
			int pos = charData.length - paths.length * 82;
			for (int i = 0; i < paths.length; i++)
			{
				IndexItem icon = new IndexItem();
				icon.setCode(Integer.valueOf(paths[i]));
				icon.setName(new String(charData, pos, 80).trim());
				items.add(icon);
				pos += 82;
			}
		}
		try
		{
			// With no path, strLength is the full length, so the text runs from offset to the end
			// of the array.
			text = new String(charData, offset, strLength - offset, "GBK").trim();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		try
		{
			final String magic = new String(Signature.MAGIC, 0, 9, "gbk");
			int pos = text.indexOf(magic);
			if (pos != -1)
			{
				text = text.substring(0, pos);
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	public IndexItem getItem(int index)
	{
		// items stays null when no path was given, so call hasItems before using this.
		return items.get(index);
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public List<IndexItem> getItems()
	{
		return items;
	}

	public boolean hasItems()
	{
		return items != null && items.size() > 0;
	}
}
