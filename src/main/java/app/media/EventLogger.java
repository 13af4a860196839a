/*
 * Logging contract keyed by page and event name, with variants for plain events, labelled events
 * and parameter maps.
 */
package app.media;

import java.util.HashMap;
import java.util.Map;

public interface EventLogger {

    void logPageEvent(String page, String eventName, Map<String, String> params);

    void logEvent(String page, String eventName);

    void logEventWithLabel(String page, String eventName, String label);

    void logEventWithParams(String page, String eventName, Map<String, String> params);

    @Deprecated
    void logEventWithParamsLegacy(String page, String label, HashMap<String, String> params);
}
