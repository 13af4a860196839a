/*
 * Does the same job as the inset frame layout for a RelativeLayout: on API 19 and up it reserves
 * the status bar height above its content, so a bar laid out with it looks the same with or
 * without the immersive style. The constructor reads requirePaddingTop and, when it is true,
 * pushes the top padding down by the status bar height. onMeasure grows a fixed layout height by
 * that same amount and forces an exact height spec, so the area left for children matches the
 * declared height. setRequirePaddingTop moves the padding in either direction only when the flag
 * really changes, which keeps padding, flag and measured height consistent.
 */
package com.taobao.uikit.immersive;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.homeai.R;
import com.taobao.tao.util.SystemBarDecorator;

/**
 * 这个实现为了减少ui在处理当开启和不开启 沉浸 式样式时不一致的问题。
 * 当使用了{@link Activity#requestWindowFeature(int)}。并且使用的style是
 * android:fitsSystemWindows="true"时，会在actionbar上留一个空间，这个空间的大小是状态栏等系统窗口的尺寸
 * 为了解决直接设置Toolbar(Actionbar)的LayoutParams产生的问题(例如 高度默认是56.剩余的高度就会被
 * 显示出来)。使用此类，
 * 使用此类替代{@link RelativeLayout}。
 * 高度部能是wrap_content
 *
 * 使用提示，需要再style中设置属性
 * <item name="android:fitsSystemWindows">true</item>
 * <item name="windowActionBarOverlay">true</item>
 * <item name="android:windowDrawsSystemBarBackgrounds">true</item>
 * <item name="android:statusBarColor">@android:color/transparent</item>
 * <p>
 * <p>
 * 例如：
 * <android.support.v7.widget.Toolbar
 * android:id="@+id/top_toolbar"
 * app:contentInsetStart="0dp"
 * app:layout_scrollFlags="scroll"
 * style="@style/TBActionBarStyle"
 * android:layout_width="match_parent"
 * android:layout_height="?attr/actionBarSize">
 * <p>
 * <com.taobao.uikit.immersive.TBInsetRelativeLayout
 * android:id="@+id/flBar"
 * android:layout_width="match_parent"
 * requirePaddingTop="true"
 * android:layout_height="?attr/actionBarSize">
 * <View
 * android:layout_width="wrap_content"
 * android:layout_height="match_parent"
 * android:layout_alignParentStart="true"
 * android:layout_alignParentBottom="true"
 * android:background="@drawable/tbuikit_ic_back"
 * />
 * <LinearLayout
 * android:layout_width="wrap_content"
 * android:layout_height="match_parent"
 * android:layout_alignParentEnd="true"
 * android:orientation="horizontal"
 * >
 * <FrameLayout
 * android:id="@+id/live_top_bar_next"
 * android:layout_width="wrap_content"
 * android:layout_height="match_parent">
 * <ImageView
 * android:layout_gravity="center_vertical"
 * android:src="@drawable/tbuikit_ic_send_black"
 * android:layout_width="wrap_content"
 * android:layout_height="wrap_content" />
 * <TextView
 * android:layout_gravity="center"
 * android:layout_marginEnd="8dp"
 * android:layout_marginStart="8dp"
 * android:textColor="@color/black"
 * android:id="@+id/live_top_bar_next_text"
 * android:layout_width="wrap_content"
 * android:layout_height="wrap_content" />
 * </FrameLayout>
 * <FrameLayout
 * android:id="@+id/live_top_bar_cancel"
 * android:layout_width="wrap_content"
 * android:layout_height="match_parent">
 * <ImageView
 * android:src="@drawable/tbuikit_ic_btn_cancel_black"
 * android:layout_width="wrap_content"
 * android:layout_margin="8dp"
 * android:layout_height="wrap_content" />
 * </FrameLayout>
 * </LinearLayout>
 * </com.taobao.uikit.immersive.TBInsetRelativeLayout>
 * </android.support.v7.widget.Toolbar>
 */

public class TBInsetRelativeLayout extends RelativeLayout {
    public TBInsetRelativeLayout(Context context) {
        this(context, null);
    }

    public TBInsetRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TBInsetRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only attributes written in XML are read; no default style applies, and a missing
        // requirePaddingTop counts as true.
        TypedArray defaultAttributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.TBInsetRelativeLayout, 0, 0);
        try {
            mRequirePaddingTop = defaultAttributes.getBoolean(R.styleable.TBInsetRelativeLayout_requirePaddingTop, true);
        } finally {
            defaultAttributes.recycle();
        }
        // Field initializers run right after the super call and before this line, so the XML value
        // read above is the one tested here.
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
     * The status bar height is added to the current top padding, not set as it, so any padding
     * given in XML is kept underneath it. A second direct call adds the height twice.
     */
    public void setPaddingTop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setPadding(getPaddingLeft(), getPaddingTop() + SystemBarDecorator.getStatusBarHeight(getContext()),
                    getPaddingRight(), getPaddingBottom());
        }
    }

    /**
     * Final, so subclasses cannot bypass the height adjustment.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before layout params are attached, the parent's spec is used as is.
        if (lp != null) {
            int height = lp.height;
            // For the ?attr/actionBarSize height in the class example, say 168 px with a 72 px
            // status bar, the view is measured at exactly 240 px. The 72 px of added top padding
            // leaves the children 168 px. Heights of zero, MATCH_PARENT or WRAP_CONTENT are never
            // enlarged.
            if (height > 0 && mRequirePaddingTop) {
                height += Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                        SystemBarDecorator.getStatusBarHeight(getContext()) : 0;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Repeated on each measure pass that has layout params, on API 19 and up.
                setFitsSystemWindows(true);
            }

            //如果定义了自己的高度，则重新设置高度
            if (height > 0) {
                // An EXACTLY spec makes RelativeLayout take this height regardless of the limit
                // the parent offered.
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
        // A change from true to false takes the status bar height back off the top padding; a
        // change from false to true adds it through setPaddingTop. The same value twice changes
        // nothing, and below API 19 the padding is never touched.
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
        // The flag is stored even when unchanged, and onMeasure reads it on the next measure pass
        // to decide whether to enlarge the height.
        mRequirePaddingTop = value;
    }
}
