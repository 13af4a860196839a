/*
 * Passes single-tap-up and double-tap gestures on to the listener stored in the layout's
 * simpleOnGestureListener field, skipping it when that field is null.
 */
package com.taobao.android.community.imageviewer.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureListener extends GestureDetector.SimpleOnGestureListener {
    
    
    /**
     * The field is read at each gesture, so a listener set or cleared later still takes effect.
     */
    private final PageViewItemLayout pageViewItemLayout;
    
    public GestureListener(PageViewItemLayout pageViewItemLayout) {
        super();
        this.pageViewItemLayout = pageViewItemLayout;
    }
    
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        String event = "onSingleTapUp:" + e;
        if (pageViewItemLayout.simpleOnGestureListener != null) {
            pageViewItemLayout.simpleOnGestureListener.onSingleTapUp(e);
        }
        // The delegate's return value is ignored, and the base class returns false.
        return super.onSingleTapUp(e);
    }
    
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        String event1 = "onDoubleTap:" + event;
        if (pageViewItemLayout.simpleOnGestureListener != null) {
            pageViewItemLayout.simpleOnGestureListener.onDoubleTap(event);
        }
        return super.onDoubleTap(event);
    }
}
