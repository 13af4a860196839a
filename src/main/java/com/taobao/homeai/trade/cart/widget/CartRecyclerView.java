/*
 * Cart recycler view that remembers its first child as a header and reports how far the list has
 * scrolled. onLayout captures that child once more than one child is laid out.
 * getHeaderViewScrollY derives the offset from the header's top while the header is still
 * attached, and otherwise estimates it from the first visible row in getScrollYExt. reset forgets
 * the header so that the next layout picks one up again.
 */
package com.taobao.homeai.trade.cart.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.trade.cart.util.RecyclerViewUtil;
import com.taobao.homeai.trade.cart.widget.staggeredgrid.FixGrapRecyclerView;

/**
 * RecyclerView
 * 解决：滑动问题、HeaderView的scrollY
 *
 */
public class CartRecyclerView extends FixGrapRecyclerView {

    public static transient volatile IpChange $ipChange;

    /**
     * Set in onLayout and cleared only by reset; it may stop being a child after recycling, which
     * getHeaderViewScrollY checks with indexOfChild.
     */
    private View mHeaderView = null;

    public CartRecyclerView(Context context) {
        this(context, null);
    }

    public CartRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b)});
            return;
        }
        super.onLayout(changed, l, t, r, b);
        // Because mHeaderView is null here, getHeaderView returns child 0, the view at the top
        // during this layout.
        if (mHeaderView == null && getChildCount() > 1) {
            mHeaderView = getHeaderView();
        }
    }

    /**
     * 已记录的HeaderView，否则取第一个子view
     */
    private View getHeaderView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("getHeaderView.()Landroid/view/View;", new Object[]{this});
        }
        if (mHeaderView != null) {
            return mHeaderView;
        }
        if (getChildCount() <= 0) {
            return null;
        }
        return getChildAt(0);
    }

    public int getHeaderViewScrollY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getHeaderViewScrollY.()I", new Object[]{this})).intValue();
        }
        int i = 0;
        // A header that is still attached reports its negated top; for example a top of -120 gives
        // 120.
        if (mHeaderView != null && indexOfChild(mHeaderView) >= 0) {
            i = -mHeaderView.getTop();
        }
        // A zero offset while the list can still scroll up means the header is detached or flush
        // with the top, so the row-based estimate is used instead.
        if (i == 0 && ViewCompat.canScrollVertically(this, -1)) {
            return getScrollYExt();
        }
        return i;
    }

    private int getScrollYExt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getScrollYExt.()I", new Object[]{this})).intValue();
        }
        int findFirstVisibleItemPosition = RecyclerViewUtil.findFirstVisibleItemPosition(this);
        View findFirstVisibleView = RecyclerViewUtil.findFirstVisibleView(this);
        if (findFirstVisibleView == null) {
            return 0;
        }
        // This assumes every row above has the visible row's height: position 3, height 200 and
        // top -50 give 3*200+50 = 650.
        return (findFirstVisibleItemPosition * findFirstVisibleView.getHeight()) - findFirstVisibleView.getTop();
    }

    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("reset.()V", new Object[]{this});
        } else {
            mHeaderView = null;
        }
    }
}
