package com.zenverex.mobile.network.shares.response2;

import com.zenverex.mobile.network.shares.listener.DataReceiver;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds a receiver, the current message and a list of items, with public counts that start at 0
 * and 1. setItems accepts only a LinkedList, while getItems returns it as a List.
 */
public class ConnectionState {

    public int minCount = 0;
    public int maxCount = 1;
    public DataReceiver receiver = null;
    public Message2 current = null;
    private List<?> items;

    public ConnectionState() {
    }

    public Message2 getCurrent() {
        return current;
    }

    public void setCurrent(Message2 current) {
        this.current = current;
    }

    public void setItems(LinkedList<?> items) {
        this.items = items;
    }

    public List<?> getItems() {
        return items;
    }

}
