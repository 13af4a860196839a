/*
 * Fills a CommunityContentText with a topic prefix from "cTopicText", coloured by "cTopicColor",
 * followed by body text from "dText". The setters only store values, so refreshText has to run
 * last to build and show the combined text.
 */
package com.taobao.android.bifrost.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.android.dinamic.constructor.DTextViewConstructor;

import java.util.ArrayList;
import java.util.Map;

import app.media.EvalContext;

/**
 * Dinamic Extension
 *
 */
public class CMYNoteTextViewConstructor extends DTextViewConstructor {

    @Override
    public View initializeView(String viewType, Context context, AttributeSet attrs) {
        return new CommunityContentText(context, attrs);
    }
    @Override
    public void setAttributes(View view, Map<String, Object> attributesMap, ArrayList<String> translucentModes, EvalContext evalContext) {
        super.setAttributes(view,attributesMap,translucentModes,evalContext);
        String topicName = (String)attributesMap.get("cTopicText");
        String topicColor = (String)attributesMap.get("cTopicColor");
        String contentText = (String)attributesMap.get("dText");
        String multiplier = (String)attributesMap.get("cLineSpacingMultiplier");
        // -1 marks "no multiplier", so negative values are skipped as well. Parsing happens before
        // the view-type check, so a non-numeric value throws even when the view is not a
        // CommunityContentText.
        float ksLineMultiplier = -1;
        if (!TextUtils.isEmpty(multiplier)) {
            ksLineMultiplier = Float.parseFloat(multiplier);
        }

        if (view == null || !(view instanceof CommunityContentText)) {
            return;
        }
        CommunityContentText textView = (CommunityContentText)view;
        textView.setContent(contentText);
        textView.setTopicColor(topicColor);
        textView.setTopicContent(topicName);
        if (ksLineMultiplier >=0 ) {
            // The multiplier is applied with zero extra spacing and rescaled inside
            // setLineSpacingNoPadding.
            textView.setLineSpacingNoPadding(0,ksLineMultiplier);
        }
        textView.refreshText();
    }

}
