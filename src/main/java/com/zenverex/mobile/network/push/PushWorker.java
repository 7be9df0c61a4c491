/*
 * Runs forever on the dispatcher's worker thread. Each pass waits on the shared lock while the
 * queue is empty, then takes one task and parses its body according to the stored packet type. The
 * resulting list goes to the dispatcher's callback. A parse failure is logged and the loop moves
 * on to the next task.
 */
package com.zenverex.mobile.network.push;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.core.quote2.record.RecordListPacket;
import com.zenverex.mobile.network.cache.SecurityListReply;
import com.zenverex.mobile.network.shares.log.NetLog;

import java.util.List;
import com.zenverex.mobile.network.quote2.ProtocolConstants;

/**
 * 主推消息解析线程
 * 
 */
class PushWorker implements Runnable {
    /**
     * PushDispatcher 实例
     */
    final PushDispatcher owner;

    /**
     * 构造函数
     * 
     * @param owner
     *            PushDispatcher 实例
     */
    PushWorker(PushDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (true) {
            // 数据队列无数据时线程处于等待状态
            synchronized (owner.lock) {
                // The size is checked inside the lock. If the receiver has already added a task,
                // the worker skips waiting instead of sleeping through a notify it has missed.
                if (owner.queue.size() == 0) {
                    try {
                        owner.lock.wait();
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop goes on and the thread does not
                        // exit.
                        NetLog.logErrorException(e.getMessage(), e);
                    }
                }
            }
            // poll returns null on an empty queue, and tasks with no packet or body are skipped by
            // the check below.
            PushTask task = owner.queue.poll();
            if (task != null && task.getPacket() != null && task.getPacket().getBody() != null) {
                try {
                    List<?> ret = null;
                    if (ProtocolConstants.TYPE_0A01 == task.getType()) {
                        SecurityListReply sr = new SecurityListReply(task.getPacket().getBody());
                        ret = sr.getItems();

                    } else if (ProtocolConstants.TYPE_0A0F == task.getType()) {
                        RecordListPacket rp = new RecordListPacket(task.getPacket().getBody());
                        ret = rp.getRecords();
                    }
                    if (owner.callback != null) {
                        // A task whose type matches neither branch reaches the callback with a
                        // null list.
                        owner.callback.onResult(ret);
                    }
                } catch (PacketException pe) {
                    NetLog.logErrorException(pe.getMessage(), pe);
                }
            }
        }
    }
}
