package app.core;

/**
 * The remote settings a video view reads while it plays (by group and key, with the caller's
 * default): the community kit's light video answers its cache switch through it.
 */
public interface ConfigAdapter {
    String getConfig(String group, String key, String defaultValue);
}
