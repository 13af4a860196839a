/*
 * Turns WebViews met during a walk into a page description and judges it. Each system or UC
 * WebView gets an H5AnalyzerBase, which is stored on the view's tag and reused after that. The
 * field keeps the analyzer of the last WebView seen. result() passes that analyzer's
 * PageDescription to analyzeSnapshot, which flags blank pages, server-error texts and pages with
 * few elements.
 */
package com.taobao.monitor.terminator.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.taobao.homeai.R;
import com.taobao.monitor.terminator.ui.h5.H5AnalyzerBase;
import com.taobao.monitor.terminator.ui.h5.PageDescription;
import com.taobao.monitor.terminator.ui.h5.SystemWebViewAnalyzer;
import com.taobao.monitor.terminator.ui.h5.UcWebViewAnalyzer;

import java.util.List;
import java.util.Set;

import app.media.ErrorTexts;

public class WebViewAnalyzer implements UiAnalyzer {

    private static final Set<String> serverErrorTexts = ErrorTexts.SERVER_ERROR_TEXTS;

    /**
     * It is overwritten by each WebView the walk reaches, so only the last one is judged.
     */
    public H5AnalyzerBase snapshot;


    @Override
    public void analysis(View view) {
        if (isWebView(view)) {
            snapshot = getSnapshot(view);
        }
    }

    public boolean isWebView(View view) {
        return view instanceof WebView || view instanceof com.uc.webview.export.WebView;
    }

    public H5AnalyzerBase getSnapshot(View view) {
        Object tag = view.getTag(R.id.web_view_snapshot);
        // The analysis runs only the first time a view is seen; later calls return the tagged
        // analyzer without analyzing the view again.
        if (!(tag instanceof H5AnalyzerBase)) {
            H5AnalyzerBase snapshot = createSnapshot(view);
            snapshot.analyze(view);
            view.setTag(R.id.web_view_snapshot, snapshot);
            return snapshot;
        } else {
            return (H5AnalyzerBase) tag;
        }
    }

    private H5AnalyzerBase createSnapshot(View view) {
        if (view instanceof WebView) {
            return new SystemWebViewAnalyzer();
        }
        // Only reached for the two WebView types, so anything that is not a system WebView is
        // treated as a UC WebView.
        return new UcWebViewAnalyzer();
    }


    @Override
    public AnalysisResult result() {
        if (snapshot != null) {
            return analyzeSnapshot(snapshot.getResult());
        }
        return null;
    }

    /**
     * The checks run in order: no elements gives the "no image, no text" title, then the first
     * non-IMG text that contains a server-error phrase, then a check for few elements. The last
     * applies only when there are fewer than 5 elements and IMG area is under half the screen; for
     * example, a 1080x2000 screen (2,160,000) with one 1080x800 image (864,000, doubled to
     * 1,728,000) is flagged.
     */
    public static AnalysisResult analyzeSnapshot(PageDescription pageDescription) {
        if (pageDescription == null) {
            return null;
        }
        List<PageDescription.UiElement> validViews = pageDescription.getElements();
        int validViewCount = validViews.size();
        AnalysisResult snapshotResult = null;
        // With zero elements the result is set here, so the few-elements check is skipped.
        if (validViewCount == 0) {
            snapshotResult = new AnalysisResult("无图无文字", "");
        } else {
            for (PageDescription.UiElement uiElement : validViews) {
                if (!"IMG".equals(uiElement.getType())) {
                    String text = uiElement.getText();
                    if (!TextUtils.isEmpty(text)) {
                        if (containsServerErrorText(text)) {
                            snapshotResult = new AnalysisResult(text, text);
                            // The scan stops at the first match, so the earliest error text in
                            // element order is reported.
                            break;
                        }
                    }
                }
            }
        }
        if (snapshotResult == null) {
            if (validViewCount < 5) {
                PageDescription.ScreenSize screenSize = pageDescription.getScreenSize();
                int allArea = screenSize.getHeight() * screenSize.getWidth();
                int imgArea = 0;
                for (PageDescription.UiElement uiElement : validViews) {
                    if ("IMG".equals(uiElement.getType())) {
                        imgArea += uiElement.getHeight() * uiElement.getWidth();
                    }
                }
                if ((imgArea * 2) < allArea) {
                    snapshotResult = new AnalysisResult("页面布局元素过少", "validViewCount:" + validViewCount);
                }
            }
        }

        return snapshotResult;
    }


    private static boolean containsServerErrorText(String text) {
        for (String serverErrorText : serverErrorTexts) {
            if (text.contains(serverErrorText)) {
                return true;
            }
        }
        return false;
    }

}
