/*
 * Reports whether the device runs API level 29 or newer.
 */
package app.media;

import android.os.Build;

public class VersionUtil {
    public static boolean isQOrLater() {
        return Build.VERSION.SDK_INT  > 28;
    }
}
