/*
 * A ViewPager whose paging can be switched off. While disabled, both touch handlers return false,
 * so the pager neither intercepts nor consumes touches and they pass on to other views. Paging
 * starts enabled.
 */
package com.alibaba.mobileim.vchat.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean isPagingEnabled = true;
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Short-circuit evaluation: when paging is disabled, super is never called, so no drag or
        // page change can begin.
        return this.isPagingEnabled && super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return this.isPagingEnabled && super.onInterceptTouchEvent(e);
    }

    public void setPagingEnabled(boolean b) {
        isPagingEnabled = b;
    }

    public boolean isPagingEnabled(){
        return this.isPagingEnabled;
    }
}
