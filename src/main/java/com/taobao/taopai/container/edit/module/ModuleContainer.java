/*
 * Caches editor modules by name. getOrCreate calls the subclass's createModule once per name and
 * returns the stored module afterwards. pause and stop pass the call on to each stored module, and
 * destroy also empties the cache so later calls build new modules.
 */
package com.taobao.taopai.container.edit.module;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class ModuleContainer {

    private final HashMap<String, EditorModule> modules = new HashMap<>();

    public ModuleContainer(JSONObject configuration) {
    }

    public abstract EditorModule createModule(String moduleName, JSONObject config);


    public void pause() {
        for (String moduleName : modules.keySet()) {
            EditorModule module = modules.get(moduleName);
            if (null != module) {
                module.pause();
            }
        }
    }

    /**
     * Modules are destroyed but stay cached, so getOrCreate still returns these instances.
     */
    public void stop() {
        for (String moduleName : modules.keySet()) {
            EditorModule module = modules.get(moduleName);
            if (null != module) {
                module.destroy();
            }
        }
    }

    public void destroy() {
        for (String moduleName : modules.keySet()) {
            EditorModule module = modules.get(moduleName);
            if (null != module) {
                module.destroy();
            }
        }
        modules.clear();
    }

    public final EditorModule getOrCreate(final String moduleName, final JSONObject config) {
        // containsKey is used instead of a null check, so a null from createModule is cached and
        // not created again.
        if (!modules.containsKey(moduleName)) {
            modules.put(moduleName, createModule(moduleName, config));
        }
        return modules.get(moduleName);
    }
}
