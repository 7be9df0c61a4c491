/*
 * Supplies one shared comparator that orders AccountInfo messages by message ID, highest ID first,
 * with null entries after all others.
 */
package com.zenverex.mobile.application.service;

import java.util.Comparator;

import com.zenverex.mobile.model.message.AccountInfo;

public class MessageComparator implements Comparator {
    private static MessageComparator instance = null;

    /**
     * 私有构造防止外部实体化
     */
    private MessageComparator() {
    }

    /**
     * 获取唯一实例
     */
    public static MessageComparator getInstance() {
        // The instance is created lazily and checked again inside the class lock, so two threads
        // racing here still get one instance.
        if (instance == null) {
            synchronized (MessageComparator.class) {
                if (instance == null)
                    instance = new MessageComparator();
            }
        }
        return instance;
    }

    /**
     * 按消息编号降序，null 排在最后
     */
    public int compareByTime(AccountInfo lp, AccountInfo rp) {
        if (lp == null && rp == null)
            return 0;
        else if (lp == null && rp != null)
            return 1;
        else if (lp != null && rp == null)
            return -1;
        else
            return Long.valueOf(rp.getMsgId()).compareTo(lp.getMsgId());
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // Both arguments are cast, so a collection holding anything other than AccountInfo or null
        // throws ClassCastException.
        return compareByTime((AccountInfo) obj1, (AccountInfo) obj2);
    }
}
