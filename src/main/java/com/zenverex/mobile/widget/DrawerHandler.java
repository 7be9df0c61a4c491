/*
 * Handler tied to a drawer. A message whose what is 1000 makes it call the drawer's doAnimation,
 * and any other message is ignored.
 */
package com.zenverex.mobile.widget;

import android.os.Handler;
import android.os.Message;

class DrawerHandler extends Handler
{
	final CustomSlidingDrawer drawer;
	
	DrawerHandler(CustomSlidingDrawer ds)
	{
		this.drawer = ds;
	}
	
	@Override
    /**
     * 响应事件
     * @param message   事件内容
     */
	public void handleMessage(Message message)
	{
		switch (message.what) {
			case 1000:
				drawer.doAnimation();
				break;
			default:
		}
	}
}
