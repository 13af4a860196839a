/*
 * Decides and remembers which experiment variant a user gets for a component, module and case
 * triple, and runs processor classes registered under such keys. fetch first checks the static
 * in-memory map resultAB, keyed by experiment key plus current user id. On a miss it either
 * replays the value persisted in SharedPreferences or asks the configured AB provider and
 * NBSampling, then saves the decision in both stores through set. Once a key is in memory, fetch
 * returns it for the rest of the process without reading configuration again. process looks up a
 * processor class by key, instantiates it and hands it the parameters.
 */
package com.taobao.message.kit.ab;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.ab.api.IProcessor;
import com.taobao.message.kit.ab.sampling.NBSampling;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ABSolution  {

    private static final String TAG = ">>ABSolution>>";

    private static final String KEY_PREFIX = "platform";
    private static final String SP_NS = "MsgCenterABSolution";
    /**
     * Maps experiment keys to processor classes. register writes here and process reads through
     * the copy returned by getProcessors, so a class is found only if its key equals the string
     * ABHelper.getDividerCantKey builds for the same names.
     */
    private Map<String, Class<? extends IProcessor>> processors = new HashMap<>();
    /**
     * Holds the processor created by the latest successful instantiation in process; each call
     * replaces it.
     */
    private IProcessor mProcess;

    /**
     * Decisions already made in this process, keyed by experiment key plus user id. Entries are
     * never removed, so they outlive later config changes.
     */
    private static ConcurrentHashMap<String, String> resultAB = new ConcurrentHashMap<>();


    private ABSolution() {
    }

    public static class SingletonHolder {
        private static ABSolution instance = new ABSolution();
    }

    public static ABSolution getInstance() {
        return SingletonHolder.instance;
    }

    public Map<String, Class<? extends IProcessor>> getProcessors() {
        return new HashMap<>(processors);
    }

    public void register(String componentName, String moduleName, String caseName, Class<? extends IProcessor> clazz) {
        processors.put(componentName + "_" + moduleName + "_" + caseName, clazz);
    }

    /**
     * api : componentName + "_" + moduleName + "_" + caseName
     */
    public void register(String api, Class<? extends IProcessor> clazz) {
        processors.put(api, clazz);
    }

    public boolean isABSolutionOpen(String componentName, String moduleName, String caseName) {
        return ConfigManager.getInstance().getABSolutionProvider().isABSolutionOpen(componentName, moduleName, caseName);
    }

    public synchronized String fetch(String componentName, String moduleName, String caseName) {
        // Uses "A" as the fallback variant when neither cache nor experiment yields one.
        return fetch(componentName, moduleName, caseName, "A");
    }


    public synchronized String fetch(String componentName, String moduleName, String caseName, String defaultValue) {
        boolean result = false;
        String api = ABHelper.getDividerCantKey(componentName, moduleName, caseName);
        String userId = ConfigManager.getInstance().getABSolutionProvider().getUserId();
        // Appending the user id gives each user a separate cached decision, both in memory and on
        // disk.
        String abCacheKey = api + userId;

        String preABActivateSamplingGlobalSwitch = ConfigManager.getInstance().getConfigCenter().getBusinessConfig(
                "preABActivateSamplingGlobalSwitch", "");


        String abTestResult = resultAB.get(abCacheKey);
        if (abTestResult == null) {
            // An empty global switch skips live activation: the persisted last value, or
            // defaultValue if none, is returned and cached in memory but not written back to
            // SharedPreferences.
            if ("".equals(preABActivateSamplingGlobalSwitch)) {
                String cache = SharedPreferencesUtil.getStringSharedPreference(SP_NS, lastValueKey(abCacheKey), defaultValue);
                MessageLog.e(TAG, ">>>>>>> nonOrangeResult" + cache);
                if (cache != null) {
                    resultAB.put(abCacheKey, cache);
                }
                return cache;
            }

            boolean abResult = false;
            String abValue;
            if (ConfigManager.getInstance().getABSolutionProvider().isABSolutionOpen(componentName, moduleName, caseName)) {
                MessageLog.e(TAG, ">>>>>>> abIsValid ");
                abValue = ConfigManager.getInstance().getABSolutionProvider().activate(componentName, moduleName, caseName, "");

                MessageLog.e(TAG, ">>>>>>> abValue " + abValue);
                // An empty activation result is treated as no experiment data and falls back to
                // the persisted value in the same way.
                if ("".equals(abValue)) {
                    String cache = SharedPreferencesUtil.getStringSharedPreference(SP_NS, lastValueKey(abCacheKey), defaultValue);
                    MessageLog.e(TAG, ">>>>>>> nonABResult" + cache);
                    if (cache != null) {
                        resultAB.put(abCacheKey, cache);
                    }
                    return cache;

                } else {
                    // Only "B" counts as an experiment hit. Any other variant, e.g. "C", replaces
                    // defaultValue and is returned unless sampling hits. A null abValue also lands
                    // there, and set ignores null, so null is returned and nothing is cached.
                    if ("B".equals(abValue)) {
                        abResult = true;
                        //hit ab
                    } else {
                        defaultValue = abValue;
                    }
                }
            }
                // Sampling runs even when the experiment is closed or already hit, so a sampling
                // hit alone is enough to select B.
                boolean sampingHit = NBSampling.getInstance().hit(api);
                MessageLog.e(TAG, ">>>>>>> sampingHit " + sampingHit);

                //任一为真即命中B
                result = abResult || sampingHit;

            if (result) {
                set(abCacheKey, "B");
                return "B";
            } else {
                set(abCacheKey, defaultValue);
                return defaultValue;
            }
        }
        // Cache-hit path: returns the stored variant without checking the switch, the provider or
        // sampling.
        return resultAB.get(abCacheKey);
    }

    private synchronized void set(String key, String value) {
        // Null values are skipped so neither store records a missing decision, and the next fetch
        // tries again.
        if (value != null) {
            resultAB.put(key, value);
            SharedPreferencesUtil.addStringSharedPreference(SP_NS, lastValueKey(key), value);
        }
    }

    private String lastValueKey(String key) {
        // Prefixes the cache key for SharedPreferences, e.g. key "k" is stored as "platformk" in
        // the MsgCenterABSolution namespace.
        return KEY_PREFIX + key;
    }

    public void process(String componentName, String moduleName, String caseName, Map<String, String> params) {
        ProcessWrapper wrapper = new ProcessWrapper(componentName, moduleName, caseName, params);
        // If no class is registered for the key, the call does nothing.
        Class<? extends IProcessor> cla = ABSolution.getInstance().getProcessors().get(wrapper.getApi());
        if (cla != null) {
            try {
                // A new processor is built with the no-argument constructor on every call. Only
                // the two reflection failures are caught and logged; exceptions thrown by the
                // processor itself propagate to the caller.
                IProcessor processor = cla.newInstance();
                mProcess = processor;
                processor.process(componentName, moduleName, caseName, params);
            } catch (InstantiationException e) {
                MessageLog.e(TAG, MessageLog.getStackTrace(e));
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                MessageLog.e(TAG, MessageLog.getStackTrace(e));
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册初始化配置
     */
    public void registerDefault() {

    }

    public static class ProcessWrapper {
        public String componentName;
        public String moduleName;
        public String caseName;
        public Map params;

        public ProcessWrapper(String componentName, String moduleName, String caseName, Map<String, String> params) {
            this.componentName = componentName;
            this.moduleName = moduleName;
            this.caseName = caseName;
            this.params = params;
        }

        public String getApi() {
            return ABHelper.getDividerCantKey(componentName, moduleName, caseName);
        }
    }

}
