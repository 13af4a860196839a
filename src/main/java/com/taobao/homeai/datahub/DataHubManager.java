/*
 * Keeps the message center's key/value state in memory, seeded from a persisted JSON string and
 * refreshed from a server pull, and writes each changed value out through a StateWriter. init must
 * run first: it registers the services in ServiceLocator, runs the optional task, looks up the
 * cache and writer, loads the cached JSON into stateValues and then asks the puller for fresh
 * data. Incoming JSON reaches updateConfig, which replaces the in-memory config as a whole, or
 * updateAll/putState, which merge it key by key. Every path compares a value's string form with
 * the stored one, calls updateState only when it differs, and then persists the JSON.
 */
package com.taobao.homeai.datahub;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import app.core.CacheStore2;
import app.core.DataPuller;
import app.core.DataPullerImpl;
import app.core.DefaultModule;
import app.core.JsonTransformer;
import app.core.Module;
import app.core.PersistentCacheStore;
import app.core.PullCallback;
import app.core.StateHubWriter;
import app.core.StateWriter;
import app.core.Task2;

/**
 * 消息中心状态数据存储中心
 */
public class DataHubManager {

    /**
     * Also used as the Orange namespace that isUseDataHubConfig reads.
     */
    public static final String TAG = "DataHub";
    /**
     * When this is non-null, each method passes its call and arguments to it and returns its
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    //消息中心状态数据去重map
    private ConcurrentHashMap<String, Object> stateValues = new ConcurrentHashMap<String, Object>();
    //内存缓存
    private AtomicReference<JSONObject> cachedConfig;
    //持久化缓存
    private CacheStore2 configCache;
    //状态值写入器
    private StateWriter stateStore;

    /**
     * Only DataHubHolder creates an instance, so every caller shares one state map and one set of
     * services.
     */
    private DataHubManager() {

    }

    public static DataHubManager getInstance() {
        if (null!= $ipChange){
            return (DataHubManager)$ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/datahub/a;", new Object[0]);
        }
        // The instance is built when DataHubHolder is first loaded.
        return DataHubManager.DataHubHolder.instance;
    }

    /**
     * 是否使用Orange配置
     */
    public boolean isUseDataHubConfig() {
        if (null!= $ipChange){
            return ((Boolean) $ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        // TextUtils.equals is case-sensitive, so only the exact string "true" enables this. The
        // default "false", or a value such as "TRUE", gives false.
        return TextUtils.equals("true", OrangeConfig.getInstance().getConfig(TAG, "isUseDataHubConfig", "false"));
    }

    /**
     * 启动消息中心
     * @param task 启动时执行的任务
     */
    public void init(Task2 task) {
        if (null!= $ipChange){
            $ipChange.ipc$dispatch("a.(Ltb/ckm;)V", new Object[]{this,task});
            return;
        }
        //注册服务
        registerServices();
        // The task runs after the default services are registered and before they are looked up.
        // Because registerService replaces by class, a service the task registers here is the one
        // picked up below.
        if (task != null) {
            task.execute();
        }
        //初始化持久化缓存
        this.configCache = ServiceLocator.getInstance().getService(CacheStore2.class);
        //初始化状态值写入器
        this.stateStore = ServiceLocator.getInstance().getService(StateWriter.class);
        //加载缓存数据
        loadCachedConfig();
        // Runs last, so pulled values are compared against the state that was just loaded.
        addConfigListener();
    }

    /**
     * 注册消息中心服务
     */
    private void registerServices() {
        if (null!= $ipChange){
            $ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // Each call creates new instances and replaces any earlier ones. No JsonTransformer is
        // registered here, so updateConfig and updateAll transform nothing unless something else
        // registers one.
        ServiceLocator.getInstance().registerService(CacheStore2.class, new PersistentCacheStore());
        ServiceLocator.getInstance().registerService(StateWriter.class, new StateHubWriter());
        ServiceLocator.getInstance().registerService(DataPuller.class, new DataPullerImpl());
        ServiceLocator.getInstance().registerService(Module.class, new DefaultModule());
    }

    /**
     * 增加配置监听器
     */
    public void addConfigListener() {
        if (null!= $ipChange){
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        DataPuller puller = ServiceLocator.getInstance().getService(DataPuller.class);
        // The puller is null if init has not registered it, and then nothing is requested.
        if (puller != null) {
            puller.requestPull(new PullCallback() {
                public static transient volatile IpChange $ipChange;
                @Override
                public void onResult(JSONObject jsonObject) {
                    if (null!= $ipChange){
                        $ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)V", new Object[]{this,jsonObject});
                        return;
                    }
                    // A failed pull delivers null, which leaves the current state and cache
                    // untouched.
                    if (jsonObject != null) {
                        updateConfig(jsonObject);
                    }
                }
            });
        }
    }

    /**
     * 更新消息中心状态
     */
    public void updateState(String key, Object value) {
        if (null!= $ipChange){
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this,key,value});
            return;
        }
        // Logged with report true, so every state change is also committed as a tracking event.
        DataHubLog.logError(DataHubLog.dataHubTag, "updateState: key=" + key + ", value=" + value, true);
        // stateStore is set only in init, so calling this before init throws NullPointerException.
        stateStore.setState(key, value);
    }

    /**
     * 加载消息中心本地缓存的消息
     */
    private void loadCachedConfig() {

        if (null!= $ipChange){
            $ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        //加载本地持久化的消息中心
        JSONObject jsonObject = getCachedConfig();
        // If nothing is cached or the string fails to parse, cachedConfig stays null and
        // stateValues stays empty. Loaded values are not sent to the StateWriter; they only serve
        // as the baseline for change detection.
        if (jsonObject != null) {
            cachedConfig = new AtomicReference<JSONObject>(jsonObject);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key;
                Object value;
                try {
                    key = (String) iterator.next();
                    value = jsonObject.get(key);
                    stateValues.put(key, value);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新消息中心状态值
     */
    public void updateConfig(JSONObject config) {
        if (null!= $ipChange){
            $ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)V", new Object[]{this,config});
            return;
        }
        if (config != null) {
            JsonTransformer transformer = ServiceLocator.getInstance().getService(JsonTransformer.class);
            if (transformer != null) {
                // The transformed object replaces config for all later steps, including what is
                // cached and persisted.
                config = transformer.transformJson(config);
            }
            if (cachedConfig == null) {
                cachedConfig = new AtomicReference<JSONObject>(config);
            } else {
                // lazySet stores the new object without an immediate visibility guarantee to other
                // threads.
                cachedConfig.lazySet(config);
            }
            Iterator iterator = config.keys();
            while (iterator.hasNext()) {
                String key;
                Object state;
                try {
                    key = (String) iterator.next();
                    state = config.get(key);
                    // The check compares toString forms. For example, a stored Integer 1 and a new
                    // String "1" count as equal and cause no update, while a stored "1" and a new
                    // 2 do. A key not yet in stateValues always triggers updateState.
                    if (stateValues.get(key) == null || (stateValues.get(key) != null && !TextUtils.equals(state.toString(), stateValues.get(key).toString()))) {
                        updateState(key, state);
                    }
                    // Stored even when unchanged, so the map keeps the newest object. Keys missing
                    // from config stay in the map.
                    stateValues.put(key, state);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            String cacheValue = config.toString();
            // Overwrites the whole persisted string with this config. configCache is null before
            // init.
            configCache.setCachedValue(cacheValue);
        }
    }

    /**
     * Returns the live in-memory object, not a copy, so callers that mutate it change the
     * in-memory config. Otherwise the persisted string is parsed on every call without being kept,
     * and the result is null when parsing fails.
     */
    public JSONObject getCachedConfig() {
        if (null!= $ipChange){
            return (JSONObject) $ipChange.ipc$dispatch("d.()Lorg/json/JSONObject;", new Object[]{this});
        }
        JSONObject result = null;
        if (cachedConfig != null && cachedConfig.get() != null) {
            result = cachedConfig.get();
        } else {
            try {
                String cacheValue = configCache.getCachedValue();
                JSONObject object = new JSONObject(cacheValue);
                result = object;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static class DataHubHolder {
        public static DataHubManager instance = new DataHubManager();
    }

    /**
     * 全量处理消息中心数据
     */
    public void updateAll(JSONObject config) {
        if (null!= $ipChange){
            $ipChange.ipc$dispatch("b.(Lorg/json/JSONObject;)V", new Object[]{this,config});
            return;
        }
        // Unlike updateConfig, this does not replace cachedConfig. Each key goes through putState,
        // so a config with N keys is persisted N times.
        if (config != null) {
            JsonTransformer transformer = ServiceLocator.getInstance().getService(JsonTransformer.class);
            if (transformer != null) {
                config = transformer.transformJson(config);
            }

            Iterator iterator = config.keys();
            while (iterator.hasNext()) {
                String key;
                Object state;
                try {
                    key = (String) iterator.next();
                    state = config.get(key);
                    putState(key, state);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存状态值到内存中并写入持久化缓存
     */
    public void putState(String key, Object value) {
        if (null!= $ipChange){
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this,key,value});
            return;
        }
        // A null value is ignored entirely: it is neither compared, stored nor persisted.
        if (value != null) {
            if (stateValues.get(key) == null || (stateValues.get(key) != null && !TextUtils.equals(value.toString(), stateValues.get(key).toString()))) {
                updateState(key, value);
            }
            stateValues.put(key, value);
            // 基于全量获取一份新配置数据
            JSONObject config = getCachedConfig();
            if (config == null) {
                config = new JSONObject();
            }
            try {
                // 增量更新一个状态
                config.put(key, value);

                String cacheValue = config.toString();
                configCache.setCachedValue(cacheValue);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
