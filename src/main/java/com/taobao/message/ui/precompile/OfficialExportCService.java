/*
 * Resolves the three official-account names, two layers and one menu component, to their classes
 * for the container's component lookup, returning null for anything else. The keys and classes
 * match the ClassPool entries that OfficialExportCRegister puts, so a key added in one place has
 * no counterpart in the other unless added there too. A set $ipChange hook takes over the lookup,
 * and ipc$super always throws.
 */
package com.taobao.message.ui.precompile;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.component.IComponentized;
import com.taobao.message.container.dynamic.component.ExportComponentService;
import com.taobao.message.official.OfficialChatLayer;
import com.taobao.message.official.layer.OfficialFeedLayer;
import com.taobao.message.official.component.menu.OfficialMenuComponent;

public class OfficialExportCService extends ExportComponentService {
    public static transient volatile IpChange $ipChange;

    @Override
    public Class<? extends IComponentized> getClassByName(String name) {
        // Instant Run hot-patch hook
        IpChange change = $ipChange;
        if (change != null) {
            return (Class) change.ipc$dispatch("getClassByName.(Ljava/lang/String;)Ljava/lang/Class;", new Object[]{this, name});
        }
        // A null name throws NullPointerException from the String switch; an unlisted name such as
        // "component.message.official.single.card" returns null here even though
        // BasicCardPkgExportCService resolves it.
        switch (name) {
            case "layer.message.official.chat":
                return OfficialChatLayer.class;
            case "component.message.official.menu":
                return OfficialMenuComponent.class;
            case "layer.message.official.feed":
                return OfficialFeedLayer.class;
        }
        return null;
    }

    /**
     * Never returns: whatever name the hot-patch runtime passes, it throws InstantReloadException
     * naming that string, its hash code and this class's slash path.
     */
    public static Object ipc$super(OfficialExportCService service, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/message/ui/precompile/OfficialExportCService"));
    }
}
