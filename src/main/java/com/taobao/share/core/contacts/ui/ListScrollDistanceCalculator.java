/*
 * Measures how far a list has scrolled by comparing its first visible child's position and edges
 * between scroll callbacks. A touch-scroll start, or the first onScroll with a child present,
 * records a baseline. Each later onScroll turns the change in that child's edges into a pixel
 * delta and adds it to a running total. When a listener is set, the total is reset at the top of
 * the list or held at or below minus the threshold, and then both values are reported.
 */
package com.taobao.share.core.contacts.ui;

import android.view.View;
import android.widget.AbsListView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.extend.feature.features.SmoothScrollFeature;

/**
 * listview的滚动处理类
 */
public class ListScrollDistanceCalculator extends SmoothScrollFeature implements AbsListView.OnScrollListener {
    /**
     * When non-null, every method except the constructors and the two super helpers forwards its
     * call here and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private ScrollDistanceListener mScrollDistanceListener;
    /**
     * Defaults to 0; when not at the top, the reported total is held at or below minus this value.
     */
    private int mThreshold;

    /**
     * Called with the delta from the current callback first and the adjusted running total second.
     */
    public interface ScrollDistanceListener {
        void onScrollDistanceChanged(int i, int i2);
    }

    /**
     * Gates onScroll's measuring; it is set by a touch-scroll start or by initPositionParam once a
     * first child exists.
     */
    private boolean mListScrollStarted;

    /**
     * The baseline of the first visible child from the previous measurement: its adapter position,
     * top, bottom and height.
     */
    private int mFirstVisibleItem;

    private int mFirstVisibleTop;

    private int mFirstVisibleBottom;

    /**
     * A value of 0 or less means no baseline exists yet, and onScroll then captures one.
     */
    private int mFirstVisibleHeight;
    /**
     * When true, each touch-scroll start sets the total back to 0; otherwise the distance carries
     * over between gestures.
     */
    private boolean mIsResetValueAfterTouch;
    /**
     * Negative as content moves up, since each delta is the new edge minus the old edge.
     */
    private int mTotalScrollDistance;

    public ListScrollDistanceCalculator() {
        this(false);
    }

    public ListScrollDistanceCalculator(boolean isResetDistanceAfterTouched) {
        this.mIsResetValueAfterTouch = isResetDistanceAfterTouched;
    }

    public void setThreshold(int threshold) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setThreshold.(I)V", new Object[]{this, new Integer(threshold)});
        } else {
            this.mThreshold = threshold;
        }
    }

    @Override // com.taobao.uikit.extend.feature.features.SmoothScrollFeature, android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/widget/AbsListView;I)V", new Object[]{this, view, new Integer(scrollState)});
            return;
        }
        super.onScrollStateChanged(view, scrollState);
        // Only a touch scroll takes a new baseline. Idle and fling change nothing, and
        // an empty list is ignored.
        if (view.getCount() != 0) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                default:
                    return;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    View firstChild = view.getChildAt(0);
                    this.mFirstVisibleItem = view.getFirstVisiblePosition();
                    this.mFirstVisibleTop = firstChild.getTop();
                    this.mFirstVisibleBottom = firstChild.getBottom();
                    this.mFirstVisibleHeight = firstChild.getHeight();
                    this.mListScrollStarted = true;
                    if (this.mIsResetValueAfterTouch) {
                        this.mTotalScrollDistance = 0;
                        return;
                    }
                    return;
            }
        }
    }

    public int getTotalScrollDistance() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getTotalScrollDistance.()I", new Object[]{this})).intValue() : this.mTotalScrollDistance;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onScroll.(Landroid/widget/AbsListView;III)V", new Object[]{this, view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)});
            return;
        }
        // If the list had no child on an earlier call, the height is still 0, so the baseline
        // capture is retried here.
        if (this.mFirstVisibleHeight <= 0) {
            initPositionParam(view);
        }
        if (totalItemCount != 0 && this.mListScrollStarted) {
            int deltaY = 0;
            View firstView = view.getChildAt(0);
            if (firstView != null) {
                int top = firstView.getTop();
                int bottom = firstView.getBottom();
                int height = firstView.getHeight();
                // When the first visible position moves forward, the old top plus the old height
                // is taken as the new item's old top; for example, top -90 and height 100 give 10,
                // and a new top of -5 gives a delta of -15.
                if (firstVisibleItem > this.mFirstVisibleItem) {
                    this.mFirstVisibleTop += this.mFirstVisibleHeight;
                    deltaY = top - this.mFirstVisibleTop;
                } else if (firstVisibleItem < this.mFirstVisibleItem) {
                    // When it moves back, the old bottom minus the old height is the earlier
                    // item's old bottom, and the delta is the new bottom minus that value.
                    this.mFirstVisibleBottom -= this.mFirstVisibleHeight;
                    deltaY = bottom - this.mFirstVisibleBottom;
                } else if (firstVisibleItem == this.mFirstVisibleItem) {
                    // For the same item, the delta is the bottom's change; for example, 200 to 180
                    // gives -20.
                    deltaY = bottom - this.mFirstVisibleBottom;
                }
                this.mTotalScrollDistance += deltaY;
                if (this.mScrollDistanceListener != null) {
                    // This adjustment runs only when a listener is set. At the top, the total
                    // becomes the first child's top, so a full return reads 0. Elsewhere, with a
                    // threshold of 100, a total of -40 becomes -100 and -250 stays.
                    if (isScrollToTop(view)) {
                        this.mTotalScrollDistance = top;
                    } else if (this.mTotalScrollDistance > (-this.mThreshold)) {
                        this.mTotalScrollDistance = -this.mThreshold;
                    }
                    this.mScrollDistanceListener.onScrollDistanceChanged(deltaY, this.mTotalScrollDistance);
                }
                // The baseline moves to the current child, so the next delta covers only the next
                // change.
                this.mFirstVisibleTop = top;
                this.mFirstVisibleBottom = bottom;
                this.mFirstVisibleHeight = height;
                this.mFirstVisibleItem = firstVisibleItem;
            }
        }
    }

    public void setScrollDistanceListener(ScrollDistanceListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setScrollDistanceListener.(Lcom/taobao/share/core/contacts/ui/ListScrollDistanceCalculator$a;)V", new Object[]{this, listener});
        } else {
            this.mScrollDistanceListener = listener;
        }
    }

    /**
     * This captures the baseline and zeros the total; with no children, only the position is
     * stored and the height stays 0, so the next onScroll tries again.
     */
    private void initPositionParam(AbsListView absListView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPositionParam.(Landroid/widget/AbsListView;)V", new Object[]{this, absListView});
        } else {
            View firstView = absListView.getChildAt(0);
            this.mFirstVisibleItem = absListView.getFirstVisiblePosition();
            if (firstView != null) {
                this.mFirstVisibleTop = firstView.getTop();
                this.mFirstVisibleBottom = firstView.getBottom();
                this.mFirstVisibleHeight = firstView.getHeight();
                this.mListScrollStarted = true;
                this.mTotalScrollDistance = 0;
            }
        }
    }

    /**
     * Returns true only when the view is an AbsListView whose first visible position is 0 or less.
     */
    private boolean isScrollToTop(View absListView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isScrollToTop.(Landroid/view/View;)Z", new Object[]{this, absListView})).booleanValue();
        }
        if (!(absListView instanceof AbsListView)) {
            return false;
        }
        if (((AbsListView) absListView).getFirstVisiblePosition() > 0) {
            return false;
        }
        return true;
    }

    // Routes super calls requested by patched code.
    public static Object ipc$super(ListScrollDistanceCalculator calculator, String name, Object... args)
            throws InstantReloadException {
        // Only one name hash is handled, and it forwards to the superclass onScrollStateChanged;
        // any other name raises InstantReloadException.
        switch (name.hashCode()) {
            case 1395456776:
                calculator.super$onScrollStateChanged((AbsListView) args[0], ((Number) args[1]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/share/core/contacts/ui/ListScrollDistanceCalculator"));
        }
    }

    /**
     * Gives the static router a way to reach the superclass method, which it cannot call directly
     * on another instance.
     */
    private void super$onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }
}
