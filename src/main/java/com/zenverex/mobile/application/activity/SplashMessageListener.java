/*
 * Session listener for the splash screen. A GroupListPacket queues the splash network check, which
 * opens home without waiting the full 30 s. A StockNameReply shows the initialising-data message
 * and marks the data service as initialising.
 */
package com.zenverex.mobile.application.activity;

import org.apache.mina.core.session.IoSession;

import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.R;
import com.zenverex.mobile.network.quote.model.GroupListPacket;
import com.zenverex.mobile.network.quote.name.StockNameReply;
import com.zenverex.mobile.network.session.SessionListenerAdapter;

@SuppressWarnings("WeakerAccess")
class SplashMessageListener extends SessionListenerAdapter {

  final SplashActivity splashActivity;

  /**
   * Constructor of SplashMessageListener.
   *
   * @param activity current activity.
   */
  SplashMessageListener(SplashActivity activity) {
    this.splashActivity = activity;
  }

  @Override
  public void onMessageReceived(IoSession sender, Object message) {
    // The handler is checked because it only exists once the activity's onCreate has run.
    if (GroupListPacket.class.isInstance(message) && splashActivity.handler != null) {
      splashActivity.handler.sendEmptyMessage(SplashActivity.MSG_CHECK_NETWORK);
    } else if (StockNameReply.class.isInstance(message)) {
      splashActivity.showMessage(R.string.msg_initializing_data);
      LoggerProvider.getDataService().setInitializing(true);
    }
  }

}
