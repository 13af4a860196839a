package com.taobao.android.publisher.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Gallery photo that a two-finger pinch zooms (1x to 4x) while it is touchable; reset() returns it
 * to its unzoomed size.
 */
public class PinchImageView extends ImageView {

    private boolean touchable;
    private float zoom = 1.0f;
    private final ScaleGestureDetector scaleDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom = Math.max(1.0f, Math.min(4.0f, zoom * detector.getScaleFactor()));
                setScaleX(zoom);
                setScaleY(zoom);
                return true;
            }
        });
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void reset() {
        zoom = 1.0f;
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchable && event.getPointerCount() > 1) {
            return scaleDetector.onTouchEvent(event);
        }
        boolean handled = super.onTouchEvent(event);
        return handled || touchable;
    }
}
