/*
 * TextView that shows a topic prefix followed by body text, with the topic in its own colour. The
 * setters only store values into the public fields, so refreshText must be called after them to
 * rebuild and show the combined text.
 */
package com.taobao.android.bifrost.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

public class CommunityContentText extends NoPaddingTextView {
    public String mContent = "";
    public String mTopic = "";
    /**
     * This stays 0 until setTopicColor parses a colour, and colour int 0 is fully transparent, so
     * the topic is invisible when no colour is given.
     */
    public int mTopicColor;
    public SpannableString mSpannableString;

    public CommunityContentText(Context context) {
        super(context);
        init();
    }

    public CommunityContentText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommunityContentText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {}

    public void setTopicColor(String topicColor) {
        // An empty value keeps the previous colour. An unknown colour string makes
        // Color.parseColor throw IllegalArgumentException.
        if (TextUtils.isEmpty(topicColor)) {
            return;
        }
        mTopicColor = Color.parseColor(topicColor);
    }

    public void setTopicContent(String topicContent) {
        mTopic = topicContent != null ? topicContent : "";
    }

    public void setContent(String content) {
        mContent = content != null ? content : "";
    }

    public void refreshText() {
        mSpannableString = new SpannableString(mTopic + mContent);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mTopicColor);
        // The colour span covers only the topic characters, from 0 to the topic's length. The body
        // after them keeps the view's own text colour.
        mSpannableString.setSpan(foregroundColorSpan, 0, mTopic.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        setText(mSpannableString);
    }
}
