/*
 * Re-dispatches window insets each time a child view is added, so a view attached later (such as a
 * fragment's root view) still gets the system window insets that were sent before it existed. The
 * one- and two-argument constructors both lead into the three-argument one, which installs the
 * hierarchy listener.
 */
package com.taobao.uikit.immersive;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 给Fragment增加填充系统窗口属性
 */
public class TBFragmentFrameLayout extends FrameLayout {
    public TBFragmentFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public TBFragmentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TBFragmentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calling setOnHierarchyChangeListener on this layout again later would replace this
        // listener and stop the re-dispatch; removing a child requests nothing.
        setOnHierarchyChangeListener(new OnHierarchyChangeListener(){

            @Override
            public void onChildViewAdded(View parent, View child) {
                // API 20 and up use requestApplyInsets, API 19 uses the older
                // requestFitSystemWindows, and below API 19 nothing is requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    TBFragmentFrameLayout.this.requestApplyInsets();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    TBFragmentFrameLayout.this.requestFitSystemWindows();
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }
}
