/*
 * Click handler that toggles the given drawer between open and closed. It reads the drawer's
 * opened and locked fields directly and does nothing while locked is set.
 */
package com.zenverex.mobile.widget;

import android.view.View;

class DrawerClickListener implements View.OnClickListener {
    final CustomSlidingDrawer drawer;

    DrawerClickListener(CustomSlidingDrawer slidingDrawer) {
        drawer = slidingDrawer;
    }

    @Override
    /**
     * 点击事件
     * @param view 视图
     */
    public void onClick(View view) {
        if (!drawer.locked) {
            if (drawer.opened)
                drawer.close();
            else
                drawer.open();
        }
    }
}
