// Stand-in for the browser module's config reader (com.taobao.homeai.browser.utils.ConfigUtils2): a value of the app's remote configuration by its key, "" when none is set.
package com.taobao.homeai.browser.utils;

import com.taobao.orange.OrangeConfig;

public class ConfigUtils2 {
    /** The configuration namespace the values are read from: chosen, no file names it. */
    private static final String NAMESPACE = "ihome_browser_config";

    public static String getConfigValue(String key) {
        return OrangeConfig.getInstance().getConfig(NAMESPACE, key, "");
    }
}
