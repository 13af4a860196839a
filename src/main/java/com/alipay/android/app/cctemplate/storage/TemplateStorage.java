/*
 * Stores templates in a size-bounded in-memory cache backed by local storage, with the app's asset
 * files as a fallback source. getTemplate looks first in a static LRU cache that all instances
 * share, then in local storage, caching whatever it finds there; when allowed, it finally parses
 * the asset file with the same name and saves that result to both layers. saveTemplate fills the
 * cache before writing to local storage, while deleteTemplate evicts only the cache entry.
 * JsonWrapper is the cached form: it holds the template body in data or html according to format,
 * plus a size estimate that the cache uses to weigh entries.
 */
package com.alipay.android.app.cctemplate.storage;

import android.text.TextUtils;
import android.util.LruCache;

import com.alipay.android.app.cctemplate.api.ITplProvider;
import com.alipay.android.app.cctemplate.log.LogTracer;
import com.alipay.android.app.cctemplate.model.Template;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 模板数据存取
 */
public class TemplateStorage {

    /**
     * While this hook is non-null, each method that reads it passes its signature string and
     * arguments to ipc$dispatch and returns that result, skipping its own body; the nested classes
     * read their own hook of the same name.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Heap limit in KB, for example 268,435,456 bytes of max memory gives 262,144.
     */
    private static final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024);

    /**
     * With that 262,144 KB heap the cache capacity is 6,553 KB (integer division).
     */
    private static final int cacheSize = maxMemoryKb / 40; // 缓存为1/40堆内存

    /**
     * Static, so every TemplateStorage shares one cache keyed by tplId; capacity and entry weights
     * are both measured in KB.
     */
    private static final LruCache<String, JsonWrapper> memoryCache = new LruCache<String, JsonWrapper>(cacheSize) {
        public static transient volatile IpChange $ipChange;

        @Override
        public int sizeOf(String key, JsonWrapper jsonWrapper) {
            // 返回KB为单位
            return entrySize(key, jsonWrapper);
        }

        public int entrySize(String tplId, JsonWrapper json) {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch(
                        "a.(Ljava/lang/String;Lcom/alipay/android/app/cctemplate/storage/TemplateStorage$JsonWrapper;)I",
                        new Object[]{this, tplId, json})).intValue();
            }
            // Integer division: a 10,000-character body has estimatedSize 30,000 and weighs 29 KB,
            // while bodies under 342 characters weigh 0 and never count toward the limit.
            return json.estimatedSize / 1024;
        }
    };

    // Interface for client.
    private ITplProvider provider;

    private TemplateLocalStorage localStorage;

    public TemplateStorage(ITplProvider provider) {
        this.provider = provider;
        // Local storage is a process-wide singleton, so instances differ only in their provider.
        localStorage = TemplateLocalStorage.getInstance();
    }

    /**
     * Reads the asset file named exactly tplId and parses it; an empty id, a missing or empty
     * file, or a parse failure each log and return null.
     */
    public Template getTemplateFromResource(String tplId) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Template) change.ipc$dispatch("getTemplateFromResource.(Ljava/lang/String;)Lcom/alipay/android/app/cctemplate/model/Template;", new Object[]{this, tplId});
        }
        if (TextUtils.isEmpty(tplId)) {
            LogTracer.getInstance().traceInfo("TemplateStorage::getTemplateFromResource", "tplId is empty");
            return null;
        }

        String templateString = readAssets(tplId);
        if (TextUtils.isEmpty(templateString)) {
            LogTracer.getInstance().traceCount("tpl", "TplAssetsGetNull", "tplId=" + tplId + ",templateString=" + templateString);
            return null;
        }

        return parseTemplate(templateString);
    }

    public String readAssets(String fileName) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("readAssets.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, fileName});
        }

        // The provider must supply Resources, whose AssetManager is the source of the file.
        return TemplateAssetsStorage.readAssetsFile(fileName,
                provider.getResources().getAssets());
    }

    private Template parseTemplate(String templateString) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Template) change.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alipay/android/app/cctemplate/model/Template;", new Object[]{this, templateString});
        }

        // optString turns missing keys into empty strings, so a parsed template can still lack
        // fields that saveTemplate requires; any exception, such as malformed JSON, is logged and
        // yields null.
        try {
            JSONObject tplObj = new JSONObject(templateString);

            Template template = new Template();
            template.tplId = tplObj.optString("tplId");
            template.time = tplObj.optString("time");
            template.tag = tplObj.optString("tag");
            template.data = tplObj.optString("data");
            template.html = tplObj.optString("html");
            template.name = tplObj.optString("name");
            template.tplVersion = tplObj.optString("tplVersion");
            template.format = tplObj.optString("format");
            template.publishVersion = tplObj.optString("publishVersion");

            return template;
        } catch (Throwable e) {
            LogTracer.getInstance().traceException("tpl", "TplAssetsParseEx", e);
        }

        return null;
    }

    /**
     * Returns false only for a null template or one missing a required field; otherwise it returns
     * true once the template is cached, whatever the local write reports.
     */
    public boolean saveTemplate(Template template) {
        IpChange change = $ipChange;
        if (change != null) {
            return (boolean) change.ipc$dispatch("saveTemplate.(Lcom/alipay/android/app/cctemplate/model/Template;)Z", new Object[]{this, template});
        }
        if (null == template) {
            LogTracer.getInstance().traceInfo("TemplateStorage::saveTemplate", "template == null");
            return false;
        }

        // 日志tag
        String tplId = template.tplId;
        String tplVersion = template.tplVersion;

        // tplId, tplVersion and data must all be non-empty; the log records the data length, or -1
        // when data is null.
        if (TextUtils.isEmpty(tplId)
                || TextUtils.isEmpty(tplVersion)
                || TextUtils.isEmpty(template.data)) {
            String tplDataLen = null == template.data ? "-1" : String.valueOf(template.data.length());
            LogTracer.getInstance().traceException("tpl", "TplLocalSaveIllegal", "tplId=" + tplId + ",tplVersion=" + tplVersion + ",tplDataLen=" + tplDataLen);
            return false;
        }

        // 保存日志
        LogTracer.getInstance().traceInfo("TemplateStorage::saveTemplate", "tplId=" + tplId + ",tplVersion=" + tplVersion);

        JsonWrapper json = JsonWrapper.valueOf(template);
        // Putting an existing tplId replaces its entry, and the cache may evict least recently
        // used entries to stay under cacheSize.
        memoryCache.put(template.tplId, json);

        boolean result = localStorage.saveTemplate(provider.getContext(), template.tplId, template);
        LogTracer.getInstance().traceInfo("TemplateStorage::saveTemplate", "result:" + result);
        // 已写入内存缓存，本地保存结果仅记录日志
        return true;
    }

    /**
     * 批量添加模板
     *
     * @param templateList 模板列表
     * @return 各模板的保存结果，列表为空时返回null
     */
    public Map<String, Boolean> saveTemplate(List<Template> templateList) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Map<String, Boolean>) change.ipc$dispatch("saveTemplate.(Ljava/util/List;)Ljava/util/Map;", new Object[]{this, templateList});
        }
        if (null == templateList || templateList.isEmpty()) {
            LogTracer.getInstance().traceInfo("TemplateStorage::saveTemplate(List<Template>)", "templates is null or empty");
            return null;
        }
        // Results are keyed by tplId, so when the list repeats an id, the later save's result
        // overwrites the earlier one.
        Map<String, Boolean> saveResult = new HashMap<String, Boolean>();
        for (Template template : templateList) {
            boolean rst = saveTemplate(template);
            saveResult.put(template.tplId, rst);
        }
        return saveResult;
    }

    public boolean deleteTemplate(String tplId) {
        IpChange change = $ipChange;
        if (change != null) {
            return (boolean) change.ipc$dispatch("deleteTemplate.(Ljava/lang/String;)Z", new Object[]{this, tplId});
        }
        // Only the memory entry goes, so a later getTemplate reloads the template from local
        // storage and caches it again.
        return removeInMemTpl(tplId);
    }

    public boolean removeInMemTpl(String tplId) {
        IpChange change = $ipChange;
        if (change != null) {
            return (boolean) change.ipc$dispatch("removeInMemTpl.(Ljava/lang/String;)Z", new Object[]{this, tplId});
        }
        JsonWrapper result = memoryCache.remove(tplId);
        return result != null;
    }

    public Template getTemplate(String tplId) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Template) change.ipc$dispatch("getTemplate.(Ljava/lang/String;)Lcom/alipay/android/app/cctemplate/model/Template;", new Object[]{this, tplId});
        }
        return getTemplate(tplId, true);
    }

    /**
     * needDefault decides whether a miss in both memory and local storage falls back to the asset
     * file.
     */
    public Template getTemplate(String tplId, boolean needDefault) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Template) change.ipc$dispatch("getTemplate.(Ljava/lang/String;Z)Lcom/alipay/android/app/cctemplate/model/Template;", new Object[]{this, tplId, needDefault});
        }
        if (TextUtils.isEmpty(tplId)) {
            return null;
        }

        Template result = null;

        JsonWrapper json = memoryCache.get(tplId);
        if (null != json) {
            // 记录缓存
            LogTracer.getInstance().traceInfo("TemplateStorage::getTemplate", "template hit mem:" + tplId);

            // A fresh Template is built on each hit; tag is not cached, so templates served from
            // memory carry no tag.
            result = new Template();
            result.tplId = tplId;
            result.format = json.format;
            result.publishVersion = json.publishVersion;
            result.time = json.time;
            result.name = json.name;
            result.tplVersion = json.tplVersion;
            // HTML-format entries keep their body in html, so it is copied back into data here.
            if (TextUtils.equals(json.format, JsonWrapper.HTML)) {
                result.data = json.html;
            } else {
                result.data = json.data;
            }
        } else {
            result = localStorage.getTemplate(provider.getContext(), tplId);

            // Report dirty data in local file
            if (null != result && null != result.data && result.data.length() > 0 && '{' != result.data.charAt(0) && '<' != result.data.charAt(0)) {
                String digest = (result.data.length() > 2 * 1024) ? result.data.substring(0, 2 * 1024) : result.data;
                LogTracer.getInstance().traceException("tpl", "TplLocalGetIllegal", "digest:" + digest);
            }

            if (null == result) {
                if (!needDefault) {
                    return null;
                }
                // This can be null when the asset is missing; saveTemplate then returns false
                // without caching anything, so the next call repeats the whole lookup.
                result = getTemplateFromResource(tplId);
                // 添加模板
                saveTemplate(result);
            } else {
                // 添加缓存
                json = JsonWrapper.valueOf(result);
                // Local hits are cached so the next lookup for this id is served from memory.
                memoryCache.put(result.tplId, json);
            }
        }
        return result;
    }

    /**
     * Cache entry for one template: the body and metadata, and a size estimate that sizeOf
     * converts to KB.
     */
    public static class JsonWrapper {
        public static transient volatile IpChange $ipChange;
        public static final String HTML = "HTML";
        public static final String JSON = "JSON";
        public String data;
        public String html;
        public int estimatedSize;
        public String format;
        public String publishVersion;
        public String time;
        public String tplVersion;
        public String name;

        /**
         * Wraps a raw string as JSON-format data; estimatedSize is three times its character
         * count.
         */
        private JsonWrapper(String json) {
            if (TextUtils.isEmpty(json)) {
                throw new IllegalArgumentException("json is empty!");
            }
            this.data = json;
            this.estimatedSize = this.data.length() * 3;
            this.format = JSON;//创建时默认是JSON对象
        }

        public static JsonWrapper valueOf(String json) {
            IpChange change = $ipChange;
            if (change != null) {
                return (JsonWrapper) change.ipc$dispatch("valueOf.(Ljava/lang/String;)Lcom/alipay/android/app/cctemplate/storage/TemplateStorage$JsonWrapper;", new Object[]{json});
            }
            return new JsonWrapper(json);
        }

        /**
         * The body goes to html only when format equals HTML; any other format, including null,
         * keeps it in data, and the size estimate comes from the body either way.
         */
        private JsonWrapper(Template json) {
            if (null == json) {
                throw new IllegalArgumentException("template is null");
            }
            if (TextUtils.equals(json.format, HTML)) {
                this.html = json.data;
            } else {
                this.data = json.data;
            }
            this.estimatedSize = json.data.length() * 3;

            this.format = json.format;
            this.publishVersion = json.publishVersion;
            this.time = json.time;
            this.tplVersion = json.tplVersion;
            this.name = json.name;
        }

        public static JsonWrapper valueOf(Template json) {
            IpChange change = $ipChange;
            if (change != null) {
                return (JsonWrapper) change.ipc$dispatch("valueOf.(Lcom/alipay/android/app/cctemplate/model/Template;)Lcom/alipay/android/app/cctemplate/storage/TemplateStorage$JsonWrapper;", new Object[]{json});
            }
            return new JsonWrapper(json);
        }

        /**
         * Joins the non-empty publishVersion, tplVersion, time and format with no separators; for
         * example "2", "1.0" and "HTML" give "21.0HTML".
         */
        @Override
        public String toString() {
            IpChange change = $ipChange;
            if (change != null) {
                return (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }
            String result = "";
            if (!TextUtils.isEmpty(publishVersion)) {
                result += publishVersion;
            }
            if (!TextUtils.isEmpty(tplVersion)) {
                result += tplVersion;
            }
            if (!TextUtils.isEmpty(time)) {
                result += time;
            }
            if (!TextUtils.isEmpty(format)) {
                result += format;
            }
            return result;
        }
    }
}
