/*
 * Tracks pages but leaves out browser activities whose launch URL matches a domain in
 * DomainFilter. When the browser activity named in the class-name check is created, its intent
 * data URL is stored under the activity's hash code, and a matching URL clears trackedPage.
 * shouldTrackActivity later looks up that stored URL and declines to track matching pages, while
 * other activities go to the base class. A URL given to the constructor is passed to handleUrl
 * each time the page shows.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 浏览器页面追踪，过滤命中指定域名的页面
 */
public class BrowserPageTracker extends BasePageObserver {

    private HashMap<String, String> urlByActivity = new HashMap<>();

    public BrowserPageTracker() {
    }

    public BrowserPageTracker(String url) {
        this.url = url;
    }
    private String url;

    @Override
    public void onPageShow() {
        super.onPageShow();
        if (!TextUtils.isEmpty(url)) {
            handleUrl(url);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Map<String, Object> newConfig, long startTime) {
        super.onActivityCreated(activity, newConfig, startTime);
        if ("com.taobao.browser.BrowserActivity".equals(activity.getClass().getName())) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                String url = intent.getDataString();
                // The URL is stored even when it is null, and matchesDomain treats null as no
                // match, so such an activity is still tracked.
                urlByActivity.put("" + activity.hashCode(), url);
                if (DomainFilter.getInstance().matchesDomain(url)) {
                    trackedPage = null;
                }
            }
        }
    }

    @Override
    public boolean shouldTrackActivity(Activity activity) {
        if ("com.taobao.browser.BrowserActivity".equals(activity.getClass().getName())) {
            // This is null if onActivityCreated found no intent, which also counts as no match, so
            // tracking goes ahead.
            String url = urlByActivity.get("" + activity.hashCode());
            if (!DomainFilter.getInstance().matchesDomain(url)) {
                return true;
            } else {
                return false;
            }
        } else {
            return super.shouldTrackActivity(activity);
        }
    }
}
