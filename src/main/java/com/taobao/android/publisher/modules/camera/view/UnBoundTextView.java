package com.taobao.android.publisher.modules.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text sticker's text: a TextView that the sticker lets grow past its parent's bounds. */
public class UnBoundTextView extends TextView {
    public UnBoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
