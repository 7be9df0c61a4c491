/*
 * Narrows BlockingReceiver for fetchStatus. It stores a reply in the inherited response field and
 * wakes the waiter only for the replies that fetchStatus acts on, so any other message leaves the
 * wait running.
 */
package com.zenverex.mobile.network.facade;

import com.zenverex.mobile.network.quote.model.GroupListPacket;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.listener.BlockingReceiver;

class ResponseCollector extends BlockingReceiver {
    ResponseCollector() {
    }

    // Takes a group list, or any failed reply except code -200, and wakes the waiter.
    @Override
    public boolean onDataRecv(Message2 message2) {
        if (message2 instanceof GroupListPacket) {
            this.response = message2;
            notifyWaiter();
        } else if (!(message2.getChannel() == 0 || message2.getResultCode() == -200)) {
            this.response = message2;
            notifyWaiter();
        }
        // Returns false for every message, whether or not it was stored.
        return false;
    }
}
