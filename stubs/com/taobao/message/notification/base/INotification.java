// Stand-in for com.taobao.message.notification.base.INotification, an interface that the first commit uses and holds in no file of its package, written from its callers: A notification that shows itself when told to.
package com.taobao.message.notification.base;

/**
 * A notification that shows itself when told to.
 */
public interface INotification {
    int performNotify();
}
