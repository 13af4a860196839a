/*
 * Sends tracking events that carry a page or event name, an action name and string parameters.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public interface TrackingService {

    void trackEvent(String pageName, String eventName, HashMap<String, String> map);

    void trackPageEvent(String pageName, String eventName, Map<String, String> map);

    void trackEventWithMap(String eventName, String actionName, Map<String, String> map);

}
