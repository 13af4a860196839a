/*
 * Adds no behavior of its own: each of its three constructors passes its arguments straight to
 * `DXNativeLinearLayout`. It gives that layout a separate type while inheriting all of its
 * measuring and drawing.
 */
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.IpChange;

public class DXNativeAdaptiveLinearLayout extends DXNativeLinearLayout {

    public static transient volatile IpChange $ipChange;

    public DXNativeAdaptiveLinearLayout(Context context) {
        super(context);
    }
    
    /**
     * Android's layout inflater calls this two-argument constructor when building the view from
     * XML.
     */
    public DXNativeAdaptiveLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public DXNativeAdaptiveLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
