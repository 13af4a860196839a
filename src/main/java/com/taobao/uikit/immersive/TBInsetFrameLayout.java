/*
 * Makes a FrameLayout, usually one wrapping a toolbar, taller by the status bar height on API 19
 * and up, so its content sits below the status bar. The constructor reads the requirePaddingTop
 * attribute and, when it is true, adds the status bar height to the top padding once. onMeasure
 * then adds the same height to a fixed layout height and measures with an exact spec, so children
 * keep the height that was declared. setRequirePaddingTop later adds or removes that padding and
 * flips the flag, keeping the padding and the measured height in step.
 */
package com.taobao.uikit.immersive;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.R;
import com.taobao.tao.util.SystemBarDecorator;

/**
 * 这个实现为了减少ui在处理当开启和不开启 沉浸 式样式时不一致的问题。
 * 当使用了{@link Activity#requestWindowFeature(int)}。并且使用的style是
 * android:fitsSystemWindows="true"时，会在actionbar上留一个空间，这个空间的大小是状态栏等系统窗口的尺寸
 * 为了解决直接设置Toolbar(Actionbar)的LayoutParams产生的问题(例如 高度默认是56.剩余的高度就会被
 * 显示出来)。使用此类，但是也会带来一些不好的问题。
 * 使用此类替代{@link FrameLayout}。
 * 高度使用wrap_content，必须指定layout_height 属性，而且值不能是 fill_parent or match_parent
 * 由于直接设置了{@link View#setFitsSystemWindows(boolean)}。肯定会产生额外的padding，如果不需要，
 * 则设置 requirePaddingTop = false 去除padding
 *
 *     <com.taobao.uikit.immersive.TBInsetFrameLayout
 *                 android:layout_width="match_parent"
 *                 android:layout_height="wrap_content"
 *                 android:background="@color/maskColor"
 *                 requirePaddingTop="true">
 *
 *                 <android.support.v7.widget.Toolbar
 *                     app:theme="@style/ActionBarStyle"
 *                     style="@style/ActionBarStyle"
 *                     android:layout_width="match_parent"
 *                     android:layout_height="?attr/actionBarSize">
 *
 *                 </android.support.v7.widget.Toolbar>
 *
 *             </com.taobao.uikit.immersive.TBInsetFrameLayout>
 */

public class TBInsetFrameLayout extends FrameLayout {
    public TBInsetFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public TBInsetFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TBInsetFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads only the XML attrs, with no default style; if the attribute is missing, the flag
        // is true.
        TypedArray defaultAttributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TBInsetFrameLayout, 0, 0);
        try {
            mRequirePaddingTop = defaultAttributes.getBoolean(R.styleable.TBInsetFrameLayout_requirePaddingTop, true);
        } finally {
            defaultAttributes.recycle();
        }
        // The field initializer runs before this body, so the value read from XML overrides the
        // default true.
        if (mRequirePaddingTop) {
            setPaddingTop();
        }
    }

    /**
     * 默认需要添加高度
     * 值由false变为true时增加padding，由true变为false时减去padding
     */
    private boolean mRequirePaddingTop = true;

    /**
     * Adds the status bar height on top of any top padding already set, and each call adds it
     * again. Calls other than the ones from the constructor and setRequirePaddingTop therefore
     * stack extra padding.
     */
    public void setPaddingTop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(getPaddingLeft(), getPaddingTop() + SystemBarDecorator.getStatusBarHeight(getContext()),
                    getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // If no layout params are set yet, measuring uses the parent's spec unchanged.
        if (lp != null) {
            int height = lp.height;
            // Only a positive fixed height is enlarged; MATCH_PARENT (-1) and WRAP_CONTENT (-2)
            // fall through to the parent's spec. For example, 168 px declared with a 72 px status
            // bar gives an exact 240 px, of which the top padding takes 72 and leaves 168 for
            // children.
            if (height > 0 && mRequirePaddingTop) {
                height += Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                        SystemBarDecorator.getStatusBarHeight(getContext()) : 0;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // This is set again on every measure pass with layout params on API 19 and up, not
                // once.
                setFitsSystemWindows(true);
            }

            //如果定义了自己的高度，则重新设置高度
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * @see #mRequirePaddingTop
     */
    public void setRequirePaddingTop(boolean value) {
        // Only a real change touches the padding. Going from true to false subtracts the status
        // bar height, going from false to true adds it, and repeated calls with the same value
        // leave the padding alone. Below API 19 only the flag changes.
        if (mRequirePaddingTop != value) {
            if (mRequirePaddingTop) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setPadding(getPaddingLeft(),
                            getPaddingTop() - SystemBarDecorator.getStatusBarHeight(getContext()),
                            getPaddingRight(), getPaddingBottom());
                }
            } else {
                setPaddingTop();
            }
        }
        mRequirePaddingTop = value;
    }
}
