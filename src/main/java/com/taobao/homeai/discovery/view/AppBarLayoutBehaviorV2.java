/*
 * Subclasses the AppBarLayout behavior so that when a finger lifts from the app bar, it reads a
 * private OverScroller from an ancestor class by reflection and caches it. All touch handling
 * still goes to the parent behavior.
 */
package com.taobao.homeai.discovery.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class AppBarLayoutBehaviorV2 extends AppBarLayout.Behavior {

    private OverScroller scroller = null;

    public AppBarLayoutBehaviorV2() {
        super();
    }

    public AppBarLayoutBehaviorV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
        super.onAttachedToLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            initScroller();
        }
        return super.onTouchEvent(parent, child, ev);
    }

    private void initScroller() {
        if (scroller == null) {
            try {
                final String scrollerField = "mScroller";
                // Goes two levels up from the runtime class, so it reaches the intended ancestor
                // only while the instance is exactly this class.
                Field field = getClass().getSuperclass().getSuperclass().getDeclaredField(scrollerField);
                field.setAccessible(true);
                scroller = (OverScroller) field.get(this);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
