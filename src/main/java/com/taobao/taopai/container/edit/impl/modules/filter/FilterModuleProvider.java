/*
 * Hands out the filter panel module by name: the first "Filter-panel" request creates one
 * FilterPanelModule, later requests reuse it, and any other name gets null.
 */
package com.taobao.taopai.container.edit.impl.modules.filter;

import app.media.CustomModule;
import app.media.ModuleRegistry3;

public final class FilterModuleProvider extends ModuleRegistry3{

    private FilterPanelModule module;

    @Override
    public CustomModule createModule(String moduleName) {
        if ("Filter-panel".equals(moduleName)) {
            if (module == null) {
                module = new FilterPanelModule();
            }
            return module;
        }
        return null;
    }
}
