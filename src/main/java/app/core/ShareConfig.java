package app.core;

/**
 * The share settings that the share cache reads.
 */
public class ShareConfig {

    /** How long an entry of {@link SharePrefs} is kept, in seconds (a day); older ones are cleared. */
    public static long expireTime = 24 * 60 * 60;
}
