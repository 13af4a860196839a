/*
 * Records, per browser activity instance, the URL its launching intent carried, and uses the
 * shared DomainFilter to decide whether that page is tracked. trackIntent stores the URL keyed by
 * the activity's hash code and clears the pending procedure on a domain match. isAllowed later
 * reads the same map so that matching pages are refused, while every other activity falls through
 * to the superclass rule.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 默认用来追踪internal browser的 tracker, 打开的url符合给定的domain时不追踪
 */
public class BrowserPageTracker extends BaseBrowserListener {

    private String initialUrl;

    private HashMap<String, String> urlsByActivity = new HashMap<>();

    public BrowserPageTracker() {
    }

    public BrowserPageTracker(String initialUrl) {
        this.initialUrl = initialUrl;
    }

    @Override
    public void init() {
        super.init();
        if(!TextUtils.isEmpty(initialUrl)){
            addUrl(initialUrl);
        }
    }

    @Override
    public void trackIntent(Activity activity, Map<String, Object> data, long time) {
        super.trackIntent(activity, data, time);

        if ("com.taobao.browser.BrowserActivity".equals(activity.getClass().getName())) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                String url = intent.getDataString();
                urlsByActivity.put(activity.hashCode() + "", url);
                if (DomainFilter.getInstance().matchesDomain(url)) {
                    pendingProcedure = null;
                }
            }
        }
    }

    @Override
    public boolean isAllowed(Activity activity) {
        if ("com.taobao.browser.BrowserActivity".equals(activity.getClass().getName())) {
            // With no URL stored for this instance the lookup gives null, matchesDomain returns
            // false, and the page is allowed.
            String url =  urlsByActivity.get(activity.hashCode() + "");
            return !DomainFilter.getInstance().matchesDomain(url);
        }

        return super.isAllowed(activity);
    }
}
