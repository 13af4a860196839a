// Stand-in for the adapter layer's config listener (com.ali.adapt.api.config.OnConfigChangeListener): told a key's value after its group changed.
package com.ali.adapt.api.config;

public interface OnConfigChangeListener {
    void onConfigChanged(String group, String key, String value);
}
