/*
 * Thin image view that adds no behavior of its own: each of its three constructors passes its
 * arguments unchanged to the matching TUrlImageView constructor, so all loading and drawing comes
 * from the parent.
 */
package com.alibaba.android.imagecompat;

import android.content.Context;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class AliImageView extends TUrlImageView {
    public static transient volatile IpChange $ipChange;
    public AliImageView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public AliImageView(Context context) {
        super(context);
    }

    public AliImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
