package com.taobao.homeai.discovery.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * Replaces the default AppBarLayout behavior so that a fling can be halted early: a touch down
 * aborts it, and so does a non-touch nested scroll when getTopAndBottomOffset() returns 0.
 */
public class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dx, int dy, int[] consumed,int type) {
        // On a TYPE_NON_TOUCH (fling) pre-scroll where getTopAndBottomOffset() is 0, the nested scroll is stopped
        // before the default handling runs.
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset()==0) {
            ViewCompat.stopNestedScroll(target,type);
        }
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dx, dy, consumed,type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下时中止正在进行的 fling 动画
            final Object mScroller= getFieldValue(this, "mScroller");
            if (mScroller != null && mScroller instanceof OverScroller) {
                ((OverScroller) mScroller).abortAnimation();
            }
        }
        // The default intercept logic still runs after any abort, so dragging keeps working.
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    // 通过反射读取祖父类中声明的字段，失败时返回 null
    private Object getFieldValue(Object object,String fieldName) {
        Object mScroller = null;
        Field mScrollerFild;
        try {
            // getDeclaredField sees only fields declared on that exact class, so the lookup climbs
            // two levels from the runtime class. Any subclass of this class shifts that chain.
            mScrollerFild = object.getClass().getSuperclass().getSuperclass().getDeclaredField(fieldName);
            mScrollerFild.setAccessible(true);
            mScroller = mScrollerFild.get(object);
        } catch (Exception  e) {
            e.printStackTrace();
        }
        return mScroller;
    }
}
