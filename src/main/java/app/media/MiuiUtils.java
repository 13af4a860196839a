package app.media;

import android.os.Build;

/**
 * Whether the message service shows its own notifications: on while the app is in the background
 * (ForegroundMonitor), off while it is in front or in-app push is on (SdkInitializer); and the
 * device and remind-type checks of the chat pages.
 */
public class MiuiUtils {
    private static volatile boolean serviceOpened;

    public static void setServiceOpened(boolean opened) {
        serviceOpened = opened;
    }

    /** Whether the phone runs Xiaomi's system (MIUI), which pops up its own bar on a long press of text. */
    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Whether a conversation's remind type is one that is shown as muted: any type but 0, which reminds. */
    public static boolean isSupportedType(int remindType) {
        return remindType > 0;
    }
}
