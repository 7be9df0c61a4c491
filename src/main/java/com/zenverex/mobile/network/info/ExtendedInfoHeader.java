/*
 * Extends InfoHeader as an Encodable type whose refresh method does nothing.
 */
package com.zenverex.mobile.network.info;

import com.zenverex.mobile.network.quote2.Encodable;

/** InfoHeader扩展头 */
public class ExtendedInfoHeader extends InfoHeader implements Encodable
{
	public void refresh()
	{
	}
}
