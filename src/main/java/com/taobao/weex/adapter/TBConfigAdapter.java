/*
 * Answers configuration lookups by reading OrangeConfig, first remapping a few module and key
 * pairs to the groups they are stored under. Both methods hand the call to the shared static
 * $ipChange dispatcher whenever one is set.
 */
package com.taobao.weex.adapter;

import android.text.TextUtils;

import com.alibaba.aliweex.ConfigAdapter;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

public class TBConfigAdapter implements ConfigAdapter {

    public static transient volatile IpChange $ipChange;

    @Override
    public String getConfig(String module, String key, String defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getConfig.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, module, key, defaultValue});
        } else {
            // Only url_check_switch with is_check or is_render, and group_weex_hc with
            // weex_main_hc_domain, are remapped; any other pair passes through unchanged.
            if ("url_check_switch".equals(module)) {
                //url checkswitch converted in differenct group
                if ("is_check".equals(key)) {
                    module = "android_weex_check_url";
                    key = "weex_check_url";
                    // A null or empty default becomes "true", so (url_check_switch, is_check, "")
                    // reads android_weex_check_url/weex_check_url and falls back to "true".
                    defaultValue = TextUtils.isEmpty(defaultValue) ? "true" : defaultValue;
                } else if ("is_render".equals(key)) {
                    module = "android_weex_render";
                    key = "weex_render";
                    defaultValue = TextUtils.isEmpty(defaultValue) ? "true" : defaultValue;
                }
            } else if ("group_weex_hc".equals(module)) {
                if ("weex_main_hc_domain".equals(key)) {
                    // Only the module changes here; the key and the default stay as given.
                    module = "android_weex_huichang_config";
                    key = "weex_main_hc_domain";
                }
            }
            return OrangeConfig.getInstance()
                               .getConfig(module, key, defaultValue);
        }
    }

    @Override
    public Map<String, String> getConfigs(String groupName) {
        IpChange ipChange = $ipChange;
        // Group names are passed through without the remapping that getConfig applies.
        return ipChange != null ? (Map)ipChange.ipc$dispatch("getConfigs.(Ljava/lang/String;)Ljava/util/Map;", new Object[]{this, groupName}) : OrangeConfig.getInstance()
                                                                                                                                                            .getConfigs(groupName);
    }
}
