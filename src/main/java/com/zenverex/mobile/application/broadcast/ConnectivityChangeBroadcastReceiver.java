/*
 * Watches connectivity broadcasts. When the network state changes, it disconnects or re-registers
 * each server connection whose key has been registered here. Keys are kept in an LRU cache mapped
 * to TRUE, and connections are fetched by key from ConnectionCache. The single instance remembers
 * the last state it saw, so a repeated broadcast with the same state does nothing. Because the
 * state starts as CONNECTED, a first CONNECTED broadcast is ignored.
 */
package com.zenverex.mobile.application.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garsanex.mobile.CacheEntry;
import com.garsanex.mobile.CacheMap;
import com.garsanex.mobile.LruCache;
import com.zenverex.mobile.application.service.MessageService;
import com.zenverex.mobile.network.shares.connection.ServerConnection;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;

public class ConnectivityChangeBroadcastReceiver extends BroadcastReceiver {
    private static ConnectivityChangeBroadcastReceiver instance = null;
    private CacheMap<String, Boolean> listeners = null;
    private NetworkInfo.State networkState = NetworkInfo.State.CONNECTED;
    
    private ConnectivityChangeBroadcastReceiver() {
        listeners = new LruCache<String, Boolean>();
    }
    
    public static ConnectivityChangeBroadcastReceiver getInstance() {
        if (instance == null) {
            synchronized (ConnectivityChangeBroadcastReceiver.class) {
                if (instance == null) {
                    instance = new ConnectivityChangeBroadcastReceiver();
                }
            }
        }
        return instance;
    }
    
    /**
     * Null keys are ignored here, as they are by unregister.
     */
    public void register(String key) {
        if (listeners != null && key != null)
            listeners.put(key, Boolean.TRUE);
    }
    
    public void unregister(String key) {
        if (listeners != null && key != null)
            listeners.remove(key);
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Falls back to the Wi-Fi network info when no network is active, so a lost connection
        // still shows up as a state instead of being skipped.
        NetworkInfo wifiNetworkState = connectivityManager.getActiveNetworkInfo();
        if (wifiNetworkState == null) {
            wifiNetworkState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        }
        if (wifiNetworkState != null) {
            NetworkInfo.State connectionState = wifiNetworkState.getState();
            // Only a change from the stored state acts. For example, CONNECTED then DISCONNECTED
            // triggers the disconnect pass, while a second DISCONNECTED does nothing. Other
            // states, such as CONNECTING, are stored but trigger neither pass.
            if (connectionState != networkState) {
                networkState = connectionState;
                if (connectionState == NetworkInfo.State.DISCONNECTING || connectionState == NetworkInfo.State.DISCONNECTED) {
                    // Walks the cache entries by prev() links from head().prev() until it reaches
                    // tail(), and disconnects each connection whose value is TRUE.
                    CacheEntry<String, Boolean> entry = listeners.head().prev();
                    CacheEntry<String, Boolean> tail = listeners.tail();
                    while (entry != tail) {
                        if (Boolean.TRUE.equals(entry.getValue())) {
                            ServerConnection connection = ConnectionCache.acquire(entry.getKey());
                            connection.disconnect();
                        }
                        entry = entry.prev();
                    }
                } else if (connectionState == NetworkInfo.State.CONNECTED) {
                    // MessageService is started on each reconnect, before the connections are
                    // registered again.
                    Intent serviceIntent = new Intent(context, MessageService.class);
                    context.startService(serviceIntent);
                    if (listeners != null) {
                        CacheEntry<String, Boolean> entry = listeners.head().prev();
                        CacheEntry<String, Boolean> tail = listeners.tail();
                        while (entry != tail) {
                            if (Boolean.TRUE.equals(entry.getValue())) {
                                ServerConnection connection = ConnectionCache.acquire(entry.getKey());
                                // drop a stale connection before registering again
                                if (connection.isConnected())
                                    connection.disconnect();
                                // Each TRUE key gets register(), whether or not its connection was
                                // connected.
                                connection.register();
                            }
                            entry = entry.prev();
                        }
                    }
                }
            }
        }
    }
}
