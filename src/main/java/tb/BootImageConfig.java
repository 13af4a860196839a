package tb;

import com.taobao.bootimage.BootImageDataMgr;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

/**
 * The boot image's switches, from its Orange namespace; the last ones seen are kept in the boot
 * image's cache, so a start before Orange answers reads those.
 */
public class BootImageConfig {
    /** No file names the namespace: "bootimage", the module's cache name, stands in. */
    public static final String NAMESPACE = "bootimage";

    private static final BootImageConfig INSTANCE = new BootImageConfig();

    private Map<String, String> saved;

    public static BootImageConfig getInstance() {
        return INSTANCE;
    }

    public synchronized String getString(String key, String defaultValue) {
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs(NAMESPACE);
        if (configs != null && !configs.isEmpty()) {
            if (!configs.equals(saved)) {
                saved = configs;
                BootImageDataMgr.getInstance().saveBootImageConfigs(configs);
            }
        } else {
            configs = BootImageDataMgr.getInstance().getBootImageConfigs();
        }
        String value = configs == null ? null : configs.get(key);
        return value == null ? defaultValue : value;
    }

    private long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(getString(key, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Whether the boot images come from the Artisan engine (else from their own request). */
    public boolean isArtisanEnabled() {
        return "true".equalsIgnoreCase(getString("artisanEnabled", "true"));
    }

    /** The least time in the background, in ms, after which coming back shows a boot image. */
    public long getConfigTime() {
        return getLong("hotStartInterval", 30 * 60 * 1000L);
    }

    /** The least time between two showings of a boot image that gives none. */
    public long getDefaultPeriodSeconds() {
        return getLong("defaultPeriodSeconds", 0);
    }
}
