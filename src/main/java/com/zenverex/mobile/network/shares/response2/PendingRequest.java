/*
 * A request object paired with the receiver for its reply, both held until the request can be
 * sent.
 */
package com.zenverex.mobile.network.shares.response2;

import com.zenverex.mobile.network.shares.listener.DataReceiver;

public class PendingRequest {
    private Object request;
    private DataReceiver receiver;

    public DataReceiver getReceiver() {
        return receiver;
    }

    public void setReceiver(DataReceiver receiver) {
        this.receiver = receiver;
    }

    public void setRequest(Object request) {
        this.request = request;
    }


    public Object getRequest() {
        return request;
    }

}
