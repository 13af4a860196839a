package app.media;

import com.taobao.statistic.TBS;

import java.util.Map;

/**
 * A custom (19999) user-tracking event on a page: the event's name and its extra values.
 */
public class CustomEventTracker {
    private static final int EVENT_ID_CUSTOM = 19999;

    public static void commit(String page, String arg, Map<String, String> args) {
        TBS.Ext.commitEvent(page, EVENT_ID_CUSTOM, arg, null, null, args);
    }
}
