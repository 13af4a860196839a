/*
 * Hosts the editor's hub page and its side panels as fragments supplied by module registries.
 * Registries are registered per module name, and resolvePanel turns a panel name into a
 * ModuleRegistry3 once and caches it. showPanel takes the "<name>-panel" and "<name>-overlay"
 * modules from that registry, sizes the control panel and swaps their fragments in. Each panel
 * name gets its own EditorViewModel, created on the first show and dropped by releaseSession,
 * suspendSession or reset. init must run before any show call, because hub modules use the editor
 * it creates and showPanel asks host for new editors.
 */
package app.media;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.edit.module.show.fragment.EmptyFragment;
import com.taobao.taopai.container.module.fragment.CustomFragment;
import com.taobao.taopai.custom.api.TaopaiCustomizer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class EditPanelManager {

    public static final String PROPERTY_SHOW_TYPE = "showType";
    public static final String PROPERTY_SHOW_NAME = "name";

    private final FragmentManager fragmentManager;

    private TaopaiParams params;

    /**
     * Module name to the registry that supplies it; a name registered twice keeps the later
     * registry.
     */
    private final HashMap<String, ModuleRegistry2> providers = new HashMap<>();
    /**
     * Cache filled only by resolvePanel, so releaseSession and suspendSession reach a registry
     * only for panels already shown or hidden.
     */
    private final HashMap<String, ModuleRegistry3> panels = new HashMap<>();
    /**
     * One editor per panel name, reused across repeated showPanel calls until the session is
     * released, suspended or reset.
     */
    private final HashMap<String, EditorViewModel> sessions = new HashMap<>();

    private EditorViewModel currentPage;
    private EditorModel2 host;
    private WeakReference<Activity> activityRef;

    private CustomizerHub hubCustomizer;
    private JsonCustomizer panelCustomizer;

    /**
     * Put into the control-panel container by hidePanel in place of the panel module's fragment.
     */
    private final EmptyFragment emptyFragment;

    public EditPanelManager(FragmentManager fragmentManager, Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        this.fragmentManager = fragmentManager;
        TaopaiCustomizer customizer = CustomizerManager.getInstance().getCustomizer(4);
        if (customizer instanceof CustomizerHub) {
            hubCustomizer = (CustomizerHub) customizer;
        }
        customizer = CustomizerManager.getInstance().getCustomizer(2);
        if (customizer instanceof JsonCustomizer) {
            panelCustomizer = (JsonCustomizer) customizer;
        }
        // The default registry goes in first, so any module name the JSON customizer also lists
        // ends up mapped to the customizer.
        registerProvider(new ModuleRegistry());
        if (panelCustomizer != null) {
            registerProvider(panelCustomizer);
        }
        emptyFragment = new EmptyFragment();
    }

    /**
     * Maps each of the provider's module names to it; a null provider or a null name list is
     * ignored.
     */
    public final void registerProvider(ModuleRegistry2 provider) {
        if (provider == null) {
            return;
        }
        if (provider.getModuleNames() == null) {
            return;
        }
        for (String name : provider.getModuleNames()) {
            providers.put(name, provider);
        }
    }

    /**
     * Stores the host and params and creates the editor handed to hub modules.
     */
    public final void init(EditorModel2 model, TaopaiParams params) {
        this.host = model;
        this.currentPage = host.newEditor();
        this.params = params;
    }

    public final void showHub() {
        if (hubCustomizer != null) {
            showHubPage("customizer_hub");
        }
    }

    /**
     * Gives the named hub module the hub editor and params and puts its fragment in the hub
     * container; without a hub customizer, module or fragment nothing happens.
     */
    public final void showHubPage(String name) {
        if (hubCustomizer == null) {
            return;
        }

        CustomModule hubModule = hubCustomizer.getModule(name);
        if (hubModule == null) {
            return;
        }

        hubModule.setEditor(currentPage).setParams(params);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        CustomFragment fragment = hubModule.getFragment();
        if (fragment != null) {
            ft.replace(R.id.ly_edit_container_hub, fragment);
        }

        if (fragment != null) {
            ft.commit();
        }
    }

    /**
     * Either module may be missing; with a resolved registry but neither module, the call only
     * creates the session.
     */
    public final void showPanel(String name, Bundle bundle) {
        ModuleRegistry3 provider = resolvePanel(name);
        if (provider == null) {
            return;
        }
        if (!sessions.containsKey(name)) {
            EditorViewModel page = host.newEditor();
            sessions.put(name, page);
        }
        // Looked up as the name plus "-panel", so "filter" gives "filter-panel".
        CustomModule pageModule = provider.getModule(name + "-panel");
        if (pageModule != null) {
            pageModule.setEditor(sessions.get(name)).setParams(params).setBundle(bundle);
            View container = activityRef.get().findViewById(R.id.edit_container);
            int pw = container.getWidth(), ph = container.getHeight();
            // The module may pick the panel size from the container size; null falls back to the
            // default.
            FrameSize panelSize = pageModule.getTransition(pw, ph);
            if (panelSize == null) {
                // Full width, a third of the height: a 1080 by 1920 container gives a 1080 by 640
                // panel.
                panelSize = createPanelSize(pw, ph);
            }
            View panelView = activityRef.get().findViewById(R.id.ly_taopai_control_panel);
            ViewGroup.LayoutParams vp = panelView.getLayoutParams();
            vp.height = panelSize.height;
            vp.width = panelSize.width;

            panelView.setLayoutParams(vp);
            panelView.setVisibility(View.VISIBLE);

            // Kept off the back stack, so Back does not return to the previous panel fragment.
            fragmentManager.beginTransaction()
                    .replace(R.id.ly_taopai_control_panel, pageModule.getFragment())
                    .disallowAddToBackStack()
                    .commit();
        }
        // The overlay shares the panel's session editor and bundle.
        CustomModule overlayModule = provider.getModule(name + "-overlay");
        if (overlayModule != null) {
            overlayModule.setEditor(sessions.get(name)).setParams(params).setBundle(bundle);
            View overlay = activityRef.get().findViewById(R.id.ly_taopai_preview_overlay);
            overlay.setVisibility(View.VISIBLE);
            fragmentManager.beginTransaction()
                    .replace(R.id.ly_taopai_preview_overlay, overlayModule.getFragment())
                    .disallowAddToBackStack()
                    .commit();
        }
    }

    private FrameSize createPanelSize(int pw, int ph) {
        // default panel: full width, a third of the container height
        FrameSize size = new FrameSize(pw, ph / 3);
        return size;
    }

    /**
     * Clears the panel container and removes the overlay, but keeps the session and leaves the
     * panel view's size and visibility as showPanel set them.
     */
    public final void hidePanel(String name) {
        ModuleRegistry3 provider = resolvePanel(name);
        if (provider == null) {
            return;
        }
        CustomModule pageModule = provider.getModule(name + "-panel");
        if (pageModule != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.ly_taopai_control_panel, emptyFragment)
                    .disallowAddToBackStack()
                    .commit();
        }
        //remove obsolete overlay
        CustomModule overlayModule = provider.getModule(name + "-overlay");
        if (overlayModule != null) {
            fragmentManager.beginTransaction()
                    .remove(overlayModule.getFragment())
                    .commit();
            View overlay = activityRef.get().findViewById(R.id.ly_taopai_preview_overlay);
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Discards a panel's edits: its registry rolls back, its editor is notified and the session is
     * dropped.
     */
    public final void releaseSession(String name) {
        ModuleRegistry3 provider = panels.get(name);
        if (provider != null) {
            provider.rollbackAll();
        }
        EditorViewModel vm = sessions.get(name);
        if (vm != null) {
            vm.notifyEditorReady();
        }
        sessions.remove(name);
    }

    /**
     * Keeps a panel's edits: its registry commits. Then the hub editor and the panel's editor are
     * both released and the session is dropped.
     */
    public final void suspendSession(String name) {
        ModuleRegistry3 provider = panels.get(name);
        if (provider != null) {
            provider.commitAll();
        }
        if (currentPage != null) {
            currentPage.release();
        }
        EditorViewModel vm = sessions.get(name);
        if (vm != null) {
            vm.release();
        }
        sessions.remove(name);
    }

    /**
     * A null module is not cached, so later calls ask the provider again. A tag with no registered
     * provider falls back to the JSON customizer.
     */
    private ModuleRegistry3 resolvePanel(String tag) {
        if (panels.containsKey(tag)) {
            return panels.get(tag);
        }
        ModuleRegistry2 provider = providers.get(tag);
        if (provider == null) {
            provider = panelCustomizer;
        }
        ModuleRegistry3 module = provider.getModule(tag);
        if (module == null) {
            return null;
        }
        panels.put(tag, module);
        return module;
    }

    /**
     * Sessions are dropped without release. The providers map is kept, but afterwards showHub does
     * nothing and unregistered names lose the customizer fallback.
     */
    public final void reset() {
        sessions.clear();
        for (String key : panels.keySet()) {
            ModuleRegistry3 module = panels.get(key);
            if (module != null) {
                module.clearModules();
            }
        }
        panels.clear();
        if (hubCustomizer != null) {
            if (hubCustomizer != null) {
                hubCustomizer = null;
            }
        }

        if (panelCustomizer != null) {
            if (panelCustomizer != null) {
                panelCustomizer = null;
            }
        }
    }
}
