/*
 * Base for record-screen customizations: subclasses supply entrance descriptors, entrance views
 * and modules, and this class caches views by entrance key and modules by id. Tapping an entrance
 * view goes through EntranceClickListener to showCustomModule, which asks the host ActionHandler
 * to show the module named by the descriptor's action. Modules report back through an internal
 * listener that handles entrance hide/show itself and forwards every other action to the host
 * handler. One module at a time is weakly bound to receive activity results, state and completion
 * dispatches, and reset releases all cached modules and drops the host handler.
 */
package com.taobao.taopai.custom.api.record;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.container.record.module.EntranceModule;
import com.taobao.taopai.container.record.module.RecordModule;
import com.taobao.taopai.custom.api.ActionHandler;
import com.taobao.taopai.custom.api.TaopaiCustomizer;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;

import app.core.MediaJoinBuilder;

public abstract class RecordCustomizer extends TaopaiCustomizer {

    /**
     * When set, every non-abstract method except showCustomModule forwards its call to this object
     * and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Strong cache of created modules keyed by module id; entries stay until reset.
     */
    private final HashMap<String, RecordModule> modules = new HashMap<>();
    /**
     * Keyed by EntranceDescriptor.entranceKey, which is also the key that the hide/show actions
     * look up.
     */
    private final HashMap<String, View> entranceViews = new HashMap<>();
    private ActionHandler actionHandler;
    /**
     * Weak, so binding alone does not keep a module alive; a null or cleared reference makes every
     * dispatch a no-op.
     */
    private WeakReference<RecordModule> moduleRef;
    /**
     * Given to every module built in getModule, so modules can toggle entrance views without
     * involving the host handler.
     */
    private final ActionHandler actionListener = new ActionHandler() {
        public transient volatile IpChange $ipChange;

        @Override
        public boolean handleAction(String action, Object args) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)Z", new Object[]{this, action, args})).booleanValue();
            }
            if (EntranceModule.ACTION_HIDE_ENTRANCE.equals(action)) {
                // The action payload is used as the entrance key; an unknown key leaves all views
                // unchanged.
                View v = entranceViews.get(args);
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            } else if (EntranceModule.ACTION_SHOW_ENTRANCE.equals(action)) {
                View v = entranceViews.get(args);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            } else if (actionHandler != null) {
                return actionHandler.handleAction(action, args);
            }
            return true;
        }
    };

    public final void setActionHandler(ActionHandler handler) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/custom/api/a;)V", new Object[]{this, handler});
            return;
        }
        actionHandler = handler;
    }

    public abstract Collection<EntranceDescriptor> getEntranceDescriptors();

    public abstract View createEntranceView(EntranceDescriptor descriptor, LayoutInflater inflater);

    public abstract RecordModule createModule(String str, ActionHandler actionHandler);

    public final View getEntranceView(EntranceDescriptor descriptor, LayoutInflater inflater) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/custom/api/record/EntranceDescriptor;Landroid/view/LayoutInflater;)Landroid/view/View;", new Object[]{this, descriptor, inflater});
        }

        if (descriptor == null) {
            return null;
        }
        View result;
        // Views are cached per entrance key; a null view is not cached, so createEntranceView is
        // tried again on the next call.
        if (!entranceViews.containsKey(descriptor.entranceKey)) {
            result = createEntranceView(descriptor, inflater);
            if (result != null) {
                entranceViews.put(descriptor.entranceKey, result);
            }
        } else {
            result = entranceViews.get(descriptor.entranceKey);
        }
        if (result != null) {
            // Each call replaces any earlier listener, so a tap on a cached view reports the
            // descriptor from the most recent call.
            result.setOnClickListener(new EntranceClickListener(this, descriptor));
        }
        return result;
    }

    public final void showCustomModule(EntranceDescriptor descriptor, View v) {
        // The descriptor's action string is the payload that names the module to show.
        actionHandler.handleAction(RecordModule.ACTION_SHOWMODULE, descriptor.action);
    }

    public final void releaseModule(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        // Unbinds only when the name matches the bound module; the module stays in the modules
        // cache and is not released here.
        if (!TextUtils.isEmpty(name) && moduleRef != null) {
            RecordModule current = moduleRef.get();
            if (current != null && TextUtils.equals(name, current.getName())) {
                moduleRef = null;
            }
        }
    }

    public final void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        if (moduleRef != null) {
            RecordModule current = moduleRef.get();
            if (current != null) {
                current.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public final void bindModule(RecordModule module) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/container/record/module/a;)V", new Object[]{this, module});
            return;
        }
        // Replaces any earlier binding, so only the latest module receives dispatches.
        moduleRef = new WeakReference<>(module);
    }

    public final void dispatchState(String state, Object arg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, state, arg});
            return;
        }
        if (moduleRef != null) {
            RecordModule current = moduleRef.get();
            if (current != null) {
                current.notifyState(state, arg);
            }
        }
    }

    /**
     * Hands the finished MediaJoinBuilder to the bound module if it is still reachable.
     */
    public final void dispatchComplete(MediaJoinBuilder result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/dyo;)V", new Object[]{this, result});
            return;
        }
        if (moduleRef != null) {
            RecordModule current = moduleRef.get();
            if (current != null) {
                current.notifyComplete(result);
            }
        }
    }

    public final RecordModule getModule(String moduleId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RecordModule) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/taopai/container/record/module/a;", new Object[]{this, moduleId});
        }
        // A null or empty id returns null without calling createModule.
        if (TextUtils.isEmpty(moduleId)) {
            return null;
        }
        RecordModule module;
        if (!modules.containsKey(moduleId)) {
            // A null module is not cached, so a later call with the same id tries creation again.
            module = createModule(moduleId, actionListener);
            if (module != null) {
                modules.put(moduleId, module);
            }
        } else {
            module = modules.get(moduleId);
        }
        return module;
    }

    public final void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Modules release their fragments before the cache is cleared. moduleRef is not cleared, so the
        // current module can still get dispatches while it is held elsewhere.
        for (RecordModule module : modules.values()) {
            module.release();
        }
        entranceViews.clear();
        modules.clear();
        // Afterwards, module actions other than hide/show are answered with true instead of
        // reaching the old host handler.
        actionHandler = null;
    }
}
