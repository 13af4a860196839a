/*
 * Implements Tracker2 for one category and page name fixed at construction. Each send method
 * passes the caller's arguments, together with these names, to the matching TrackerUtils call.
 * Only sendEvent passes the page name and the context; custom, click and exposure events pass the
 * category with the caller's event name.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class PageTracker implements Tracker2 {
    @Override
    public void sendEvent(Context context, Map<String, String> map) {
        IpChange $ipChange = PageTracker.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/util/Map;)V", new Object[]{
                    this, context, map
            });
        } else {
            // Page-level event: uses both the stored category and the page name.
            TrackerUtils.trackPage(context, this.category, this.page, map);
        }
    }

    @Override
    public void sendCustomEvent(String arg, @NonNull Map<String, String> map) {
        IpChange $ipChange = PageTracker.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{
                    this, arg, map
            });
        } else {
            // The event name comes from the caller; the page name is not sent.
            TrackerUtils.trackCustom(this.category, arg, map);
        }
    }

    @Override
    public void sendClickEvent(String arg, Map<String, String> map) {
        IpChange $ipChange = PageTracker.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{
                    this, arg, map
            });
        } else {
            TrackerUtils.trackClick(this.category, arg, map);
        }
    }

    @Override
    public void sendExposureEvent(String arg, Map<String, String> map) {
        IpChange $ipChange = PageTracker.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{
                    this, arg, map
            });
        } else {
            TrackerUtils.trackExposure(this.category, arg, map);
        }
    }

    public PageTracker(String category, String page) {
        this.category = category;
        this.page = page;
    }

    /**
     * Both names are fixed at construction; DialogPage.create passes "unknown" when none is given.
     */
    private String category;
    private String page;

    public static transient volatile IpChange $ipChange;
}
