/*
 * A record module hub that also builds clickable entrance views. getEntranceView asks the subclass
 * for one view per entrance label, caches non-null views, and attaches a new EntranceClickListener
 * on each call. A click reaches openModule, which sends a "showCustomModule" command through
 * bridge, using the descriptor's entranceHint as the module name. releaseModules releases every
 * module and empties both caches, so the views and modules are rebuilt on the next calls.
 */
package app.media;

import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.container.record.module.RecordModule;
import com.taobao.taopai.custom.api.record.descriptor.EntranceDescriptor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class EntranceModuleHub extends RecordModuleHub {

    public static transient volatile IpChange $ipChange;

    /**
     * Views keyed by entranceLabel. Two descriptors with the same label share one view, created
     * from whichever descriptor was asked for first.
     */
    private final HashMap<String, View> entranceViews =
        new HashMap<>();

    public abstract Collection<EntranceDescriptor> getEntranceDescriptors();

    public abstract View createEntranceView(EntranceDescriptor entrance, LayoutInflater inflater);

    public final View getEntranceView(EntranceDescriptor entrance, LayoutInflater inflater) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/custom/api/record/descriptor/EntranceDescriptor;Landroid/view/LayoutInflater;)Landroid/view/View;", new Object[]{this, entrance, inflater});
        }
        if (entrance == null) {
            return null;
        } else {
            View view;
            // A null result is not cached, so createEntranceView runs again on the next call.
            if (!entranceViews.containsKey(entrance.entranceLabel)) {
                view = createEntranceView(entrance, inflater);
                if (view != null) {
                    entranceViews.put(entrance.entranceLabel, view);
                }
            } else {
                view = entranceViews.get(entrance.entranceLabel);
            }
            if (view != null) {
                // The listener is set on every call, so even a cached view opens the descriptor
                // passed most recently for its label.
                view.setOnClickListener(new EntranceClickListener(this, entrance));
            }
            return view;
        }

    }

    private void openModule(EntranceDescriptor descriptor, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/custom/api/record/descriptor/EntranceDescriptor;Landroid/view/View;)V", new Object[]{this, descriptor, view});
            return;
        }
        // bridge must be set before any click. The view argument is not used. The keys and action
        // value are the ones VideoEditorModulePlugin.handle reads, but no "module_bundle" entry is
        // sent.
        final Map<String, Object> moduleData = new HashMap<>();
        moduleData.put("action", "showCustomModule");
        moduleData.put("module_name", descriptor.entranceHint);
        bridge.sendCommand("plugin_module", moduleData);
    }

    @Override
    public void releaseModules() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Each module is released before the maps are cleared. Unlike the base class version, this
        // one also clears entranceViews.
        for (RecordModule module : modules.values()) {
            module.release();
        }
        entranceViews.clear();
        modules.clear();
    }

    /**
     * The static entry point used by EntranceClickListener.
     */
    public static void onEntranceClick(EntranceModuleHub hub, EntranceDescriptor descriptor, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fom;Lcom/taobao/taopai/custom/api/record/descriptor/EntranceDescriptor;Landroid/view/View;)V", new Object[]{hub, descriptor, view});
            return;
        }
        hub.openModule(descriptor, view);
    }

    /**
     * Always throws, reporting methodName and its hash code.
     */
    public static Object ipc$super(EntranceModuleHub hub, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/fom"));
    }

}
