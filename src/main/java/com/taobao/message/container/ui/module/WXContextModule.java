/*
 * Exposes context operations to Weex as a module named "module.base.weex.wxcontext", forwarding
 * error reports, performance records and events to a ContextModule. The constructor takes the
 * Context from mWXSDKInstance and builds the ContextModule only when that Context implements
 * INeedDynamicContainer; otherwise construction fails. As a result, every instance that exists has
 * a delegate. Each method first checks the static $ipChange hook and, when it is set, forwards to
 * its ipc$dispatch instead.
 */
package com.taobao.message.container.ui.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.module.IContextModule;
import com.taobao.weex.common.WXModule;

import java.util.Map;

public class WXContextModule extends WXModule implements IContextModule {
    public static transient volatile IpChange $ipChange;
    /**
     * Delegate for all three reporting calls; it is assigned only in the constructor.
     */
    private ContextModule mModuleImpl;

    public WXContextModule() {
        Context context = this.mWXSDKInstance.J();
        if (context instanceof INeedDynamicContainer) {
            this.mModuleImpl = new ContextModule((INeedDynamicContainer) context);
            return;
        }
        // Also reached when the Context is null, because instanceof is false for null.
        throw new RuntimeException("I Need DynamicContainer!!!");
    }

    @Override
    public void reportError(String str, String str2, String str3, String str4) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mModuleImpl.reportError(str, str2, str3, str4);
            return;
        }
        ipChange.ipc$dispatch("reportError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2, str3, str4});
    }

    @Override
    public void recordPerf(Map map) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mModuleImpl.recordPerf(map);
            return;
        }
        ipChange.ipc$dispatch("recordPerf.(Ljava/util/Map;)V", new Object[]{this, map});
    }

    @Override
    public void reportEvent(String eventName, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mModuleImpl.reportEvent(eventName, map);
            return;
        }
        ipChange.ipc$dispatch("reportEvent.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, eventName, map});
    }

    // Hot-reload hook: no super method is available for dispatch
    public static Object ipc$super(WXContextModule module, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        // Every name ends here, so any call fails; the message carries str and its hash code to
        // identify the unmatched call.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/message/container/ui/module/WXContextModule"));
    }

    @Override
    @NonNull
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Fixed name returned whenever no hook is set.
            return "module.base.weex.wxcontext";
        }
        return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public int getVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reports version 0 unless a hook overrides it.
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("getVersion.()I", new Object[]{this})).intValue();
    }
}
