/*
 * Specialises the entrust form for redemptions: entrust type 2, redeem hints and labels, and a
 * green submit button where purchases use red.
 */
package com.zenverex.mobile.application.cash;

import com.garsanex.mobile.R;

public class RedeemFragment extends BaseEntrustFragment {

    @Override
    public int getVolumeHint() {
        return R.string.hint_redeem_volume;
    }

    @Override
    public int getPriceHint() {
        return R.string.hint_redeem_price;
    }

    @Override
    public int getEntrustType() {
        return 2;
    }

    @Override
    public int getInvalidVolumeLabel() {
        return R.string.label_redeem_availid_volume;
    }

    @Override
    public int getSubmitText() {
        return R.string.button_title_redeem_submit;
    }
    
    @Override
    public int getSubmitBackground() {
        return R.drawable.button_green_bg_selector;
    }
    
}
