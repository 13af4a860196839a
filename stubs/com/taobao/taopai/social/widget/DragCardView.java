// Stand-in for com.taobao.taopai.social.widget.DragCardView, a class that the first commit uses and holds in no file of its package, written from its callers: A card the user moves about the screen with a finger; a double tap is handed to its listener (the recording screens close their guide video with it).
package com.taobao.taopai.social.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A card the user moves about the screen with a finger; a double tap is handed to its listener
 * (the recording screens close their guide video with it).
 */
public class DragCardView extends FrameLayout {

    public interface DoubleTapListener {
        void onDoubleTap();
    }

    private DoubleTapListener doubleTapListener;
    private final GestureDetector detector;
    private float lastX;
    private float lastY;

    public DragCardView(Context context) {
        this(context, null);
    }

    public DragCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleTapListener != null) {
                    doubleTapListener.onDoubleTap();
                }
                return true;
            }
        });
    }

    public void setOnDoubleTapListener(DoubleTapListener listener) {
        doubleTapListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The card follows the finger but stays inside its parent.
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                lastX = event.getRawX();
                lastY = event.getRawY();
                View parent = (View) getParent();
                setX(Math.max(0, Math.min(getX() + dx, parent.getWidth() - getWidth())));
                setY(Math.max(0, Math.min(getY() + dy, parent.getHeight() - getHeight())));
                break;
            default:
                break;
        }
        return true;
    }
}
