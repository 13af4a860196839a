/*
 * Abstract tracking API: named modules and events carrying a value or a parameter map, start/end
 * pairs per module, enable and record-mode switches, and success or failure results carrying a
 * TrackResult.
 */
package app.core;

import java.util.Map;

public abstract class Tracker4 {

    public abstract void trackModule(String module);

    public abstract void trackEventWithValue(String event, String value);

    public abstract void trackStart(String module);

    public abstract void trackEnd(String module);

    public abstract void trackEventWithParams(String event, Map<String, Object> params);

    public abstract void setEnabled(boolean flag);

    public abstract void setRecordMode(boolean enabled);

    public abstract void trackResult(String module, boolean success, TrackResult res);

    public abstract void trackResultWithParams(String module, boolean success, TrackResult res, Map<String, Object> params);

    /**
     * Mutable code and message pair passed with trackResult and trackResultWithParams.
     */
    public static class TrackResult {
        public int code;
        public String message;

        public TrackResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }


}
