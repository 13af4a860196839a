package app.media;

import android.taobao.windvane.extra.uc.WVUCWebView;

/**
 * Tells whether the UC web core is what pages run on (one instance, getInstance).
 */
public class UCCoreChecker {
    private static final UCCoreChecker INSTANCE = new UCCoreChecker();

    public static UCCoreChecker getInstance() {
        return INSTANCE;
    }

    /** False while pages run on the platform's own web view. */
    public boolean isUCSupport() {
        return WVUCWebView.getCoreType() != WVUCWebView.CORE_TYPE_SYSTEM;
    }
}
