// Stand-in for com.taobao.message.kit.eventbus.meta.SubscriberInfo: the message kit's subscriber description, in greenrobot's form
package com.taobao.message.kit.eventbus.meta;

/**
 * A subscriber class with its event handler methods.
 */
public interface SubscriberInfo extends org.greenrobot.eventbus.meta.SubscriberInfo {
}
