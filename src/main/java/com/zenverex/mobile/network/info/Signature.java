package com.zenverex.mobile.network.info;

/** Sign字符签名 */
public class Signature
{
	/** 文本结束标记,资讯文本中遇到即截断 */
	public static final byte[]	MAGIC	= { (byte) 'E', (byte) 'B', (byte) 'S', (byte) 'C', (byte) 'N', 1, 2,
			(byte) 'H', (byte) 'S' };
}
