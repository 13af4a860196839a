/*
 * A RecyclerView that stretches with padding when dragged past either end and decides by swipe
 * angle whether its parent may take the touch. dispatchTouchEvent tracks raw screen coordinates in
 * lastX/lastY to settle interception, while onInterceptTouchEvent and onTouchEvent share
 * view-local lastMoveX/lastMoveY for the stretch. onTouchEvent casts the layout manager to
 * LinearLayoutManager and reads the adapter without checks, so both must be set before touches
 * arrive.
 */
package com.taobao.homeai.myhome.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context) {
        this(context, null);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 记录当前触摸点的坐标值
     */
    public int lastX = 0;
    public int lastY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Stretch at the start: a finger moving right by 40 px while item 0 is fully
                // visible adds 40/4 = 10 px of left padding.
                if ((
                        ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0
                )) {
                    int left = getPaddingLeft() + (x - lastMoveX) / 4;
                    // Dragging back can make the sum negative, so it is clamped at zero.
                    if (left < 0) left = 0;
                    setPadding(left, 0, getPaddingRight(), 0);
                }
                // Same rule mirrored at the end: moving left while the last item is fully visible
                // grows the right padding by a quarter of the distance.
                if ((
                        ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition() == (
                                getAdapter().getItemCount() -1
                                )
                )) {
                    int right = getPaddingRight() + (lastMoveX - x) / 4;
                    if (right < 0) right = 0;
                    setPadding(getPaddingLeft(), 0, right, 0);
                }
                // Updated on every move, so each step adds only the delta since the previous
                // event.
                lastMoveX = x;
                lastMoveY = y;
                break;

            case MotionEvent.ACTION_DOWN:
                lastMoveX = x;
                lastMoveY = y;
                break;

            // Cancel and up both drop the stretch by clearing all padding, including any padding
            // set in layout.
            case MotionEvent.ACTION_CANCEL:
                setPadding(0, 0, 0, 0);
                break;
            case MotionEvent.ACTION_UP:
                setPadding(0, 0, 0, 0);
        }

        boolean result = super.onTouchEvent(event);

        // Near either end the event is reported consumed even if RecyclerView did not scroll. The
        // end test here uses the last visible item, not the last fully visible one used for
        // stretching.
        if ((
                ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0
                        || ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == (
                getAdapter().getItemCount() -1
        )
        )) {
            return true;
        } else {
            return result;
        }
    }

    /**
     * 按下时记录触摸点坐标
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean result = super.onInterceptTouchEvent(event);
        // Down events may be intercepted before onTouchEvent sees them, so the start point is
        // stored here too.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastMoveX = x;
            lastMoveY = y;
        }
        return result;
    }

    /**
     * 根据滑动方向决定是否允许父view拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // True for a horizontal LinearLayoutManager; any other manager is treated as vertical.
        boolean intercept = (getLayoutManager() instanceof LinearLayoutManager &&
                ((LinearLayoutManager) getLayoutManager()).getOrientation() ==
                        LinearLayoutManager.HORIZONTAL);

        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                // Each gesture starts with the parent barred from intercepting until the first
                // move shows its direction.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int sx = Math.abs(x - lastX);
                int sy = Math.abs(y - lastY);

                if (intercept) {
                    // Keeps the touch when the move is within 30 degrees of horizontal: sx=20,
                    // sy=10 gives 10*1.732=17.3 ≤ 20, so the parent stays barred; sx=10, sy=10
                    // releases it.
                    if (sx >= sy * Math.sqrt(3)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    // The vertical case keeps the touch only when the move is within 30 degrees of
                    // vertical.
                    if (sy >= sx * Math.sqrt(3)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    public int lastMoveX = 0, lastMoveY = 0;

}
