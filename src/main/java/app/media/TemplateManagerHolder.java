/*
 * Builds a template manager and a view factory for the bifrost module in a static initializer that
 * runs once when the class loads, and hands out those same two instances.
 */
package app.media;

import com.taobao.android.dinamic.tempate.DTemplateManager;

/**
 * Description: 管理dinamic模板
 */
public class TemplateManagerHolder {

    private static DTemplateManager templateManager;
    private static DinamicViewFactory2 templateConfig;

    static {
        templateManager = DTemplateManager.forModule("bifrost");
        templateManager.setOption(16);

        templateConfig = DinamicViewFactory2.forModule("bifrost");

    }

    public static DTemplateManager getTemplateManager() {
        return templateManager;
    }

    public static DinamicViewFactory2 getTemplateConfig() {
        return templateConfig;
    }

}
