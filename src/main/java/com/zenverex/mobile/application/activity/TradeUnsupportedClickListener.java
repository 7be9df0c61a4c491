/*
 * Click listener that shows a short toast saying trading is not currently supported.
 */
package com.zenverex.mobile.application.activity;

import android.view.View;
import android.widget.Toast;

@SuppressWarnings("WeakerAccess")
class TradeUnsupportedClickListener implements View.OnClickListener {

  final HomeActivity activity;

  /**
   * Constructor of TradeUnsupportedClickListener.
   *
   * @param activity effect activity.
   */
  TradeUnsupportedClickListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Toast.makeText(activity, "交易暂不支持", Toast.LENGTH_SHORT).show();
  }

}
