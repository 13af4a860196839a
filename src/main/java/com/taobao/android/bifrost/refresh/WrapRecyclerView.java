/*
 * Shows a WrapRecyclerAdapter in place of the caller's adapter so header and footer views can
 * surround its items, while getAdapter still returns the caller's adapter. An observer on the
 * inner adapter re-sends each change to the wrapper with positions shifted by the header count,
 * then shows or hides an optional empty view. Header and footer calls do nothing until an adapter
 * is set.
 */
package com.taobao.android.bifrost.refresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import app.core.Countable;
import app.core.ListAdapterContract;

public class WrapRecyclerView extends RecyclerView
{
  public static final String TAG = "WrapRecyclerView";
  private RecyclerView.Adapter mAdapter;
  /**
   * Adapter actually handed to RecyclerView; its positions include the headers, so inner positions
   * are offset by getHeaderCount().
   */
  private WrapRecyclerAdapter mWrapRecyclerAdapter;
  // forwards changes of the inner adapter to the wrapper, shifted by the header count
  private RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver()
  {
    @Override
    public void onChanged()
    {
      if (WrapRecyclerView.this.mAdapter != null)
      {
        // When a WrapRecyclerAdapter was passed in, both fields are the same object and this
        // observer is registered on it, so notifying it again would call this observer back
        // without end.
        if (WrapRecyclerView.this.mWrapRecyclerAdapter != WrapRecyclerView.this.mAdapter)
          WrapRecyclerView.this.mWrapRecyclerAdapter.notifyDataSetChanged();
        WrapRecyclerView.this.dataChanged();
      }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount)
    {
      if (WrapRecyclerView.this.mAdapter != null)
      {
        // Inner positions start after the headers: with 2 headers, a change of 4 items from inner
        // position 3 is reported at wrapper positions 5 to 8.
        if (WrapRecyclerView.this.mWrapRecyclerAdapter != WrapRecyclerView.this.mAdapter)
          WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemRangeChanged(WrapRecyclerView.this.mWrapRecyclerAdapter.getHeaderCount() + positionStart, itemCount);
        WrapRecyclerView.this.dataChanged();
      }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload)
    {
      if (WrapRecyclerView.this.mAdapter != null)
      {
        if (WrapRecyclerView.this.mWrapRecyclerAdapter != WrapRecyclerView.this.mAdapter)
          WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemRangeChanged(WrapRecyclerView.this.mWrapRecyclerAdapter.getHeaderCount() + positionStart, itemCount, payload);
        WrapRecyclerView.this.dataChanged();
      }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount)
    {
      if (WrapRecyclerView.this.mAdapter != null)
      {
        if (WrapRecyclerView.this.mWrapRecyclerAdapter != WrapRecyclerView.this.mAdapter)
          WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemRangeInserted(WrapRecyclerView.this.mWrapRecyclerAdapter.getHeaderCount() + positionStart, itemCount);
        WrapRecyclerView.this.dataChanged();
      }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount)
    {
      if (WrapRecyclerView.this.mAdapter != null)
      {
        if (WrapRecyclerView.this.mWrapRecyclerAdapter != WrapRecyclerView.this.mAdapter)
          WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemRangeRemoved(WrapRecyclerView.this.mWrapRecyclerAdapter.getHeaderCount() + positionStart, itemCount);
        WrapRecyclerView.this.dataChanged();
      }
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount)
    {
      if (WrapRecyclerView.this.mAdapter != null)
      {
        // Both ends get the same header offset: with 1 header, a move from inner 0 to inner 4
        // becomes 1 to 5.
        if (WrapRecyclerView.this.mWrapRecyclerAdapter != WrapRecyclerView.this.mAdapter)
          WrapRecyclerView.this.mWrapRecyclerAdapter.notifyItemMoved(WrapRecyclerView.this.mWrapRecyclerAdapter.getHeaderCount() + fromPosition, WrapRecyclerView.this.mWrapRecyclerAdapter.getHeaderCount() + toPosition);
        WrapRecyclerView.this.dataChanged();
      }
    }
  };
  private View mEmptyView;
  private View mLoadingView;
  public OnItemClickListener mItemClickListener;
  public OnItemLongClickListener mLongClickListener;

  public WrapRecyclerView(Context context)
  {
    super(context);
  }

  public WrapRecyclerView(Context context, @Nullable AttributeSet attrs)
  {
    super(context, attrs);
  }

  public WrapRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public boolean isFooterPosition(int position)
  {
    return this.mWrapRecyclerAdapter.isFooterPosition(position);
  }

  public boolean isHeaderPosition(int position)
  {
    return this.mWrapRecyclerAdapter.isHeaderPosition(position);
  }

  @Override
  public void setLayoutManager(RecyclerView.LayoutManager layoutManager)
  {
    // Any layout manager that does not implement Countable is rejected with a RuntimeException
    // before the superclass sees it.
    if (!(layoutManager instanceof Countable)) {
      throw new RuntimeException("layout must implement ILayout");
    }
    super.setLayoutManager(layoutManager);
  }

  public WrapRecyclerAdapter getWrapAdapter()
  {
    return this.mWrapRecyclerAdapter;
  }

  @Override
  public RecyclerView.Adapter getAdapter()
  {
    return this.mAdapter;
  }

  @Override
  public void setAdapter(RecyclerView.Adapter adapter)
  {
    // Null also fails this instanceof check, so passing null throws instead of clearing the
    // adapter.
    if (!(adapter instanceof ListAdapterContract)) {
      throw new RuntimeException("adapter must implement TBAbsListAdapter");
    }
    // Detaches the observer from the previous adapter so its later changes no longer reach this
    // view or its wrapper.
    if (this.mAdapter != null)
    {
      this.mAdapter.unregisterAdapterDataObserver(this.mDataObserver);
      this.mAdapter = null;
    }
    this.mAdapter = adapter;
    // An existing wrapper is used as it is; otherwise a new wrapper is built around the adapter on
    // each call.
    if ((adapter instanceof WrapRecyclerAdapter))
      this.mWrapRecyclerAdapter = ((WrapRecyclerAdapter)adapter);
    else
      this.mWrapRecyclerAdapter = new WrapRecyclerAdapter(adapter);
    super.setAdapter(this.mWrapRecyclerAdapter);
    // The observer goes on the inner adapter, so every change it reports passes through
    // mDataObserver to the wrapper.
    this.mAdapter.registerAdapterDataObserver(this.mDataObserver);
    // 0 is View.VISIBLE and 8 is View.GONE: a loading view that is still visible is hidden once an
    // adapter is attached.
    if ((this.mLoadingView != null) && (this.mLoadingView.getVisibility() == 0))
      this.mLoadingView.setVisibility(8);
    if (this.mItemClickListener != null)
      this.mWrapRecyclerAdapter.setOnItemClickListener(this.mItemClickListener);
    if (this.mLongClickListener != null)
      this.mWrapRecyclerAdapter.setOnLongClickListener(this.mLongClickListener);
  }

  public void addHeaderView(View view)
  {
    // Before setAdapter there is no wrapper, so the view is dropped silently, not queued.
    if (this.mWrapRecyclerAdapter != null)
      this.mWrapRecyclerAdapter.addHeaderView(view);
  }

  public void addFooterView(View view)
  {
    if (this.mWrapRecyclerAdapter != null)
      this.mWrapRecyclerAdapter.addFooterView(view);
  }

  public void removeHeaderView(View view)
  {
    if (this.mWrapRecyclerAdapter != null)
      this.mWrapRecyclerAdapter.removeHeaderView(view);
  }

  public void removeFooterView(View view)
  {
    if (this.mWrapRecyclerAdapter != null)
      this.mWrapRecyclerAdapter.removeFooterView(view);
  }

  public void addEmptyView(View view)
  {
    this.mEmptyView = view;
  }

  public void addLoadingView(View view)
  {
    this.mLoadingView = view;
    this.mLoadingView.setVisibility(0);
  }

  private void dataChanged()
  {
    // Counts only inner items, so with zero items and two headers the empty view still shows. This
    // runs only from mDataObserver, so an adapter that is already empty shows it only after its
    // first reported change.
    if (this.mAdapter.getItemCount() == 0)
    {
      if (this.mEmptyView != null)
        this.mEmptyView.setVisibility(0);
    }
    else if (this.mEmptyView != null)
    {
      this.mEmptyView.setVisibility(8);
    }
  }

  public void setOnItemClickListener(OnItemClickListener listener)
  {
    // Also kept on this view so that a later setAdapter can hand it to the new wrapper.
    this.mItemClickListener = listener;
    if (this.mWrapRecyclerAdapter != null)
      this.mWrapRecyclerAdapter.setOnItemClickListener(this.mItemClickListener);
  }

  public void setOnLongClickListener(OnItemLongClickListener listener)
  {
    this.mLongClickListener = listener;
    if (this.mWrapRecyclerAdapter != null)
      this.mWrapRecyclerAdapter.setOnLongClickListener(this.mLongClickListener);
  }
}
