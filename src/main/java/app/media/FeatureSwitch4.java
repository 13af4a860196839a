package app.media;

import android.os.Build;

/**
 * The scoped-storage switch: from Android Q on, media is reached through its MediaStore uri (and
 * copied to the cache to be read) rather than through its file path.
 */
public class FeatureSwitch4 {

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean useMediaStoreUri() {
        return isEnabled();
    }
}
