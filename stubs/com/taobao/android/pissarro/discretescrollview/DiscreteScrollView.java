// Stand-in for pissarro's copy of the DiscreteScrollView widget (com.taobao.android.pissarro.discretescrollview.DiscreteScrollView, a list library not rebuilt): a horizontal RecyclerView whose current item is the one nearest its centre; it tells its item listeners when that item changes (on a new adapter or data, and when a scroll settles) and hands each item's place to its transformer.
package com.taobao.android.pissarro.discretescrollview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.android.pissarro.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {

    /** Told the new current item (its holder and adapter position). */
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private DiscreteScrollItemTransformer transformer;
    private int currentItem = NO_POSITION;
    private int transitionTimeMillis;
    private boolean slideOnFling;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            post(new Runnable() {
                @Override
                public void run() {
                    updateCurrentItem();
                }
            });
        }
    };

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    updateCurrentItem();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyTransformer();
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        currentItem = NO_POSITION;
        updateCurrentItem();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    public void removeItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.remove(listener);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
        applyTransformer();
    }

    public void setItemTransitionTimeMillis(int millis) {
        transitionTimeMillis = millis;
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    /** The adapter position of the item nearest the centre; NO_POSITION with no items. */
    public int getCurrentItem() {
        return currentItem;
    }

    private void updateCurrentItem() {
        Adapter adapter = getAdapter();
        int position = NO_POSITION;
        if (adapter != null && adapter.getItemCount() > 0) {
            View centre = nearestToCentre();
            position = centre == null ? 0 : getChildAdapterPosition(centre);
            if (position == NO_POSITION) {
                position = 0;
            }
        }
        if (position != currentItem) {
            currentItem = position;
            if (position != NO_POSITION) {
                ViewHolder holder = findViewHolderForAdapterPosition(position);
                for (OnItemChangedListener listener : new ArrayList<>(listeners)) {
                    listener.onCurrentItemChanged(holder, position);
                }
            }
        }
    }

    private View nearestToCentre() {
        int centre = getWidth() / 2;
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - centre);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    private void applyTransformer() {
        if (transformer == null || getWidth() == 0) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            float position = Math.max(-1f, Math.min(1f, (childCentre - centre) / Math.max(1, child.getWidth())));
            transformer.transformItem(child, position);
        }
    }
}
