/*
 * Caches custom modules by name and creates each one through the subclass's createModule on its
 * first request. Later getModule calls return the same instance until clearModules empties the
 * cache. commitAll and rollbackAll apply commit2 or rollback2 to every non-null cached module.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public abstract class ModuleRegistry3 {
    public static transient volatile IpChange $ipChange;

    private final HashMap<String, CustomModule> modules = new HashMap<>();


    /**
     * May return null. A null result is cached under that name, returned on every later lookup,
     * and skipped by the bulk operations.
     */
    public abstract CustomModule createModule(String moduleName);

    public final void commitAll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else {
            // Modules are visited in HashMap iteration order, which is unspecified, so no module
            // may depend on when the others commit.
            for (String moduleName : modules.keySet()) {
                CustomModule module = modules.get(moduleName);
                if (module != null) {
                    module.commit2();
                }
            }
        }
    }

    public final void rollbackAll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else {
            for (String moduleName : modules.keySet()) {
                CustomModule module = modules.get(moduleName);
                if (module != null) {
                    module.rollback2();
                }
            }
        }
    }


    /**
     * Drops every cached module without committing or rolling it back. The next getModule call for
     * a name creates a new module.
     */
    public void clearModules() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        } else {
            for (String moduleName : modules.keySet()) {
                modules.get(moduleName);
            }
            modules.clear();
        }
    }

    public final CustomModule getModule(String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CustomModule) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ltb/fnu;", new Object[]{this, moduleName});
        }
        // Checking containsKey rather than null keeps a null result from createModule from being
        // recreated on each call.
        if (!modules.containsKey(moduleName)) {
            modules.put(moduleName, createModule(moduleName));
        }
        return modules.get(moduleName);
    }
}
