/*
 * Event subtype for notifications that adds no behaviour; its constructors pass a name, and
 * optionally data, to Event.
 */
package com.taobao.message.container.common.event;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * <p>
 * 通知事件
 * <p>
 */
public class NotifyEvent<T> extends Event<T> {

    public static transient volatile IpChange $ipChange;

    public NotifyEvent(String name) {
        super(name);
    }

    public NotifyEvent(String name, T data) {
        super(name, data);
    }

}
