/*
 * Shows a bold, colored topic label followed by body text in a second color in a plain TextView,
 * capped at two lines with a trailing ellipsis. All four text and color attributes must be
 * present, or the view keeps whatever the base attribute handling set. Line spacing is reapplied
 * only when its attribute changed in this bind.
 */
package com.taobao.android.cmykit.component;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;

import java.util.ArrayList;
import java.util.Map;

import app.media.EvalContext;

/**
 *  标签文本
 */
public class CMYTopicTextViewConstructor extends DinamicViewConstructor {

    @Override
    public View initializeView(String viewType, Context context, AttributeSet attributeSet) {
        return new TextView(context, attributeSet);
    }

    @Override
    public void setAttributes(View view, Map<String, Object> attrs, ArrayList<String> modifiedAttrs, EvalContext viewData) {
        super.setAttributes(view, attrs, modifiedAttrs, viewData);
        // Any exception, such as an invalid color or multiplier, is swallowed. Whatever was already
        // set on the view is kept.
        try {

            TextView textView = (TextView) view;
            // Missing any one of these four keys skips the whole topic rendering.
            if (attrs.containsKey("cTopicText") && attrs.containsKey("cTopicColor")
                && attrs.containsKey("dText") && attrs.containsKey("dTextColor")) {

                String cTopicText = (String) attrs.get("cTopicText");
                String cTopicColor = (String) attrs.get("cTopicColor");

                String dText = (String) attrs.get("dText");
                String dTextColor = (String) attrs.get("dTextColor");

                // The label and body are concatenated, so with label "#tag " (5 characters) and
                // body "hello", the label styles cover 0–5 and the body color covers 5–10. A null
                // text throws and is swallowed by the catch.
                SpannableString topicText = new SpannableString(cTopicText.concat(dText));
                topicText.setSpan(new ForegroundColorSpan(Color.parseColor(cTopicColor)), 0, cTopicText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                //设置粗体字样式
                topicText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, cTopicText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                topicText.setSpan(new ForegroundColorSpan(Color.parseColor(dTextColor)),
                        cTopicText.length(), cTopicText.length() + dText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                textView.setText(topicText);
                textView.setMaxLines(2);
                textView.setEllipsize(TextUtils.TruncateAt.END);

                // Applied only when the multiplier changed in this bind. Extra spacing is always 0
                // here.
                if (modifiedAttrs.contains("cLineSpacingMultiplier")) {
                    float multi = Float.parseFloat((String) attrs.get("cLineSpacingMultiplier"));
                    textView.setLineSpacing(0, multi);
                }

            }

        } catch (Exception e) {
            //ignore
        }
    }

}
