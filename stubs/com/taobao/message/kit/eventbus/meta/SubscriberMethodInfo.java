// Stand-in for com.taobao.message.kit.eventbus.meta.SubscriberMethodInfo: one handler of an index entry, handed to greenrobot's with the kit's thread mode
package com.taobao.message.kit.eventbus.meta;

import com.taobao.message.kit.eventbus.ThreadMode;

public class SubscriberMethodInfo extends org.greenrobot.eventbus.meta.SubscriberMethodInfo {

    public SubscriberMethodInfo(String methodName, Class<?> eventType, ThreadMode threadMode) {
        super(methodName, eventType, org.greenrobot.eventbus.ThreadMode.valueOf(threadMode.name()));
    }
}
