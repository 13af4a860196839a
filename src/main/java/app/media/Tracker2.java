/*
 * Sends page, custom, click and exposure tracking events, each with a string map of parameters;
 * PageTracker implements it.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Map;

public interface Tracker2 {
    void sendEvent(Context context, Map<String, String> map);

    void sendCustomEvent(String str, @NonNull Map<String, String> map);

    void sendClickEvent(String str, Map<String, String> map);

    void sendExposureEvent(String str, Map<String, String> map);
}
