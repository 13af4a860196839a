/*
 * Singleton that decides, for each config uuid, whether a percentage-gated config is enabled, and
 * remembers that decision in the page or view file managed by PopMiscInfoFileBase.
 * saveConfigEnable rolls a new decision or reuses the stored one for each config, stores the set
 * under a full key or an incremental key, and then saves asynchronously. isConfigEnabled and
 * getConfigEnableInfo read those sets back, and clearConfigPercentInfo drops both keys and
 * rewrites both files. A stored entry may be a ConfigPersistentInfo object put in memory, a
 * JSONObject after a reload, or a string, so each reader converts all three forms.
 */
package com.alibaba.poplayer.info;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.poplayer.exception.PoplayerException;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.utils.DataFormatter;
import com.alibaba.poplayer.utils.PopLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Info stored in file.
 */
public class PopMiscInfoFileHelper extends PopMiscInfoFileBase {

    /**
     * The JVM creates the single instance when InstanceHolder is first initialized, which happens
     * on first access.
     */
    public static class InstanceHolder {
        private static PopMiscInfoFileHelper instance = new PopMiscInfoFileHelper();

        public static PopMiscInfoFileHelper getHelper() {
            return instance;
        }
    }

    public static PopMiscInfoFileHelper getInstance() {
        return InstanceHolder.getHelper();
    }

    @Override
    public String getDirName() {
        return "poplayer_misc";
    }

    /**
     * Returns true whenever nothing stored says otherwise: an unknown type, a mode other than 0 or
     * 1, a missing set, a missing uuid, or any exception. Mode 0 reads the full set and mode 1
     * reads the incremental set.
     */
    public boolean isConfigEnabled(String uuid, int type, int mode) {
        try {

            JSONObject pageOrViewInfo = getJsonByType(type);
            if (pageOrViewInfo == null) {
                return true;
            }

            JSONObject detailInfoJsonObject = null;

            if (mode == 0) {
                detailInfoJsonObject = pageOrViewInfo.getJSONObject(getPersistentKey("config_persistent_info", false));
            } else if (mode == 1) {
                detailInfoJsonObject = pageOrViewInfo.getJSONObject(getPersistentKey("config_persistent_info", true));
            } else {
                return true;
            }
            if (detailInfoJsonObject == null) {
                return true;
            }

            ConfigPersistentInfo configPersistentInfo = null;

            // get(uuid) gives null for an absent uuid, which matches no branch and leaves the
            // result null.
            if (detailInfoJsonObject.get(uuid) instanceof ConfigPersistentInfo) {
                configPersistentInfo = (ConfigPersistentInfo)detailInfoJsonObject.get(uuid);
            } else if (detailInfoJsonObject.get(uuid) instanceof JSONObject) {
                configPersistentInfo = detailInfoJsonObject.getJSONObject(uuid).toJavaObject(ConfigPersistentInfo.class);
            } else if (detailInfoJsonObject.get(uuid) instanceof String) {
                configPersistentInfo = JSON.parseObject(detailInfoJsonObject.getString(uuid), ConfigPersistentInfo.class);
            }

            // A uuid that holds some other type of value also counts as enabled.
            return configPersistentInfo == null || configPersistentInfo.enable;

        } catch (Throwable t) {
            PopLogger.logError("PoplayerInfoSharePreference getConfigPercentEnableFor error.", t);
        }

        return true;
    }

    public <ConfigItemType extends BaseConfigItem> void saveConfigEnable(List<ConfigItemType> configItems,
                                                                         int type, boolean incremental) {
        try {
            // A main-thread call is stopped by this exception, which the catch below only logs, so
            // nothing is saved.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new PoplayerException("Please don't execute on UI Thread.");
            }

            // Off the main thread readAndSetup reads synchronously, so stored decisions are in
            // memory before they are compared.
            if (!loaded) {
                readAndSetup();
            }

            JSONObject pageOrViewInfo = getJsonByType(type);
            if (pageOrViewInfo == null) {
                return;
            }

            String persistentKey = getPersistentKey("config_persistent_info", incremental);

            JSONObject oldDetailInfoJsonObject =
                pageOrViewInfo.getJSONObject(persistentKey);

            // The set is rebuilt from configItems alone, so uuids no longer in the list are
            // dropped from storage.
            JSONObject newDetailInfoJsonObject = new JSONObject();
            for (ConfigItemType configItem : configItems) {

                ConfigPersistentInfo persistentInfo = new ConfigPersistentInfo();

                if (oldDetailInfoJsonObject == null) {
                    persistentInfo.lastP = configItem.enablePercent;
                    persistentInfo.enable = rollEnable(persistentInfo.lastP);
                } else {
                    JSONObject persistentItem = oldDetailInfoJsonObject.getJSONObject(configItem.uuid);
                    // A stored decision is reused only if it is complete and was made for the same
                    // enablePercent; changing the percentage, say from 200 to 300, rolls a new
                    // decision.
                    if (persistentItem == null || !persistentItem.containsKey("lastP")
                        || !persistentItem.containsKey("enable")
                        || persistentItem.getInteger("lastP") != configItem.enablePercent) {
                        persistentInfo.lastP = configItem.enablePercent;
                        persistentInfo.enable = rollEnable(persistentInfo.lastP);
                    } else {
                        ConfigPersistentInfo modelPersistentInfo = persistentItem.toJavaObject(
                            ConfigPersistentInfo.class);
                        persistentInfo.lastP = modelPersistentInfo.lastP;
                        persistentInfo.enable = modelPersistentInfo.enable;
                    }
                }

                // Stored as a ConfigPersistentInfo object, which the readers' instanceof checks
                // handle until the file is reloaded as JSON.
                newDetailInfoJsonObject.put(configItem.uuid, persistentInfo);

            }

            pageOrViewInfo.put(persistentKey, newDetailInfoJsonObject);

            // Only the file for this type is written; the in-memory object already holds the new
            // set.
            this.saveAsync(type);

        } catch (Throwable t) {
            PopLogger.logError("PoplayerInfoSharePreference putConfigPercentEnableFor error.", t);
        }

    }

    // Enables with a chance of currentP per mille.
    private boolean rollEnable(int currentP) {
        Random random = new Random(System.nanoTime());
        // Clamps to 0..1000. With currentP 250, the remainders 0 through 249 enable, 250 of the
        // 1000 values; with 0 the result is false.
        if (currentP < 0) {
            currentP = 0;
        }
        if (currentP > 1000) {
            currentP = 1000;
        }
        return currentP != 0 && Math.abs(random.nextLong()) % 1000 <= currentP - 1;
    }

    /**
     * Merges both sets into one map from uuid to enable flag; an unknown type or any failure gives
     * an empty map.
     */
    public Map<String, Boolean> getConfigEnableInfo(final int type){

        try {
            JSONObject pageOrViewInfo = getJsonByType(type);
            if (pageOrViewInfo == null) {
                return new HashMap<>();
            }

            // Both keys are read from the one object chosen by type: the plain key and its
            // "_incremental" form.
            String pageInfoSaveKey = getPersistentKey("config_persistent_info", false);
            String viewInfoSaveKey = getPersistentKey("config_persistent_info", true);

            JSONObject pageInfoJSONObject = pageOrViewInfo.getJSONObject(pageInfoSaveKey);
            JSONObject topPopInfoJSONObject = pageOrViewInfo.getJSONObject(viewInfoSaveKey);

            // Read infos stored under the full key.
            Map<String, Boolean> map = new HashMap<>();
            if (pageInfoJSONObject != null) {
                for (String uuid : pageInfoJSONObject.keySet()) {
                    ConfigPersistentInfo persistentInfo = null;
                    if (pageInfoJSONObject.get(uuid) instanceof ConfigPersistentInfo) {
                        persistentInfo = (ConfigPersistentInfo)pageInfoJSONObject.get(uuid);
                    } else if (pageInfoJSONObject.get(uuid) instanceof JSONObject) {
                        persistentInfo =
                            pageInfoJSONObject.getJSONObject(uuid).toJavaObject(ConfigPersistentInfo.class);
                    } else if (pageInfoJSONObject.get(uuid) instanceof String) {
                        persistentInfo = JSON.parseObject(pageInfoJSONObject.getString(uuid),
                            ConfigPersistentInfo.class);
                    }

                    if (persistentInfo != null) {
                        map.put(uuid, persistentInfo.enable);
                    }
                }
            }

            // Read infos stored under the incremental key.
            if (topPopInfoJSONObject != null) {
                // This loop runs second, so it overwrites any uuid that is also in the full set,
                // and the incremental decision wins.
                for (String uuid : topPopInfoJSONObject.keySet()) {
                    ConfigPersistentInfo persistentInfo = null;
                    if (topPopInfoJSONObject.get(uuid) instanceof ConfigPersistentInfo) {
                        persistentInfo = (ConfigPersistentInfo)topPopInfoJSONObject.get(uuid);
                    } else if (topPopInfoJSONObject.get(uuid) instanceof JSONObject) {
                        persistentInfo =
                            topPopInfoJSONObject.getJSONObject(uuid).toJavaObject(ConfigPersistentInfo.class);
                    } else if (topPopInfoJSONObject.get(uuid) instanceof String) {
                        persistentInfo = JSON.parseObject(topPopInfoJSONObject.getString(uuid),
                            ConfigPersistentInfo.class);
                    }

                    if (persistentInfo != null) {
                        map.put(uuid, persistentInfo.enable);
                    }

                }
            }
            return map;
        } catch (Throwable t) {
            PopLogger.logError("PoplayerInfoSharePreference getPopCountsInfo error.", t);
        }
        return new HashMap<>();
    }

    /**
     * Clears both keys in memory first, then writes both files in the background.
     */
    public void clearConfigPercentInfo() {
        try {
            if (pageInfo != null) {
                pageInfo.remove(getPersistentKey("config_persistent_info", false));
                pageInfo.remove(getPersistentKey("config_persistent_info", true));
            }
            if (viewInfo != null) {
                viewInfo.remove(getPersistentKey("config_persistent_info", false));
                viewInfo.remove(getPersistentKey("config_persistent_info", true));
            }

            // One background task writes both files in sequence, page first and then view.
            DataFormatter.runInBackground(new Runnable() {

                @Override
                public void run() {
                    try {
                        DataFormatter.saveStringToFile( getFilePath(FILE_TYPE_PAGE_CONFIG_PERSISTENT_INFO), JSON.toJSONString(pageInfo));
                        DataFormatter.saveStringToFile( getFilePath(FILE_TYPE_VIEW_CONFIG_PERSISTENT_INFO), JSON.toJSONString(viewInfo));
                    } catch (Throwable t){
                        PopLogger.logError("WriteJsonFileTask.saveStringToFile.error.",t);
                    }
                }
            });
        } catch (Throwable t) {
            PopLogger.logError("PoplayerInfoSharePreference clearConfigPercentInfo error.", t);
        }
    }

    /**
     * One stored decision: whether the config is enabled and the percentage it was rolled for.
     * Fields missing from stored JSON keep these defaults, enabled at 1000.
     */
    public static class ConfigPersistentInfo implements Serializable {
        public boolean enable = true;
        public int lastP = 1000;

        /**
         * No-argument constructor used when fastjson builds instances from stored JSON.
         */
        public ConfigPersistentInfo() {
        }
    }
}
