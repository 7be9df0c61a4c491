/*
 * Filters incoming messages for the push module, reading the first two bytes of each PacketMessage
 * body as its packet type. Two types are wrapped as PushTask entries on the dispatcher's shared
 * queue for the worker. Two other types each start a new PushParseTask thread. The method returns
 * false for every message.
 */
package com.zenverex.mobile.network.push;

import com.zenverex.mobile.network.message.PacketMessage;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.log.NetLog;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.util.ByteUtil;
import com.zenverex.mobile.network.quote2.ProtocolConstants;

/**
 * 数据接收实现类 <br>
 * 本类作为真正消息接收类
 * 
 */
class PushReceiver implements DataReceiver {
    final PushDispatcher owner;

    /**
     * 构造函数
     * 
     * @param owner
     *            PushDispatcher 实例
     */
    PushReceiver(PushDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDataRecv(Message2 obj) {

        if (obj instanceof PacketMessage) {
            PacketMessage msg = PacketMessage.class.cast(obj);

            if (msg != null) {
                byte[] bytes = msg.getBody();
                // 读取包类型
                short nType = ByteUtil.readShortValue(bytes, 0);
                if (ProtocolConstants.TYPE_0A01 == nType || ProtocolConstants.TYPE_0A0F == nType) {
                    // Once more than 10000 tasks are waiting, the whole queue is emptied and this
                    // message is not queued, so the backlog cannot grow without limit when the
                    // worker falls behind.
                    if (owner.queue.size() > 10000) {
                        NetLog.logWarn("主推模块数据积压，清空数据队列");
                        owner.queue.clear();
                    } else if (msg != null) {
                        PushTask task = new PushTask(owner);
                        task.setPacket(msg);
                        task.setType(nType);
                        owner.queue.offer(task);
                        // 唤醒解析线程
                        synchronized (owner.lock) {
                            // The notify is done while holding the same lock the worker waits on,
                            // and it comes after the offer, so a waiting worker wakes to find the
                            // task.
                            owner.lock.notify();
                        }
                    }
                }
                // 自动推送
                if (nType == 0x0101 || nType == 0x0132) {
                    PushParseTask autoPushTask = new PushParseTask(bytes);
                    // Each packet of these types gets its own new thread rather than going through
                    // the worker queue.
                    new Thread(autoPushTask).start();
                }
            }
        }
        return false;
    }

}
