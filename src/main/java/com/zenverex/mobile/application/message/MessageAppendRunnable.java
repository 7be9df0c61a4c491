/*
 * Runs on the UI thread to merge one page of messages loaded by MessageLoadTask into the owning
 * fragment's adapter. It skips entries whose msgId is null or not positive and entries the adapter
 * already contains, then re-sorts the list with MessageComparator.
 */
package com.zenverex.mobile.application.message;

import com.zenverex.mobile.application.service.MessageComparator;
import com.zenverex.mobile.model.message.AccountInfo;

import java.util.List;

class MessageAppendRunnable implements Runnable {
    
    final MessageLoadTask task;
    final List messages;
    
    MessageAppendRunnable(MessageLoadTask task, List messages) {
        this.task = task;
        this.messages = messages;
    }

    @Override
    public void run() {
        // If an append throws part way through, the items added so far stay in the adapter
        // unsorted, and nothing is reported.
        try {
            for (AccountInfo vo : (List<AccountInfo>) messages) {
                if (vo.getMsgId() != null) {
                    if (vo.getMsgId().longValue() > 0L) {
                        if (!task.fragment.adapter.contains(vo)) {
                            task.fragment.adapter.appendItem(vo);
                        }
                    }
                }
            }
            
            task.fragment.adapter.sort(MessageComparator.getInstance());
        } catch (Throwable ex) {
        }
    }
}
