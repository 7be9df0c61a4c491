/*
 * Result codes: success 0, failure -1, pending 1.
 */
package com.zenverex.mobile.network.shares.response2;

public interface ResultCodes {
    //成功
    int SUCCESS = 0;
    //失败
    int FAILURE = -1;
    //进行中
    int PENDING = 1;
}
