package app.media;

import com.taobao.orange.OrangeConfig;

/**
 * The share channels' settings, read from the remote configuration's share namespace.
 */
public class ShareConfig implements IShareChannel {

    private static final String NAMESPACE = "android_share";
    private static final ShareConfig INSTANCE = new ShareConfig();

    /** How long a share record in {@link PrefsStore} is kept, in seconds: a day, chosen, since no file gives the value. */
    public static long cacheExpireSeconds = 24 * 60 * 60;

    public static ShareConfig getInstance() {
        return INSTANCE;
    }

    public static String getConfig(String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(NAMESPACE, key, defaultValue);
    }

    /** The Momo app key, from the share namespace (key "momoAppKey"; the name is this build's, none in the files). */
    @Override
    public String e() {
        return getConfig("momoAppKey", "");
    }
}
