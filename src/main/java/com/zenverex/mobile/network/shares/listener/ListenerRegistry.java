/*
 * A lazily built singleton that maps event-type keys to lists of ObjectListeners. register creates
 * the list for a key on first use and appends to it, so adding the same listener twice puts it in
 * the list twice.
 */
package com.zenverex.mobile.network.shares.listener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {

    private Map<String,List<ObjectListener>> listenersByKey = new HashMap<String, List<ObjectListener>>();

    private static ListenerRegistry instance = null;

    private ListenerRegistry(){

    }

    public static synchronized ListenerRegistry getInstance(){
        if(instance == null){
            instance = new ListenerRegistry();
        }

        return instance;
    }

    /**
     * Returns null for a key never registered, and otherwise returns the stored list itself.
     */
    public List<ObjectListener> getListeners(String key) {

        return listenersByKey.get(key);
    }

    public synchronized void register(String eventType,ObjectListener listener){

        // adds listener to the registered listeners for this event type
        List<ObjectListener> listeners = getListeners(eventType);

        if(listeners == null){
            listeners = new ArrayList<ObjectListener>();
            listenersByKey.put(eventType, listeners);
        }

        listeners.add(listener);

    }

}
