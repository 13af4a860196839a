/*
 * Recycler view that lets a nested inner scrolling view and this outer list share vertical drags.
 * Each constructor creates a CompatScrollViewHelper bound to this view, and the two setters
 * forward to it. The inner view, and for web content its scroll position, must therefore be
 * supplied before the helper can make a choice. onInterceptTouchEvent asks the helper for a
 * verdict on each event it receives and either claims the gesture, leaves it to the children or
 * uses the normal recycler behaviour.
 */
package com.taobao.homeai.trade.cart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.feature.view.TRecyclerView;

/**
 * 在复杂嵌套情况下更好的处理内滚动还是外滚动问题。
 * 难点：嵌套滚动逻辑交互
 * 思路：通过原事件的对于判定是内滚还是外滚
 */
public class CompatScrollRecycleView extends TRecyclerView {

    public static transient volatile IpChange $ipChange;
    private CompatScrollViewHelper mCompatScrollViewHelper;

    public CompatScrollRecycleView(Context context) {
        super(context);
        // init runs after super in every constructor, so the helper exists before any setter or
        // touch callback uses it.
        init();
    }

    public CompatScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CompatScrollRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
        } else {
            mCompatScrollViewHelper = new CompatScrollViewHelper(getContext(), this);
        }
    }

    public void setInnerScrollView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setInnerScrollView.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            mCompatScrollViewHelper.setInnerScrollView(view);
        }
    }

    public void setScrollPosition(CompatScrollViewHelper.ScrollPosition scrollPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setScrollPosition.(Lcom/taobao/homeai/trade/cart/widget/CompatScrollViewHelper$ScrollPosition;)V", new Object[]{this, scrollPosition});
        } else {
            mCompatScrollViewHelper.setScrollPosition(scrollPosition);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        }
        // TRUE takes the drag for this list and FALSE leaves it with the child; DEFAULT and any
        // other value fall back to the recycler's own interception.
        CompatScrollViewHelper.InterceptType resolveIntercept = mCompatScrollViewHelper.resolveIntercept(motionEvent);
        if (resolveIntercept == CompatScrollViewHelper.InterceptType.TRUE) {
            return true;
        }
        if (resolveIntercept == CompatScrollViewHelper.InterceptType.FALSE) {
            return false;
        }
        if (resolveIntercept == CompatScrollViewHelper.InterceptType.DEFAULT) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
