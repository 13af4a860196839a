package app.media;

import com.taobao.orange.OrangeConfig;

/**
 * Whether a scanned link is shown on the scan result page first (qr_result) instead of being
 * opened directly; set in the scan client's configuration.
 */
public class ScanResultPageSwitch {

    public static boolean isEnabled() {
        return "true".equals(OrangeConfig.getInstance().getConfig("android_scancode_client", "qr_result_page", "false"));
    }
}
