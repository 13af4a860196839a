/*
 * Holds a process-wide template manager and view factory, both created for the "bifrost" module in
 * the static initializer, which runs before either getter can return.
 */
package app.core;

import com.taobao.android.dinamic.tempate.DTemplateManager;

/**
 * 模板容器
 */

public class TemplateHolder {

    private static DTemplateManager templateManager;
    private static app.media.DinamicViewFactory2 dinamicConfig;

    static {
        templateManager = DTemplateManager.a("bifrost");
        templateManager.a(16);
        dinamicConfig = app.media.DinamicViewFactory2.forModule("bifrost");
    }

    public static DTemplateManager getTemplateManager() {
        return templateManager;
    }

    public static app.media.DinamicViewFactory2 getDinamicConfig() {
        return dinamicConfig;
    }

}
