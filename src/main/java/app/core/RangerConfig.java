/*
 * Exposes Ranger settings read from the remote config namespace android_ranger, plus a few values
 * held locally. Each setting is a ConfigEntry that re-fetches only after its cache window passes
 * and falls back to a default when the center returns null; the getters turn the strings into
 * booleans, numbers or sets. The mode lives in process memory only, while the auto-update switch
 * is also persisted in the enableAutoUpdate file so it survives restarts.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.orange.ConfigCenter;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger3.RangerDirectory;
import com.taobao.ranger3.util.RangerUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

/**
 * 配置管理
 */
public class RangerConfig {

    public static final String CONFIG_NAMESPACE = "android_ranger";

    private static int mode = -1;
    private static Boolean autoUpdateEnabled = null;
    public static String cachedVersion = null;
    public static Boolean fastReinforceEnabled = null;

    //** 配置项
    private static ConfigEntry blacklistConfig = new ConfigEntry("blacklist", null);
    private static ConfigEntry expireTimeConfig = new ConfigEntry("expireTime", "0");
    private static ConfigEntry rangerVersionConfig = new ConfigEntry("rangerVersion", "3");
    private static ConfigEntry updateTokenConfig = new ConfigEntry("updateToken", "0");
    private static ConfigEntry fallBackAllConfig = new ConfigEntry("fallBackAll", "false");
    private static ConfigEntry pushTokenConfig = new ConfigEntry("pushToken", "0");
    private static ConfigEntry patchTokenConfig = new ConfigEntry("patchToken", "0");
    private static ConfigEntry fastReinforceTimeoutConfig = new ConfigEntry("fastReinforceTimeout", "0");
    private static ConfigEntry disableVersionConfig = new ConfigEntry("disableVersion", "");
    private static ConfigEntry disableFlagConfig = new ConfigEntry("disableVersion", "0");
    private static ConfigEntry appAliasConfig = new ConfigEntry("appAlias", "0");
    private static ConfigEntry dailyExpireOffsetConfig = new ConfigEntry("dailyExpireOffset", "60000");
    private static ConfigEntry rangerR4EnableConfig = new ConfigEntry("rangerR4Enable", "1");
    private static ConfigEntry rangerR4EnableFallbackConfig = new ConfigEntry("rangerR4Enable", "1");
    private static ConfigEntry exceptionMonitorLevelConfig = new ConfigEntry("rangerExceptionMonitorLevel", "1");
    private static ConfigEntry paramIndexNeedCountConfig = new ConfigEntry("paramIndexNeedCount", "5");
    private static ConfigEntry paramIndexEnableConfig = new ConfigEntry("paramIndexEnable", "0");
    private static ConfigEntry bucketSplitterConfig = new ConfigEntry("bucketSplitter", "_");

    /**
     * Clears both copies, so the next isAutoUpdateEnabled finds no file and restores the default
     * of true.
     */
    public static void resetAutoUpdate() {
        autoUpdateEnabled = null;
        File file = RangerDirectory.resolveFile("enableAutoUpdate");
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean isR4Enabled() {
        // Any value other than "0" enables it, including an unrecognised string.
        if (!"0".equals(rangerR4EnableConfig.getValue())) {
            return true;
        } else {
            return false;
        }

    }

    public static Collection<String> getAppAliases() {
        // Splits on commas without trimming; the default "0" yields the single alias "0". The list
        // from Arrays.asList is fixed-size.
        return Arrays.asList(appAliasConfig.getValue().split(","));
    }

    public static long getDailyExpireOffset() {
        // The entry default is 60000; 1000 is passed as the fallback for text that does not parse.
        return RangerUtils.parseLongOrDefault(dailyExpireOffsetConfig.getValue(), 1000L);
    }

    public static boolean isFallBackAll() {
        // True when mode is 0, when fallBackAll is "true" in any letter case, or when the current
        // version is listed in disableVersion.
        return mode == 0 || "true".equalsIgnoreCase(fallBackAllConfig.getValue()) || getDisabledVersions().contains(RangerHolder.getVersion());
    }

    public static void setMode(int mode) {
        // Other values are ignored, so setMode(1) leaves the previous mode in place.
        if (mode == -1 || mode == 0 || mode == 2 || mode == 3) {
            RangerConfig.mode = mode;
        }
    }

    public static int getMode() {
        return mode;
    }

    public static long getUpdateToken() {
        return RangerUtils.parseLongOrDefault(updateTokenConfig.getValue(), 0l);
    }

    public static long getPatchToken() {
        return RangerUtils.parseLongOrDefault(patchTokenConfig.getValue(), 0l);
    }

    public static boolean isVersionDisabled() {
        return "1".equals(disableFlagConfig.getValue());
    }

    public static boolean isAutoUpdateEnabled() {
        // Loaded lazily once; parseBoolean maps anything other than "true" in any case to false,
        // and a missing or unreadable file makes the value true and writes it back.
        if (autoUpdateEnabled == null) {
            try {
                File file = RangerDirectory.resolveFile("enableAutoUpdate");
                if (file.exists()) {
                    autoUpdateEnabled = Boolean.parseBoolean(IoUtils.readText(file));
                }
            } catch(Throwable e) {
                e.printStackTrace();
            }
            if (autoUpdateEnabled == null) {
                setAutoUpdateEnabled(true);
            }
        }
        return autoUpdateEnabled;
    }

    public static void setAutoUpdateEnabled(boolean value) {
        // Writes the file only when the value is first set or changes; a failed write is printed
        // and the in-memory value still takes effect.
        if (autoUpdateEnabled == null || !autoUpdateEnabled.equals(value)) {
            autoUpdateEnabled = value;

            File file = RangerDirectory.resolveFile("enableAutoUpdate");
            try {
                IoUtils.writeText(file, autoUpdateEnabled.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static long getFastReinforceTimeout() {
        // A null flag counts as enabled; only an explicit false returns 0.
        if (!Boolean.FALSE.equals(fastReinforceEnabled)) {
            return RangerUtils.parseLongOrDefault(fastReinforceTimeoutConfig.getValue(), 200L);
        }
        return 0;
    }

    private static String cachedDisableValue = "";
    private static HashSet<String> cachedDisableSet = new HashSet<>();

    public static HashSet<String> getDisabledVersions() {
        try {
            String value = disableVersionConfig.getValue();
            // The set is rebuilt only when the fetched string is not the same object as the one
            // last parsed, which holds while the entry serves its cached value.
            if (cachedDisableValue != value) {
                HashSet<String> versions = new HashSet<>();
                // An empty or null value leaves an empty set; items are trimmed, so "1.0, 2.0"
                // gives {"1.0", "2.0"}.
                if (!TextUtils.isEmpty(value)) {
                    versions = new HashSet<>();
                    String[] split = value.split(",");
                    for (String item : split) {
                        versions.add(item.trim());
                    }
                }

                cachedDisableSet = versions;
                cachedDisableValue = value;
            }
            // The cached set itself is returned, so changes made by a caller are seen by later
            // calls.
            return cachedDisableSet;
        }catch (Throwable e){
            e.printStackTrace();
        }
        return cachedDisableSet;
    }

    public static int getExceptionMonitorLevel() {
        return RangerUtils.parseIntOrDefault(exceptionMonitorLevelConfig.getValue(), 1);
    }

    public static int getParamIndexNeedCount() {
        return RangerUtils.parseIntOrDefault(paramIndexNeedCountConfig.getValue(), 5);
    }

    public static boolean isParamIndexEnabled() {
        return "1".equals(paramIndexEnableConfig.getValue());
    }

    public static String getBucketSplitter() {
        return bucketSplitterConfig.getValue();
    }


    public static class ConfigEntry {

        private String key;
        private String defaultValue = null;
        private String cachedValue = null;
        /**
         * Starts at 0 so the first getValue always fetches.
         */
        public long expireAt = 0;

        public ConfigEntry(String key, String defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.cachedValue = defaultValue;
        }

        public String getValue() {
            long now = System.currentTimeMillis();
            if (now < expireAt) {
                return cachedValue == null ? defaultValue : cachedValue;
            } else {
                // The fetch passes defaultValue to the config center, and the return still falls
                // back to it if the center yields null.
                cachedValue = ConfigCenter.getInstance().getConfig(CONFIG_NAMESPACE, key, defaultValue);
                // Example: a fetch at time t in strict mode is reused until t + 1000 ms, otherwise
                // until t + 60000 ms.
                if (RangerHolder.strictMode) {
                    expireAt = now + 1000;
                } else {
                    expireAt = now + 60 * 1000;
                }
                return cachedValue == null ? defaultValue : cachedValue;
            }
        }
    }
}
