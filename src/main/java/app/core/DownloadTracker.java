/*
 * Turns download lifecycle callbacks into tracking events named "download" plus the source's
 * category. The tracker is created once from the source's session. When there is no session, or
 * the category is empty, a callback logs nothing. Completion and failure attach a tid parameter
 * when the tag implements TidProvider.
 */
package app.core;

import com.taobao.taopai.tracking.AbstractTrackingLogger;

import android.text.TextUtils;

import com.taobao.taopai.business.session.Session;

import java.util.HashMap;
import java.util.Map;

public class DownloadTracker implements DownloadListener2 {
    public static final String PREFIX = "download";
    public static final String KEY_TID = "tid";
    private AbstractTrackingLogger tracker;
    private FileCacheManager source;
    private Object tag;

    /**
     * The source must be non-null here and in every callback, since it is dereferenced without a
     * check; only the session may be null.
     */
    public DownloadTracker(FileCacheManager source, Object tag) {
        this.source = source;
        this.tag = tag;
        Session session = source.getSession();
        if (session != null) {
            tracker = session.getComponents().createTracker(session);
        }
    }

    @Override
    public void onStart() {
        String category = source.getCategory();
        if (!TextUtils.isEmpty(category) && tracker != null) {
            // A category of "music", for example, yields the event "downloadmusic".
            tracker.logMessage(PREFIX + category);
        }
    }

    @Override
    public void onComplete() {
        String category = source.getCategory();
        if (!TextUtils.isEmpty(category) && tracker != null) {
            Map params = new HashMap();
            // The instanceof test is also false for null, so a tag that is null or lacks
            // TidProvider sends an empty map.
            if (tag != null && tag instanceof TidProvider) {
                params.put(KEY_TID, ((TidProvider) tag).getTid());
            }
            tracker.logProperties(PREFIX + category, params);
        }
    }

    @Override
    public void onFailure(String msg) {
        String category = source.getCategory();
        if (TextUtils.isEmpty(category) || tracker == null) {
            return;
        }
        Map params = new HashMap();
        if (tag != null && tag instanceof TidProvider) {
            params.put(KEY_TID, ((TidProvider) tag).getTid());
        }
        // A failure carries its reason as the message.
        tracker.logProperties(PREFIX + source.getCategory(), params);
        tracker.logFailure(PREFIX + source.getCategory(), false, new Exception(msg));
    }

    public  interface TidProvider {
        String getTid();
    }
}
