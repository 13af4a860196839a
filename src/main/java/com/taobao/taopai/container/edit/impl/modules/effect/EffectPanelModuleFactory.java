/*
 * Serves the effect panel editor module: only the name "effect-panel" is matched, the first match
 * builds the module from its args, and later matches return that same instance, ignoring their
 * args.
 */
package com.taobao.taopai.container.edit.impl.modules.effect;

import com.taobao.taopai.container.edit.module.EditorModule;
import com.taobao.taopai.container.edit.module.ModuleContainer;

import org.json.JSONObject;

/**
 * 特效面板模块工厂
 */
public final class EffectPanelModuleFactory extends ModuleContainer {

    private EffectPanelModule panelModule;

    public EffectPanelModuleFactory(JSONObject args) {
        super(args);
    }

    @Override
    public EditorModule createModule(String canonicalName, JSONObject args) {
        if ("effect-panel".equals(canonicalName)) {
            if (panelModule == null) {
                panelModule = new EffectPanelModule(args);
            }
            return panelModule;
        }
        // Any other name yields null.
        return null;
    }
}
