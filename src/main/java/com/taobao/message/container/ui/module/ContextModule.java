/*
 * Provides a context module under a fixed name that turns reported events into NotifyEvent objects
 * and hands them to the layer manager of the container taken from the constructor argument. Every
 * method first checks the static $ipChange hook; when it is set, the call and its arguments go to
 * ipc$dispatch and the body below does not run. Error and performance reports do nothing beyond
 * that check.
 */
package com.taobao.message.container.ui.module;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.protocol.INeedDynamicContainer;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.container.common.module.IContextModule;

import java.util.Map;

public class ContextModule implements IContextModule {
    /**
     * When non-null, every method of this class forwards its call here instead of running its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String NAME = "module.base.common.context";
    /**
     * Captured once at construction and may be null, in which case reportEvent drops the event.
     */
    private OpenContext mContainer;

    /**
     * The dynamic container is read only here, so a container the argument returns later is not
     * picked up.
     */
    public ContextModule(INeedDynamicContainer iNeedDynamicContainer) {
        this.mContainer = iNeedDynamicContainer.getDynamicContainer();
    }

    @Override
    @NonNull
    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return NAME;
    }

    @Override
    public int getVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getVersion.()I", new Object[]{this})).intValue();
        }
        return 1;
    }

    @Override
    public void reportError(String str, String str2, String str3, String str4) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reportError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2, str3, str4});
        }
    }

    @Override
    public void recordPerf(Map map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("recordPerf.(Ljava/util/Map;)V", new Object[]{this, map});
        }
    }

    @Override
    public void reportEvent(String eventName, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reportEvent.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, eventName, map});
            return;
        }
        // The event name goes to the NotifyEvent constructor, and the caller's map itself, not a
        // copy, becomes its data.
        NotifyEvent notifyEvent = new NotifyEvent(eventName);
        notifyEvent.data = map;
        OpenContext openContext = this.mContainer;
        // Without a container the event is silently dropped.
        if (openContext != null) {
            openContext.getLayerManager().notifyLayers(notifyEvent);
        }
    }
}
