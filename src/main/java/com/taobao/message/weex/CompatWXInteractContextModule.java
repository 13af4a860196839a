/*
 * Exposes context-level JS methods to Weex: fixed type and version answers, a generic event
 * forwarder and a background-color setter. The forwarder and the color setter build NotifyEvent
 * objects for WeexEventHelper.sendEvent2Container. As in the sibling modules, a non-null static
 * $ipChange takes over every method. ipc$super and super$onActivityCreate let that patch still
 * reach WXModule's onActivityCreate.
 */
package com.taobao.message.weex;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class CompatWXInteractContextModule extends WXModule {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onActivityCreate() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onActivityCreate.()V", new Object[]{this});
            return;
        }
        super.onActivityCreate();
    }

    @JSMethod
    public String getType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        // These are fixed answers for script callers, and getVersion below reports 1.
        return "ContextModule";
    }

    @JSMethod
    public int getVersion() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getVersion.()I", new Object[]{this})).intValue();
        }
        return 1;
    }

    @JSMethod
    public void actionEvent(String name, Map<String, Object> data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("actionEvent.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, name, data});
            return;
        }
        // The event name comes straight from the caller and the whole data map is attached
        // unchanged, so script can raise any named event the container handles.
        NotifyEvent event = new NotifyEvent(name);
        event.data = data;
        event.strArg0 = mWXSDKInstance.H();
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    @JSMethod
    public void setBackgroundColor(String color) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setBackgroundColor.(Ljava/lang/String;)V", new Object[]{this, color});
            return;
        }
        NotifyEvent event = new NotifyEvent("event.back.color.set");
        // Unlike the header module's color setter, this one puts the color in the object slot
        // rather than in strArg0.
        event.object = color;
        WeexEventHelper.sendEvent2Container(mWXSDKInstance.I(), event);
    }

    // Lets a hot patch call the superclass implementation by method signature.
    public static Object ipc$super(CompatWXInteractContextModule module, String signature, Object... args)
            throws InstantReloadException {
        // Only the single hashed signature is handled. Any other signature throws
        // InstantReloadException, naming the signature, its hash and this class.
        switch (signature.hashCode()) {
            case -1893695439:
                module.super$onActivityCreate();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()), "com/taobao/message/weex/CompatWXInteractContextModule"));
        }
    }

    /**
     * A static method cannot use super on an instance, so this private bridge gives ipc$super a
     * way to run WXModule.onActivityCreate.
     */
    private void super$onActivityCreate() {
        super.onActivityCreate();
    }
}
