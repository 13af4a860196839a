/*
 * Keeps the URL of the first web view passed to analysis() whose getUrl() returns non-null, and
 * exposes it through getUrl2(). Both android.webkit.WebView and com.uc.webview.export.WebView are
 * handled. result() contributes no AnalysisResult unless a patch object is installed.
 */
package com.taobao.monitor.terminator.ui;

import android.view.View;
import android.webkit.WebView;

import com.android.alibaba.ip.runtime.IpChange;

public class WebUrlAnalyzer implements UiAnalyzer {

    public static transient volatile IpChange $ipChange;
    /**
     * Null until analysis() sees a web view that reports a URL.
     */
    private String url = null;

    @Override
    public void analysis(View view) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("analysis.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        // Once a URL is stored, later views are ignored. A null getUrl() leaves the field null, so
        // the next call tries again.
        if (url != null) {
            return;
        }

        if (view instanceof WebView) {
            url = ((WebView) view).getUrl();
        } else if (view instanceof com.uc.webview.export.WebView) {
            url = ((com.uc.webview.export.WebView) view).getUrl();
        }
    }

    public String getUrl2() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }

        return url;
    }

    @Override
    public AnalysisResult result() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (AnalysisResult) ipChange.ipc$dispatch("result.()Lcom/taobao/monitor/terminator/ui/c;", new Object[]{this});
        }

        // Without a patch object there is never a result from this analyzer.
        return null;
    }
}
