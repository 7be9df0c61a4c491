/*
 * Parses a raw packet body as a group list on a thread of its own, started by PushReceiver for two
 * packet types. It reads the first group's header type, keeps only the top four bits and switches
 * on the result. A PacketException is logged and ends the task.
 */
package com.zenverex.mobile.network.push;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.MarketType;
import com.zenverex.mobile.network.quote.model.GroupListPacket;
import com.zenverex.mobile.network.quote.model.StockGroup;
import com.zenverex.mobile.network.shares.log.NetLog;

/**
 * 自动推送解析任务
 * 
 * 
 */
public class PushParseTask implements Runnable {
    private byte[] data = null;

    public PushParseTask(byte[] bytes) {
        this.data = bytes;
    }

    @Override
    public void run() {
        // A null body is logged and skipped before any parsing is attempted.
        if (data == null) {
            NetLog.logInfo("auto push init bytes = null");
            return;
        }
        try {
            GroupListPacket groupList = new GroupListPacket(data, 0);
            if (groupList.getCount() != 0) {
                StockGroup group = groupList.getGroups().get(0);
                // For example, a header type of 0x1234 masks to 0x1000 and takes the first case;
                // 0x2001 falls to default.
                short groupType = (short) (group.getHeader().getType() & 0xf000);
                switch (groupType) {
                case (short) 0x1000: {
                    MarketType mt = MarketType.ArtWork;
                    break;
                }
                default:
                    // 不做处理
                    break;
                }
            }
        } catch (PacketException e) {
            NetLog.logErrorException(e.getMessage(), e);
            return;
        }
    }
}
