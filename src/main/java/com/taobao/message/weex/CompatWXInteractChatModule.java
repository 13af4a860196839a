/*
 * Turns chat-panel calls from Weex script into NotifyEvent objects and sends them to the hosting
 * container through WeexEventHelper.sendEvent2Container. Each JS method reads named keys from its
 * argument map and converts size values to pixels through getRealPx. It then packs the results
 * into the event's int, string or object slots. When the static $ipChange is non-null, every
 * method passes its signature string and arguments to it and skips its own body.
 */
package com.taobao.message.weex;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXViewUtils;

import java.util.List;
import java.util.Map;

public class CompatWXInteractChatModule extends WXModule {
    /**
     * Shared by all instances. When non-null, each method below hands its arguments to this
     * dispatcher instead of running its own code.
     */
    public static transient volatile IpChange $ipChange;

    @JSMethod
    public void setExtendStatus(Map<String, Object> data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setExtendStatus.(Ljava/util/Map;)V", new Object[]{this, data});
        } else if (Build.VERSION.SDK_INT >= 21) {
            NotifyEvent event = new NotifyEvent("setExtendStatus");
            // A missing type or bizExt becomes an empty string, while a missing spaceHeight
            // becomes -1 from getRealPx.
            event.strArg0 = data.get("type") == null ? "" : String.valueOf(data.get("type"));
            event.strArg1 = data.get("bizExt") == null ? "" : String.valueOf(data.get("bizExt"));
            event.intArg0 = getRealPx(data.get("spaceHeight"));
            WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
        }
    }

    @JSMethod
    public void setInitSpaceHeight(Map<String, Object> data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setInitSpaceHeight.(Ljava/util/Map;)V", new Object[]{this, data});
            return;
        }
        NotifyEvent event = new NotifyEvent("setInitSpaceHeight");
        event.intArg0 = getRealPx(data.get("shrink"));
        event.intArg1 = getRealPx(data.get("expand"));
        // The full height is autoboxed into the object slot, so receivers read it as an Integer
        // rather than from an int field.
        event.object = getRealPx(data.get("full"));
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    private int getRealPx(Object value) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getRealPx.(Ljava/lang/Object;)I", new Object[]{this, value})).intValue();
        } else if (value == null) {
            return -1;
        } else {
            try {
                return Math.round(WXViewUtils.getRealPxByWidth(value instanceof String ? Integer.valueOf((String) value).intValue() : ((Integer) value).intValue()));
            } catch (Exception e) {
                return -1;
            }
        }
    }

    @JSMethod
    public void setInputText(String text, List<String> atList) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setInputText.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, text, atList});
        }
    }

    private boolean isMIX() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isMIX.()Z", new Object[]{this})).booleanValue();
        }
        return Build.MODEL.equals("MIX 2S") || Build.MODEL.equals("MIX 2") || Build.MODEL.equals("MIX");
    }
}
