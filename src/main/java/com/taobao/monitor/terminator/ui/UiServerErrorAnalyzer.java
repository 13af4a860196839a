/*
 * Looks for visible TextViews whose text contains any entry of ErrorTexts.SERVER_ERROR_TEXTS,
 * keeps the last such text, and reports it as a critical result. PageTypeAnalyzer extends it to
 * reuse inBlackErrors.
 */
package com.taobao.monitor.terminator.ui;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Set;

import app.media.ErrorTexts;

@Keep
public class UiServerErrorAnalyzer implements UiAnalyzer {

    private static final Set<String> errors = ErrorTexts.SERVER_ERROR_TEXTS;

    private String currentPageError;

    @Override
    public void analysis(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (!TextUtils.isEmpty(text)) {
                if (inBlackErrors(text)) {
                    // Each match overwrites the previous one, so the last matching text reached in
                    // the walk is reported.
                    currentPageError = text;
                }
            }
        }
    }

    @Override
    public AnalysisResult result() {
        if (!TextUtils.isEmpty(currentPageError)) {
            // The text becomes the title and the detail is empty.
            AnalysisResult analysisResult = new AnalysisResult(currentPageError, "");
            analysisResult.setCritical(true);
            return analysisResult;
        }
        return null;
    }

    public boolean inBlackErrors(String text) {
        for (String error : errors) {
            // Substring match: a longer label that contains an error phrase still counts.
            if (text.contains(error)) {
                return true;
            }
        }
        return false;
    }

}
