/*
 * Toggles a portfolio edit row's checkbox when the row is clicked and copies the new state into
 * the adapter item. It enables the edit fragment's delete button on a check and disables it once
 * no row is left checked.
 */
package com.zenverex.mobile.application.ui.portfolio;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zenverex.mobile.model.OrderedCodeInfo;

class PortfolioItemClickListener implements AdapterView.OnItemClickListener {
    
    final PortfolioEditFragment fragment;
    
    PortfolioItemClickListener(PortfolioEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox check = view.findViewById(android.R.id.checkbox);
        check.setChecked(!check.isChecked());
        
        OrderedCodeInfo oc = OrderedCodeInfo.class.cast(fragment.adapter.getItem(position));
        oc.setChecked(check.isChecked());
        
        // On an uncheck every row is scanned, and the button is disabled only when none is still
        // checked. For example, unchecking one of two checked rows leaves it enabled.
        if (!check.isChecked()) {
            boolean all_un_checked = true;
            int count = parent.getAdapter().getCount();
            
            for (int i = 0; i < count; ++i) {
                OrderedCodeInfo oci = OrderedCodeInfo.class.cast(parent.getAdapter().getItem(i));
                
                if (oci.isChecked()) {
                    all_un_checked = false;
                    break;
                }
            }
            
            if (all_un_checked) {
                fragment.deleteButton.setEnabled(false);
            }
        } else {
            // Any check enables the button.
            if (!fragment.deleteButton.isEnabled()) {
                fragment.deleteButton.setEnabled(true);
            }
        }
    }
}
