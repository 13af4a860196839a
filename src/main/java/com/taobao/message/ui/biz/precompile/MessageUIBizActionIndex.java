/*
 * Serves a fixed table that maps a subscriber class to its SubscriberInfo, which lists that
 * class's registered method names. The static initializer fills the table through putIndex once,
 * and getSubscriberInfo only reads it afterwards.
 */
package com.taobao.message.ui.biz.precompile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.action.meta.SimpleSubscriberInfo;
import com.taobao.message.container.common.action.meta.SubscriberInfo;
import com.taobao.message.container.common.action.meta.SubscriberInfoIndex;
import com.taobao.message.container.common.action.meta.SubscriberMethodInfo;
import com.taobao.message.ui.biz.ChatComponentActionBridge;

import java.util.HashMap;
import java.util.Map;

public class MessageUIBizActionIndex implements SubscriberInfoIndex {

    /**
     * When set, each method below hands its call and arguments to this object and skips its own
     * body; the same field appears in the other classes here.
     */
    public static transient volatile IpChange $ipChange;

    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();
        // Only ChatComponentActionBridge is registered, with setInputHeader and setFlowBackground,
        // each paired with the string "main".
        putIndex(new SimpleSubscriberInfo(ChatComponentActionBridge.class,
            new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("setInputHeader",
                    "main"),
                new SubscriberMethodInfo("setFlowBackground",
                    "main"),
            }));
    }

    private static void putIndex(SubscriberInfo info) {
        if(null != $ipChange){
            $ipChange.ipc$dispatch("putIndex.(Lcom/taobao/message/container/common/action/meta/SubscriberInfo;)V",new Object[]{info});
            return;
        }
        // Keyed by the subscriber's class, so registering the same class twice keeps only the
        // later entry.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        if(null != $ipChange){
            return (SubscriberInfo) $ipChange.ipc$dispatch("getSubscriberInfo.(Ljava/lang/Class;)Lcom/taobao/message/container/common/action/meta/SubscriberInfo;",new Object[]{this,subscriberClass});
        }
        // Any class not registered in the static block yields null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);

        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
