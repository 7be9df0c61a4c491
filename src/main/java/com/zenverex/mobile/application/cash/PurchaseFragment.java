/*
 * Specialises the entrust form for purchases, with purchase hints and labels, a red submit button
 * and entrust type 1. On resume it can also show a guide image for the trade more menu.
 */
package com.zenverex.mobile.application.cash;

import android.os.Bundle;

import com.garsanex.mobile.R;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.application.ui.GuideDialog;

public class PurchaseFragment extends BaseEntrustFragment {

    @Override
    public int getVolumeHint() {
        return R.string.hint_purchase_volume;
    }

    @Override
    public int getPriceHint() {
        return R.string.hint_purchase_price;
    }

    @Override
    public int getEntrustType() {
        return 1;
    }

    @Override
    public int getInvalidVolumeLabel() {
        return R.string.label_purchase_availid_volume;
    }

    @Override
    public int getSubmitText() {
        return R.string.button_title_purchase_submit;
    }

    @Override
    public int getSubmitBackground() {
        return R.drawable.button_red_bg_selector;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Preferences.isTradeMoreMenu()) {
            // The flag is cleared before the dialog is built, so the guide is requested only on
            // the first resume that finds the flag set.
            Preferences.setTradeMoreMenu(false);
            Bundle args = new Bundle();
            args.putInt("WFATC_BUNDLE_GUIDE_IMAGE",
                    R.drawable.guide_trade_more_menu);
            GuideDialog guide = new GuideDialog();
            guide.setFragmentActivity(getHomeActivity());
            guide.setArguments(args);
            guide.showIfTop();
        }
    }

    
}
