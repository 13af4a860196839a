/*
 * Reports a page error when a text exactly equal to one of ErrorTexts.FEATURE_TEXTS sits in the
 * middle band of the window. Plain TextViews are checked by their text, and WXTextView by its
 * content description. An EditText with any content, or any view whose class name ends in
 * TextureView, sets a bad-case flag that suppresses the result. Both flags persist across calls,
 * so the result depends on all views seen since the analyzer was created.
 */
package com.taobao.monitor.terminator.ui;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Set;

import app.media.ErrorTexts;
import app.media.ViewPositionUtil;

@Keep
public class UiTextAnalyzer implements UiAnalyzer {

    /**
     * For example, with a screenHeight of 2000, TOP is 200 and BOTTOM is 1600.
     */
    private static final int TOP = ViewPositionUtil.screenHeight / 10;
    private static final int BOTTOM = 4 * ViewPositionUtil.screenHeight / 5;

    private static final Set<String> errors = ErrorTexts.FEATURE_TEXTS;

    /**
     * Once set, it is never cleared, so one such view anywhere in the tree cancels the report.
     */
    private boolean isBadCase;

    private String currentPageError;

    {
        isBadCase = false;
        currentPageError = null;
    }

    @Override
    public void analysis(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            // EditText is a TextView, so its text is also matched against the error list before
            // the edit check.
            analysisError(view, text);
            if (textView instanceof EditText) {
                analysisEditContent(text);
            }
        } else {
            if (view.getClass().getSimpleName().equals("WXTextView")) {
                CharSequence contentDescription = view.getContentDescription();
                if (contentDescription != null) {
                    analysisError(view, contentDescription.toString());
                }
            } else {
                // Matched by class name suffix, so any class ending in TextureView triggers the
                // flag.
                if (view.getClass().getSimpleName().endsWith("TextureView")) {
                    // 有TextureView，不抓了
                    isBadCase = true;
                }
            }
        }
    }

    private void analysisError(View view, String text) {
        if (!TextUtils.isEmpty(text)) {
            if (inBlackErrors(text)) {
                if (inMiddleArea(view)) {
                    currentPageError = text;
                }
            }
        }
    }

    private void analysisEditContent(String text) {
        if (!TextUtils.isEmpty(text)) {
            isBadCase = true;
        }
    }

    private boolean inMiddleArea(View view) {
        int[] position = new int[2];
        view.getLocationInWindow(position);
        // Uses window coordinates and strict bounds, so a view whose top is exactly at TOP is
        // outside the band.
        return TOP < position[1] && position[1] < BOTTOM;
    }

    @Override
    public AnalysisResult result() {
        if (TextUtils.isEmpty(currentPageError)) {
            return null;
        }
        // This is checked only after an error text was found; a bad case always wins over it.
        if (isBadCase) {
            return null;
        }
        return new AnalysisResult(currentPageError, currentPageError);
    }

    private boolean inBlackErrors(String text) {
        for (String error : errors) {
            // Exact match, unlike the substring test used for server errors.
            if (text.equals(error)) {
                return true;
            }
        }
        return false;
    }

}
