/*
 * Relays show and close requests for custom modules to the record module host set by
 * AbstractPlugin.init. It reads the action, the module name and an optional bundle from a command
 * map. Show passes the name and bundle to showAboveHubModule, and close passes only the name to
 * dispatchCommand. Other actions do nothing, and the result callback is never called.
 */
package app.media;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class ModulePlugin extends AbstractPlugin {
    public static transient volatile IpChange $ipChange;

    @Override
    public void handle(Object o, ResultCallback resultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ltb/fnw$a;)V", new Object[]{this, o, resultCallback});
            return;
        }
        // recordCallback is null unless init has run. A missing action throws NullPointerException
        // at equals. A missing name or bundle is passed through as null.
        Map<String, Object> params = (Map<String, Object>) o;
        String action = (String) params.get(ACTION);
        String moduleName = (String) params.get(MODULE_NAME);
        Bundle moduleBundle = (Bundle) params.get(MODULE_BUNDLE);
        if (action.equals(SHOWCUSTOMMODULE)) {
            recordCallback.showAboveHubModule(moduleName, moduleBundle);
        } else if (action.equals(CLOSECUSTOMMODULE)) {
            recordCallback.dispatchCommand(moduleName);
        }
    }

    /**
     * Always throws InstantReloadException naming the requested method.
     */
    public static Object ipc$super(ModulePlugin plugin, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/fod"));
    }

    @Override
    public String getPluginName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return PLUGIN_MODULE;
    }
}
