package app.media;

import android.os.Build;

/**
 * The switch of the features that need Lollipop's platform (window insets, the recording and
 * editing effects): on from Android 5.0.
 */
public class FeatureSwitch3 {
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
