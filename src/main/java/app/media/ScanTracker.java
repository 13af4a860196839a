package app.media;

import android.content.Context;

import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfig;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

/**
 * The scan page's records: each code read (its text and kind) goes to the tracker, links are
 * opened with the scan's spm, and the configuration says whether links go to the result page.
 */
public class ScanTracker {
    private static final String PAGE = "Page_ScanHome";
    private static final String SPM = "a211br.9612298.0.0";

    public static void sendEcode(Context context, Map<String, String> params) {
        UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(PAGE, "Ecode");
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.setProperty(param.getKey(), param.getValue());
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static boolean isQrResultMode() {
        return ScanResultPageSwitch.isEnabled();
    }

    public static boolean openUrl(Nav nav, String url) {
        return nav.toUri(url + (url.contains("?") ? "&" : "?") + "spm=" + SPM);
    }
}
