package com.taobao.message.container.common.action.meta;

/**
 * An index of subscriber classes; null for a class it does not know.
 */
public interface SubscriberInfoIndex {

    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
