package app.media;

import java.util.Map;

/**
 * Base tracker interface.
 *
 */
public interface Tracker {

    void trackObject(Object obj);

    void trackObjectWithTag(Object obj, String tag);

    void trackObjectWithParams(Object obj, Map<String, String> params);

    void trackEvent(String eventName, int index, Object user, Object args, Object errCode, String... trackParams);

    void trackPage(String name, String controlName, String... trackParams);

    void trackError(Object errCode);
}
