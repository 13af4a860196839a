package com.taobao.message.container.common.action.meta;

import com.taobao.message.container.common.action.support.SubscriberMethod;

/**
 * The action methods that one subscriber class offers.
 */
public interface SubscriberInfo {

    Class<?> getSubscriberClass();

    SubscriberMethod[] getSubscriberMethods();
}
