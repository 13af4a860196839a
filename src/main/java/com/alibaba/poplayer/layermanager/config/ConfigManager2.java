/*
 * Loads per-business layer configuration and a page blacklist from the LayerManager's key-value
 * config source, then makes them available for lookup. startUpdate runs an UpdateTask: loadConfig
 * reads and parses the values off the main thread, then applyConfig swaps in the parsed map,
 * pushes the blacklist to the page trigger adapter and calls stop. getBizConfig returns null until
 * an update has applied a non-empty map.
 */
package com.alibaba.poplayer.layermanager.config;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.layermanager.LayerManager;
import com.alibaba.poplayer.layermanager.LayerManagerHolder;
import com.alibaba.poplayer.trigger.page.PageBlacklistSink;
import com.alibaba.poplayer.trigger.page.PageTriggerManager;
import com.alibaba.poplayer.utils.DataFormatter;
import com.alibaba.poplayer.utils.PopLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigManager2 {
    public static final String TAG = "b";

    private boolean stopped = false;

    private LayerManager layerManager;

    private Map<String, BizConfig> bizConfigs;

    private UpdateTask updateTask;

    public ConfigManager2(LayerManager layerManager) {
        this.layerManager = layerManager;
    }

    /**
     * Returns the exact bizId match if present, otherwise the entry stored under "default", which
     * may itself be null; returns null when nothing is loaded.
     */
    public BizConfig getBizConfig(String bizId) {
        if (bizConfigs != null && !bizConfigs.isEmpty()) {
            for (String id : bizConfigs.keySet()) {
                if (id.equals(bizId)) {
                    return bizConfigs.get(id);
                }
            }
            return bizConfigs.get("default");
        }
        return null;
    }

    /**
     * A still-running earlier task is cancelled so its onPostExecute, and therefore applyConfig,
     * does not run; only the newest load is applied.
     */
    public void startUpdate() {
        // 取消之前的任务
        if (updateTask != null && AsyncTask.Status.FINISHED != updateTask.getStatus()) {
            updateTask.cancel(true);
        }
        // 开启新任务，自动结束
        updateTask = new UpdateTask();
        updateTask.execute();
    }

    /**
     * The LayerManagerHolder instance is notified before stopped is set, so code reacting to the
     * notification still sees isStopped() return false.
     */
    public void stop() {
        LayerManagerHolder.getInstance().onConfigUpdated();
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Loads the layer configs in the background and applies them when done.
     */
    public class UpdateTask extends AsyncTask<Void, Void, ConfigResult> {

        private UpdateTask() {}

        /**
         * Runs on an AsyncTask worker thread; the result is handed to onPostExecute on the main
         * thread.
         */
        @Override
        public ConfigResult doInBackground(Void... params) {
            return loadConfig(params);
        }

        @Override
        public void onPostExecute(ConfigResult result) {
            applyConfig(result);
        }

        public ConfigResult loadConfig(Void... params) {
            PopLogger.log("%s. begin update Config.", TAG);
            ConfigResult result = new ConfigResult();

            // This value lists the business ids to load; when it is empty, an empty result is
            // returned and applying it clears every previously loaded business config.
            String mainKey = layerManager.getConfigValue("layer_manager_config");

            if (TextUtils.isEmpty(mainKey)) {
                PopLogger.log("%s. %s is empty.", TAG, "layer_manager_config");
                return result;
            } else {
                PopLogger.log("%s. %s: {%s}.", TAG, "layer_manager_config", mainKey);
            }
            // Ids are split on commas and trimmed, so "home, detail" yields the ids "home" and
            // "detail", each then used as a config key.
            String[] ids = mainKey.split("\\,");
            String type = null;
            String val = null;
            for (String id : ids) {
                id = id.trim();
                PopLogger.log("%s. ==> update bizConfig: bizId:{%s}.", TAG, id);
                val = layerManager.getConfigValue(id);
                try {
                    BizConfig config = new BizConfig();
                    // val is reused: it first holds the whole business value, then each entry's
                    // JSON text.
                    Map<String, String> bizs = DataFormatter.parseMap(val);
                    if (bizs != null) {
                        for (String key : bizs.keySet()) {
                            try {
                                type = key;
                                val = bizs.get(type);
                                // Each entry is parsed on its own, so one malformed entry is
                                // logged and skipped without dropping the others of that business.
                                ConfigItem item = JSONObject.parseObject(val, ConfigItem.class);
                                config.items.put(type, item);
                                PopLogger.log("%s. ==> put tpye:{%s},val:{%s}.", TAG, type, item.toString());
                            } catch (Throwable t) {
                                PopLogger.logError(TAG + ".update key:" + id + ",,error." , t);
                            }
                        }
                    }
                    // A business whose entries all failed or that had none is left out, so
                    // getBizConfig falls back to "default" for it.
                    if (!config.items.isEmpty()) {
                        result.configs.put(id, config);
                        PopLogger.log("%s. --> complete bizId:{%s}. update", TAG, id);
                    }
                } catch (Throwable t) {
                    PopLogger.logError(TAG + ".update key:" + id + ",error." , t);
                }
            }
            try {
                // Expected to be a JSON array of URI strings; empty strings are skipped, and a
                // parse failure part-way keeps only the URIs added before it.
                String uriStrings = layerManager.getConfigValue("directlyBlackList");
                if (!TextUtils.isEmpty(uriStrings)) {
                    List<String> uris = JSON.parseArray(uriStrings, String.class);
                    for(String uri : uris) {
                        if (!TextUtils.isEmpty(uri)) {
                            result.blackList.add(Uri.parse(uri));
                        }
                    }
                }
            } catch (Throwable t) {
                PopLogger.logError(TAG + ".parse directlyBlackString.error." , t);
            }
            return result;
        }

        public void applyConfig(ConfigResult result) {
            try {
                // The whole map is replaced rather than merged, so businesses absent from this
                // load disappear.
                bizConfigs = result.configs;
                ((PageBlacklistSink) PageTriggerManager.getInstance().getAdapter()).setBlackList(result.blackList);
                stop();
            } catch (Throwable t) {
                PopLogger.logError(TAG + ".onPostExecute.error." , t);
            }

        }
    }

    /**
     * Non-static inner class whose private fields are still read directly by the enclosing class
     * and its UpdateTask.
     */
    public final class ConfigResult{
        private Map<String, BizConfig> configs = new HashMap<>();
        private List<Uri> blackList = new ArrayList<>();
    }
}
