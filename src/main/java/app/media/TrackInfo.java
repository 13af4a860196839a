/*
 * Holds one tracking event's page, event id, name and params; isValid requires a non-empty page
 * and event name, leaving eventId unchecked.
 */
package app.media;

import android.text.TextUtils;

import java.util.Map;

public class TrackInfo {
    public Map<String, String> params;
    public String page;
    public String eventId;
    public String eventName;

    public boolean isValid() {
        if (TextUtils.isEmpty(page)) {
            return false;
        }

        if (TextUtils.isEmpty(eventName)) {
            return false;
        }

        return true;
    }
}
