package com.taobao.uikit.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A button of the action bar; a screen that draws its own bar hands one to its public menu as the
 * overflow button.
 */
public class TBActionView extends FrameLayout {

    public TBActionView(Context context) {
        super(context);
    }

    public TBActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TBActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
