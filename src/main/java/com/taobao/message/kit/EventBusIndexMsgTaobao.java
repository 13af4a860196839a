/*
 * Holds a precomputed subscriber index for the message event bus. For each listed subscriber class
 * it records which handler methods take which event type, and on which ThreadMode each runs. The
 * static initializer fills one shared map through putIndex when the class is initialised, and
 * getSubscriberInfo only reads it afterwards. Each entry names its method by string together with
 * its event class and thread mode.
 */
package com.taobao.message.kit;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.activity.ShareGoodsActivity;
import com.taobao.message.business.directory.ContactsListFragment;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.group.GroupChatMemberListActivity;
import com.taobao.message.group.MsgCenterGroupSubListActivity;
import com.taobao.message.group.event.GroupChangeEvent;
import com.taobao.message.groupchat.activity.MsgCenterGroupListActivity;
import com.taobao.message.kit.eventbus.ThreadMode;
import com.taobao.message.kit.eventbus.meta.SimpleSubscriberInfo;
import com.taobao.message.kit.eventbus.meta.SubscriberInfo;
import com.taobao.message.kit.eventbus.meta.SubscriberInfoIndex;
import com.taobao.message.kit.eventbus.meta.SubscriberMethodInfo;
import com.taobao.message.official.OfficialChatLayer;
import com.taobao.message.official.layer.OfficialFeedLayer;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.layer.TNodeSettingLayer;
import com.taobao.message.weex.MsgWeexBaseModule;
import com.taobao.message.weex.WeexContainerModule;
import com.taobao.message.weex.WeexMsgGlobalEventModule;

import java.util.HashMap;
import java.util.Map;

public class EventBusIndexMsgTaobao implements SubscriberInfoIndex {
    public static transient volatile IpChange $ipChange;

    /**
     * Keyed by subscriber class. This plain HashMap is written only during static initialisation
     * and is only read afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {

        // $ipChange has no initializer, so it is still null while this block runs, and each
        // putIndex call writes straight into the map.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(MsgWeexBaseModule.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEventMainThread", ShareGoodsActivity.SelectGoodsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(WeexMsgGlobalEventModule.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEventHandler", Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TNodeSettingLayer.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEventMainThread", Event.class, ThreadMode.MAIN),
        }));

        // The only handler in this index delivered on ThreadMode.BACKGROUND rather than MAIN.
        putIndex(new SimpleSubscriberInfo(GroupChatMemberListActivity.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEventBackgroundThread", GroupChangeEvent.class, ThreadMode.BACKGROUND),
        }));

        // This GroupChangeEvent comes from the groupchat.event package. It is a different class
        // from the imported group.event GroupChangeEvent used by the other group subscribers.
        putIndex(new SimpleSubscriberInfo(MsgCenterGroupListActivity.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEventMainThread", com.taobao.message.groupchat.event.GroupChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OfficialFeedLayer.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEventMainThread", NotifyEvent.class, ThreadMode.MAIN),
        }));

        // Two handlers share the name onEventMainThread and differ only by their event class;
        // ChatLayer below is registered the same way.
        putIndex(new SimpleSubscriberInfo(MsgCenterGroupSubListActivity.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEventMainThread", GroupChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", Event.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ContactsListFragment.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEventMainThread", GroupChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(OfficialChatLayer.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEventMainThread", NotifyEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ChatLayer.class, true,
                new SubscriberMethodInfo[]{
            new SubscriberMethodInfo("onEventMainThread", Event.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", WeexContainerModule.WeexContainerEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * The map holds one SubscriberInfo per class, so a second entry for the same subscriber class
     * would replace the first.
     */
    private static void putIndex(SubscriberInfo info) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("putIndex.(Lcom/taobao/message/kit/eventbus/meta/SubscriberInfo;)V", new Object[]{info});
        }else {
            SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
        }

    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        IpChange change = $ipChange;
        if (change != null) {
            return (SubscriberInfo) change.ipc$dispatch("getSubscriberInfo.(Ljava/lang/Class;)Lcom/taobao/message/kit/eventbus/meta/SubscriberInfo;",
                    new Object[]{this, subscriberClass});
        }else {
            // Returns null for any class not registered above.
            SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
            if (info != null) {
                return info;
            } else {
                return null;
            }
        }

    }
}
