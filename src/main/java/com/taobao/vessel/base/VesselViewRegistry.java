/*
 * Keeps one process-wide map from an alias object to a VesselBaseView. A request addressed by
 * alias is routed to that view's mVesselViewCallback, together with a VesselCallback for the
 * reply. A view must be registered under its alias before dispatchToView can reach it, and
 * unregisterView removes it.
 */
package com.taobao.vessel.base;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按 alias 注册 VesselBaseView，并把请求分发给对应 view 的回调。
 */
public class VesselViewRegistry {

    public static transient volatile IpChange $ipChange;
    /**
     * Created eagerly; getInstance returns it unless the hook supplies its own result.
     */
    private static final VesselViewRegistry instance = new VesselViewRegistry();
    /**
     * Aliases are matched with equals and hashCode, so registering the same alias again replaces
     * the earlier view.
     */
    private Map<Object, VesselBaseView> viewMap = new HashMap();
    private Map<String, VesselBaseView> viewsByName = new HashMap<String, VesselBaseView>();
    private static AtomicInteger counter = new AtomicInteger(0);


    public void registerView(Object alias, VesselBaseView view) {
        IpChange ipChange = $ipChange;
        // As in the other methods, a non-null $ipChange takes over the call and the map is left
        // unchanged.
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Lcom/taobao/vessel/base/VesselBaseView;)V",
                    new Object[]{this, alias, view});
            return;
        }
        viewMap.put(alias, view);
    }

    public static VesselViewRegistry getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (VesselViewRegistry) ipChange.ipc$dispatch("a.()Lcom/taobao/vessel/base/b;", new Object[0]);
        }
        return instance;
    }

    public void dispatchToView(Object alias, Map<String, Object> reqMap, VesselCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/util/Map;Lcom/taobao/vessel/base/a;)V",
                    new Object[]{this, alias, reqMap, callback});
            return;
        }
        VesselBaseView view = viewMap.get(alias);
        // An unknown alias or a view without a callback is ignored silently, so the VesselCallback
        // is never invoked in that case.
        if (view != null && view.mVesselViewCallback != null) {
            view.mVesselViewCallback.onCallback(reqMap, callback);
        }
    }

    public void unregisterView(Object alias) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, alias});
            return;
        }
        // Removing an absent alias changes nothing either way; this lookup only skips the remove
        // call.
        if (viewMap.get(alias) == null) return;
        viewMap.remove(alias);
    }
}
