package app.media;

import com.taobao.orange.OrangeConfig;

/**
 * Whether the share panel is the Weex one, and its page, from the remote configuration.
 */
public class SharePanelSwitch {

    private static final String NAMESPACE = "android_share";

    public static boolean useWeexPanel() {
        return "true".equals(OrangeConfig.getInstance().getConfig(NAMESPACE, "useWeexPanel", "false"));
    }

    public static String getWeexPanelConfig() {
        return OrangeConfig.getInstance().getConfig(NAMESPACE, "weexPanelUrl", "");
    }
}
