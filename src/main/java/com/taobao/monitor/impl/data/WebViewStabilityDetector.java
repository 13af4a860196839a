/*
 * Tracks one WebView's loading progress for ViewStabilityDetector. It accepts only WebViews and
 * reports the WebView's own 0–100 progress, except that a changed URL reports 0 first. A single
 * shared instance serves every caller, so its URL memory and its base-class state are shared too.
 */
package com.taobao.monitor.impl.data;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * an class to detect webview stable
 */
public class WebViewStabilityDetector extends ViewStabilityDetector {

    public static transient volatile IpChange $ipChange;

    /**
     * ViewCoverageCalculator reads its WebView weights through this shared instance.
     */
    public static final WebViewStabilityDetector INSTANCE = new WebViewStabilityDetector();

    private WebViewStabilityDetector() {
    }

    private String lastUrl;

    @Override
    public boolean accept(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/view/View;)Z", new Object[]{this, view})).booleanValue();
        } else {
            return view instanceof WebView;
        }
    }

    @Override

    public int getProgress2(View view) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b.(Landroid/view/View;)I", new Object[]{this, view})).intValue();
        }

        // TextUtils.equals treats two nulls as equal. After a navigation, the first poll records
        // the new URL and returns 0, and later polls return WebView.getProgress.
        String recentUrl = ((WebView) view).getUrl();
        if (!TextUtils.equals(lastUrl, recentUrl)) {
            lastUrl = recentUrl;
            return 0;
        } else {
            return ((WebView) view).getProgress();
        }
    }

}
