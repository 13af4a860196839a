/*
 * Declares tracking hooks: categorized events with key-value varargs, monitor measures with
 * dimensions, plain event objects that can be named or given an argument map, and debug data.
 */
package app.core;

import java.util.Map;

public interface Tracker3 {

    void onTrack(String category, String eventName, String... paramKeyValues);

    public void onMonitor(String module, int measureCount, Object dimensionName, Object dimensionData , Object mes1 , Object mes2,
                          String ... paramKeyValues) ;

    void onEvent(Object obj);

    void onEventWithName(Object obj, String eventName);

    void onEventWithArgs(Object obj, Map<String, String> args);

    void onDebug(Object data);
}
