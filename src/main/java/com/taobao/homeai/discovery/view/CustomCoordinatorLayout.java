/*
 * Collapsing toolbar subclass that can hold an OnInterceptTouchListener. Its decision on whether
 * to intercept touches is the one that CollapsingToolbarLayout returns.
 */
package com.taobao.homeai.discovery.view;

import android.content.Context;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomCoordinatorLayout extends CollapsingToolbarLayout
{
    private OnInterceptTouchListener mListener;

    public void setOnInterceptTouchListener(OnInterceptTouchListener mListener)
    {
        // Replaces any listener set earlier; passing null clears it.
        this.mListener = mListener;
    }

    public CustomCoordinatorLayout(Context context)
    {
        super(context);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public interface OnInterceptTouchListener {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // The superclass result is passed through unchanged.
        boolean flog = super.onInterceptTouchEvent(ev);
        return flog;
    }
}
