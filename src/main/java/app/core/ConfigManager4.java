/*
 * Keeps parsed UI configuration in static maps keyed by a group key and serves lookups to view
 * binders. applyConfigWithGroup is the main entry: it stores flat strings through putStringValues,
 * then builds item maps through parseConfigGroups, parseGroupInto, parseItems and parseItem, and
 * records a version so a repeat of that version is skipped. Lookups given an empty name fall back
 * to ConfigSettings.groupKey, or currentGroup in a few methods. init must run first, since asset
 * reading in loadKeyAliases uses the context it stores.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import app.media.ConfigSource;
import app.media.ConfigStore3;

public class ConfigManager4 {

    public static transient volatile IpChange $ipChange;
    /**
     * Group key to flat string values, filled by putStringValues and created per group on demand
     * by getStringMap.
     */
    private static HashMap<String, HashMap<String, String>> stringValues = new HashMap();
    /**
     * Group key to field-name aliases, applied when renaming fields in parseItem and toJavaBean.
     */
    private static HashMap<String, HashMap<String, String>> keyAliases = new HashMap();
    /**
     * Last applied version per group key, checked in applyConfigWithGroup.
     */
    private static HashMap<String, String> groupVersions = new HashMap();
    /**
     * Group key to item group name to item key to attribute map.
     */
    private static HashMap<String, HashMap<String, HashMap<String, HashMap<String, Object>>>> configs = new HashMap();
    private static ConfigSource configSource = null;
    private static ConfigStore3 configStore = null;
    private static ConfigSettings settings = ConfigSettings.getInstance();
    private static ConfigManager4 instance = null;
    private static Context appContext;
    /**
     * True for a group key whose JSON had a non-empty "groups" array; it switches parseItems to
     * the nested layout.
     */
    private HashMap<String, Boolean> groupFlags = new HashMap();
    private HashMap<String, List<Object>> groupLists = new HashMap();
    /**
     * Its items form the base copied into every other item group.
     */
    private String defaultGroup = "common";

    /**
     * One cache per currentGroup, made on first use by getLruCache.
     */
    private HashMap<String, LruCache<String, Integer>> lruCaches = new HashMap();
    private HashMap<String, HashMap<String, Integer>> intMaps = new HashMap();

    private ConfigManager4() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public synchronized static ConfigManager4 getInstance() {
        if (instance == null) {
            instance = new ConfigManager4();
        }
        return instance;
    }

    /**
     * The application context is kept statically for later asset reads. An immediate refresh runs
     * only when NetworkUtils4.a returns false.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();

        ConfigInitializer.init(appContext);
        ConfigUpdater.getInstance().init(appContext);
        if (!NetworkUtils4.a(appContext)) {
            ConfigUpdater.getInstance().refresh();
        }
    }

    /**
     * An empty key is ignored, so an earlier appKey stays in place.
     */
    public void setAppKey(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        ConfigSettings.getInstance().appKey = appKey;
    }

    public void loadKeyAliases(String fileName) {
        loadKeyAliases(fileName, "");
    }

    public void loadKeyAliases(String fileName, String groupKey) {
        String text = AssetReader3.readAssetText(appContext, fileName);
        putKeyAliases(text, groupKey);
    }

    /**
     * Reuses and clears an existing map for groupKey, so holders of that map see it refilled.
     * mainGroup is parsed before the loop, and the loop parses it again with every other object
     * value. If parsing throws, the map is emptied, and when it was reused the stored configs for
     * that group go empty too.
     */
    public HashMap<String, HashMap<String, HashMap<String, Object>>> parseConfigGroups(String jsonString, String mainGroup, String groupKey) {
        HashMap result = new HashMap();
        // 已存在该分组的配置时复用并清空
        if (configs != null && configs.get(groupKey) != null) {
            result = configs.get(groupKey);
            result.clear();
        }

        try {
            JSONObject jsonObject = JSON.parseObject(jsonString);
            // Reset first, so nested mode from an earlier parse does not carry over.
            groupFlags.remove(groupKey);
            if (jsonObject.containsKey("groups")) {
                JSONArray groups = jsonObject.getJSONArray("groups");
                if (groups != null && groups.size() > 0) {
                    groupFlags.put(groupKey, true);
                    int count = groups.size();
                    // subList over the full range is a view backed by the parsed array.
                    List groupList = groups.subList(0, count);
                    groupLists.put(groupKey, groupList);
                }
            }

            if (!TextUtils.isEmpty(mainGroup) && jsonObject.containsKey(mainGroup)) {
                JSONObject mainItems = jsonObject.getJSONObject(mainGroup);
                parseGroup(mainGroup, mainItems, result, groupKey);
            }

            Iterator iterator = jsonObject.entrySet().iterator();
            while (true) {
                while (true) {
                    Entry entry;
                    do {
                        // This is the normal exit. The return after the catch is reached only when
                        // parsing threw, and then gives back the map emptied.
                        if (!iterator.hasNext()) {
                            return result;
                        }
                        entry = (Entry) iterator.next();
                    } while ("groups".equals(entry.getKey().toString()));
                    if (entry.getValue() instanceof JSONObject) {
                        JSONObject groupItems = (JSONObject) entry.getValue();
                        parseGroup(entry.getKey().toString(), groupItems, result, groupKey);
                    }
                }
            }

        } catch (Throwable e) {
            BindingLogger.logError(e);
            result.clear();
        }

        return result;
    }

    /**
     * Clears the group's map, then flattens one level. Plain values are stored as their toString,
     * and an object's own entries join the same table, so later duplicates overwrite earlier ones.
     * For example, {"a":"1","n":{"b":"2"}} gives {a=1,b=2}. A failure leaves whatever was stored
     * before it.
     */
    public void putStringValues(String jsonString, String groupKey) {
        try {
            if (getStringMap(groupKey) != null && getStringMap(groupKey).size() > 0) {
                getStringMap(groupKey).clear();
            }

            JSONObject json = JSON.parseObject(jsonString);
            Iterator iterator = json.entrySet().iterator();
            while (true) {
                while (true) {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    Entry entry = (Entry) iterator.next();
                    if (!(entry.getValue() instanceof JSONObject)) {
                        getStringMap(groupKey).put(entry.getKey().toString(), entry.getValue().toString());
                    } else {
                        // 嵌套对象的键值平铺到同一张表
                        JSONObject nested = JSON.parseObject(entry.getValue().toString());
                        Iterator nestedIterator = nested.entrySet().iterator();
                        while (nestedIterator.hasNext()) {
                            Entry nestedEntry = (Entry) nestedIterator.next();
                            getStringMap(groupKey).put(nestedEntry.getKey().toString(), nestedEntry.getValue().toString());
                        }
                    }
                }
            }

        } catch (Throwable e) {
            BindingLogger.logError(e);

        }
    }

    /**
     * The old aliases are cleared before parsing, so malformed JSON leaves the group with no
     * aliases.
     */
    public void putKeyAliases(String jsonString, String groupKey) {
        try {
            if (getKeyAliases(groupKey) != null && getKeyAliases(groupKey).size() > 0) {
                getKeyAliases(groupKey).clear();
            }

            JSONObject json = JSON.parseObject(jsonString);

            Iterator iterator = json.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                getKeyAliases(groupKey).put(entry.getKey().toString(), entry.getValue().toString());
            }

        } catch (Throwable e) {
            BindingLogger.logError(e);
        }
    }

    /**
     * Builds a shallow field map for each top-level object value. It returns null when the parse
     * itself throws, and keeps the entries gathered before any later failure.
     */
    public HashMap<String, HashMap<String, Object>> parseConfigs(String jsonString) {
        HashMap result = null;
        JSONObject json = null;

        try {
            json = JSON.parseObject(jsonString);
            if (0 == 0) {
                result = new HashMap();
            }

            Iterator iterator = json.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                if (entry.getValue() instanceof JSONObject) {
                    HashMap fieldMap = toFieldMap(entry.getKey().toString(), (JSONObject) entry.getValue());
                    result.put(entry.getKey().toString(), fieldMap);
                }
            }

        } catch (Throwable e) {
            BindingLogger.logError(e);
        }

        return result;
    }

    /**
     * Key renaming uses currentGroup's aliases and runs only when that table is non-empty. In that
     * case entries with an empty key or empty value are dropped and every value becomes a string;
     * otherwise the object is converted unchanged. Conversion errors are logged and give null.
     */
    public <T> T toJavaBean(JSONObject jsonObject, Class<T> tClass) {

        T t = null;

        if (jsonObject == null) {
            return t;
        }

        String currentGroup = ConfigSettings.getInstance().currentGroup;
        JSONObject tmpMap = new JSONObject();
        // 按别名表转换键名
        if (getKeyAliases(currentGroup) != null && getKeyAliases(currentGroup).size() > 0) {
            HashMap<String, String> keyAlias = getKeyAliases(currentGroup);
            for (Entry entry : jsonObject.entrySet()) {
                String key = entry.getKey().toString();
                String value = entry.getValue() == null ? null : entry.getValue().toString();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    if (keyAlias.containsKey(key)) {
                        key = keyAlias.get(key);
                    }
                    tmpMap.put(key, value);
                }
            }
            jsonObject = tmpMap;
        }

        try {
            t = JSONObject.toJavaObject(jsonObject, tClass);
        } catch (Throwable e) {
            BindingLogger.logError(e);

        }
        return t;
    }

    private void parseGroup(String groupName, JSONObject groupItems, HashMap<String, HashMap<String, HashMap<String, Object>>> configsGroup, String groupKey) {
        parseGroupInto(groupName, groupItems, defaultGroup, configsGroup, groupKey);
    }

    /**
     * The default group is stored directly only when it is not yet filled. Any other group starts
     * from a shallow clone of the default group's items and then replaces whole items by key. For
     * example, common {btn,title} with home {btn} gives home = common.title plus home's own btn;
     * the item maps cloned in are shared with common.
     */
    private void parseGroupInto(String groupName, JSONObject items, String targetGroup, HashMap<String, HashMap<String, HashMap<String, Object>>> configsGroup, String groupKey) {

        if (TextUtils.isEmpty(groupName) || items == null) {
            return;
        }
        if (configsGroup == null) {
            configsGroup = new HashMap();
        }
        if (TextUtils.isEmpty(targetGroup)) {
            targetGroup = defaultGroup;
        }
        if (targetGroup.equals(groupName) &&
                (configsGroup.get(targetGroup) == null || configsGroup.get(targetGroup).size() == 0)) {
            configsGroup.put(targetGroup, parseItems(targetGroup, items, groupKey));
        } else {
            // 复制目标分组已有的条目
            HashMap newItems = null;
            if (configsGroup.get(targetGroup) != null) {
                HashMap targetItems = configsGroup.get(targetGroup);
                newItems = (HashMap) targetItems.clone();
            }

            if (newItems == null) {
                newItems = new HashMap();
            }

            // 再加入本分组解析出的条目
            newItems.putAll(parseItems(groupName, items, groupKey));

            configsGroup.put(groupName, newItems);
        }
    }

    /**
     * In nested mode each value holds its own item map, and all of them are merged into one level,
     * so the same item key in two subgroups keeps the later one. Values that are not objects are
     * skipped.
     */
    private HashMap<String, HashMap<String, Object>> parseItems(String groupName, JSONObject jsonObject, String groupKey) {
        HashMap hashMap = new HashMap();
        Iterator iterator = jsonObject.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry entry = (Entry) iterator.next();
            if (entry.getValue() instanceof JSONObject) {
                String itemKey = entry.getKey().toString();
                if (!TextUtils.isEmpty(itemKey)) {
                    if (groupFlags.containsKey(groupKey) && groupFlags.get(groupKey)) {
                        hashMap.putAll(parseNestedItems(groupName, (JSONObject) entry.getValue(), groupKey));
                        continue;
                    }
                    HashMap item = parseItem(itemKey, (JSONObject) entry.getValue(), groupKey);
                    hashMap.put(itemKey, item);
                }
            }
        }
        return hashMap;
    }

    /**
     * Every value is cast to JSONObject. A non-object value throws here, and the exception reaches
     * parseConfigGroups, which empties its result.
     */
    private HashMap<String, HashMap<String, Object>> parseNestedItems(String groupName, JSONObject jsonObject, String groupKey) {
        HashMap result = null;
        if (!TextUtils.isEmpty(groupName) && jsonObject != null) {
            result = new HashMap();
            Iterator iterator = jsonObject.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                if (entry != null) {
                    String key = entry.getKey().toString();
                    HashMap item = parseItem(key, (JSONObject) entry.getValue(), groupKey);
                    result.put(key, item);
                }
            }
        }

        return result;
    }

    /**
     * The groupName parameter receives the group key. The base is the default group's same-named
     * item read from the static configs, which holds the map being built only when
     * parseConfigGroups reused it. Fields then overwrite the base, renamed by aliases; for
     * example, alias {"bg":"background"} stores field "bg" as "background".
     */
    private HashMap<String, Object> parseItem(String key, JSONObject jsonObject, String groupName) {
        HashMap map = null;

        if (!TextUtils.isEmpty(key) && jsonObject != null) {
            map = new HashMap();
            // 先取默认分组中同名条目作为基础
            if (!TextUtils.isEmpty(this.defaultGroup)
                    && getGroup(groupName) != null
                    && getGroup(groupName).get(this.defaultGroup) != null
                    && getGroup(groupName).get(this.defaultGroup).get(key) != null) {
                map.putAll(getGroup(groupName).get(this.defaultGroup).get(key));
            }

            Iterator iterator = jsonObject.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                if (entry != null) {
                    String fieldName = entry.getKey().toString();
                    if (getKeyAliases(groupName) != null && getKeyAliases(groupName).containsKey(fieldName)) {
                        fieldName = getKeyAliases(groupName).get(fieldName);
                    }

                    map.put(fieldName, entry.getValue());
                }
            }
        }

        return map;
    }

    public ConfigStore3 getConfigStore() {
        return configStore;
    }

    /**
     * Makes a shallow copy of the entries, or returns null for an empty name or null object.
     */
    private HashMap<String, Object> toFieldMap(String name, JSONObject jsonObject) {
        HashMap result = null;
        if (!TextUtils.isEmpty(name) && jsonObject != null) {
            if (0 == 0) {
                result = new HashMap();
            }

            Iterator iterator = jsonObject.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry entry = (Entry) iterator.next();
                if (entry != null) {
                    result.put(entry.getKey().toString(), entry.getValue());
                }
            }

        }
        return result;
    }

    public ConfigSource getConfigSource() {
        return configSource;
    }

    /**
     * Returns null when nothing is loaded or the group is absent.
     */
    public HashMap<String, HashMap<String, HashMap<String, Object>>> getGroup(String groupName) {

        HashMap result = null;

        if (TextUtils.isEmpty(groupName)) {
            groupName = ConfigSettings.getInstance().groupKey;
        }

        if (configs != null && configs.size() != 0) {
            result = configs.get(groupName);
        }

        return result;
    }

    /**
     * An empty itemGroup means "common". A missing group gives a fresh empty map that is not
     * stored, so writes to it are lost.
     */
    public HashMap<String, HashMap<String, Object>> getItems(String itemGroup, String groupKey) {
        HashMap result = null;

        if (TextUtils.isEmpty(itemGroup)) {
            itemGroup = "common";
        }

        if (getGroup(groupKey) != null && getGroup(groupKey).containsKey(itemGroup)) {
            result = getGroup(groupKey).get(itemGroup);
        } else {
            result = new HashMap();
        }

        return result;
    }

    /**
     * Reads currentGroup, a separate setting from the groupKey used by the other fallbacks.
     */
    public HashMap<String, HashMap<String, Object>> getDefaultItems(String itemGroup) {
        String currentGroup = ConfigSettings.getInstance().currentGroup;
        return getItems(itemGroup, currentGroup);
    }

    public void applyConfig(JSONObject jsonObject, String valuesKey, String configsKey, String version, ConfigLoadListener listener) {
        applyConfigWithGroup(jsonObject, valuesKey, configsKey, version, listener, "");
    }

    /**
     * The call is skipped when a non-empty version equals the stored one and that group already
     * has configs; for example, applying "3" twice parses once, while an empty version always
     * parses. The version is recorded only if no exception escapes, and it is recorded even when
     * configsKey is absent.
     */
    public void applyConfigWithGroup(JSONObject jsonObject, String valuesKey, String configsKey, String version, ConfigLoadListener listener, String groupKey) {
        if (jsonObject == null) {
            return;
        }

        if (TextUtils.isEmpty(groupKey)) {
            groupKey = ConfigSettings.getInstance().groupKey;
        }

        // 同一版本且已加载过时不再重复解析
        if (!TextUtils.isEmpty(version) && version.equals(groupVersions.get(groupKey)) && configs != null &&
                configs.get(groupKey) != null && configs.get(groupKey).size() > 0) {
            return;
        }

        try {
            if (jsonObject.containsKey(valuesKey)) {
                JSONObject values = jsonObject.getJSONObject(valuesKey);
                putStringValues(values.toJSONString(), groupKey);
            }
            JSONObject configJson;
            HashMap parsed;
            if (jsonObject.containsKey(configsKey)) {
                configJson = jsonObject.getJSONObject(configsKey);
                parsed = this.parseConfigGroups(configJson.toJSONString(), "common", groupKey);
                // When the group existed, parsed is the same map object, so this put replaces it
                // with itself.
                configs.put(groupKey, parsed);
            }

            groupVersions.put(groupKey, version);
        } catch (Throwable e) {
            BindingLogger.logError(e);
        }
    }

    public HashMap<String, Integer> getDefaultIntMap() {
        return getIntMap("");
    }

    /**
     * A missing group gives a new unstored map, unlike getStringMap.
     */
    public HashMap<String, Integer> getIntMap(String groupName) {

        HashMap result = null;
        if (TextUtils.isEmpty(groupName)) {
            groupName = ConfigSettings.getInstance().groupKey;
        }

        if (this.intMaps.get(groupName) == null) {
            result = new HashMap();
        } else {
            result = this.intMaps.get(groupName);
        }

        return result;
    }

    /**
     * Capacity 1024 counts entries, since the default sizeOf is 1 for each.
     */
    public LruCache<String, Integer> getLruCache() {
        LruCache result = null;

        String currentGroup = ConfigSettings.getInstance().currentGroup;
        if (lruCaches.get(currentGroup) == null) {
            lruCaches.put(currentGroup, new LruCache(1024));
        }

        result = lruCaches.get(currentGroup);
        return result;
    }

    public HashMap<String, String> getDefaultStringMap() {
        return getStringMap("");
    }

    /**
     * The map is created and stored on demand, so writes persist; putStringValues depends on this.
     */
    public HashMap<String, String> getStringMap(String groupName) {

        HashMap result = null;
        if (TextUtils.isEmpty(groupName)) {
            groupName = ConfigSettings.getInstance().groupKey;
        }

        if (stringValues.get(groupName) == null) {
            stringValues.put(groupName, new HashMap());
        }

        result = stringValues.get(groupName);
        return result;
    }

    /**
     * The alias map is created and stored on demand, the same way as getStringMap.
     */
    public HashMap<String, String> getKeyAliases(String groupName) {
        HashMap result = null;
        if (TextUtils.isEmpty(groupName)) {
            groupName = ConfigSettings.getInstance().groupKey;
        }

        if (keyAliases.get(groupName) == null) {
            keyAliases.put(groupName, new HashMap());
        }

        result = keyAliases.get(groupName);
        return result;
    }

    public List<Object> getDefaultGroupList() {
        return getGroupList("");
    }

    /**
     * A missing group gives a new empty list that is not stored.
     */
    public List<Object> getGroupList(String groupName) {
        List result = null;

        if (TextUtils.isEmpty(groupName)) {
            groupName = ConfigSettings.getInstance().groupKey;
        }

        if (groupLists.get(groupName) == null) {
            result = new ArrayList();
        } else {
            result = groupLists.get(groupName);
        }

        return result;
    }
}
