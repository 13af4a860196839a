/*
 * Serves engine configuration values from the OrangeConfig namespace ariver_common_config, and
 * each getter reads that namespace's current map at call time. The string getters return the
 * stored value, or the caller's default when the namespace or the key is absent. The boolean, JSON
 * object and JSON array getters read that same string and interpret it. The listener variant also
 * subscribes to updates of the namespace and pushes the fresh value of its key to the listener.
 * Every method first hands off to the static $ipChange hook when it is set.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.d;

import java.util.Map;

public class TriverRVConfigService implements RVConfigService {
    /**
     * Checked at the top of every method, including the anonymous listener's. When it is non-null,
     * the call is handed to it and its result is returned.
     */
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.ariver.kernel.common.service.RVConfigService
    public void clearProcessCache() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearProcessCache.()V", new Object[]{this});
        }
    }

    @Override // com.alibaba.ariver.kernel.common.service.RVConfigService
    public void putConfigCache(String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("putConfigCache.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, value});
        }
    }

    @Override // com.alibaba.ariver.kernel.common.service.RVConfigService
    public String getConfigWithProcessCache(String key, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getConfigWithProcessCache.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, defaultValue});
        }
        // The namespace is fetched anew on each call, so this returns the same value that
        // getConfig(key, defaultValue) would.
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs("ariver_common_config");
        if (configs != null) {
            String value = configs.get(key);
            // A missing key and a null value both give defaultValue. An empty string is stored as
            // a value and is returned as is.
            return value == null ? defaultValue : value;
        }
        return defaultValue;
    }

    @Override // com.alibaba.ariver.kernel.common.service.RVConfigService
    @Nullable
    public String getConfig(String key, @Nullable String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key, defaultValue});
        }
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs("ariver_common_config");
        if (configs != null) {
            String value = configs.get(key);
            return value == null ? defaultValue : value;
        }
        return defaultValue;
    }

    @Override // com.alibaba.ariver.kernel.common.service.RVConfigService
    @Nullable
    public String getConfig(final String key, @Nullable String defaultValue, final RVConfigService.OnConfigChangeListener onConfigChangeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/ariver/kernel/common/service/RVConfigService$OnConfigChangeListener;)Ljava/lang/String;", new Object[]{this, key, defaultValue, onConfigChangeListener});
        }
        // The current value is read before the listener is registered. The return value therefore
        // reflects the config at call time, and later changes reach only the listener.
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs("ariver_common_config");
        if (onConfigChangeListener != null) {
            // Each call that passes a non-null listener registers its own new listener object for
            // the namespace.
            OrangeConfig.getInstance().registerListener(new String[]{"ariver_common_config"}, new d() { // from class: com.alibaba.triver.kit.alibaba.proxy.TriverRVConfigService.1
                public static transient volatile IpChange $ipChange;

                @Override
                public void onConfigUpdate(String namespace, Map<String, String> map) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, namespace, map});
                    } else if (!"ariver_common_config".equals(namespace)) {
                    } else {
                        // Updates for other namespaces are ignored. The whole namespace is re-read
                        // instead of using the update map. The listener gets the key's raw value,
                        // which is null if the key has gone, with no defaultValue applied.
                        Map<String, String> updatedConfigs = OrangeConfig.getInstance().getConfigs("ariver_common_config");
                        if (updatedConfigs != null) {
                            onConfigChangeListener.onChange(updatedConfigs.get(key));
                        }
                    }
                }
            }, false);
        }
        if (configs != null) {
            String value = configs.get(key);
            return value == null ? defaultValue : value;
        }
        return defaultValue;
    }

    @Override // com.alibaba.ariver.kernel.common.service.RVConfigService
    public boolean getConfigBoolean(String key, boolean defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("getConfigBoolean.(Ljava/lang/String;Z)Z", new Object[]{this, key, new Boolean(defaultValue)})).booleanValue();
        }
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs("ariver_common_config");
        if (configs != null) {
            String value = configs.get(key);
            // A present value counts as true only if it is exactly "true" or is "yes" in any case.
            // For example, "Yes" lowercases to "yes" and gives true. "TRUE" fails the exact match
            // and is not "yes", so it gives false. Any other present value, such as "1", also
            // gives false rather than defaultValue.
            return value != null ? "true".equals(value) || "yes".equals(value.toLowerCase()) : defaultValue;
        }
        return defaultValue;
    }

    @Override // com.alibaba.ariver.kernel.common.service.RVConfigService
    @Nullable
    public JSONObject getConfigJSONObject(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONObject) ipChange.ipc$dispatch("getConfigJSONObject.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, key});
        }
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs("ariver_common_config");
        if (configs != null) {
            String value = configs.get(key);
            // Null or empty values skip parsing and end at the null return.
            if (!TextUtils.isEmpty(value)) {
                try {
                    return JSONObject.parseObject(value);
                } catch (Exception e) {
                    // Malformed JSON is logged and falls through to return null, so callers cannot
                    // tell it apart from a missing key.
                    RVLogger.e("AriverTriver", "getConfigJSONObject json parse error", e);
                }
            }
        }
        return null;
    }

    @Override // com.alibaba.ariver.kernel.common.service.RVConfigService
    @Nullable
    public JSONArray getConfigJSONArray(String key) {
        IpChange ipChange = $ipChange;
        JSONArray result = null;
        if (ipChange != null) {
            return (JSONArray) ipChange.ipc$dispatch("getConfigJSONArray.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONArray;", new Object[]{this, key});
        }
        Map<String, String> configs = OrangeConfig.getInstance().getConfigs("ariver_common_config");
        // This key is answered with a fixed two-entry list whatever the remote namespace holds.
        // The check runs after the fetch, so the fetched map is not consulted for it.
        if (TextUtils.equals("ta_snapshotWhiteList", key)) {
            JSONArray whiteList = new JSONArray();
            whiteList.add("6579080");
            whiteList.add("3000000002006001");
            return whiteList;
        }
        if (configs != null) {
            String value = configs.get(key);
            if (!TextUtils.isEmpty(value)) {
                try {
                    // A parse failure leaves result null, the same as a missing or empty value.
                    result = JSONArray.parseArray(value);
                } catch (Exception e) {
                    RVLogger.e("AriverTriver", "getConfigJSONArray json parse error", e);
                }
            }
        }
        return result;
    }
}
