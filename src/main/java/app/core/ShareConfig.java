package app.core;

/**
 * The share settings that the share cache reads.
 */
public class ShareConfig {

    /** How long an entry of {@link SharePrefs} is kept, in seconds; older ones are cleared. The share records' lifetime. */
    public static long expireTime = app.media.ShareConfig.cacheExpireSeconds;
}
