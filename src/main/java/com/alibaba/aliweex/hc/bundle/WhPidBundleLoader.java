/*
 * Rewrites URLs before a URL bundle loader loads or shares them: when a URL has a wh_pid query
 * value, that value is added as an extra path segment. loadUrl and updateShareUrl both pass their
 * URL through resolvePidUrl, so loaded and shared addresses are rewritten the same way. A handler
 * stored in the static $ipChange field can take over each of these methods, including the
 * resolver.
 */
package com.alibaba.aliweex.hc.bundle;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.aliweex.bundle.UrlBundleLoader;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class WhPidBundleLoader extends UrlBundleLoader {
    public static transient volatile IpChange $ipChange;

    public WhPidBundleLoader(Activity activity) {
        super(activity);
    }

    @Override // com.alibaba.aliweex.bundle.UrlBundleLoader
    public void loadUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            // The rewrite happens before the superclass sees the URL, so it only ever loads the
            // resolved form.
            super.loadUrl(resolvePidUrl(url));
        }
    }

    @Override // com.alibaba.aliweex.bundle.UrlBundleLoader
    public void updateShareUrl(String shareUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, shareUrl});
        } else {
            super.updateShareUrl(resolvePidUrl(shareUrl));
        }
    }

    // Appends the wh_pid query value to the url as a path segment.
    private String resolvePidUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, url});
        } else if (TextUtils.isEmpty(url)) {
            return url;
        } else {
            // A cheap substring test skips parsing for URLs that cannot carry the parameter; a
            // match outside the query still reaches the real lookup below.
            if (!url.contains("wh_pid")) {
                return url;
            }
            String pid = Uri.parse(url).getQueryParameter("wh_pid");
            // A missing parameter, or an empty one such as "?wh_pid=", leaves the URL unchanged.
            if (TextUtils.isEmpty(pid)) {
                return url;
            }
            return Uri.parse(url).buildUpon().appendPath(pid).toString();
        }
    }

    // Lets hot patches reach the superclass implementations by method signature.
    public static Object ipc$super(WhPidBundleLoader loader, String methodSignature, Object... args) throws InstantReloadException {
        // The hash dispatch works as in HcBundleLoader: one value routes to updateShareUrl, the
        // other to loadUrl, and anything else throws.
        int hashCode = methodSignature.hashCode();
        if (hashCode != -2012643660) {
            if (hashCode != -207205326) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/alibaba/aliweex/hc/bundle/b"));
            }
            loader.super$loadUrl((String) args[0]);
            return null;
        }
        loader.super$updateShareUrl((String) args[0]);
        return null;
    }

    private void super$loadUrl(String url) {
        super.loadUrl(url);
    }

    private void super$updateShareUrl(String shareUrl) {
        super.updateShareUrl(shareUrl);
    }
}
