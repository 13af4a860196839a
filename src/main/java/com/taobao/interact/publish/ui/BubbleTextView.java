package com.taobao.interact.publish.ui;

/** The count bubble on the interact picker's bars (written from its callers). */
public interface BubbleTextView {
    void setVisibility(int visibility);

    void setText(CharSequence text);

    CharSequence getText();
}
