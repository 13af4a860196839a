/*
 * Loads a comma-separated list of config keys through an adapter, then fetches and parses each
 * key's value on a background AsyncTask. The resulting items, key set and blacklist are published
 * on the main thread. startUpdate cancels any unfinished task before starting a new one, so a
 * superseded load never reaches onPostExecute. The task reads the adapter, keys and listener from
 * the enclosing store. onPostExecute replaces configItems, configSet, blackList and configGroup
 * together, then notifies the listener. Any failed step yields an empty ParseResult, which still
 * replaces the stored lists.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.poplayer.info.PopMiscInfoFileHelper;
import com.alibaba.poplayer.info.frequency.a_2;
import com.alibaba.poplayer.norm.IConfigAdapter;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.utils.Monitor;
import com.alibaba.poplayer.utils.c;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 保存配置信息
 */
@Monitor.TargetClass
public class ConfigStore<ConfigTypeItem extends BaseConfigItem> {
    // 版本
    private String configGroup;
    // 是否正在更新配置中
    private volatile boolean updating;
    // 更新配置的Task
    private UpdateTask updateTask;
    // 配置的key set
    @Monitor.TargetField(name = "config_set")
    private Set<String> configSet = new HashSet<>();
    // 配置项的列表
    @Monitor.TargetField(name = "config_items")
    private List<ConfigTypeItem> configItems = new ArrayList<>();
    // 黑名单列表
    @Monitor.TargetField(name = "black_list")
    private List<String> blackList = new ArrayList<>();
    // 配置变更的回调
    private ConfigListener<ConfigTypeItem> listener;
    // 配置项获取集合的key
    private final String configSetKey;
    // 配置获取黑名单的key
    private final String blackListKey;
    // 配置缓存的类型
    private int configType;
    // 配置获取
    private IConfigAdapter adapter;
    // 配置是否加载完成
    private volatile boolean loaded = false;

    /**
     * configSetKey names the adapter entry holding the comma list of item keys, and blackListKey
     * the comma-separated blacklist; configType selects which extra caches receive the parsed
     * items.
     */
    public ConfigStore(IConfigAdapter adapter, String configSetKey, String blackListKey, int configType, ConfigListener<ConfigTypeItem> listener) {
        this.adapter = adapter;
        this.configSetKey = configSetKey;
        this.blackListKey = blackListKey;
        this.configType = configType;
        this.listener = listener;
    }

    /**
     * Each reload swaps in new collections rather than mutating these, so a caller keeping an old
     * reference keeps the old snapshot.
     */
    public Set<String> getConfigSet() {
        return configSet;
    }

    public List<ConfigTypeItem> getConfigItems() {
        return configItems;
    }

    public String getConfigSetKey() {
        return configSetKey;
    }

    public List<String> getBlackList() {
        return blackList;
    }

    public IConfigAdapter getAdapter() {
        return adapter;
    }

    public String getConfigGroup() {
        return configGroup;
    }

    public boolean isUpdating() {
        return updating;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * 处理配置的更新
     *
     * @param init        是否初始化
     * @param configGroup 配置版本号
     * @param context     上下文
     */
    public final void startUpdate(boolean init, String configGroup, Context context) {
        // Set before the task starts so isUpdating reports true at once; it is cleared only in
        // onPostExecute, so a cancelled task leaves clearing to its replacement.
        updating = true;
        // cancel(true) stops the older task's onPostExecute from running, so a stale result cannot
        // overwrite a newer one.
        if (null != updateTask &&
                AsyncTask.Status.FINISHED != updateTask.getStatus()) {
            updateTask.cancel(true);
        }
        updateTask = new UpdateTask(context, configGroup);
        // init becomes the single varargs parameter that doInBackground reads as params[0].
        updateTask.execute(init);
    }

    @SuppressLint("StaticFieldLeak")
    public class UpdateTask extends AsyncTask<Boolean, Void, ParseResult> {
        private final Context context;
        private final String configGroup;

        public UpdateTask(Context context, String configGroup) {
            this.context = context;
            // An empty group falls back to the store's current one, e.g. startUpdate(false, "",
            // ctx) with stored "g1" tags the reload "g1".
            this.configGroup = TextUtils.isEmpty(configGroup) ? ConfigStore.this.configGroup : configGroup;
        }

        @Override
        public ParseResult doInBackground(Boolean[] params) {
            try {
                return loadConfigSet(params[0]);
            } catch (Throwable e) {
                c.a("UpdateCacheConfigTask.doInBackground.fail." + e.toString(), e);
                // The empty result is still applied by onPostExecute, so an exception clears the
                // stored items rather than keeping the old ones.
                return new ParseResult();
            }
        }

        @Override
        public void onPostExecute(ParseResult result) {
            try {
                // Runs on the main thread and marks the store loaded even when the result is
                // empty.
                loaded = true;
                //配置项
                configItems = result.items;
                //索引key
                configSet = result.keys;
                //黑名单
                blackList = result.blackList;
                //版本
                ConfigStore.this.configGroup = configGroup;
                //回调
                if (null != listener) {
                    // updateType is always 0 here, and the listener receives the freshly assigned
                    // key set.
                    listener.onConfigChanged(0, configGroup, configSet);
                }
                updating = false;

                c.a("configUpdate","","onConfigChanged configGroup=%s.configVersion=%s.",
                        configGroup,ConfigStore.this.configGroup);
            } catch (Throwable t) {
                c.a("UpdateCacheConfigTask.onPostExecute.error", t);
                // Clearing the flag here stops isUpdating from staying true after an error, though
                // some fields may already have been replaced.
                updating = false;
            }
        }

        /**
         * 加载并处理配置
         */
        private ParseResult loadConfigSet(boolean init) {
            c.a("UpdateCacheConfigTask.updateCacheConfig?init=%s.run.start", init);

            //版本号不一致时不加载
            String popVersion = adapter.getConfigItemByKey(context, "poplayer_version");
            // A missing or empty version passes; any other value than "2" aborts with an empty
            // result.
            if (!TextUtils.isEmpty(popVersion) && !popVersion.equals("2")) {
                c.a("configUpdate","","UpdateCacheConfigTask.configSet.version check fail.return.");
                return new ParseResult();
            }

            List<ConfigTypeItem> items = new ArrayList<>();
            // 配置集合
            String configSet = adapter.getConfigItemByKey(context, configSetKey);
            // Empty means null, "", or the two-character quoted empty string.
            if (isEmptyValue(configSet)) {
                c.a("configUpdate","","UpdateCacheConfigTask.configSet.empty.return.");
                return new ParseResult();
            }
            c.a("UpdateCacheConfigTask.configSet.%s", configSet);
            // 黑名单
            String blackListJson = adapter.getConfigItemByKey(context, blackListKey);
            // Blacklist entries are not trimmed, e.g. "a, b" yields "a" and " b".
            List<String> bls = isEmptyValue(blackListJson) ? new ArrayList<String>() : Arrays.asList(blackListJson.split(","));
            c.a("UpdateCacheConfigTask.blacklist.%s", blackListJson);

            String[] keys = configSet.split(",");
            Set<String> curKeys = new HashSet<>();
            for (String key : keys) {
                // Item keys are trimmed, so "k1, k2" fetches "k1" and "k2"; a repeated key adds a
                // second item but only one set entry.
                key = key.trim();
                String content = adapter.getConfigItemByKey(context, key);
                c.a("UpdateCacheConfigTask.config{%s}", content);
                try {
                    // A null item or a parse exception skips only that key; the remaining keys
                    // still load.
                    ConfigTypeItem item = listener.parseItem(content);
                    if (item != null) {
                        // Each item is stamped with its key, the task's group, its raw JSON and
                        // sourceType 0.
                        item.indexID = key;
                        item.configVersion = configGroup;
                        item.json = content;
                        item.sourceType = 0;
                        items.add(item);
                        curKeys.add(key);
                    }
                } catch (Throwable e) {
                    c.a("UpdateCacheConfigTask.parse.error.indexId{" + key + "}.content{" + content + "}", e);
                }
            }

            // Every parsed item is handed over with this store's configType before the result
            // returns.
            PopMiscInfoFileHelper
                    .c()
                    .a(items, configType, false);

            // Only types 2 and 3 also go to a_2; other types skip this step.
            if (configType == 2) {
                a_2.c().a(items, false);
            } else if (configType == 3) {
                a_2.d().a(items, false);
            }
            return new ParseResult(items, curKeys, bls);
        }
    }

    /**
     * 更新结果
     */
    public final class ParseResult {
        /**
         * The three collections become the store's configItems, configSet and blackList in
         * onPostExecute.
         */
        private final List<ConfigTypeItem> items;
        private final Set<String> keys;
        private final List<String> blackList;

        public ParseResult(List<ConfigTypeItem> items, Set<String> keys, List<String> blackList) {
            this.items = items;
            this.keys = keys;
            this.blackList = blackList;
        }

        /**
         * Used for every failure path, so a failed load publishes empty collections instead of
         * nulls.
         */
        public ParseResult() {
            items = new ArrayList<>();
            keys = new HashSet<>();
            blackList = new ArrayList<>();
        }
    }

    public static boolean isEmptyValue(String value) {
        return isBlankText(value);
    }

    private static boolean isBlankText(String value) {
        // Whitespace-only text is not treated as blank.
        return value == null || "".equals(value) || "\"\"".equals(value);
    }
}
