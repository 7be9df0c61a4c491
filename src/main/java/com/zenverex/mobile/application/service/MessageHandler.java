/*
 * Runs on the looper of the thread that creates it, and shows a notification for each delayed
 * message that MessageService posts under MESSAGE_WHAT.
 */
package com.zenverex.mobile.application.service;

import android.os.Handler;
import android.os.Message;

import com.zenverex.mobile.model.message.AccountInfo;

class MessageHandler extends Handler {
    final MessageService service;

    MessageHandler(MessageService service) {
        super();
        this.service = service;
    }

    public void handleMessage(Message msg) {
        if (msg.what == MessageService.MESSAGE_WHAT) {
            // msg.obj must be an AccountInfo, or the cast throws. Messages with any other what
            // value are ignored.
            AccountInfo messaging = AccountInfo.class.cast(msg.obj);
            if (messaging.shouldNotify()) {
                service.showNotification(messaging);
            }
        }
    }
}
