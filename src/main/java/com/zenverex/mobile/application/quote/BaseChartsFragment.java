/*
 * Base for chart fragments that can be refreshed; refresh does nothing here, so a subclass
 * overrides it to reload anything.
 */
package com.zenverex.mobile.application.quote;

import com.zenverex.mobile.application.callback.Refreshable;
import com.zenverex.mobile.application.ui.HomeScreenFragment;

public abstract class BaseChartsFragment extends HomeScreenFragment implements Refreshable {
    @Override
    public void refresh() {
        // do nothing
    }
}
