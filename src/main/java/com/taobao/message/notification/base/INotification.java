package com.taobao.message.notification.base;

/**
 * A notification that shows itself when told to.
 */
public interface INotification {
    int performNotify();
}
