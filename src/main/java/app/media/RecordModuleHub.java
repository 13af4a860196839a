/*
 * An abstract customizer for the record screen. It owns named RecordModules, which the subclass's
 * createModule builds lazily and which are cached by name, plus one active module held weakly. The
 * record context and bridge come in through setters and are read by subclasses when they build
 * modules. dispatchActivityResult forwards activity results to the active module while it is still
 * reachable, and clearActiveModule drops that module only when the name matches. releaseModules
 * releases every cached module and empties the cache.
 */
package app.media;

import android.content.Intent;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.container.record.module.RecordModule;
import com.taobao.taopai.custom.api.TaopaiCustomizer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public abstract class RecordModuleHub extends TaopaiCustomizer {

    public static transient volatile IpChange $ipChange;

    /**
     * Same value as CustomizerHub.NAME_HUB. DefaultRecordModuleHub builds its hub module under
     * this name.
     */
    public static final String NAME_HUB = "customizer_hub";

    /**
     * Held weakly, so a module that nothing else references can be collected. A cleared reference
     * acts as if no module were active.
     */
    private WeakReference<RecordModule> activeModule;

    public RecordModel recordContext;

    public EditorViewModel bridge;

    /**
     * Keyed by module name. Only non-null modules from createModule are stored.
     */
    public final HashMap<String, RecordModule> modules =
        new HashMap<>();

    public final void setRecordContext(RecordModel recordContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/c;)V", new Object[]{this, recordContext});
            return;
        }
        this.recordContext = recordContext;
    }

    public final void setBridge(EditorViewModel bridge) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fmx;)V", new Object[]{this, bridge});
            return;
        }
        this.bridge = bridge;
    }

    public final void setActiveModule(final RecordModule module) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/container/record/module/a;)V", new Object[]{this, module});
            return;
        }
        // Replaces any earlier active module. Passing null gives a reference that yields null.
        this.activeModule = new WeakReference<>(module);
    }

    public final void clearActiveModule(final String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, moduleName});
            return;
        }
        // Null or empty names, or having no active module, leave the field unchanged.
        if (!TextUtils.isEmpty(moduleName) && this.activeModule != null) {
            final RecordModule module = this.activeModule.get();
            // When the module has already been collected, the stale reference stays until the next
            // setActiveModule.
            if (module == null) {
                return;
            }
            // Example: with an active module named "music", clearActiveModule("music") clears it,
            // while "filter" leaves it set.
            if (TextUtils.equals(moduleName, module.getName())) {
                this.activeModule = null;
            }
        }
    }

    public final void dispatchActivityResult(final int requestCode, final int resultCode, final Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        // Results reach at most one module, the active one. With none set, or with it collected,
        // they are dropped.
        if (this.activeModule != null) {
            final RecordModule module = this.activeModule.get();
            if (module != null) {
                module.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Deprecated
    public final void sendMessage(final String command, final Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, command, data});
            return;
        }
        if (this.activeModule != null) {
            this.activeModule.get();
        }
    }

    @Deprecated
    public final void notifyEvent(JoinBuilder event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fsg;)V", new Object[]{this, event});
            return;
        }
        if (this.activeModule != null) {
            this.activeModule.get();
        }
    }

    public abstract RecordModule createModule(String moduleName);

    public abstract List<PluginHandler2> getPlugins();

    public final RecordModule getModule(String moduleName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RecordModule) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/taopai/container/record/module/a;", new Object[]{this, moduleName});
        }

        // Null or empty names return null without calling createModule.
        if (TextUtils.isEmpty(moduleName)) {
            return null;
        } else {
            RecordModule module;
            if (!modules.containsKey(moduleName)) {
                module = createModule(moduleName);
                // Null results are not stored, so creation is retried on the next call with that
                // name.
                if (module != null) {
                    modules.put(moduleName, module);
                }
            } else {
                module = modules.get(moduleName);
            }
            return module;
        }

    }

    public void releaseModules() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Each cached module is released first, and the cache is then emptied so later getModule
        // calls create new instances.
        for (RecordModule module : modules.values()) {
            module.release();
        }
        modules.clear();
    }

    /**
     * Always throws, reporting methodName and its hash code.
     */
    public static Object ipc$super(RecordModuleHub hub, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/fol"));
    }

}
