/*
 * Shows images in a four-column grid inside a frame, with an empty-state view laid over it when
 * the state says "empty". createView builds the frame, grid, adapter, decoration and scroll
 * listener and stores them in fields, so it must run before render, onListChanged or
 * scrollToBottom use them. List updates arrive through getListPropertyBridge on the main looper,
 * keep only the "categorylist" entry, and become adapter notifications shifted past the recycler's
 * header views. Adapter events, the pull-down load request and the scroll-idle signal all leave
 * through dispatch.
 */
package com.taobao.message.ui.gallery;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.message.container.common.custom.appfrm.ListChangedEvent;
import com.taobao.message.container.common.custom.appfrm.MapChangedEvent;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.IEventHandler;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.ui.utils.QuickHandlerScheduler;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.List;

public class ViewGallery extends BaseReactView<ContractGallery.State> implements IViewGallery {

    private static final int SPAN_COUNT = 4;
    /**
     * Wraps a main-looper handler so list-change callbacks, which touch the adapter, run on the UI
     * thread.
     */
    private QuickHandlerScheduler mMainScheduler = new QuickHandlerScheduler(new Handler(Looper.getMainLooper()));

    private FrameLayout mView;
    private TRecyclerView mRecyclerView;
    private PictureAdapter mPictureAdapter;
    private List<ImageItem> mList;
    private GridLayoutManager mGridLayoutManager;

    private int mImageDefaultResId;
    private TBErrorView mErrorView;

    public ViewGallery(ContractGallery.Props props) {
        // Only the default image resource is taken from props; it waits here until createView
        // passes it to the adapter.
        mImageDefaultResId = props.imageDefaultRedId;
    }

    @Override
    public View createView(@NonNull RuntimeContext context, @NonNull ViewGroup parent) {
        mView = new FrameLayout(context.getContext());
        mRecyclerView = new TRecyclerView(context.getContext());
        mView.addView(mRecyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mGridLayoutManager = new GridLayoutManager(context.getContext(), SPAN_COUNT);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        mPictureAdapter = new PictureAdapter();
        mPictureAdapter.setImageDefaultResId(mImageDefaultResId);
        // Adapter events are passed to this view's dispatch, so they travel the same route as the
        // view's own events.
        mPictureAdapter.setEventHandler(new IEventHandler() {
            @Override
            public boolean handleEvent(BubbleEvent<?> event) {
                return ViewGallery.this.dispatch(event);
            }
        });

        mRecyclerView.setAdapter(mPictureAdapter);
        mRecyclerView.addItemDecoration(new GridItemDecoration());

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // True when the last scroll delta was positive, that is, toward later items; a stop
            // after scrolling back toward the start leaves it false.
            private boolean isScrollUp;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                isScrollUp = dy > 0;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // reaching the top while pulling down asks for more items
                    if (!isScrollUp && getFirstVisiblePosition() == mRecyclerView.getHeaderViewsCount()) {
                        BubbleEvent event = new BubbleEvent<>("event.message.gallery.pull.down.load");
                        dispatch(event);
                    }
                    // Sent on every idle stop, after the load request when there is one.
                    BubbleEvent idleEvent = new BubbleEvent<>("MPEventMsgFlowScrollIdle");
                    dispatch(idleEvent);
                }
            }
        });

        return mView;
    }

    /**
     * Takes the child at the index equal to the header count, the first attached child after the
     * headers, and returns its adapter position. If that equals the header count, the first
     * picture is on screen, which the idle check treats as being at the top.
     */
    private int getFirstVisiblePosition() {
        View firstChild = mRecyclerView.getChildAt(mRecyclerView.getHeaderViewsCount());
        return mRecyclerView.getChildAdapterPosition(firstChild);
    }

    @Override
    public void render(View dom, @NonNull ContractGallery.State state) {

        // The error view is created once, on the first empty state. Every later empty render
        // resets its status and subtitle and shows it again. Any other state only hides it, if it
        // exists.
        if ("empty".equals(state.state)) {
            if (null == mErrorView) {
                mErrorView = new TBErrorView(dom.getContext());
                mView.addView(mErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mErrorView.setStatus(TBErrorView.Status.STATUS_EMPTY);
            }
            mErrorView.setStatus(TBErrorView.Status.STATUS_EMPTY);
            mErrorView.setSubTitle(" ");
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            if (null != mErrorView) {
                mErrorView.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public ObservableBridge<MapChangedEvent<String, ListChangedEvent>> getListPropertyBridge() {
        // Events are moved to the main thread first and filtered by key. The list-change event
        // stored under that key is then handed to onListChanged.
        return observable -> observable.observeOn(mMainScheduler)
                .filter(event -> "categorylist".equals(event.getKey()))
                .map(event -> event.getMap().get(event.getKey()))
                .subscribe(this::onListChanged);
    }

    /**
     * Type codes: 0 inserts a range, 1 moves one item, 2 refreshes everything, 3 removes a range,
     * 4 replaces the list. Positions are shifted by the header count. For example, with one
     * header, an insert from 0 with count 5 notifies positions 1 to 5.
     */
    final void onListChanged(ListChangedEvent event) {
        int offset = mRecyclerView.getHeaderViewsCount();
        switch (event.getType()) {
            case 0:
                if (null != mPictureAdapter) {
                    mPictureAdapter.notifyItemRangeInserted(offset + event.getFrom(), event.getCount());
                }
                break;
            case 1:
                if (null != mPictureAdapter) {
                    mPictureAdapter.notifyItemMoved(offset + event.getFrom(), offset + event.getTo());
                }
                break;
            case 2:
                if (null != mPictureAdapter) {
                    mPictureAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (null != mPictureAdapter) {
                    mPictureAdapter.notifyItemRangeRemoved(offset + event.getFrom(), event.getCount());
                }
                break;
            case 4:
                if (null != mPictureAdapter) {
                    // Only this case gives the adapter a new list. The others only notify, which
                    // relies on the adapter already holding the changed data.
                    mPictureAdapter.setData(event.getList());
                    mPictureAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void scrollToBottom() {
        if (mRecyclerView != null) {
            // The target is the last position, and the -2000 px offset asks for that item's start
            // to sit far above the top edge, so the layout settles at the end of the content.
            scrollToPositionWithOffset(mRecyclerView.getTotalCount() - 1, -2000);
        }
    }

    private void scrollToPositionWithOffset(int position, int offset) {
        mGridLayoutManager.scrollToPositionWithOffset(position, offset);
    }

    public static class GridItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Three dp is converted to pixels once, when the decoration is created.
         */
        private final int PADDING_PX = DisplayUtil.dip2px(3f);

        private GridItemDecoration() {
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The layout position is used, so the column follows where the view sits, with any
            // header views counted. For example, position 7 gives column 3.
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int column = position % SPAN_COUNT;

            // Outer columns get the full padding on their outer side and half on the inner side.
            // Inner sides get half, so adjacent half-paddings meet between columns. With 9 px
            // padding, column 0 has left 9 and right 4 (integer halving), and the gap to column 1
            // is 8.
            if (column == 0) {
                outRect.left = PADDING_PX;
                outRect.right = PADDING_PX / 2;
                outRect.top = PADDING_PX / 2;
                outRect.bottom = PADDING_PX / 2;
            } else if (column == 3) {
                outRect.left = PADDING_PX / 2;
                outRect.right = PADDING_PX;
                outRect.top = PADDING_PX / 2;
                outRect.bottom = PADDING_PX / 2;
            } else {
                outRect.left = PADDING_PX / 2;
                outRect.right = PADDING_PX / 2;
                outRect.top = PADDING_PX / 2;
                outRect.bottom = PADDING_PX / 2;
            }
        }
    }
}
