/*
 * Classifies the page as NATIVE, H5, WEEX or DEFAULT while a walker feeds it views, and reports
 * that label as both title and detail. A null label given to the constructor becomes NATIVE. Once
 * any TextView shows a server-error text, the label is DEFAULT and stays that way. Until then, a
 * view whose top lies in the upper quarter of the screen and is a WebView or a WXFrameLayout sets
 * H5 or WEEX, and a later match overwrites an earlier one.
 */
package com.taobao.monitor.terminator.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.media.ViewPositionUtil;

public class PageTypeAnalyzer extends UiServerErrorAnalyzer {

    private String pageType;
    private final boolean disabled;

    public PageTypeAnalyzer(String pageType) {
        this(pageType, false);
    }

    public PageTypeAnalyzer(String pageType, boolean disabled) {
        if (pageType == null) {
            this.pageType = "NATIVE";
        } else {
            this.pageType = pageType;
        }
        this.disabled = disabled;
    }

    @Override
    public void analysis(View view) {
        // When disabled, the label stays as given to the constructor.
        if (disabled) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Unlike the parent's analysis, this does not check the view's visibility.
            String text = textView.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                if (inBlackErrors(text)) {
                    pageType = "DEFAULT";
                }
            }
        }
        if (!pageType.equals("DEFAULT")) {
            if (isNearTop(view)) {
                if (view instanceof WebView) {
                    pageType = "H5";
                } else if (view instanceof com.uc.webview.export.WebView) {
                    pageType = "H5";
                } else if (view.getClass().getSimpleName().equals("WXFrameLayout")) {
                    pageType = "WEEX";
                }
            }
        }
    }

    private boolean isNearTop(View view) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        // For example, with a screenHeight of 2400 the limit is 600, so a view whose top is at
        // y=500 counts.
        return position[1] < ViewPositionUtil.screenHeight / 4;
    }

    @Override
    public AnalysisResult result() {
        return new AnalysisResult(pageType, pageType);
    }

    public String getPageType() {
        return pageType;
    }
}
