package com.taobao.interact.publish.ui;

import android.widget.TextView;

/** The count bubble over a text view (written from its callers). */
public class BubbleTextViewImpl implements BubbleTextView {

    private final TextView textView;

    public BubbleTextViewImpl(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void setVisibility(int visibility) {
        textView.setVisibility(visibility);
    }

    @Override
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    @Override
    public CharSequence getText() {
        return textView.getText();
    }
}
