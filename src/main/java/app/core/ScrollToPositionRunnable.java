package app.core;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * Scrolls the RecyclerView toward a target position one animation frame at a time, until the
 * target view's top settles at the requested offset.
 */
public class ScrollToPositionRunnable implements Runnable {

    private RecyclerView mRecyclerView;
    private ScrollListener mScrollListener;

    // target cell position
    private int mTargetPosition;

    // offset between cell top and RecyclerView top
    private int mTargetOffset;
    private int mLastTop;
    private int mScrollDirection = 1;
    private int mHalfHeight;
    private VirtualLayoutManager mLayoutManager;

    public ScrollToPositionRunnable(RecyclerView recyclerView, int targetPosition, int targetOffset, ScrollListener listener) {
        mRecyclerView = recyclerView;
        mTargetPosition = targetPosition;
        mTargetOffset = targetOffset;
        mScrollListener = listener;
        if (mRecyclerView != null) {
            mLayoutManager = ((VirtualLayoutManager) mRecyclerView.getLayoutManager());
            // The direction is fixed once: 1 when the target is below the first visible item,
            // otherwise -1.
            mScrollDirection = (mLayoutManager.findFirstVisibleItemPosition() < targetPosition) ? 1 : -1;
            // The step size is half the view height, measured once (again later only if it was
            // zero), so later height changes don't alter it.
            mHalfHeight = mRecyclerView.getMeasuredHeight() / 2;
        }
    }

    @Override
    public void run() {
        if (null == mRecyclerView) {
            return;
        }

        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        boolean targetInScreen = mTargetPosition >= firstVisibleItem && mTargetPosition <= lastVisibleItem;
        if (targetInScreen) {
            View targetView = mRecyclerView.getLayoutManager().findViewByPosition(mTargetPosition);
            if (targetView != null) {
                int top = targetView.getTop();
                // Example: top 300 and offset 100 scroll by 200.
                int delta = top - mTargetOffset;
                mRecyclerView.smoothScrollBy(0, delta);
                // keep scrolling until the target view stops moving
                if (mLastTop == top) {
                    if (mScrollListener != null) {
                    }
                } else {
                    mLastTop = top;
                    scheduleNextFrame();
                }
            }
        } else {
            // While the target is off screen, each frame moves half a view height in the fixed
            // direction. A view with no height or that cannot scroll further ends the run.
            if (mTargetPosition < 0 || mTargetPosition >= mLayoutManager.getItemCount()) {
                return;
            }
            if (mHalfHeight == 0) {
                mHalfHeight = mRecyclerView.getMeasuredHeight() / 2;
            }
            if (mHalfHeight == 0 || !mRecyclerView.canScrollVertically(mScrollDirection)) {
                return;
            }
            mRecyclerView.smoothScrollBy(0, mScrollDirection * mHalfHeight);
            scheduleNextFrame();
        }
    }

    public void scheduleNextFrame() {
        if (null == mRecyclerView) {
            return;
        }
        // postOnAnimation runs this again on the next frame.
        ViewCompat.postOnAnimation(mRecyclerView, this);
    }

    public interface ScrollListener {
    }

}
