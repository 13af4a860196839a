/*
 * Decides, for a vertical drag, whether an outer scrolling container or a nested inner view should
 * scroll. resolveIntercept records the touch-down Y and, on each move, compares the total distance
 * since that down with the touch slop. While the inner view is shown and visible, it weighs
 * whether the container can still scroll against the inner view's atTop and atBottom state. For
 * ordinary views those flags are refreshed from canScrollVertically on each qualifying move; for a
 * WebView they stay as last set through setScrollPosition, so the owner has to report the web
 * page's position.
 */
package com.taobao.homeai.trade.cart.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 在复杂嵌套情况下更好的处理内滚动还是外滚动问题。
 *
 */
public class CompatScrollViewHelper {

    public static transient volatile IpChange $ipChange;

    public enum InterceptType {
        /**
         * 拦截滚动
         */
        TRUE,
        /**
         * 不拦截滚动
         */
        FALSE,
        /**
         * 默认使用recyclerView滚动逻辑
         */
        DEFAULT
    }

    public enum ScrollPosition {TOP, MID, BOTTOM}


    /**
     * This is the Y of the last ACTION_DOWN; moves are measured from it, not from the previous
     * move, so the distance is cumulative over the gesture.
     */
    private float lastTouchY = 0;
    /**
     * Starts at the top and not at the bottom, matching an inner view that has not been scrolled.
     */
    public boolean atTop = true;
    public boolean atBottom = false;

    private Context context;
    private ViewGroup container;
    private View innerScrollView;
    /**
     * This is the platform's minimum drag distance in pixels; shorter movements give DEFAULT.
     */
    private int touchSlop;


    public CompatScrollViewHelper(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;

        initTouchSlop();
    }

    private void initTouchSlop() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    public void setInnerScrollView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            innerScrollView = view;
        }
    }

    /**
     * 优先外部滚动的策略
     * 通过内部滚动是否触底确定是内滚动还是外滚动
     */
    public InterceptType resolveIntercept(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (InterceptType) ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)Lcom/taobao/homeai/trade/cart/widget/CompatScrollViewHelper$InterceptType;", new Object[]{this, ev});
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                ev.getX();
                // A positive value means the finger moved down and a negative one up; for example
                // a down at y 500 and a move at 470 give -30, which passes a slop of 24.
                int scrollY = (int) (ev.getY() - lastTouchY);
                if (Math.abs(scrollY) > touchSlop && innerScrollView != null) {
                    Rect rect = new Rect();
                    // getGlobalVisibleRect returns false when no part of the inner view is on
                    // screen; then no verdict is given and the recycler decides.
                    boolean visible = innerScrollView.getGlobalVisibleRect(rect);
                    if (innerScrollView.isShown() && visible) {
                        //内部为webview无法通过canScrollVertically判断是否滚动到底部
                        if (!(innerScrollView instanceof WebView)) {
                            atTop = !ViewCompat.canScrollVertically(innerScrollView, -1);
                            atBottom = !ViewCompat.canScrollVertically(innerScrollView, 1);
                        }
                        //1、内容往上滚动（往上划），外部还能向下滚动时外部优先
                        if (ViewCompat.canScrollVertically(container, 1) && scrollY < 0) {
                            return InterceptType.TRUE;
                        }
                        //2、内容往下滚动（往下划），如果内部未到顶，内部优先；否则外部优先
                        if (ViewCompat.canScrollVertically(container, -1) && scrollY > 0 && atTop) {
                            return InterceptType.TRUE;
                        }
                        // The remaining cases hand the drag to the inner view: an upward drag when
                        // the container is already at its end but the inner view is not, or a
                        // downward drag while the inner view has not reached its top.
                        if (scrollY < 0 && !ViewCompat.canScrollVertically(container, 1) && !atBottom) {
                            return InterceptType.FALSE;
                        } else if (scrollY > 0 && !atTop) {
                            return InterceptType.FALSE;
                        }
                    }
                }
                break;
        }
        // ACTION_DOWN, other actions, short moves and moves that match no rule all give DEFAULT.
        return InterceptType.DEFAULT;
    }

    /**
     * Lets the owner state the inner view's position directly; unless the inner view is a WebView,
     * the flags are overwritten again on the next qualifying move.
     */
    public void setScrollPosition(ScrollPosition position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/cart/widget/CompatScrollViewHelper$ScrollPosition;)V", new Object[]{this, position});
            return;
        }
        switch (position) {
            case TOP:
                atTop = true;
                atBottom = false;
                break;
            case MID:
                atTop = false;
                atBottom = false;
                break;
            case BOTTOM:
                atTop = false;
                atBottom = true;
                break;
        }
    }
}
