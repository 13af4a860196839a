package com.taobao.uikit.feature.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The UI kit's list view: a RecyclerView that the pages extend and lay out as a plain list. It
 * tells item listeners of a tap or long press on a row, and shows header views before and footer
 * views after the rows of its adapter.
 */
public class TRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(TRecyclerView rv, View childView, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(TRecyclerView rv, View childView, int position, long id);
    }

    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();
    private Adapter mInnerAdapter;
    private FooterAdapter mFooterAdapter;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    private GestureDetector mGestureDetector;

    public TRecyclerView(Context context) {
        super(context);
    }

    public TRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adds a UI kit feature (smooth scrolling...) to this list. */
    public void addFeature(com.taobao.uikit.extend.feature.features.SmoothRecyclerScrollFeature feature) {
        feature.setHost(this);
    }

    /** Adds a UI kit feature of lists (drag to refresh...) to this list. */
    public void addFeature(com.taobao.uikit.feature.features.AbsFeature<? super TRecyclerView> feature) {
        feature.setHost(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        ensureGestures();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
        ensureGestures();
    }

    private void ensureGestures() {
        if (mGestureDetector != null) {
            return;
        }
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
                if (mItemClickListener != null && position != NO_POSITION) {
                    mItemClickListener.onItemClick(TRecyclerView.this, child, position, getChildItemId(child));
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? NO_POSITION : getChildAdapterPosition(child);
                if (mItemLongClickListener != null && position != NO_POSITION) {
                    mItemLongClickListener.onItemLongClick(TRecyclerView.this, child, position, getChildItemId(child));
                }
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                mGestureDetector.onTouchEvent(e);
                return false;
            }
        });
    }

    /** The header views shown before the adapter's rows. */
    public int getHeaderViewsCount() {
        return mHeaders.size();
    }

    public int getFooterViewsCount() {
        return mFooters.size();
    }

    public void addHeaderView(View header) {
        if (header == null || mHeaders.contains(header)) {
            return;
        }
        mHeaders.add(header);
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View header) {
        if (mHeaders.remove(header) && mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        addFooterView(mFooters.size(), footer);
    }

    /** All rows the list shows, footers included. */
    public int getTotalCount() {
        return getAdapter() == null ? 0 : getAdapter().getItemCount();
    }

    /** The same count, under the name the group member list asks it by. */
    public int getItemCount() {
        return getTotalCount();
    }

    public void addFooterView(int index, View footer) {
        if (footer == null || mFooters.contains(footer)) {
            return;
        }
        mFooters.add(Math.max(0, Math.min(index, mFooters.size())), footer);
        if (mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    public void removeFooterView(View footer) {
        if (mFooters.remove(footer) && mFooterAdapter != null) {
            mFooterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mFooterAdapter != null) {
            mFooterAdapter.mInner.unregisterAdapterDataObserver(mFooterAdapter.mObserver);
        }
        mInnerAdapter = adapter;
        mFooterAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(mFooterAdapter);
    }

    /** The adapter that was set (without the footers). */
    public Adapter getRawAdapter() {
        return mInnerAdapter;
    }

    /** One row for each header view, the set adapter's rows, then one row for each footer view (view types below zero). */
    private class FooterAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> mInner;
        private AdapterDataObserver mObserver;

        @SuppressWarnings("unchecked")
        FooterAdapter(Adapter inner) {
            mInner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(mObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(mHeaders.size() + positionStart, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(mHeaders.size() + positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(mHeaders.size() + positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mHeaders.size() + mInner.getItemCount() + mFooters.size();
        }

        @Override
        public int getItemViewType(int position) {
            int headers = mHeaders.size();
            int rows = mInner.getItemCount();
            if (position < headers) {
                return -2000 - position;
            }
            return position < headers + rows ? mInner.getItemViewType(position - headers) : -1000 - (position - headers - rows);
        }

        @Override
        public long getItemId(int position) {
            int headers = mHeaders.size();
            return position >= headers && position < headers + mInner.getItemCount() ? mInner.getItemId(position - headers) : NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType <= -1000) {
                FrameLayout holderView = new FrameLayout(parent.getContext());
                holderView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(holderView) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int headers = mHeaders.size();
            int rows = mInner.getItemCount();
            if (position >= headers && position < headers + rows) {
                mInner.onBindViewHolder(holder, position - headers);
                return;
            }
            FrameLayout holderView = (FrameLayout) holder.itemView;
            View footer = position < headers ? mHeaders.get(position) : mFooters.get(position - headers - rows);
            if (footer.getParent() != holderView) {
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                holderView.removeAllViews();
                holderView.addView(footer);
            }
        }
    }
}
