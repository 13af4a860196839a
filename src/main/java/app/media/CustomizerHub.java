/*
 * An abstract customizer that hands out named modules lazily. getModule asks the subclass's
 * createModule for a module the first time a name is seen and caches non-null results in modules,
 * so later calls with that name get the same instance.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.custom.api.TaopaiCustomizer;

import java.util.HashMap;

public abstract class CustomizerHub extends TaopaiCustomizer {

    public static transient volatile IpChange $ipChange;

    public static final String NAME_HUB = "customizer_hub";

    /**
     * Cache keyed by module name. It is public and mutable, so code outside this class can also
     * add or clear entries.
     */
    public final HashMap<String, CustomModule> modules = new HashMap<>();

    public abstract CustomModule createModule(String moduleName);

    public final CustomModule getModule(String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CustomModule) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/fnu;", new Object[]{this, moduleName});
        }
        // Null or empty names return null without reaching createModule.
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        } else {
            CustomModule module;
            if (!modules.containsKey(moduleName)) {
                module = createModule(moduleName);
                // A null result is not cached, so createModule is tried again on the next call
                // with the same name.
                if (module != null) {
                    modules.put(moduleName, module);
                }
            } else {
                module = modules.get(moduleName);
            }
            return module;
        }

    }

    /**
     * Always throws, with a message naming methodName, its hash code and a fixed class tag. args
     * is unused.
     */
    public static Object ipc$super(CustomizerHub hub, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/fok"));
    }
}
