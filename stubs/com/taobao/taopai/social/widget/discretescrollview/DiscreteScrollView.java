// Stand-in for com.taobao.taopai.social.widget.discretescrollview.DiscreteScrollView, a class that the first commit uses and holds in no file of its package, written from its callers: A horizontal strip of items that settles with one item in the middle: it tells its listeners which item that is once scrolling stops, and lets a transformer shape each item by its distance from the middle.
package com.taobao.taopai.social.widget.discretescrollview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.taopai.social.widget.discretescrollview.transform.ViewTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of items that settles with one item in the middle: it tells its listeners
 * which item that is once scrolling stops, and lets a transformer shape each item by its distance
 * from the middle.
 */
public class DiscreteScrollView extends RecyclerView {

    /**
     * Told the adapter position of the item that scrolling settled on.
     */
    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onCurrentItemChanged(@NonNull T holder, int adapterPosition);
    }

    private final List<ScrollStateChangeListener> listeners = new ArrayList<>();
    private final LinearLayoutManager layoutManager;
    private SnapHelper snapHelper;
    private ViewTransformer transformer;
    private int transitionTimeMillis;
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        setSlideOnFling(false);
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> listener) {
        listeners.add(listener);
    }

    /** A fling slides past several items when on; otherwise it moves one item at most. */
    public void setSlideOnFling(boolean slideOnFling) {
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /** How long a smooth scroll to another item takes; 0 keeps the list's own speed. */
    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void setItemTransformer(ViewTransformer transformer) {
        this.transformer = transformer;
        applyTransform();
    }

    @Override
    public void smoothScrollToPosition(final int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDxToMakeVisible(View view, int snapPreference) {
                int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);
                return distance == null ? 0 : -distance[0];
            }

            @Override
            protected int calculateTimeForDeceleration(int dx) {
                return transitionTimeMillis > 0 ? transitionTimeMillis : super.calculateTimeForDeceleration(dx);
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransform();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransform();
        if (getScrollState() == SCROLL_STATE_IDLE) {
            notifyCurrentItem();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            notifyCurrentItem();
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItem() {
        View center = snapHelper.findSnapView(layoutManager);
        if (center == null) {
            return;
        }
        int position = getChildAdapterPosition(center);
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = getChildViewHolder(center);
        for (ScrollStateChangeListener listener : listeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    private void applyTransform() {
        if (transformer == null) {
            return;
        }
        float middle = getWidth() * 0.5f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = child.getWidth();
            if (width == 0) {
                continue;
            }
            float childMiddle = child.getLeft() + width * 0.5f;
            transformer.transformPage(child, (childMiddle - middle) / width);
        }
    }
}
