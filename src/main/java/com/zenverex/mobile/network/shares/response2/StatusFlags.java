/*
 * Connection states: idle 0, closed -1, active 1.
 */
package com.zenverex.mobile.network.shares.response2;

public interface StatusFlags {
    //空闲
    int STATE_IDLE = 0;
    //关闭
    int STATE_CLOSED = -1;
    //活跃
    int STATE_ACTIVE = 1;
}
