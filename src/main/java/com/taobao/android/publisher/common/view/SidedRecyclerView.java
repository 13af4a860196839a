/*
 * Wraps whatever adapter is set in an inner adapter that adds an optional header at position 0, an
 * optional footer at the last position and an optional placeholder shown only while the wrapped
 * adapter has no items. The outer view stores the three views and the inner adapter reads them, so
 * each add or remove call only updates a field and then notifies the wrapper. setAdapter must run
 * first, because every other method uses the wrapper it builds. Each method first forwards to
 * $ipChange when that is set.
 */
package com.taobao.android.publisher.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class SidedRecyclerView extends RecyclerView {

    public static transient volatile IpChange $ipChange;

    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;
    /**
     * Built by setAdapter and null until then; in that case the header and notify methods print
     * the caught exception, while the footer and empty-view setters throw.
     */
    private HeaderFooterAdapter mGloriousAdapter;

    public SidedRecyclerView(Context context) {
        super(context);
    }

    public SidedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SidedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void addHeaderView(View view) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			ipChange.ipc$dispatch("addHeaderView.(Landroid/view/View;)V",
					new Object[] { this, view });
			return;
		}
        mHeaderView = view;
        try {
            // The header always occupies position 0, so its insertion is reported there.
            mGloriousAdapter.notifyItemInserted(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeHeadView() {
    	IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			ipChange.ipc$dispatch("removeHeadView.()V",
					new Object[] { this });
			return;
		}
        mHeaderView = null;
        try {
            mGloriousAdapter.notifyItemRemoved(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addFooterView(View view) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			ipChange.ipc$dispatch("addFooterView.(Landroid/view/View;)V",
					new Object[] { this, view });
			return;
		}
        mFooterView = view;
        // Read after the footer is stored, so the count already includes it and count - 1 is the
        // footer's slot; with 3 wrapped items and a header the count is 5, so position 4 is
        // reported.
        mGloriousAdapter.notifyItemInserted(mGloriousAdapter.getItemCount() - 1);
    }

    public void setEmptyView(View emptyView) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			ipChange.ipc$dispatch("setEmptyView.(Landroid/view/View;)V",
					new Object[] { this, emptyView });
			return;
		}
        mEmptyView = emptyView;
        // A full refresh, because setting the placeholder can add, remove or keep a row depending
        // on whether the wrapped list is empty.
        mGloriousAdapter.notifyDataSetChanged();
    }


    public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			ipChange.ipc$dispatch("notifyItemRangeRemoved.(II)V",
					new Object[] { this, positionStart, itemCount });
			return;
		}
    	
        // Callers pass positions in the wrapped list; with a header, removing from wrapped
        // position 2 is reported at position 3.
        int i = mHeaderView != null ? positionStart + 1 : positionStart;
        mGloriousAdapter.notifyItemRangeRemoved(i, itemCount);
    }

    public final void notifyDataSetChanged() {
    	IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			ipChange.ipc$dispatch("notifyDataSetChanged.()V",
					new Object[] { this });
			return;
		}
        try {
            mGloriousAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
    	IpChange ipChange = $ipChange;
		if (ipChange != null && (ipChange instanceof IpChange)) {
			ipChange.ipc$dispatch("setAdapter.(Landroid/support/v7/widget/RecyclerView$Adapter;)V",
					new Object[] { this, adapter });
			return;
		}
    	
        // A null adapter does not clear the wrapper: super receives the last wrapper built, or
        // null if none was built.
        if(adapter != null){
            mGloriousAdapter = new HeaderFooterAdapter(adapter);
        }
        super.setAdapter(mGloriousAdapter);
    }

    // Instant-reload hook: only the superclass setAdapter can be routed through here
    public static Object ipc$super(SidedRecyclerView view, String s, Object... os) throws InstantReloadException {
        // Only one method-name hash is handled; any other name throws, and os[0] must be a
        // RecyclerView adapter.
        if (s.hashCode() != 249482071) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/android/publisher/common/view/SidedRecyclerView"));
        }
        view.super$setAdapter((RecyclerView.Adapter) os[0]);
        return null;
    }

    public class HeaderFooterAdapter extends Adapter<ViewHolder> {

        public transient volatile IpChange $ipChange;

		private Adapter wrappedAdapter;
        /**
         * Fixed view-type codes; every wrapped item reports viewTypeNormal, so the wrapped
         * adapter's own view types are not used and its onCreateViewHolder always receives 0.
         */
        private int viewTypeNormal = 0;
        private int viewTypeHeader = 1;
        private int viewTypeFooter = 2;
        private int viewTypeEmpty = 3;

        public HeaderFooterAdapter(Adapter adapter) {
            wrappedAdapter = adapter;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			IpChange ipChange = $ipChange;
			if (ipChange != null && (ipChange instanceof IpChange)) {
				return (ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;",
						new Object[] { this, parent, viewType });
			}			
            if (viewType == viewTypeHeader) {
                // Each fixed slot wraps the stored view itself in a new holder rather than
                // inflating one.
                return new FixedViewHolder(mHeaderView);
            } else if (viewType == viewTypeEmpty) {
                return new FixedViewHolder(mEmptyView);
            } else if (viewType == viewTypeFooter) {
                return new FixedViewHolder(mFooterView);
            }
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        	IpChange ipChange = $ipChange;
			if (ipChange != null && (ipChange instanceof IpChange)) {
				ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V",
						new Object[] { this, holder, position });
				return;
			}
        	
            int itemViewType = getItemViewType(position);
            // Fixed views are already built, so there is nothing to bind.
            if (itemViewType == viewTypeHeader || itemViewType == viewTypeFooter || itemViewType == viewTypeEmpty) {
                return;
            } else {

                // Shifts past the header so the wrapped adapter sees its own positions.
                final int adjPosition = toWrappedPosition(position);

                wrappedAdapter.onBindViewHolder(holder, adjPosition);
            }
        }

        @Override
        public int getItemCount() {
        	IpChange ipChange = $ipChange;
			if (ipChange != null && (ipChange instanceof IpChange)) {
				return ((Number) ipChange.ipc$dispatch("getItemCount.()I",
						new Object[] { this })).intValue();
			}
        	
            int count = wrappedAdapter.getItemCount();
            // The placeholder counts only when the wrapped list is empty: 0 wrapped items with
            // placeholder, header and footer give 3 rows, while 5 wrapped items with header and
            // footer give 7.
            if (mEmptyView != null && count == 0) {
                count++;
            }
            if (mHeaderView != null) {
                count++;
            }
            if (mFooterView != null) {
                count++;
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
        	IpChange ipChange = $ipChange;
			if (ipChange != null && (ipChange instanceof IpChange)) {
				return ((Number)ipChange.ipc$dispatch("getItemViewType.(I)I",
						new Object[] { this, position })).intValue();
			}			
        	
        	
            // Order matters: header first, then footer, then placeholder. With a header, a footer
            // and an empty wrapped list, positions 0, 2 and 1 give header, footer and placeholder.
            if (mHeaderView != null && position == 0) {
                return viewTypeHeader;
            } else if (mFooterView != null && position == getItemCount() - 1) {
                return viewTypeFooter;
            } else if (mEmptyView != null && wrappedAdapter.getItemCount() == 0) {
                return viewTypeEmpty;
            } else {
                return viewTypeNormal;
            }
        }

        /**
         * Holder for the header, footer and placeholder views, which the adapter uses as they are.
         */
        public class FixedViewHolder extends ViewHolder {
            public transient volatile IpChange $ipChange;

            public FixedViewHolder(View itemView) {
                super(itemView);
            }

            public Object ipc$super(FixedViewHolder holder, String s, Object... os) throws InstantReloadException {
                s.hashCode();
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/android/publisher/common/view/SidedRecyclerView$a$a"));
            }
        }

        private int toWrappedPosition(int i) {
        	
        	IpChange ipChange = $ipChange;
			if (ipChange != null && (ipChange instanceof IpChange)) {
				return ((Number)ipChange.ipc$dispatch("a.(I)I",
						new Object[] { this, i })).intValue();
			}			
        	
            // With a header, adapter position 3 is wrapped position 2; without one the position
            // passes through unchanged.
            return mHeaderView != null ? i - 1 : i;
        }

        public Object ipc$super(HeaderFooterAdapter adapter, String s, Object... os) throws InstantReloadException {
            // Always throws; no name is handled here.
            s.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/android/publisher/common/view/SidedRecyclerView$a"));
        }
    }

    /**
     * Gives the hook above a way to reach RecyclerView.setAdapter directly, skipping this class's
     * wrapping override.
     */
    private void super$setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
    }
}
