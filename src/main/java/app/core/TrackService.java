/*
 * Plugin contract for tracking pages, events with or without parameters, and exceptions, each
 * identified by name plus a title or event id and a string map.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础插件
 */

public interface TrackService extends BifrostPlugin {


    void trackPage(String name, String title, Map<String, String> map);

    void trackEventWithParams(String name, String title, Map<String, String> map);

    void trackEvent(String eventId, String name, HashMap<String, String> args);

    void trackException(String name, String title, Map<String, String> map);

}
