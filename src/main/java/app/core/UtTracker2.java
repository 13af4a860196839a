package app.core;

import java.util.Map;

public interface UtTracker2 {

    /**
     * eventId is an int here; TrackingViewListener parses it from a String before calling.
     */
    void trackEvent(String pageName, int eventId, String arg, Map<String, String> map);
}
