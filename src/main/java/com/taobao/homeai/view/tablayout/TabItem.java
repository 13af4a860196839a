/*
 * View that carries tab attributes declared in layout XML; its text, icon and custom layout
 * resource are read once in the constructor into final fields.
 */
package com.taobao.homeai.view.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public final class TabItem extends View {
    public static transient volatile IpChange $ipChange;

    public final CharSequence mText;
    public final Drawable mIcon;
    public final int mCustomLayout;

    public TabItem(Context context) {
        this(context, null);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        mText = a.getText(R.styleable.TabItem_android_text);
        mIcon = a.getDrawable(R.styleable.TabItem_android_icon);
        // Zero means no custom layout was given.
        mCustomLayout = a.getResourceId(R.styleable.TabItem_android_layout, 0);
        // The TypedArray is recycled after all three values are read, so it must not be used
        // afterwards.
        a.recycle();
    }
}
