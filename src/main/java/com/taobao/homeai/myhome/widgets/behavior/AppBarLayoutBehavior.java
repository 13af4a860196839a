/*
 * Keeps an AppBarLayout from being driven by a list's fling while the user touches it again, on
 * top of the stock AppBarLayout.Behavior. Each intercepted touch checks whether a non-touch
 * (fling) nested scroll is marked as running; if so, the nested pre-scroll and scroll callbacks
 * skip the base behavior. The bar's own fling is halted on ACTION_DOWN and at every nested scroll
 * start, through reflection on the base class's private fling state. Both flags clear in
 * onStopNestedScroll.
 */
package com.taobao.homeai.myhome.widgets.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * 处理AppBarLayout嵌套滑动冲突
 */

public class AppBarLayoutBehavior extends AppBarLayout.Behavior {
    public AppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this callback, drags that start on the bar itself are accepted in every state.
        this.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * 为true时跳过父类的嵌套滑动处理
     */
    private boolean scrollSuppressed;
    /**
     * 非列表嵌套滑动状态
     */
    private boolean nonTouchScrolling;

    /**
     * 惯性滑动过程中收到事件时抑制嵌套滑动；按下时停止fling
     */
    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Recomputed on every intercepted event, so suppression lasts only while a fling-type
        // nested scroll is still marked as running.
        scrollSuppressed = false;
        if (nonTouchScrolling) {
            scrollSuppressed = true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAppBarFling(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * 如果当前正在滑动过程，停止滑动
     * @param child 要停止滑动的AppBarLayout
     */
    private void stopAppBarFling(AppBarLayout child) {
        try {
            // Two levels up from this class is the base header behavior that declares the private
            // fields read below; a lookup failure only prints a stack trace and leaves any fling
            // running.
            Class<?> layoutBehavior = this.getClass().getSuperclass().getSuperclass();
            Field flingRunnableField = layoutBehavior.getDeclaredField("mFlingRunnable");
            Field overScrollerField = layoutBehavior.getDeclaredField("mScroller");
            flingRunnableField.setAccessible(true);
            overScrollerField.setAccessible(true);
            Runnable runnableState = (Runnable) flingRunnableField.get(this);
            OverScroller overScroller = (OverScroller) overScrollerField.get(this);
            // Removing the posted runnable stops further offset steps, and nulling the field lets
            // the base class post a fresh one next time.
            if (runnableState != null) {
                child.removeCallbacks(runnableState);
                flingRunnableField.set(this, null);
            }
            if (overScroller != null && !overScroller.isFinished()) {
                overScroller.abortAnimation();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


    }

    /**
     * 开始嵌套滑动，可以停止上次fling过程
     * @param type              toutch时为TYPE_TOUCH，惯性滑动时为TYPE_NON_TOUCH
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Halting first means a new drag or list fling starts from the bar's current offset
        // instead of competing with a leftover fling.
        stopAppBarFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    /**
     * 惯性滑动时做标记，被抑制时不交给父类处理
     * @param consumed          AppBarLayout处理的位置范围，没处理的通过consumed返回给递归源
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            nonTouchScrolling = true;
        }
        int[] array = new int[2];
        child.getLocationInWindow(array);

        // When skipped, consumed is left as the caller passed it, so the scrolling list keeps the
        // whole dy and the bar does not move.
        if (!scrollSuppressed) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    /**
     * 具体滑动，被抑制时不交给父类处理
     * @param dxConsumed          已经消耗的dx距离
     * @param dxUnconsumed        未消耗的dx距离
     * @param dyUnconsumed        未消耗的dy距离
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!scrollSuppressed) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }


    /**
     * 停止嵌套滑动，重置标志位
     */
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        // Both flags are cleared after any stop, touch or non-touch, so the next intercepted event
        // starts unsuppressed.
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        nonTouchScrolling = false;
        scrollSuppressed = false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return super.onTouchEvent(parent, child, ev);
    }

}
