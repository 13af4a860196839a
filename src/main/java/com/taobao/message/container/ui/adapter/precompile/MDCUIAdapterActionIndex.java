/*
 * Builds a static lookup table, keyed by subscriber class, that tells the action system which
 * methods of each class handle actions and which thread each one runs on. The static block
 * registers three classes through putIndex: the header bridge, the background bridge and
 * CommonActions. Every listed method is tagged "main". getSubscriberInfo then answers lookups from
 * that map. Both methods first hand the call to the $ipChange hook when it is set.
 */
package com.taobao.message.container.ui.adapter.precompile;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.action.meta.SimpleSubscriberInfo;
import com.taobao.message.container.common.action.meta.SubscriberInfo;
import com.taobao.message.container.common.action.meta.SubscriberInfoIndex;
import com.taobao.message.container.common.action.meta.SubscriberMethodInfo;
import com.taobao.message.container.ui.action.CommonActions;
import com.taobao.message.container.ui.component.background.BackgroundActionBridge;
import com.taobao.message.container.ui.component.header.HeaderActionBridge;

import java.util.HashMap;
import java.util.Map;

/**
 * class for precompile
 */
public class MDCUIAdapterActionIndex implements SubscriberInfoIndex {
    /**
     * When non-null, each method here passes its arguments to this hook and returns the hook's
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Filled once by the static block and only read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map must exist before the putIndex calls below, because putIndex writes into it.
        SUBSCRIBER_INDEX = new HashMap<>();
        putIndex(new SimpleSubscriberInfo(HeaderActionBridge.class, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("setTitle", "main"),
                new SubscriberMethodInfo("setSubTitle", "main"),
                new SubscriberMethodInfo("setLeftItem", "main"),
                new SubscriberMethodInfo("setRightItem", "main"),
                new SubscriberMethodInfo("setMoreItem", "main"),
                new SubscriberMethodInfo("setBackgroundColor", "main"),
                new SubscriberMethodInfo("setFontColor", "main"),
                new SubscriberMethodInfo("setVisibility", "main"),
        }));

        // These three names match the @ActionMethod methods of BackgroundActionBridge, whose
        // threadMode is also "main", so the two sides must be kept in step.
        putIndex(new SimpleSubscriberInfo(BackgroundActionBridge.class, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("setBackground", "main"),
                new SubscriberMethodInfo("setBackground4BackImage", "main"),
                new SubscriberMethodInfo("setBackground4ForeImage", "main"),
        }));

        putIndex(new SimpleSubscriberInfo(CommonActions.class, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("nav", "main"),
        }));
    }

    /**
     * A second call with the same subscriber class replaces the earlier entry, since a HashMap
     * keeps one value per key.
     */
    private static void putIndex(SubscriberInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putIndex.(Lcom/taobao/message/container/common/action/meta/SubscriberInfo;)V", new Object[]{info});
        } else {
            SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
        }
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        IpChange ipChange = $ipChange;
        // A class with no entry gives null. The two lookups return the same value as one plain
        // get.
        return ipChange != null ? (SubscriberInfo) ipChange.ipc$dispatch("getSubscriberInfo.(Ljava/lang/Class;)Lcom/taobao/message/container/common/action/meta/SubscriberInfo;", new Object[]{this, subscriberClass}) : SUBSCRIBER_INDEX.get(subscriberClass) != null ? SUBSCRIBER_INDEX.get(subscriberClass) : null;
    }
}
