// Stand-in for the mini-app kernel's configuration service (com.alibaba.ariver.kernel.common.service.RVConfigService, which the host implements): the kernel's switches by key, as text, a flag or JSON, with a per-process cache and a listener told of a key's new value.
package com.alibaba.ariver.kernel.common.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public interface RVConfigService {
    void clearProcessCache();

    void putConfigCache(String key, String value);

    String getConfigWithProcessCache(String key, String defaultValue);

    String getConfig(String key, String defaultValue);

    String getConfig(String key, String defaultValue, OnConfigChangeListener listener);

    boolean getConfigBoolean(String key, boolean defaultValue);

    JSONObject getConfigJSONObject(String key);

    JSONArray getConfigJSONArray(String key);

    interface OnConfigChangeListener {
        void onChange(String value);
    }
}
