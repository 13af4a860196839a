package app.media;

/**
 * Whether the message service shows its own notifications: on while the app is in the background
 * (ForegroundMonitor), off while it is in front or in-app push is on (SdkInitializer).
 */
public class MiuiUtils {
    private static volatile boolean serviceOpened;

    public static void setServiceOpened(boolean opened) {
        serviceOpened = opened;
    }
}
