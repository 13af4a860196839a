package com.taobao.homeai.liquid_ext.business.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A panel that is closed by dragging it down: while its content is at its top, a downward drag
 * moves the panel with the finger; released past a quarter of its height it finishes, otherwise
 * it slides back.
 */
public class TopToBottomFinishLayout extends FrameLayout {

    public interface ScrollFinishListener {
        void onFinish();

        /** Whether the content is at its top, so that a downward drag moves the panel. */
        boolean canScrollToTop();

        void onScroll(int top, int sum);

        void onScrollEnd();
    }

    private final int touchSlop;
    private ScrollFinishListener listener;
    private boolean scrollBottom;
    private boolean dragging;
    private float downY;

    public TopToBottomFinishLayout(Context context) {
        this(context, null);
    }

    public TopToBottomFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether dragging down may move and close the panel. */
    public void enableScrollBottom(boolean enable) {
        this.scrollBottom = enable;
    }

    public void setOnFinishListener(ScrollFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollBottom || listener == null) {
            return super.onInterceptTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getRawY() - downY > touchSlop && listener.canScrollToTop()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        int offset = (int) Math.max(0, event.getRawY() - downY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset > getHeight() / 4) {
                    listener.onFinish();
                } else {
                    moveTo(0);
                }
                listener.onScrollEnd();
                return true;
            default:
                return true;
        }
    }

    private void moveTo(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(offset);
        }
        listener.onScroll(offset, getHeight());
    }
}
