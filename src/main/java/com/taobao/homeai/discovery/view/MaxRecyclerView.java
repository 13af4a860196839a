/*
 * A recycler view that measures itself against a very large height bound so it can grow to fit its
 * content, and that declines to intercept gestures moving more sideways than up or down, leaving
 * those to its children. A down event records the raw start point and halts any running scroll;
 * each later move event is compared against that point.
 */
package com.taobao.homeai.discovery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taobao.uikit.feature.view.TRecyclerView;

public class MaxRecyclerView extends TRecyclerView {

    private static final String TAG = "MaxRecyclerView";

    private int mDownRawX;
    private int mDownRawY;

    private int []mOffsetInWindow = new int[2];

    public MaxRecyclerView(Context context) {
        super(context);
    }

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The bound is shifted right by two so it fits in the size bits of a MeasureSpec without
     * spilling into the mode bits.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // measure with an effectively unbounded height so all items are laid out
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = (int) ev.getRawX();
                mDownRawY = (int) ev.getRawY();
                this.stopScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveRawX = (int) ev.getRawX();
                int moveRawY = (int) ev.getRawY();
                int dx = Math.abs(moveRawX - mDownRawX);
                int dy = Math.abs(moveRawY - mDownRawY);
                // Example: down at (100, 200), move to (130, 210) gives dx 30 and dy 10, so the
                // move is not intercepted; other cases fall through to the parent logic.
                if (dx > Math.abs(dy)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
