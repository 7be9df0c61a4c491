/*
 * Holds the single push dispatcher, whose constructor installs a PushReceiver as the default
 * handler and starts a PushWorker on its own thread. The receiver and the worker share this
 * object's queue and lock. The receiver adds tasks and notifies the lock; the worker waits on it,
 * takes tasks one at a time and hands each parsed list to the current callback.
 */
package com.zenverex.mobile.network.push;

import com.zenverex.mobile.network.shares.listener.DataReceiver;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 主推消息分发器
 * 
 */
public class PushDispatcher {
    /**
     * 消息处理器
     */
    private DataReceiver handler;

    /**
     * 主推消息队列
     */
    Queue<PushTask> queue = new LinkedBlockingQueue<PushTask>();

    /**
     * 工作线程
     */
    Runnable worker;

    /**
     * 队列锁
     */
    Object lock = new Object();

    /**
     * PushDispatcher 实例
     */
    private static PushDispatcher instance;

    /**
     * 回调函数
     */
    PushCallback callback = null;

    /**
     * 获取PushDispatcher 实例
     * 
     * @return PushDispatcher 实例
     */
    public synchronized static PushDispatcher getInstance() {

        // The method is synchronized, so concurrent first calls still build one instance, and only
        // the first call starts the worker thread.
        if (instance == null) {
            instance = new PushDispatcher();
        }

        return instance;
    }

    /**
     * 私有构造函数
     */
    private PushDispatcher() {
        // 初始化消息处理处理器
        handler = new PushReceiver(this);
        // 初始化消息处理线程
        worker = new PushWorker(this);
        // 启动消息分发线程
        startWorker();
    }

    /**
     * 启动主推消息解析线程
     */
    private void startWorker() {
        Thread workerThread = new Thread(worker);
        workerThread.setName("主推解析模块");
        workerThread.start();
    }

    /**
     * 设置回调函数
     * 
     * @param callback
     *            回调函数
     */
    public void setCallback(PushCallback callback) {
        // The worker reads this field once per task, so a new callback applies from the next
        // parsed task onward; while it is null, parsed results are dropped.
        this.callback = callback;
    }

    /**
     * 设置消息处理器
     * 
     * @param handler
     *            消息处理器
     */
    public void setHandler(DataReceiver handler) {
        this.handler = handler;
    }

    /**
     * 获取消息处理器
     * 
     * @return 消息处理器
     */
    public DataReceiver getHandler() {
        return handler;
    }

    /**
     * 获取回调函数
     * 
     * @return 回调函数
     */
    public PushCallback getCallback() {
        return callback;
    }

}
