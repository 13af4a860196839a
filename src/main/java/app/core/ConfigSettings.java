package app.core;

/**
 * The settings ConfigManager4 reads: the app key, the group key that stands for an empty one, and
 * the group in use.
 */
public class ConfigSettings {

    private static final ConfigSettings instance = new ConfigSettings();

    public String appKey;
    public String groupKey = "default";
    public String currentGroup = "default";

    public static ConfigSettings getInstance() {
        return instance;
    }
}
