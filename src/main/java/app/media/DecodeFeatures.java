package app.media;

import com.taobao.orange.OrangeConfig;

/**
 * The scan page's switches, read from the scan client's configuration: the banner, how the
 * viewfinder's rect is measured, and (Toggle) whether preview frames also go to the object
 * detector, read again each time the page resumes.
 */
public class DecodeFeatures {
    private static final String GROUP = "android_scancode_client";

    public static boolean isBannerV2Enabled() {
        return "true".equals(OrangeConfig.getInstance().getConfig(GROUP, "enable_banner_v2", "true"));
    }

    public static boolean useMeasuredRect() {
        return "true".equals(OrangeConfig.getInstance().getConfig(GROUP, "use_measured_rect", "false"));
    }

    public static class Toggle {
        private static volatile boolean on = false;

        public static void refresh() {
            on = "true".equals(OrangeConfig.getInstance().getConfig(GROUP, "enable_detect", "false"));
        }

        public static boolean isOn() {
            return on;
        }
    }
}
