package app.media;

import android.app.Activity;

/** The detail page's click tracking: the title popup's copy and share buttons. */
public class TrackUtils {
    public static void trackCopyTitle(Activity activity) {
        trackClick("CopyTitle");
    }

    public static void trackCopyUrl(Activity activity) {
        trackClick("CopyUrl");
    }

    public static void trackShare(Activity activity) {
        trackClick("Share");
    }

    private static void trackClick(String name) {
        UtTracker3.sendControlHit("Page_Detail", name, null);
    }
}
