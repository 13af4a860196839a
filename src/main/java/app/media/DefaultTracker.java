/*
 * No-op Tracker in which every method has an empty body, so passing it wherever a Tracker is
 * required makes all tracking calls do nothing.
 */
package app.media;

import java.util.Map;

public class DefaultTracker implements Tracker {
    @Override
    public void trackObject(Object object) {

    }

    @Override
    public void trackObjectWithTag(Object object, String tag) {

    }

    @Override
    public void trackObjectWithParams(Object object, Map<String, String> params) {

    }

    @Override
    public void trackEvent(String eventName, int index, Object user, Object args, Object errCode, String... trackParams) {

    }

    @Override
    public void trackPage(String name, String controlName, String... trackParams) {

    }

    @Override
    public void trackError(Object o) {

    }
}
