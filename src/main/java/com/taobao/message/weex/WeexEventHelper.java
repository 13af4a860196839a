/*
 * Connects Weex code to the dynamic chat container. sendEvent2Container pushes a NotifyEvent into
 * container layers found from a Context. getOpenContextFromWeexModule finds one OpenContext for a
 * Weex instance, and getMessageFlowFromWeexModule builds on it to expose the default message-flow
 * component as an Observable. Both lookups look for containers the same way: first the context
 * itself if it implements INeedDynamicContainer, otherwise the fragments of a FragmentActivity.
 */
package com.taobao.message.weex;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.ui.layer.ChatLayer;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.weex.WXSDKInstance;

import java.util.List;

import io.reactivex.Observable;

public class WeexEventHelper {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "WeexEventHelper";

    /**
     * 将消息发给向对话页容器，向下分发。
     *
     * @param context 上下文
     * @param event 事件对象
     *
     * @return 是否发送成功
     */
    public static boolean sendEvent2Container(Context context, NotifyEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The methods are static, so the dispatch array holds only the arguments, with no
            // receiver.
            return ((Boolean) ipChange.ipc$dispatch("sendEvent2Container.(Landroid/content/Context;Lcom/taobao/message/container/common/event/NotifyEvent;)Z", new Object[]{context, event})).booleanValue();
        }
        boolean result = false;
        // An event that is null or has an empty name is rejected before any lookup, and the method
        // returns false.
        if (event != null && !TextUtils.isEmpty(event.name)) {
            // The context's own container takes priority: a context that implements
            // INeedDynamicContainer is never scanned for fragments, even if it is also a
            // FragmentActivity.
            if (context instanceof INeedDynamicContainer) {
                OpenContext openContext = ((INeedDynamicContainer)context).getDynamicContainer();
                if (null != openContext) {
                    openContext.getLayerManager().notifyLayers(event);
                    result = true;
                } else {
                    LocalLog.w(TAG, "IDynamicContainer is null!!!");
                }
            } else if (context instanceof FragmentActivity) {
                List<Fragment> fragments = ((FragmentActivity)context).getSupportFragmentManager().getFragments();
                for (Fragment fragment:fragments) {
                    if (fragment instanceof INeedDynamicContainer) {
                        OpenContext openContext = ((INeedDynamicContainer)fragment).getDynamicContainer();
                        if (null != openContext) {
                            openContext.getLayerManager().notifyLayers(event);
                        }
                    }
                }
                // Every matching fragment with a non-null container is notified, so two chat
                // fragments both get the event. true is returned once the scan ends, even if no
                // fragment matched, so here true does not prove any layer was notified.
                result = true;
            } else {
                LocalLog.w(TAG, "context is invalid!!!");
            }
        } else {
            LocalLog.w(TAG, "event is invalid!!!");
        }

        return result;
    }

    /**
     * 从weexmodule中获取封装好的OpenContext。
     *
     * @param sdkInstance weex实例
     *
     * @return OpenContext
     */
    @Nullable
    public static OpenContext getOpenContextFromWeexModule(WXSDKInstance sdkInstance) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (OpenContext) ipChange.ipc$dispatch("getOpenContextFromWeexModule.(Lcom/taobao/weex/i;)Lcom/taobao/message/container/common/custom/protocol/OpenContext;", new Object[]{sdkInstance});
        }
        OpenContext result = null;
        if (null != sdkInstance) {
            Context context = sdkInstance.I();
            if (context instanceof INeedDynamicContainer) {
                result = ((INeedDynamicContainer)context).getDynamicContainer();
            } else if (context instanceof FragmentActivity) {
                List<Fragment> fragments = ((FragmentActivity)context).getSupportFragmentManager().getFragments();
                // Stops at the first fragment with a non-null container, so with several
                // containers only the earliest in getFragments() order is returned. The result
                // stays null if none is found or sdkInstance is null.
                for (Fragment fragment:fragments) {
                    if (fragment instanceof INeedDynamicContainer) {
                        OpenContext openContext = ((INeedDynamicContainer)fragment).getDynamicContainer();
                        if (null != openContext) {
                            result = openContext;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    @NonNull
    public static Observable<MessageFlowOpenComponent> getMessageFlowFromWeexModule(WXSDKInstance sdkInstance) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("getMessageFlowFromWeexModule.(Lcom/taobao/weex/i;)Lio/reactivex/x;", new Object[]{sdkInstance});
        }
        Observable<MessageFlowOpenComponent> result;
        if (null != sdkInstance) {
            OpenContext openContext = getOpenContextFromWeexModule(sdkInstance);
            if (null != openContext) {
                // Finds the layer named "layer.message.chat.chat" and keeps it only if it is a
                // ChatLayer. It then switches to that layer's stream for
                // "DefaultMessageFlowComponent" and passes on only emissions that are
                // MessageFlowOpenComponent.
                result = openContext.getLayerManager()
                        .findLayerByName("layer.message.chat.chat")
                        .ofType(ChatLayer.class)
                        .flatMap(chatLayer -> chatLayer.observeComponentById("DefaultMessageFlowComponent"))
                        .ofType(MessageFlowOpenComponent.class);
            } else {
                // Returns an empty Observable rather than null, so callers can subscribe without a
                // null check; it completes without emitting any item.
                result = Observable.empty();
            }
        } else {
            result = Observable.empty();
        }

        return result;
    }
}
