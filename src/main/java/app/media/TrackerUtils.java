package app.media;

import com.taobao.homeai.utils.TrackingUtils;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The edit pages' user tracking (written from its caller, PageTracker): a page's view (its name and
 * spm on the page object), and its custom, click and exposure events (event 2201, as the app's
 * other exposures), through UT.
 */
public class TrackerUtils {

    public static void trackPage(Object page, String pageName, String spm, Map<String, String> args) {
        Map<String, String> properties = new HashMap<>();
        if (args != null) {
            properties.putAll(args);
        }
        properties.put("spm-cnt", spm);
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, pageName);
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
    }

    public static void trackCustom(String pageName, String arg, Map<String, String> args) {
        TrackingUtils.trackCustomEvent(pageName, arg, args);
    }

    public static void trackClick(String pageName, String arg, Map<String, String> args) {
        TrackingUtils.trackClickEvent(pageName, arg, args);
    }

    public static void trackExposure(String pageName, String arg, Map<String, String> args) {
        TrackingUtils.trackEvent(pageName, arg, args);
    }
}
