/*
 * Maps subscriber classes to the methods they declare, filling the map once in the static
 * initializer and reading it through getSubscriberInfo. Both methods first read the static
 * $ipChange field; when it is set, the call and its arguments go to ipc$dispatch with a signature
 * string and the local body is skipped.
 */
package com.taobao.message.precompile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.chatbiz.action.ChatLayerActionBridge;
import com.taobao.message.container.common.action.meta.SimpleSubscriberInfo;
import com.taobao.message.container.common.action.meta.SubscriberInfo;
import com.taobao.message.container.common.action.meta.SubscriberInfoIndex;
import com.taobao.message.container.common.action.meta.SubscriberMethodInfo;

import java.util.HashMap;
import java.util.Map;

public class TBActionIndex implements SubscriberInfoIndex{

    public static transient volatile IpChange $ipChange;
    /**
     * Keyed by subscriber class, so a second putIndex for the same class replaces the first entry;
     * writes happen only during class initialization.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;
    static {
        SUBSCRIBER_INDEX = new HashMap<>();
        // Registers one class with three methods, nav, utClick and utExpose, each paired with
        // "main".
        putIndex(new SimpleSubscriberInfo(ChatLayerActionBridge.class, new SubscriberMethodInfo[] { new SubscriberMethodInfo("nav", "main"), new SubscriberMethodInfo("utClick", "main"), new SubscriberMethodInfo("utExpose", "main") }));
    }

    private static void putIndex(SubscriberInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putIndex.(Lcom/taobao/message/container/common/action/meta/SubscriberInfo;)V", new Object[] { info });
        }
        else {
            TBActionIndex.SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
        }
    }


    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SubscriberInfo)ipChange.ipc$dispatch("getSubscriberInfo.(Ljava/lang/Class;)Lcom/taobao/message/container/common/action/meta/SubscriberInfo;", new Object[] { this, subscriberClass });
        }
        // Any unregistered class, or a null key, which HashMap accepts, gives null.
        final SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        }
        return null;
    }
}
