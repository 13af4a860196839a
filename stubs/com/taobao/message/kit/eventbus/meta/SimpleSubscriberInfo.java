// Stand-in for com.taobao.message.kit.eventbus.meta.SimpleSubscriberInfo: an index entry of the message kit's bus, greenrobot's own
package com.taobao.message.kit.eventbus.meta;

public class SimpleSubscriberInfo extends org.greenrobot.eventbus.meta.SimpleSubscriberInfo implements SubscriberInfo {

    public SimpleSubscriberInfo(Class subscriberClass, boolean shouldCheckSuperclass, SubscriberMethodInfo[] methodInfos) {
        super(subscriberClass, shouldCheckSuperclass, methodInfos);
    }
}
