package com.zenverex.mobile.network.push;

import com.zenverex.mobile.network.message.PacketMessage;

/**
 * 主推消息包
 * 
 */
class PushTask {
    /**
     * PacketMessage 实例
     */
    private PacketMessage packet;

    /**
     * 包类型
     */
    private short type;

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
    PushTask(PushDispatcher owner) {
        this.owner = owner;
    }

    /**
     * 获取包
     * 
     * @return 包
     */
    public PacketMessage getPacket() {
        return packet;
    }

    /**
     * 设置包
     * 
     * @param packet
     *            包
     */
    public void setPacket(PacketMessage packet) {
        this.packet = packet;
    }

    /**
     * 设置包类型
     * 
     * @param nType
     *            包类型
     */
    public void setType(short nType) {
        // Type is the short read from the packet body; PushWorker branches on 2561 and 2575.
        this.type = nType;
    }

    /**
     * 获取包类型
     * 
     * @return 包类型
     */
    public short getType() {
        return this.type;
    }
}
