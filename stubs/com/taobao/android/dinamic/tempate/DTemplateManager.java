// Stand-in for the Dinamic template manager (com.taobao.android.dinamic.tempate.DTemplateManager): one a business, with the cache strategy and options its templates are kept by; it downloads nothing, so each download ends at once with every template failed and no template is found.
package com.taobao.android.dinamic.tempate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DTemplateManager {
    public enum CacheStrategy {
        STRATEGY_DEFAULT, STRATEGY_ALLOW_VERSION_DEGRADE
    }

    private static final Map<String, DTemplateManager> managers = new HashMap<>();

    private CacheStrategy cacheStrategy = CacheStrategy.STRATEGY_DEFAULT;
    private int options;

    public static synchronized DTemplateManager a(String bizType) {
        DTemplateManager manager = managers.get(bizType);
        if (manager == null) {
            manager = new DTemplateManager();
            managers.put(bizType, manager);
        }
        return manager;
    }

    public void a(CacheStrategy strategy) {
        this.cacheStrategy = strategy;
    }

    /** The long names of a(String) and a(CacheStrategy). */
    public static DTemplateManager forModule(String bizType) {
        return a(bizType);
    }

    public static DTemplateManager getInstance(String bizType) {
        return a(bizType);
    }

    public void setCacheStrategy(CacheStrategy strategy) {
        a(strategy);
    }

    public void setOption(int options) {
        this.options = options;
    }

    public void downloadTemplates(List<DinamicTemplate> templates, DinamicTemplateCallback callback) {
        if (callback == null) {
            return;
        }
        DinamicTemplateResult result = new DinamicTemplateResult();
        if (templates != null) {
            result.failedTemplates.addAll(templates);
        }
        callback.onDownloadFinished(result);
    }

    public DinamicTemplate findTemplate(DinamicTemplate template) {
        return null;
    }

    public DinamicTemplate fetchExactTemplate(DinamicTemplate template) {
        return null;
    }

    public String loadTemplateContent(DinamicTemplate template) {
        return null;
    }

    /** The short names app/core's DTemplateManagerWrapper and TemplateHolder call. */
    public void a(int options) {
        setOption(options);
    }

    public void a(List<DinamicTemplate> templates, DinamicTemplateCallback callback) {
        downloadTemplates(templates, callback);
    }

    public DinamicTemplate d(DinamicTemplate template) {
        return fetchExactTemplate(template);
    }

    public String h(DinamicTemplate template) {
        return loadTemplateContent(template);
    }
}
