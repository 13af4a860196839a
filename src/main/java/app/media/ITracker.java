/*
 * Tracking service that takes page or widget ids plus string arguments.
 */
package app.media;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracker interface.
 *
 * Handles page and control tracking.
 *
 */
public interface ITracker extends IService {

    /**
     * Needs a HashMap, while the other three methods accept any Map.
     */
    void trackEvent(String pageName, String eventId, HashMap<String, String> args);
    
    void trackEventWithParams(String pageName, String eventId, Map<String, String> args);

    void trackExpose(String exposeId, String widgetId, Map<String, String> args);

    void trackClick(String clickId, String widgetId, Map<String, String> args);
}
