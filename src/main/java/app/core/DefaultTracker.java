/*
 * Supplies a Tracker3 whose six methods all have empty bodies, so code that requires a tracker can
 * run without any event, monitor or debug data being recorded.
 */
package app.core;

import java.util.Map;

/**
 * Tracker that ignores every call.
 */
public class DefaultTracker implements Tracker3 {

    @Override
    public void onTrack(String category, String eventName, String... paramKeyValues) {
    }

    @Override
    public void onMonitor(String module, int measureCount, Object dimensionName, Object dimensionData, Object mes1, Object mes2, String... paramKeyValues) {

    }

    @Override
    public void onEvent(Object obj) {
    }

    @Override
    public void onEventWithName(Object obj, String eventName) {
    }

    @Override
    public void onEventWithArgs(Object obj, Map<String, String> args) {
    }

    @Override
    public void onDebug(Object data) {

    }
}
