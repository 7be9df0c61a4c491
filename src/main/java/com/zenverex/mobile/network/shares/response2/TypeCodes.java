/*
 * Message kinds: request 1, response 2, notify 3.
 */
package com.zenverex.mobile.network.shares.response2;

public interface TypeCodes {
    //请求
    int TYPE_REQUEST = 1;
    //应答
    int TYPE_RESPONSE = 2;
    //通知
    int TYPE_NOTIFY = 3;
}
