/*
 * A record module hub whose only module is a HubModule under the NAME_HUB name, built from the
 * hub's params, record context and bridge. It supplies no plugins. RecordModuleHub.getModule
 * caches whatever createModule returns.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.container.record.module.RecordModule;
import com.taobao.taopai.custom.imp.defaultCustom.customizer.record.module.hub.HubModule;

import java.util.List;

public class DefaultRecordModuleHub extends RecordModuleHub {

    public static transient volatile IpChange $ipChange;

    @Override
    public RecordModule createModule(String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RecordModule) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/taopai/container/record/module/a;", new Object[]{this, moduleName});
        }
        // A switch on a null String would throw, but getModule filters out null and empty names
        // before calling here. Any other name gives null, which getModule does not cache.
        switch (moduleName) {
            case RecordModuleHub.NAME_HUB:
                // recordContext and bridge are read at creation time, so setRecordContext and
                // setBridge must be called before the first getModule for this name if the module
                // is to receive them.
                return new HubModule(moduleName, this.taopaiParams, this.recordContext, this.bridge);
            default:
                return null;
        }
    }

    public static Object ipc$super(DefaultRecordModuleHub hub, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/foo"));
    }

    @Override
    public List<PluginHandler2> getPlugins() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<PluginHandler2>) ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
        }
        // Callers receive null here, not an empty list.
        return null;
    }
}
