/*
 * Extends NestedRefreshLayout with a WrapRecyclerView that fills the layout, and adds load-more
 * paging. The constructor registers a PullRefreshLayout$1 scroll listener; when the list nears its
 * end, the listener sets mIsLoading and calls onLoad. The caller must then report back through
 * loadCompleted or loadFailed, which clear mIsLoading and decide whether paging and preload
 * continue. Scrolling is halted when the window becomes visible or loses focus, and autoRefresh
 * starts a refresh from code. As in the other classes, each method defers to an installed
 * $ipChange hook first.
 */
package com.taobao.android.bifrost.refresh.nested;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.refresh.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.media.Coded;

/**
 * Pull Layout
 */

public class PullRefreshLayout extends NestedRefreshLayout {

    public static transient volatile IpChange $ipChange;

    /**
     * Status constants for footers; setFooterView accepts only views that implement this
     * interface.
     */
    public static interface LoadView {
        int LOAD_STATUS_FINISH = 1;
        int LOAD_STATUS_FAILED = 2;
        int LOAD_STATUS_OVER = 3;
    }

    public static interface PullPushListener {
    }

    /**
     * Package-private so the scroll listener can read it directly, as with the state fields below.
     */
    WrapRecyclerView mRecyclerView;

    /**
     * True from the moment the listener triggers until loadCompleted or loadFailed is called;
     * further triggers are blocked meanwhile.
     */
    boolean mIsLoading = false;
    boolean mEnableLoadMore = false;
    boolean mEnablePreload = true; // 只有上一次加载完成的情况下，才能提前预加载
    /**
     * Position at the last trigger; a scroll event at that same position does not trigger again.
     */
    int mLastPosition;
    /**
     * Number of items before the end at which loading starts; 0 means loading starts only at the
     * last item.
     */
    int mPreLoadCount;
    /**
     * Listeners are added and removed by reference; the list allows duplicates, and remove drops
     * only the first match.
     */
    private List<PullPushListener> mListeners = new ArrayList<>();

    public PullRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public PullRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mRecyclerView = new WrapRecyclerView(context);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(mRecyclerView);
        // The listener keeps a reference to this layout and writes its fields; the constructor
        // registers it once.
        mRecyclerView.addOnScrollListener(new PullRefreshLayout$1(this));
    }

    /**
     * 设置是否可以加载更多。默认不可可以
     */
    public void setEnableLoadMore(boolean enable) {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setEnableLoadMore.(Z)V", this, new Boolean(enable));
            return;
        }
        mEnableLoadMore = enable;
    }

    /**
     * next decides whether load-more stays on. Preload stays off, so a retry starts only when the
     * last item is reached.
     */
    public void loadFailed(boolean next) {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("loadFailed.(Z)V", this, new Boolean(next));
            return;
        }
        mEnableLoadMore = next;
        mIsLoading = false;
        mEnablePreload = false;
    }

    /**
     * next decides whether more pages follow; preload resumes only if mPreLoadCount is positive.
     */
    public void loadCompleted(boolean next) {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("loadCompleted.(Z)V", this, new Boolean(next));
            return;
        }
        mEnableLoadMore = next;
        mIsLoading = false;
        mEnablePreload = mPreLoadCount > 0;
    }

    public WrapRecyclerView getRecyclerView() {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (WrapRecyclerView) $ipChange.ipc$dispatch("getRecyclerView.()Lcom/taobao/android/bifrost/refresh/WrapRecyclerView;", this);
        }
        return mRecyclerView;
    }

    /**
     * The listener reads this value whenever preload is on, and loadCompleted reads it to decide
     * whether preload resumes.
     */
    public void setPreLoadCount(int count) {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setPreLoadCount.(I)V", this, new Integer(count));
            return;
        }
        mPreLoadCount = count;
    }

    public Coded getLayoutManager() {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Coded) $ipChange.ipc$dispatch("getLayoutManager.()Ltb/bki;", this);
        }
        // Throws ClassCastException if the list's layout manager does not implement Coded; a null
        // layout manager gives null.
        return (Coded) mRecyclerView.getLayoutManager();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onWindowVisibilityChanged.(I)V", this, new Integer(visibility));
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        // When the window becomes visible, any leftover scroll or gesture in the list is cleared.
        if (visibility == View.VISIBLE) {
            stopScroll();
        }
    }

    private void stopScroll() {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("stopScroll.()V", this);
            return;
        }
        // Stops the fling, any animation and nested scrolling, then sends a synthetic
        // ACTION_CANCEL stamped with the current time so the list drops any touch gesture in
        // progress. The event comes from MotionEvent.obtain and is recycled after dispatch.
        if (mRecyclerView != null) {
            mRecyclerView.stopScroll();
            mRecyclerView.clearAnimation();
            mRecyclerView.stopNestedScroll();
            MotionEvent cancel = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
            mRecyclerView.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onWindowFocusChanged.(Z)V", this, new Boolean(hasWindowFocus));
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus also clears scroll and touch state.
        if (!hasWindowFocus) {
            stopScroll();
        }
    }

    public void setFooterView(View view) {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setFooterView.(Landroid/view/View;)V", this, view);
            return;
        }
        // Rejects footers that do not implement LoadView with IllegalArgumentException before
        // anything is added.
        if (!(view instanceof LoadView)) {
            throw new IllegalArgumentException("footer view must implements ILoadView");
        }
        mRecyclerView.addFooterView(view);
    }

    /**
     * Called by the scroll listener after it has set mIsLoading and recorded mLastPosition.
     */
    final void onLoad() {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onLoad.()V", this);
            return;
        }
        for (PullPushListener listener : mListeners) {

        }
    }

    @Override
    public void onRefresh() {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onRefresh.()V", this);
            return;
        }
        // The superclass refresh handling runs first.
        super.onRefresh();
        for (PullPushListener listener : mListeners) {

        }
    }

    public void addPullPushListener(PullPushListener listener) {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("addPullPushListener.(Lcom/taobao/android/bifrost/refresh/nested/PullRefreshLayout$b;)V", this, listener);
            return;
        }
        mListeners.add(listener);
    }

    public void removePullPushListener(PullPushListener listener) {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("removePullPushListener.(Lcom/taobao/android/bifrost/refresh/nested/PullRefreshLayout$b;)V", this, listener);
            return;
        }
        mListeners.remove(listener);
    }


    public void autoRefresh(boolean smooth) {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("autoRefresh.(Z)V", this, new Boolean(smooth));
            return;
        }
        // When smooth and a header exists, the offset is 1.5 times the header's measured height,
        // so an 80px header gives 120; otherwise it is 0. The measured height is 0 if the header
        // has not been measured yet.
        this.autoRefresh(smooth, smooth && getRefreshHeaderView() != null ? (int) (getRefreshHeaderView().getMeasuredHeight() * 1.5f) : 0);
    }

    public void autoRefresh(boolean smooth, int offset) {
        IpChange $ipChange = PullRefreshLayout.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("autoRefresh.(ZI)V", this, new Boolean(smooth), new Integer(offset));
            return;
        }
        // Only smooth calls move the target view by offset; in both cases onRefresh runs, which
        // calls the superclass version.
        if (smooth) {
            moveTargetView(offset, true);
        }
        onRefresh();
    }

    /**
     * Dispatches on the method name's hash to three super$ helpers, for window visibility, refresh
     * and window focus; an unknown name throws InstantReloadException.
     */
    public static Object ipc$super(PullRefreshLayout layout, String methodName, Object... args) throws InstantReloadException {
        int hashCode = methodName.hashCode();
        if (hashCode != -2012646654) {
            if (hashCode != -909395325) {
                if (hashCode != -461309207) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/taobao/android/bifrost/refresh/nested/PullRefreshLayout"));
                }
                layout.super$onWindowVisibilityChanged(((Number) args[0]).intValue());
                return null;
            }
            layout.super$onRefresh();
            return null;
        }
        layout.super$onWindowFocusChanged((Boolean) args[0]);
        return null;
    }

    /**
     * These helpers let the hook reach the superclass implementations and skip the overrides in
     * this class.
     */
    private void super$onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    private void super$onRefresh() {
        super.onRefresh();
    }

    private void super$onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
