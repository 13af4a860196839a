/*
 * Reads Ranger's runtime settings from the configuration center namespace android_ranger and turns
 * them into typed values. Each setting is a ConfigItem that caches its string, refetches it at
 * most once a second in strict mode or once a minute otherwise, and falls back to its default. The
 * getters parse those strings into booleans, numbers, lists or sets. The class also keeps
 * process-wide state outside the configuration center: a mode set through setMode and an
 * auto-update switch persisted to the enableAutoUpdate cache file. shouldFallBack combines the
 * mode, the fallBackAll setting and the disabled-version set.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.ConfigCenter;
import com.taobao.ranger.RangerHolder;
import com.taobao.ranger3.RangerFiles;
import com.taobao.ranger3.util.RangerUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

public class RangerConfig {
    public static final String CONFIG_NAMESPACE = "android_ranger";
    public static transient volatile IpChange $ipChange;
    public static String defaultTag;
    /**
     * In this class only an explicit FALSE matters: it makes getFastReinforceTimeout return 0,
     * while null and TRUE both read the configured value.
     */
    public static Boolean enabledFlag;
    private static ConfigItem appAliasConfig = new ConfigItem("appAlias", "0");
    /**
     * Null means the value has not yet been loaded from the cache file; otherwise it holds the
     * current auto-update switch.
     */
    private static Boolean autoUpdateCache;
    private static ConfigItem blacklistConfig = new ConfigItem("blacklist", null);
    private static ConfigItem bucketSplitterConfig = new ConfigItem("bucketSplitter", "_");
    private static ConfigItem disableVersionConfig = new ConfigItem("disableVersion", "");
    private static ConfigItem disableVersionFlagConfig = new ConfigItem("disableVersion", "0");
    private static HashSet<String> disableVersionSet = new HashSet<>();
    private static ConfigItem dailyExpireOffsetConfig = new ConfigItem("dailyExpireOffset", "60000");
    private static ConfigItem exceptionMonitorLevelConfig = new ConfigItem("rangerExceptionMonitorLevel", "1");
    private static ConfigItem expireTimeConfig = new ConfigItem("expireTime", "0");
    private static ConfigItem fallBackAllConfig = new ConfigItem("fallBackAll", "false");
    private static ConfigItem fastReinforceTimeoutConfig = new ConfigItem("fastReinforceTimeout", "0");
    /**
     * The raw disableVersion string behind disableVersionSet, kept so getDisableVersionSet can
     * tell when it must re-split.
     */
    private static String lastDisableVersions = "";
    /**
     * Stays -1 until setMode stores another accepted value; 0 makes shouldFallBack return true.
     */
    private static int mode = -1;
    private static ConfigItem paramIndexEnableConfig = new ConfigItem("paramIndexEnable", "0");
    private static ConfigItem paramIndexNeedCountConfig = new ConfigItem("paramIndexNeedCount", "5");
    private static ConfigItem patchTokenConfig = new ConfigItem("patchToken", "0");
    private static ConfigItem pushTokenConfig = new ConfigItem("pushToken", "0");
    private static ConfigItem rangerR4EnableAltConfig = new ConfigItem("rangerR4Enable", "1");
    private static ConfigItem rangerR4EnableConfig = new ConfigItem("rangerR4Enable", "1");
    private static ConfigItem rangerVersionConfig = new ConfigItem("rangerVersion", "3");
    private static ConfigItem updateTokenConfig = new ConfigItem("updateToken", "0");

    /**
     * Resets the switch to unknown and deletes the cache file. The next isAutoUpdateEnabled call
     * then finds no file and writes it again with true.
     */
    public static void clearAutoUpdateFlag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
            return;
        }
        autoUpdateCache = null;
        File cacheFile = RangerFiles.getCacheFile("enableAutoUpdate");
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    public static boolean isRangerR4Enabled() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Any value other than exactly "0", including an empty string, counts as enabled.
            return !"0".equals(rangerR4EnableConfig.getValue());
        }
        return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[0])).booleanValue();
    }

    public static Collection<String> getAppAliases() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Splits on commas without trimming or dropping empty entries, so the default "0"
            // gives a one-element list.
            return Arrays.asList(appAliasConfig.getValue().split(","));
        }
        return (Collection) ipChange.ipc$dispatch("c.()Ljava/util/Collection;", new Object[0]);
    }

    public static long getDailyExpireOffset() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // 1000 is the fallback passed to parseLongOrDefault, while the item's own default
            // string is "60000".
            return RangerUtils.parseLongOrDefault(dailyExpireOffsetConfig.getValue(), 1000L);
        }
        return ((Number) ipChange.ipc$dispatch("d.()J", new Object[0])).longValue();
    }

    public static boolean shouldFallBack() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns true if any one of three holds: mode is 0, fallBackAll is "true" in any
            // letter case, or the running version is listed in disableVersion.
            return mode == 0 || "true".equalsIgnoreCase(fallBackAllConfig.getValue()) || getDisableVersionSet().contains(RangerHolder.getVersion());
        }
        return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[0])).booleanValue();
    }

    public static void setMode(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The value 1, and any value outside -1, 0, 2 and 3, is ignored and leaves the
            // previous mode in place.
            switch (i) {
                case -1:
                case 0:
                case 2:
                case 3:
                    mode = i;
                    return;
                case 1:
                default:
                    return;
            }
        } else {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{Integer.valueOf(i)});
        }
    }

    public static int getMode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return mode;
        }
        return ((Number) ipChange.ipc$dispatch("f.()I", new Object[0])).intValue();
    }

    public static long getUpdateToken() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return RangerUtils.parseLongOrDefault(updateTokenConfig.getValue(), 0L);
        }
        return ((Number) ipChange.ipc$dispatch("g.()J", new Object[0])).longValue();
    }

    public static long getPatchToken() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return RangerUtils.parseLongOrDefault(patchTokenConfig.getValue(), 0L);
        }
        return ((Number) ipChange.ipc$dispatch("h.()J", new Object[0])).longValue();
    }

    public static boolean isDisableVersionFlagOn() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only the exact string "1" turns the flag on.
            return "1".equals(disableVersionFlagConfig.getValue());
        }
        return ((Boolean) ipChange.ipc$dispatch("i.()Z", new Object[0])).booleanValue();
    }

    public static boolean isAutoUpdateEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Loaded lazily. The file's text goes through Boolean.parseBoolean, so anything but
            // "true" in any letter case reads as false.
            if (autoUpdateCache == null) {
                try {
                    File cacheFile = RangerFiles.getCacheFile("enableAutoUpdate");
                    if (cacheFile.exists()) {
                        autoUpdateCache = Boolean.valueOf(Boolean.parseBoolean(IoUtils3.readFileText(cacheFile)));
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                // A missing or unreadable file defaults to true. setAutoUpdateEnabled stores that
                // in autoUpdateCache before writing the file, so the return below never sees null.
                if (autoUpdateCache == null) {
                    setAutoUpdateEnabled(true);
                }
            }
            return autoUpdateCache.booleanValue();
        }
        return ((Boolean) ipChange.ipc$dispatch("j.()Z", new Object[0])).booleanValue();
    }

    public static void setAutoUpdateEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Boolean bool = autoUpdateCache;
            // An unchanged value returns early, so repeated calls do not rewrite the file.
            if (bool != null && bool.equals(Boolean.valueOf(enabled))) {
                return;
            }
            autoUpdateCache = Boolean.valueOf(enabled);
            File cacheFile = RangerFiles.getCacheFile("enableAutoUpdate");
            try {
                // The file stores the text "true" or "false", which isAutoUpdateEnabled parses
                // back.
                IoUtils3.writeFileText(cacheFile, autoUpdateCache.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{Boolean.valueOf(enabled)});
        }
    }

    public static long getFastReinforceTimeout() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (Boolean.FALSE.equals(enabledFlag)) {
                return 0;
            }
            // 200 is the fallback passed to parseLongOrDefault, while the item's own default
            // string is "0".
            return RangerUtils.parseLongOrDefault(fastReinforceTimeoutConfig.getValue(), 200L);
        }
        return ((Number) ipChange.ipc$dispatch("k.()J", new Object[0])).longValue();
    }

    public static HashSet<String> getDisableVersionSet() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                String value = disableVersionConfig.getValue();
                // The set is rebuilt only when getValue returns a different String object from the
                // last one parsed; otherwise the cached set is returned. Entries are split on
                // commas and trimmed, so "1.0, 2.0" gives {"1.0", "2.0"}, and an empty value gives
                // an empty set.
                if (lastDisableVersions != value) {
                    HashSet<String> hashSet = new HashSet<>();
                    if (!TextUtils.isEmpty(value)) {
                        hashSet = new HashSet<>();
                        for (String entry : value.split(",")) {
                            hashSet.add(entry.trim());
                        }
                    }
                    disableVersionSet = hashSet;
                    lastDisableVersions = value;
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            return disableVersionSet;
        }
        return (HashSet) ipChange.ipc$dispatch("l.()Ljava/util/HashSet;", new Object[0]);
    }

    public static int getExceptionMonitorLevel() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return RangerUtils.parseIntOrDefault(exceptionMonitorLevelConfig.getValue(), 1);
        }
        return ((Number) ipChange.ipc$dispatch("m.()I", new Object[0])).intValue();
    }

    public static int getParamIndexNeedCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return RangerUtils.parseIntOrDefault(paramIndexNeedCountConfig.getValue(), 5);
        }
        return ((Number) ipChange.ipc$dispatch("n.()I", new Object[0])).intValue();
    }

    public static boolean isParamIndexEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return "1".equals(paramIndexEnableConfig.getValue());
        }
        return ((Boolean) ipChange.ipc$dispatch("o.()Z", new Object[0])).booleanValue();
    }

    public static String getBucketSplitter() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return bucketSplitterConfig.getValue();
        }
        return (String) ipChange.ipc$dispatch("p.()Ljava/lang/String;", new Object[0]);
    }

    /**
     * Caches one configuration key. getValue reads ConfigCenter only once expireAt has passed and
     * otherwise returns the cached string.
     */
    public static class ConfigItem {
        public static transient volatile IpChange $ipChange;
        /**
         * Starts at 0, so the first getValue always fetches.
         */
        public long expireAt = 0;
        private String defaultValue = null;
        private String cachedValue = null;
        private String key;

        public ConfigItem(String key, String defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.cachedValue = defaultValue;
        }

        public String getValue() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: with strict mode off, a fetch at time 5000 sets expireAt to 65000, and
                // every call before then reuses the cached string.
                if (currentTimeMillis >= this.expireAt) {
                    this.cachedValue = ConfigCenter.getInstance().getConfig(RangerConfig.CONFIG_NAMESPACE, this.key, this.defaultValue);
                    // Refresh every second in debug builds, otherwise once a minute
                    this.expireAt = currentTimeMillis + (RangerHolder.strictMode ? 1000L : 60000L);
                }
                String value = this.cachedValue;
                // A null from the configuration center is replaced by the default here, though the
                // null itself stays cached until the next fetch.
                return value == null ? this.defaultValue : value;
            }
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
    }
}
