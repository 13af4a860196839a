/*
 * Tracking interface for plain, tagged or parameterised objects, events, pages and errors;
 * DefaultTracker implements every method as a no-op.
 */
package app.media;

import java.util.Map;

/**
 * Base tracker interface.
 *
 */
public interface Tracker {

    void trackObject(Object target);

    void trackObjectWithTag(Object target, String tag);

    void trackObjectWithParams(Object target, Map<String, String> params);

    void trackEvent(String eventName, int index, Object user, Object args, Object errCode, String... trackParams);

    void trackPage(String name, String controlName, String... trackParams);

    void trackError(Object errCode);
}
