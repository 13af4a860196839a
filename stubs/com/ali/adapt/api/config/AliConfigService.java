// Stand-in for the adapter layer's config service type (com.ali.adapt.api.config.AliConfigService): a config value by group and key, and a listener told when a key's group changes.
package com.ali.adapt.api.config;

public interface AliConfigService {
    String get(String group, String key);

    void registerListener(String group, String key, OnConfigChangeListener listener);
}
