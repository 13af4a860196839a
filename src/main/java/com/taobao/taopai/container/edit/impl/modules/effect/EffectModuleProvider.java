/*
 * Resolves module names for the effect panel. Only the name "Effect-panel" yields a module, and
 * that module is created on first request and reused after.
 */
package com.taobao.taopai.container.edit.impl.modules.effect;

import app.media.CustomModule;
import app.media.ModuleRegistry3;

public final class EffectModuleProvider extends ModuleRegistry3 {
    private EffectPanelModule effectModule;
    @Override
    public CustomModule createModule(String name) {
        if ("Effect-panel".equals(name)) {
            if (null == effectModule ) {
                effectModule = new EffectPanelModule();
            }
            return effectModule;
        }
        // Any other name, null included, gets null.
        return null;
    }
}
