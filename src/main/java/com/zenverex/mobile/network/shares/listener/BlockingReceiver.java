/*
 * Lets a caller block until one reply arrives or a wait times out. onDataRecv stores the message
 * and notifies on a private lock. await and awaitResponse skip waiting once a response is stored.
 */
package com.zenverex.mobile.network.shares.listener;

import com.zenverex.mobile.network.shares.response2.Message2;

public class BlockingReceiver implements DataReceiver{

    private Object lock = new Object();

    protected Message2 response = null;

    public void notifyWaiter(){
        synchronized (lock) {

            lock.notify();
        }
    }

    /**
     * Waits at most timeoutMillis milliseconds, and not at all once a response is stored; an interrupt
     * ends the wait early and is only printed.
     */
    public void await(long timeoutMillis) {
        synchronized (lock) {

            if(response == null){
                try {
                    lock.wait(timeoutMillis);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }
    }

    public Message2 getResponse() {
        return response;
    }

    /**
     * Same as await with a fixed 30000 ms limit.
     */
    public void awaitResponse(){
        synchronized (lock) {

            if(response == null){
                try {
                    lock.wait(30 * 1000);
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Returns false after storing the message and waking one waiter.
     */
    @Override
    public boolean onDataRecv(Message2 message) {
        response = message;
        notifyWaiter();
        return false;
    }
}
