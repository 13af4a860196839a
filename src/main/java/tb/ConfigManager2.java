package tb;

import java.util.Map;

/**
 * A source of grouped config (written from client.isv.config.manager.DefaultConfigManager, which
 * merges two of them): listeners registered per group, and a group's values.
 */
public interface ConfigManager2 {
    void registerConfig(String groupName, ConfigListener listener);

    Map<String, String> getConfig(String groupName);
}
