/*
 * Hosts a caller's adapter inside a WrapRecyclerAdapter that adds header and footer views, while
 * getAdapter still returns the caller's adapter. setAdapter registers one observer on the caller's
 * adapter. Each change it reports is sent on to the wrapper with its positions shifted by the
 * header count. If a layout pass is running, that notification is posted for later. The observer
 * then shows or hides the empty view. When a scroll reaches the bottom, the load-more listener is
 * called once the last visible position passes a threshold. A caller-set loading flag blocks
 * repeat calls. Losing window focus, or the window becoming visible, stops any scroll and cancels
 * touch tracking.
 */
package com.taobao.android.cmykit.refresh;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.PositionProvider;

public class WrapRecyclerView extends RecyclerView {
    /**
     * Read at the top of every method except the constructors. When it is non-null, the method
     * body is skipped and the call goes to ipc$dispatch instead, with a signature string and the
     * arguments boxed in an Object array whose first element is the receiver. The observer and
     * each posted Runnable check their own field of the same name.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "WrapRecyclerView";
    /**
     * The caller's adapter, returned by getAdapter and watched by mDataObserver. Its positions and
     * item counts do not include header or footer views.
     */
    private RecyclerView.Adapter mAdapter;
    private View mEmptyView;
    private boolean mEnableLoadMore;
    private boolean mEnablePreload;
    /**
     * Called by onLoad when a scroll reaches the load threshold. When it is null, reaching the
     * threshold does nothing.
     */
    private OnLoadMoreListener mILoadMoreListener;
    private int mLastPosition;
    /**
     * Made visible by addLoadingView and set to GONE by setAdapter if it is visible then.
     */
    private View mLoadingView;
    /**
     * Number of positions added to the last visible position in onScrolled. It is only used while
     * mEnablePreload is true and the inner item count is larger than it.
     */
    private int mPreLoadCount;
    /**
     * The adapter actually given to RecyclerView. It is either the caller's adapter itself, when
     * that is already a WrapRecyclerAdapter, or a new wrapper around it. It stays null until the
     * first setAdapter.
     */
    private WrapRecyclerAdapter mWrapRecyclerAdapter;
    /**
     * While true, onScrolled never calls onLoad. Only setShowLoading changes it, so the caller
     * must set it when a load starts and clear it when the load ends.
     */
    private boolean isShowLoading = false;
    /**
     * Every callback follows the same steps: ignore the change if there is no inner adapter;
     * forward it to the wrapper unless both are the same object; run dataChanged.
     */
    private AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onChanged() {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (WrapRecyclerView.this.mAdapter != null) {
                    // When the caller's adapter is the wrapper itself, RecyclerView already
                    // observes that object, so forwarding the change would report it a second
                    // time.
                    if (WrapRecyclerView.this.mWrapRecyclerAdapter != WrapRecyclerView.this.mAdapter) {
                        // Notifying during a layout pass is not allowed, so defer it
                        if (WrapRecyclerView.this.isComputingLayout()) {
                            WrapRecyclerView.this.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        // If a layout pass is running again when the posted
                                        // runnable executes, this notification is not sent at all.
                                        if (!WrapRecyclerView.this.isComputingLayout()) {
                                            WrapRecyclerView.this.mWrapRecyclerAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    }
                                }
                            });
                        } else {
                            // With no layout pass running, the wrapper is told at once. The header
                            // count does not matter for a full data-set change.
                            WrapRecyclerView.this.mWrapRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs right away even when the notification was posted, so the empty view
                    // follows the inner count before the wrapper has been told.
                    dataChanged();
                }
            } else {
                ipChange.ipc$dispatch("onChanged.()V", new Object[]{this});
            }
        }

        @Override
        public void onItemRangeRemoved(final int positionStart, final int itemCount) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (WrapRecyclerView.this.mAdapter != null) {
                    if (WrapRecyclerView.this.mWrapRecyclerAdapter != WrapRecyclerView.this.mAdapter) {
                        if (WrapRecyclerView.this.isComputingLayout()) {
                            WrapRecyclerView.this.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        if (!WrapRecyclerView.this.isComputingLayout()) {
                                            // The header count is read when the runnable runs, not
                                            // when it was posted, so headers added in between
                                            // change the offset.
                                            WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemRangeRemoved(
                                                    positionStart
                                                            + WrapRecyclerView.this.mWrapRecyclerAdapter.getHeadersCount(),
                                                    itemCount);
                                        }
                                    } else {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    }
                                }
                            });
                        } else {
                            // Inner positions are mapped to wrapper positions by adding the header
                            // count. For example, with 2 headers, removing 3 items from inner
                            // position 0 is reported as 3 items removed from position 2.
                            WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemRangeRemoved(
                                    positionStart + WrapRecyclerView.this.mWrapRecyclerAdapter.getHeadersCount(),
                                    itemCount);
                        }
                    }
                    dataChanged();
                }
            } else {
                ipChange.ipc$dispatch("onItemRangeRemoved.(II)V",
                        new Object[]{this, Integer.valueOf(positionStart), Integer.valueOf(itemCount)});
            }
        }

        @Override
        public void onItemRangeMoved(final int fromPosition, final int toPosition, final int itemCount) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (WrapRecyclerView.this.mAdapter != null) {
                    if (WrapRecyclerView.this.mWrapRecyclerAdapter != WrapRecyclerView.this.mAdapter) {
                        if (WrapRecyclerView.this.isComputingLayout()) {
                            WrapRecyclerView.this.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        if (!WrapRecyclerView.this.isComputingLayout()) {
                                            // Both ends are shifted by the header count at the
                                            // time the runnable runs.
                                            WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemMoved(
                                                    fromPosition
                                                            + WrapRecyclerView.this.mWrapRecyclerAdapter.getHeadersCount(),
                                                    toPosition
                                                            + WrapRecyclerView.this.mWrapRecyclerAdapter.getHeadersCount());
                                        }
                                    } else {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    }
                                }
                            });
                        } else {
                            // With 1 header, an inner move from 4 to 0 is reported to the wrapper
                            // as a move from 5 to 1.
                            WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemMoved(
                                    fromPosition + WrapRecyclerView.this.mWrapRecyclerAdapter.getHeadersCount(),
                                    toPosition + WrapRecyclerView.this.mWrapRecyclerAdapter.getHeadersCount());
                        }
                    }
                    dataChanged();
                }
            } else {
                ipChange.ipc$dispatch("onItemRangeMoved.(III)V", new Object[]{this, Integer.valueOf(fromPosition),
                        Integer.valueOf(toPosition), Integer.valueOf(itemCount)});
            }
        }

        @Override
        public void onItemRangeChanged(final int positionStart, final int itemCount) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (WrapRecyclerView.this.mAdapter != null) {
                    if (WrapRecyclerView.this.mWrapRecyclerAdapter != WrapRecyclerView.this.mAdapter) {
                        if (WrapRecyclerView.this.isComputingLayout()) {
                            WrapRecyclerView.this.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        if (!WrapRecyclerView.this.isComputingLayout()) {
                                            // Same shift as the immediate branch, applied when the
                                            // posted runnable runs.
                                            WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemRangeChanged(
                                                    positionStart
                                                            + WrapRecyclerView.this.mWrapRecyclerAdapter.getHeadersCount(),
                                                    itemCount);
                                        }
                                    } else {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    }
                                }
                            });
                        } else {
                            // With 3 headers, an inner change of 2 items at position 5 is reported
                            // as 2 items at position 8.
                            WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemRangeChanged(
                                    positionStart + WrapRecyclerView.this.mWrapRecyclerAdapter.getHeadersCount(),
                                    itemCount);
                        }
                    }
                    dataChanged();
                }
            } else {
                ipChange.ipc$dispatch("onItemRangeChanged.(II)V",
                        new Object[]{this, Integer.valueOf(positionStart), Integer.valueOf(itemCount)});
            }
        }

        @Override
        public void onItemRangeChanged(final int positionStart, final int itemCount, final Object payload) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (WrapRecyclerView.this.mAdapter != null) {
                    if (WrapRecyclerView.this.mWrapRecyclerAdapter != WrapRecyclerView.this.mAdapter) {
                        if (WrapRecyclerView.this.isComputingLayout()) {
                            WrapRecyclerView.this.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        if (!WrapRecyclerView.this.isComputingLayout()) {
                                            // The payload is passed through unchanged, so
                                            // partial-bind handling in the wrapper receives what
                                            // the inner adapter sent.
                                            WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemRangeChanged(
                                                    positionStart
                                                            + WrapRecyclerView.this.mWrapRecyclerAdapter.getHeadersCount(),
                                                    itemCount, payload);
                                        }
                                    } else {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    }
                                }
                            });
                        } else {
                            // Same header shift as the payload-free overload, with the payload
                            // passed through.
                            WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemRangeChanged(
                                    positionStart + WrapRecyclerView.this.mWrapRecyclerAdapter.getHeadersCount(),
                                    itemCount, payload);
                        }
                    }
                    dataChanged();
                }
            } else {
                ipChange.ipc$dispatch("onItemRangeChanged.(IILjava/lang/Object;)V",
                        new Object[]{this, Integer.valueOf(positionStart), Integer.valueOf(itemCount), payload});
            }
        }

        @Override
        public void onItemRangeInserted(final int positionStart, final int itemCount) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                if (WrapRecyclerView.this.mAdapter != null) {
                    if (WrapRecyclerView.this.mWrapRecyclerAdapter != WrapRecyclerView.this.mAdapter) {
                        if (WrapRecyclerView.this.isComputingLayout()) {
                            WrapRecyclerView.this.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                                        if (!WrapRecyclerView.this.isComputingLayout()) {
                                            // The header count is read when the runnable runs, so
                                            // it reflects any headers added after posting.
                                            WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemRangeInserted(
                                                    positionStart
                                                            + WrapRecyclerView.this.mWrapRecyclerAdapter.getHeadersCount(),
                                                    itemCount);
                                        }
                                    } else {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    }
                                }
                            });
                        } else {
                            // With 2 headers, inserting 5 items at inner position 10 is reported
                            // as 5 items inserted at position 12.
                            WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemRangeInserted(
                                    positionStart + WrapRecyclerView.this.mWrapRecyclerAdapter.getHeadersCount(),
                                    itemCount);
                        }
                    }
                    dataChanged();
                }
            } else {
                ipChange.ipc$dispatch("onItemRangeInserted.(II)V",
                        new Object[]{this, Integer.valueOf(positionStart), Integer.valueOf(itemCount)});
            }
        }
    };

    /**
     * Takes a wrapper position, which counts header views. It needs setAdapter to have been called
     * first, because the wrapper is dereferenced here without a null check.
     */
    public boolean isFooterPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mWrapRecyclerAdapter.isFooterPosition(position);
        }
        return ((Boolean) ipChange.ipc$dispatch("isFooterPosition.(I)Z", new Object[]{this, Integer.valueOf(position)}))
                .booleanValue();
    }

    /**
     * Same precondition as isFooterPosition. The position is in wrapper coordinates, where headers
     * come first.
     */
    public boolean isHeaderPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mWrapRecyclerAdapter.isHeaderPosition(position);
        }
        return ((Boolean) ipChange.ipc$dispatch("isHeaderPosition.(I)Z", new Object[]{this, Integer.valueOf(position)}))
                .booleanValue();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only layout managers that implement PositionProvider are accepted, because
            // onScrolled casts getLayoutManager() to PositionProvider to read the last visible
            // position. Any other layout manager raises a RuntimeException.
            if (layout instanceof PositionProvider) {
                super.setLayoutManager(layout);
                return;
            }
            throw new RuntimeException("layout must implement ILayout");
        } else {
            ipChange.ipc$dispatch("setLayoutManager.(Landroid/support/v7/widget/RecyclerView$LayoutManager;)V",
                    new Object[]{this, layout});
        }
    }

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns the adapter RecyclerView actually holds, which includes headers and footers. It is
     * null until setAdapter has run.
     */
    public WrapRecyclerAdapter getWrapAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mWrapRecyclerAdapter;
        }
        return (WrapRecyclerAdapter) ipChange.ipc$dispatch("getWrapAdapter.()Lcom/taobao/android/cmykit/refresh/d;",
                new Object[]{this});
    }

    /**
     * Returns the caller's adapter rather than the wrapper, so isEmpty and onScrolled work with
     * inner counts that leave out headers and footers.
     */
    @Override
    public Adapter getAdapter() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mAdapter;
        }
        return (Adapter) ipChange.ipc$dispatch("getAdapter.()Landroid/support/v7/widget/RecyclerView$Adapter;",
                new Object[]{this});
    }

    @Override
    public void setAdapter(Adapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The old adapter is unregistered first so its later changes no longer reach this
            // view.
            Adapter adapter2 = this.mAdapter;
            if (adapter2 != null) {
                adapter2.unregisterAdapterDataObserver(this.mDataObserver);
                this.mAdapter = null;
            }
            this.mAdapter = adapter;
            Adapter adapter3 = this.mAdapter;
            // A WrapRecyclerAdapter is used as is. Any other adapter gets a new wrapper, so header
            // and footer views added to an earlier wrapper are not on this one.
            if (adapter3 instanceof WrapRecyclerAdapter) {
                this.mWrapRecyclerAdapter = (WrapRecyclerAdapter) adapter3;
            } else {
                this.mWrapRecyclerAdapter = new WrapRecyclerAdapter(this.mAdapter);
            }
            super.setAdapter(this.mWrapRecyclerAdapter);
            // The observer goes on the inner adapter, not on the wrapper, because the wrapper is
            // observed by RecyclerView itself. The adapter passed in must not be null, since it is
            // dereferenced here.
            this.mAdapter.registerAdapterDataObserver(this.mDataObserver);
            // Setting an adapter ends the loading state. The loading view is hidden here and is
            // not shown again until the next addLoadingView.
            View view = this.mLoadingView;
            if (view != null && view.getVisibility() == View.VISIBLE) {
                this.mLoadingView.setVisibility(View.GONE);
            }
        } else {
            ipChange.ipc$dispatch("setAdapter.(Landroid/support/v7/widget/RecyclerView$Adapter;)V",
                    new Object[]{this, adapter});
        }
    }

    public void addHeaderView(View header) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Headers go to the current wrapper only. Before the first setAdapter, the call does
            // nothing.
            WrapRecyclerAdapter wrapRecyclerAdapter = this.mWrapRecyclerAdapter;
            if (wrapRecyclerAdapter != null) {
                wrapRecyclerAdapter.addHeaderView(header);
            }
        } else {
            ipChange.ipc$dispatch("addHeaderView.(Landroid/view/View;)V", new Object[]{this, header});
        }
    }

    public void addFooterView(View footer) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Like addHeaderView, this is ignored before setAdapter because there is no wrapper
            // yet.
            WrapRecyclerAdapter wrapRecyclerAdapter = this.mWrapRecyclerAdapter;
            if (wrapRecyclerAdapter != null) {
                wrapRecyclerAdapter.addFooterView(footer);
            }
        } else {
            ipChange.ipc$dispatch("addFooterView.(Landroid/view/View;)V", new Object[]{this, footer});
        }
    }

    public void removeHeaderView(View footer) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Does nothing before setAdapter. Otherwise the wrapper decides what happens for a
            // view it does not hold.
            WrapRecyclerAdapter wrapRecyclerAdapter = this.mWrapRecyclerAdapter;
            if (wrapRecyclerAdapter != null) {
                wrapRecyclerAdapter.removeHeaderView(footer);
            }
        } else {
            ipChange.ipc$dispatch("removeHeaderView.(Landroid/view/View;)V", new Object[]{this, footer});
        }
    }

    public void removeFooterView(View footer) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            WrapRecyclerAdapter wrapRecyclerAdapter = this.mWrapRecyclerAdapter;
            if (wrapRecyclerAdapter != null) {
                wrapRecyclerAdapter.removeFooterView(footer);
            }
        } else {
            ipChange.ipc$dispatch("removeFooterView.(Landroid/view/View;)V", new Object[]{this, footer});
        }
    }

    /**
     * Only stores the view. Its visibility is first set by dataChanged on the next observer
     * callback, not here or in setAdapter.
     */
    public void addEmptyView(View emptyView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mEmptyView = emptyView;
        } else {
            ipChange.ipc$dispatch("addEmptyView.(Landroid/view/View;)V", new Object[]{this, emptyView});
        }
    }

    /**
     * Shown at once and hidden by the next setAdapter. loadingView must not be
     * null.
     */
    public void addLoadingView(View loadingView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mLoadingView = loadingView;
            this.mLoadingView.setVisibility(View.VISIBLE);
        } else {
            ipChange.ipc$dispatch("addLoadingView.(Landroid/view/View;)V", new Object[]{this, loadingView});
        }
    }

    /**
     * Shows the empty view when the inner adapter has no items and hides it
     * otherwise. Header and footer views do not count. Only called from the observer after its
     * null check on mAdapter.
     */
    private void dataChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            View view = this.mEmptyView;
            if (view != null) {
                // Uses the inner adapter's count, so a list with only header or footer views still
                // counts as empty.
                if (this.mAdapter.getItemCount() == 0) {
                    this.mEmptyView.setVisibility(View.VISIBLE);
                } else {
                    this.mEmptyView.setVisibility(View.GONE);
                }
            }
        } else {
            ipChange.ipc$dispatch("dataChanged.()V", new Object[]{this});
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onWindowVisibilityChanged(visibility);
            // A visibility of 0 is View.VISIBLE. Any scroll still running when the window comes
            // back into view is stopped.
            if (visibility == 0) {
                stopScrollImmediately();
            }
        } else {
            ipChange.ipc$dispatch("onWindowVisibilityChanged.(I)V", new Object[]{this, Integer.valueOf(visibility)});
        }
    }

    /**
     * Halts scrolling in every layer: the fling, any view animation, the nested-scroll chain, and
     * then the touch gesture.
     */
    private void stopScrollImmediately() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            stopScroll();
            clearAnimation();
            stopNestedScroll();
            // A synthetic cancel event (action 3) at point 0,0 with matching down and event times.
            // Dispatching it resets RecyclerView's touch tracking so a half-finished drag does not
            // resume.
            MotionEvent cancel = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0f, 0.0f, 0);
            dispatchTouchEvent(cancel);
            // The event came from MotionEvent.obtain's pool, so it is returned there after
            // dispatch.
            cancel.recycle();
            return;
        }
        ipChange.ipc$dispatch("stopScrollImmediately.()V", new Object[]{this});
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onWindowFocusChanged(hasWindowFocus);
            // Only losing focus stops scrolling. Regaining focus has no extra effect.
            if (!hasWindowFocus) {
                stopScrollImmediately();
            }
        } else {
            ipChange.ipc$dispatch("onWindowFocusChanged.(Z)V", new Object[]{this, Boolean.valueOf(hasWindowFocus)});
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int lastVisiblePosition;
            // Nothing happens unless the content is scrolled to its end, as judged by
            // isSlideToBottom, and load-more is enabled.
            if (isSlideToBottom()) {
                if (this.mEnableLoadMore && (lastVisiblePosition = ((PositionProvider) getLayoutManager())
                        .getLastVisiblePosition()) > 0) {
                    // The total comes from getAdapter, which is the inner adapter, so headers and
                    // footers are not counted.
                    int totalCount = getAdapter().getItemCount();
                    // Example: with 20 inner items, last visible position 16 and no preload, 16 >=
                    // 19 is false, so no load happens. With preload enabled and a count of 3 (20 >
                    // 3), the position becomes 19, which meets 19 and triggers the load.
                    if (this.mEnablePreload && getAdapter().getItemCount() > this.mPreLoadCount) {
                        lastVisiblePosition += this.mPreLoadCount;
                    }
                    // onLoad does not set isShowLoading, so every scroll event that meets this
                    // test calls the listener again until the caller sets the flag through
                    // setShowLoading.
                    if (lastVisiblePosition >= totalCount - 1 && !this.isShowLoading) {
                        // Preload is switched off at the first load, so the extra offset applies
                        // to a single load. setEnablePreload(true) must be called again to use it
                        // later.
                        this.mEnablePreload = false;
                        onLoad();
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("onScrolled.(II)V", new Object[]{this, Integer.valueOf(dx), Integer.valueOf(dy)});
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onScrollStateChanged(state);
        } else {
            ipChange.ipc$dispatch("onScrollStateChanged.(I)V", new Object[]{this, Integer.valueOf(state)});
        }
    }

    private void onLoad() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // When no listener is set, reaching the threshold has no effect.
            OnLoadMoreListener loadMoreListener = this.mILoadMoreListener;
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else {
            ipChange.ipc$dispatch("onLoad.()V", new Object[]{this});
        }
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mEnableLoadMore = enableLoadMore;
        } else {
            ipChange.ipc$dispatch("setEnableLoadMore.(Z)V", new Object[]{this, Boolean.valueOf(enableLoadMore)});
        }
    }

    public boolean isEnableLoadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mEnableLoadMore;
        }
        return ((Boolean) ipChange.ipc$dispatch("isEnableLoadMore.()Z", new Object[]{this})).booleanValue();
    }

    public void setPreLoadCount(int preLoadCount) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Used in onScrolled only while preload is enabled and the inner item count is greater
            // than this value. Zero or negative values are stored as given.
            this.mPreLoadCount = preLoadCount;
        } else {
            ipChange.ipc$dispatch("setPreLoadCount.(I)V", new Object[]{this, Integer.valueOf(preLoadCount)});
        }
    }

    public void setEnablePreload(boolean enablePreload) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Cleared automatically by onScrolled when a load fires, so this usually needs to be
            // set again after each load.
            this.mEnablePreload = enablePreload;
        } else {
            ipChange.ipc$dispatch("setEnablePreload.(Z)V", new Object[]{this, Boolean.valueOf(enablePreload)});
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mILoadMoreListener = listener;
        } else {
            ipChange.ipc$dispatch("setLoadMoreListener.(Lcom/taobao/android/cmykit/refresh/a;)V",
                    new Object[]{this, listener});
        }
    }

    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // True when there is no adapter or the inner adapter has no items. Header and footer
            // views are never counted.
            return getAdapter() == null || getAdapter().getItemCount() <= 0;
        }
        return ((Boolean) ipChange.ipc$dispatch("isEmpty.()Z", new Object[]{this})).booleanValue();
    }

    public boolean isShowLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.isShowLoading;
        }
        return ((Boolean) ipChange.ipc$dispatch("isShowLoading.()Z", new Object[]{this})).booleanValue();
    }

    public void setShowLoading(boolean showLoading) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The caller sets this true when a load starts and false when it ends, which is what
            // stops onScrolled from calling the listener repeatedly.
            this.isShowLoading = showLoading;
        } else {
            ipChange.ipc$dispatch("setShowLoading.(Z)V", new Object[]{this, Boolean.valueOf(showLoading)});
        }
    }

    public boolean isSlideToBottom() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // True when the visible extent plus the scroll offset reaches the scroll range. For
            // example, with a range of 3000, an extent of 1000 and an offset of 2000, 3000 >= 3000
            // is true. Content shorter than the view gives an extent of at least the range at
            // offset 0, so it also counts as the bottom.
            return computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange();
        }
        return ((Boolean) ipChange.ipc$dispatch("isSlideToBottom.()Z", new Object[]{this})).booleanValue();
    }
}
