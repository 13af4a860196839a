package com.taobao.homeai.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.taobao.homeai.view.fresh.PullRefreshListener;

/**
 * Pull-to-refresh container: its content (the first child that is not the header) follows a
 * downward pull while it cannot scroll up itself; the header set by setRefreshView slides in above
 * it. Released past the header's height, the layout holds the content there, the header plays its
 * refresh and the pull listener is told; finishRefresh puts the content back.
 */
public class NestedRefreshLayout extends ViewGroup {

    /** Told when a pull is released far enough, or refreshing() is called. */
    public interface OnPullListener {
        /** Returns true when the refresh is already done, so the layout closes at once. */
        boolean onPull();
    }

    public interface ChildScrollUpCallback {
        boolean canChildScrollUp(NestedRefreshLayout layout, View target);
    }

    /** Gives the header's top for the content's offset. */
    public interface OffsetCalculator {
        int calculateOffset(int base, int refreshOffset, int dragStart, int dragCurrent, int dragMin, int dragMax);
    }

    /** A header view that follows the pull: the swipe-refresh header's PullRefreshListener. */
    public interface PullHeaderListener extends PullRefreshListener {
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int DEFAULT_REFRESH_DP = 60;

    private View headerView;
    private OffsetCalculator offsetCalculator;
    private OnPullListener onPullListener;
    private ChildScrollUpCallback childScrollUpCallback;
    private final int touchSlop;
    private int targetOffset;
    private float downY;
    private boolean dragging;
    private boolean refreshing;

    public NestedRefreshLayout(Context context) {
        this(context, null);
    }

    public NestedRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshView(View view) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = view;
        if (view != null) {
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getRefreshHeaderView() {
        return headerView;
    }

    public void setRefreshOffsetCalculator(OffsetCalculator calculator) {
        offsetCalculator = calculator;
    }

    public void setOnPullListener(OnPullListener listener) {
        onPullListener = listener;
    }

    public void setChildScrollUpCallback(ChildScrollUpCallback callback) {
        childScrollUpCallback = callback;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Opens the header and starts a refresh, as a pull released past the header would. */
    public void refreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        moveTargetView(refreshDistance(), false);
        if (headerView instanceof PullHeaderListener) {
            ((PullHeaderListener) headerView).doRefresh();
        }
        if (onPullListener != null && onPullListener.onPull()) {
            finishRefresh();
        }
    }

    public void finishRefresh() {
        refreshing = false;
        if (headerView instanceof PullHeaderListener) {
            ((PullHeaderListener) headerView).stop();
        }
        moveTargetView(0, false);
    }

    /** Puts the content offset px below the top; with notify the header hears of it as a pull. */
    public void moveTargetView(int offset, boolean notify) {
        targetOffset = Math.max(0, offset);
        if (notify && headerView instanceof PullHeaderListener) {
            ((PullHeaderListener) headerView).onPull(targetOffset, refreshDistance(), headerHeight());
        }
        requestLayout();
        invalidate();
    }

    public int getTargetOffset() {
        return targetOffset;
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView) {
                return child;
            }
        }
        return null;
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private int refreshDistance() {
        int height = headerHeight();
        return height > 0 ? height : (int) (DEFAULT_REFRESH_DP * getResources().getDisplayMetrics().density);
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        if (childScrollUpCallback != null) {
            return childScrollUpCallback.canChildScrollUp(this, target);
        }
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            downY = ev.getY();
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || (!dragging && canChildScrollUp())) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                moveTargetView(Math.min((int) ((ev.getY() - downY) * DRAG_RATE), 2 * refreshDistance()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean canRefresh = dragging && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && targetOffset >= refreshDistance();
                dragging = false;
                if (headerView instanceof PullHeaderListener) {
                    ((PullHeaderListener) headerView).onPullActionUp(canRefresh);
                }
                if (canRefresh) {
                    refreshing();
                } else {
                    finishRefresh();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int heightSpec = child == headerView
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View target = getTarget();
        if (target != null) {
            target.layout(left, top + targetOffset, left + target.getMeasuredWidth(), top + targetOffset + target.getMeasuredHeight());
        }
        if (headerView != null) {
            int height = headerHeight();
            int headerTop = offsetCalculator != null
                    ? offsetCalculator.calculateOffset(-height, 0, 0, targetOffset, 0, refreshDistance())
                    : targetOffset - height;
            headerView.layout(left, top + headerTop, left + headerView.getMeasuredWidth(), top + headerTop + height);
        }
    }
}
