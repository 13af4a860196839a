// Stand-in for com.taobao.message.kit.eventbus.meta.SubscriberInfoIndex: the message kit's index of subscriber methods, in greenrobot's form
package com.taobao.message.kit.eventbus.meta;

/**
 * Gives, for a subscriber class, its event handler methods (EventBusIndexMsgTaobao is the kit's).
 */
public interface SubscriberInfoIndex extends org.greenrobot.eventbus.meta.SubscriberInfoIndex {
}
