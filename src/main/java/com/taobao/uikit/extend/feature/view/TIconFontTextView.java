package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The uikit's icon-font text view: a TextView whose text is an icon's glyph; its callers use it as
 * a plain TextView.
 */
public class TIconFontTextView extends TextView {
    public TIconFontTextView(Context context) {
        super(context);
    }

    public TIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TIconFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
