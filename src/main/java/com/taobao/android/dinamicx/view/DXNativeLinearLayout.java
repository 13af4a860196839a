package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The DinamicX engine's native linear container: the LinearLayout a template's linear layout node
 * is drawn in.
 */
public class DXNativeLinearLayout extends LinearLayout {

    public DXNativeLinearLayout(Context context) {
        super(context);
    }

    public DXNativeLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DXNativeLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
