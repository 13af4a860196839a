/*
 * Counts the visible views passed to analysis one at a time. It tracks whether any text or
 * image-like content was seen, whether a web view sits near the top of the screen and how far it
 * has loaded, and whether a bad-case sign such as focused or filled text appeared. result turns
 * these counters into a finding about an apparently empty or unfinished page, or returns null when
 * the page looks normal. Nothing resets the counters between calls.
 */
package com.taobao.monitor.terminator.ui;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Set;

import app.media.ErrorTexts;
import app.media.ViewPositionUtil;

@Keep
public class UiCountAnalyzer implements UiAnalyzer {

    private static final String TAG = "UiCountAnalyzer";

    /**
     * 正常的内容
     */
    private static final Set<String> BAD_CASE_FEATURE = ErrorTexts.NORMAL_TEXTS;

    /**
     * validViewCount counts text views, images with a drawable, video and surface-like views, and
     * other leaf views; noText and noImage start true and only ever turn false.
     */
    private int validViewCount = 0;
    private boolean isWeb = false;
    private int progress = 0;
    private boolean noText = true;
    private boolean noImage = true;
    private boolean isBadCase = false;
    private final boolean isSimplePage;

    public UiCountAnalyzer(boolean isSimplePage) {
        this.isSimplePage = isSimplePage;
    }

    @Override
    public void analysis(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            String clazz = view.getClass().getSimpleName();
            // A view counts as text if it is a TextView or its class is named WXTextView; the
            // latter is not read through getText, so its content description is matched instead.
            if (view instanceof TextView || clazz.equals("WXTextView")) {
                // 文本量
                validViewCount += 1;
                noText = false;
                String text = null;
                if (view instanceof TextView) {
                    if (view.hasFocus()) {
                        // 页面文本框内有焦点
                        isBadCase = true;
                    }
                    text = ((TextView) view).getText().toString();
                    if (view instanceof EditText) {
                        // 输入框内有内容
                        analysisEditContent(text);
                    }
                } else {
                    CharSequence contentDescription = view.getContentDescription();
                    if (contentDescription != null) {
                        text = contentDescription.toString();
                    }
                }
                // 匹配特征文本
                if (!isBadCase) {
                    isBadCase = hasBadCaseFeature(text);
                }
            } else if (view instanceof ImageView) {
                if (((ImageView) view).getDrawable() != null) {
                    validViewCount += 1;
                    noImage = false;
                }
            } else if (view instanceof VideoView) {
                validViewCount += 1;
                noImage = false;
            } else if (clazz.equals("VideoView")) {
                validViewCount += 1;
                noImage = false;
            } else if (clazz.equals("TMCameraPreviewView")) {
                validViewCount += 1;
                noImage = false;
            } else if (clazz.equals("MediaTextureView")) {
                validViewCount += 1;
                noImage = false;
            } else if (view instanceof SurfaceView) {
                validViewCount += 1;
                noImage = false;
            } else if (view instanceof TextureView) {
                validViewCount += 1;
                noImage = false;
            } else if (!(view instanceof ViewGroup)) {
                // 其他非容器View
                validViewCount += 1;
            }

            // 位于屏幕上部的WebView视为H5页面
            if (view instanceof WebView) {
                if (isUpperView(view)) {
                    isWeb = true;
                    progress = ((WebView) view).getProgress();
                }
            }
            if (view instanceof com.uc.webview.export.WebView) {
                if (isUpperView(view)) {
                    isWeb = true;
                    progress = ((com.uc.webview.export.WebView) view).getProgress();
                }
            }
        }
    }

    private void analysisEditContent(String text) {
        if (!TextUtils.isEmpty(text)) {
            isBadCase = true;
        }
    }

    private boolean isUpperView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The top edge must be above a quarter of the screen height, using integer division: for a
        // height of 2000, y must be below 500.
        return location[1] < ViewPositionUtil.screenHeight / 4;
    }

    @Override
    public AnalysisResult result() {
        if (isBadCase) {
            // 包含明显的文本特征，优先认为是真实页面
            return null;
        }

        // 简单页面只要有图即认为正常
        if (isSimplePage && !noImage) {
            return null;
        }

        if (isWeb) {
            // Progress 0 gives a title ending in NoElement=true, progress 60 one ending in
            // NoElement=false, and 100 means no finding.
            if (progress < 100) {
                String title = "H5\u672a\u52a0\u8f7d\u5b8c\u6210" + "NoElement=" + (progress == 0);
                String detail = "progress:" + progress;
                return new AnalysisResult(title, detail);
            } else {
                return null;
            }
        } else {
            if (noText && noImage) {
                String title = "\u65e0\u56fe\u65e0\u6587\u5b57";
                String detail = "validViewCount:" + validViewCount;
                return new AnalysisResult(title, detail);
            } else if (validViewCount < 5) {
                String title = "\u9875\u9762\u5e03\u5c40\u5143\u7d20\u8fc7\u5c11";
                String detail = "validViewCount:" + validViewCount;
                return new AnalysisResult(title, detail);
            } else {
                return null;
            }
        }
    }

    private boolean hasBadCaseFeature(String text) {
        for (String feature : BAD_CASE_FEATURE) {
            if (feature.equals(text)) {
                return true;
            }
        }
        return false;
    }

}
