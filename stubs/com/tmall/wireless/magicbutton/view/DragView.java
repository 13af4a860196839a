// Stand-in for the magic button's floating button (com.tmall.wireless.magicbutton.view.DragView): an ImageView placed at a distance from its parent's right and bottom edges, which a finger can drag about while dragging is enabled.
package com.tmall.wireless.magicbutton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class DragView extends ImageView {

    private boolean dragEnabled;
    private float lastX;
    private float lastY;

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPosition(int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.RIGHT | android.view.Gravity.BOTTOM);
        params.rightMargin = right;
        params.bottomMargin = bottom;
        setLayoutParams(params);
    }

    public void enableDrag(boolean enabled) {
        dragEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
