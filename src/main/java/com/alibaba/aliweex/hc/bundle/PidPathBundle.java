/*
 * Rewrites URLs before the loader sees them: page loads and share-URL updates both pass through
 * appendWhPidPath, which adds the wh_pid query value as a path segment. A non-null $ipChange hook
 * takes over each call instead.
 */
package com.alibaba.aliweex.hc.bundle;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.aliweex.bundle.UrlBundleLoader;
import com.android.alibaba.ip.runtime.IpChange;

public class PidPathBundle extends UrlBundleLoader{
    public static volatile transient IpChange $ipChange;

    public PidPathBundle(Activity activity) {
        super(activity);
    }

    @Override
    public void loadUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            super.loadUrl(appendWhPidPath(url));
        }
    }

    @Override
    public void updateShareUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            super.updateShareUrl(appendWhPidPath(url));
        }
    }

    // Appends the value of the wh_pid query parameter as an extra path segment.
    private String appendWhPidPath(String url){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        } else {
            // The substring test only prefilters and can match wh_pid anywhere, so the parsed
            // query value is still checked for emptiness.
            if(!TextUtils.isEmpty(url) && url.contains("wh_pid")){
                String pid = Uri.parse(url).getQueryParameter("wh_pid");
                if (!TextUtils.isEmpty(pid)) {
                    // Example: /p?wh_pid=42 becomes /p/42?wh_pid=42, and the query is kept.
                    return Uri.parse(url).buildUpon().appendPath(pid).toString();
                }
            }
            // Null, empty or pid-less URLs pass through unchanged.
            return url;
        }
    }
}
