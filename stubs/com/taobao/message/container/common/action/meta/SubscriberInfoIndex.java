// Stand-in for com.taobao.message.container.common.action.meta.SubscriberInfoIndex, an interface that the first commit uses and holds in no file of its package, written from its callers: An index of subscriber classes; null for a class it does not know.
package com.taobao.message.container.common.action.meta;

/**
 * An index of subscriber classes; null for a class it does not know.
 */
public interface SubscriberInfoIndex {

    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
