/*
 * A FrameLayout that stores a pose template and a tracking callback, and implements the tap,
 * gesture and scale listener methods without acting on any event. Each boolean listener method
 * returns false, so it reports the event as not handled. Each void one is empty. bindData and
 * setTemplateTrackCallback only assign the public fields, and release does nothing.
 */
package com.taobao.taopai.business.edit.template.templateshow;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.taobao.taopai.business.edit.template.PoseTemplateInfo;
import com.taobao.taopai.business.edit.template.TrackCallback;

public class TemplateShow extends FrameLayout implements GestureDetector.OnDoubleTapListener, GestureDetector
    .OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Null until bindData is called; bindData may also reset it to null.
     */
    public PoseTemplateInfo mTemplateInfo;
    /**
     * Null until setTemplateTrackCallback is called.
     */
    public TrackCallback mTrackCallback;

    public TemplateShow(Context context) {
        super(context);
    }

    public TemplateShow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateShow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false from onDown reports the touch as not consumed to whatever forwards
        // events to this listener.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false tells ScaleGestureDetector not to go on with this scale gesture, so
        // onScale and onScaleEnd are not called for it.
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }
    public void release() {
    }

    public void bindData(PoseTemplateInfo kuiLeiGesture) {
        // Keeps the given object itself, so later changes to it are visible through this field.
        mTemplateInfo = kuiLeiGesture;
    }

    public void setTemplateTrackCallback(TrackCallback callback) {
        mTrackCallback = callback;
    }
}
