/*
 * Maps generated string ids to editor module group/item pairs and lets a subclass show the chosen
 * module. register stores a pair and returns its id. select creates the module's fragment through
 * the EditorModuleManager and hands it to dispatchSelect, remembering the id only on success.
 * getCurrentId reuses that id to show an already created fragment again.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.taopai.container.edit.module.EditorModuleManager;
import com.taobao.taopai.container.edit.module.show.fragment.EditorModule;

import java.util.HashMap;

public abstract class ModuleSelector {

    public static class ModuleEntry2 {
        public EditorModuleManager.ModuleGroup moduleKey;

        public EditorModuleManager.ModuleItem module;

        /**
         * Private, so entries are only made by register.
         */
        private ModuleEntry2() {
        }
    }

    public interface ModuleListener {

        void onModuleShown(String id, Size4 position, long timestamp);

        void onModuleHidden(String id, Size4 position, long timestamp);
    }

    private final HashMap<String, ModuleEntry2> entries = new HashMap<>();

    private final EditorModuleManager moduleManager;

    public ModuleSelector(EditorModuleManager moduleManager) {
        this.moduleManager = moduleManager;
    }

    private String currentId;

    public ModuleListener listener;

    public abstract void showModule(String id, EditorModule module);

    public abstract boolean dispatchSelect(int x, int y, String id, EditorModule module);

    public final String register(EditorModuleManager.ModuleGroup key, EditorModuleManager.ModuleItem item) {
        ModuleEntry2 entry = new ModuleEntry2();
        entry.module = item;
        entry.moduleKey = key;

        // The id is the new entry's hash code as a decimal string, and nothing here ever removes
        // an entry.
        final String id = String.valueOf(entry.hashCode());
        this.entries.put(id, entry);

        return id;
    }

    public final void setListener(ModuleListener listener) {
        this.listener = listener;
    }

    public final boolean select(int x, int y, String key) {
        ModuleEntry2 entry = entries.get(key);
        if (entry == null) {
            return false;
        }

        EditorModule frag = moduleManager.createFragment(entry.moduleKey, entry.module);

        // dispatchSelect is skipped when the manager returns no fragment.
        final boolean success = frag != null && dispatchSelect(x, y, key, frag);

        if (success) {
            this.currentId = key;
        }

        return success;
    }

    /**
     * Besides returning the id, this shows its module again when peekFragment finds an existing
     * fragment. The id is still returned when no fragment exists, and null is returned when
     * nothing was selected or the id is unknown.
     */
    public final String getCurrentId() {
        String tmp = null;
        if (!TextUtils.isEmpty(currentId)) {
            ModuleEntry2 entry = entries.get(this.currentId);
            if (entry != null) {
                EditorModule frag = moduleManager.peekFragment(entry.moduleKey, entry.module);
                if (frag != null) {
                    showModule(this.currentId, frag);
                }

                tmp = this.currentId;
            }
        }
        return tmp;
    }

}
