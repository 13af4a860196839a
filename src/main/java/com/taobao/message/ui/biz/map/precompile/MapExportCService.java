/*
 * Resolves component names to component classes for the dynamic container. getClassByName maps the
 * geo flow-item key to GeoMessageView and returns null for any other name. Calls go to $ipChange
 * instead when it is set. ipc$super never returns, because every method name ends in an
 * InstantReloadException.
 */
package com.taobao.message.ui.biz.map.precompile;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.dynamic.component.ExportComponentService;
import com.taobao.message.ui.messageflow.view.extend.geo.GeoMessageView;

public class MapExportCService extends ExportComponentService {

    public static transient volatile IpChange $ipChange;

    /**
     * Every call throws, with the requested method name and its hash in the message, so no
     * superclass method can be reached through this path.
     */
    public static Object ipc$super(MapExportCService ipc, String method, Object... args) throws InstantReloadException {
        method.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", method, Integer.valueOf(method.hashCode()), "com/taobao/message/ui/biz/map/precompile/MapExportCService"));
    }

    @Override
    public Class<? extends IComponentized> getClassByName(String name) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv instanceof IpChange) {
            return (Class) ipChange$iv.ipc$dispatch("getClassByName.(Ljava/lang/String;)Ljava/lang/Class;", new Object[]{this, name});
        }
        // The switch first narrows by hash, and the equals check below confirms the exact string,
        // so a different name that shares the hash still gets null.
        switch (name.hashCode()) {
            case -783013860:
                if (name.equals("component.message.flowItem.geo")) {
                    return GeoMessageView.class;
                }
                return null;
            default:
                return null;
        }
    }
}
