// Stand-in for com.taobao.message.container.common.action.meta.SubscriberInfo, an interface that the first commit uses and holds in no file of its package, written from its callers: The action methods that one subscriber class offers.
package com.taobao.message.container.common.action.meta;

import com.taobao.message.container.common.action.support.SubscriberMethod;

/**
 * The action methods that one subscriber class offers.
 */
public interface SubscriberInfo {

    Class<?> getSubscriberClass();

    SubscriberMethod[] getSubscriberMethods();
}
