/*
 * Wraps the shared template manager from TemplateManagerHolder for downloading templates, fetching
 * the exact matching template and reading template content. A holder class supplies the singleton,
 * but every wrapper that is built reads the same static manager. Settings made through one wrapper
 * therefore apply to all of them.
 */
package app.media;

import com.taobao.android.dinamic.tempate.DTemplateManager;
import com.taobao.android.dinamic.tempate.DinamicTemplate;
import com.taobao.android.dinamic.tempate.DinamicTemplateCallback;

import java.util.List;

public class DTemplateManagerWrapper {

    public static final String TAG = "DTemplateManagerWrapper";

    private DTemplateManager manager;

    /**
     * 获取单例
     */
    public static DTemplateManagerWrapper getInstance() {
        return InstanceHolder.getInstance();
    }

    public DTemplateManagerWrapper() {
        this.manager = TemplateManagerHolder.getTemplateManager();
    }

    public void loadTemplates(List<DinamicTemplate> list, DinamicTemplateCallback dtc) {
        // Resets the cache strategy to the default before each download, overriding any strategy
        // set earlier on the shared manager.
        this.manager.setCacheStrategy(DTemplateManager.CacheStrategy.STRATEGY_DEFAULT);
        this.manager.downloadTemplates(list, dtc);
    }

    public DinamicTemplate fetchTemplate(DinamicTemplate template) {
        return this.manager.fetchExactTemplate(template);
    }

    public String getTemplateContent(DinamicTemplate template) {
        String data = "";

        // A null template yields an empty string without touching the manager.
        if (template == null) {
            return data;
        }

        data = this.manager.loadTemplateContent(template);
        return data;
    }

    /**
     * The instance is built when this holder class is first initialized, which the JVM does once
     * and thread-safely.
     */
    public static class InstanceHolder {
        private static final DTemplateManagerWrapper instance = new DTemplateManagerWrapper();

        public static DTemplateManagerWrapper getInstance() {
            return instance;
        }
    }
}
