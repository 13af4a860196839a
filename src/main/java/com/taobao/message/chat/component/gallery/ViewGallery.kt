/*
 * Shows a four-column image gallery in a RecyclerView, with an empty-state view laid over it in
 * the same FrameLayout. createView must run first, because it sets the lateinit frame, list,
 * layout manager and adapter that render, onListChanged and scrollToBottom use later. List updates
 * come through the property bridge, which keeps only the "categorylist" key, moves delivery onto
 * the main looper and turns each ListChangedEvent into adapter notifications shifted past the
 * header views. Adapter events, pull-down and scroll-idle events are all sent outward through
 * dispatch.
 */
package com.taobao.message.chat.component.gallery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.taobao.homeai.R
import com.taobao.message.chat.api.component.gallery.ContractGallery
import com.taobao.message.chat.component.gallery.sectionadapter.SectionedSpanSizeLookup
import com.taobao.message.chat.component.gallery.sectionadapter.bean.SectionItem
import com.taobao.message.chat.util.QuickHandlerScheduler
import com.taobao.message.container.common.component.RuntimeContext
import com.taobao.message.container.common.custom.appfrm.ListChangedEvent
import com.taobao.message.container.common.custom.appfrm.MapChangedEvent
import com.taobao.message.container.common.event.BubbleEvent
import com.taobao.message.container.common.event.IEventHandler
import com.taobao.message.container.common.mvp.BaseReactView
import com.taobao.message.uikit.media.query.bean.ImageItem
import com.taobao.message.uikit.util.DisplayUtil
import com.taobao.uikit.extend.component.TBErrorView
import com.taobao.uikit.extend.feature.view.TUrlImageView
import com.taobao.uikit.feature.view.TRecyclerView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class ViewGallery(props: ContractGallery.Props) : BaseReactView<ContractGallery.State>(), IViewGallery {

    private lateinit var mView: FrameLayout
    private lateinit var mRecyclerView: TRecyclerView
    private lateinit var mGridLayoutManager: GridLayoutManager
    private lateinit var mPictureAdapter: PictureAdapter
    private var mErrorView: TBErrorView? = null
    private var mImageDefaultResId = 0

    /**
     * A prop value of 0 counts as "not set", so the placeholder falls back to the bundled default
     * drawable; any non-zero id is passed to the adapter as given.
     */
    init {
        if (props.imageDefaultRedId != 0) {
            mImageDefaultResId = props.imageDefaultRedId
        } else {
            mImageDefaultResId = R.drawable.aliwx_default_image
        }
    }

    companion object {
        private val SPAN_COUNT = 4
        /**
         * Computed once, when the companion is first initialized, by converting 2 dp to pixels
         * through DisplayUtil.
         */
        private val PADDING_PX = DisplayUtil.dip2px(2f)
    }

    override fun createView(openContext: RuntimeContext, parent: ViewGroup?): View? {


        mView = FrameLayout((openContext.context as Context))

        mRecyclerView = TRecyclerView(openContext.context as Context)
        mView.addView(mRecyclerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        mGridLayoutManager = GridLayoutManager(openContext.context as Context, SPAN_COUNT)
        mRecyclerView.setLayoutManager(mGridLayoutManager)

        mPictureAdapter = PictureAdapter()
        mPictureAdapter.setImageDefaultResId(mImageDefaultResId)
        // Events raised by the adapter are re-dispatched from this view, so they bubble up like
        // the view's own events.
        mPictureAdapter.setEventHandler(IEventHandler { event -> this@ViewGallery.dispatch(event) })

        // Span sizes are delegated to SectionedSpanSizeLookup, which is built on this same adapter
        // and layout manager.
        mGridLayoutManager.setSpanSizeLookup(SectionedSpanSizeLookup(mPictureAdapter, mGridLayoutManager))
        mRecyclerView.setAdapter(mPictureAdapter)
        mRecyclerView.addItemDecoration(GridItemDecoration())
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Holds only the sign of the latest onScrolled delta, so the value the idle callback
            // reads comes from the last scroll step before the list stopped.
            private var isScrollUp = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                isScrollUp = dy > 0
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // On every idle the scroll-idle event is sent. The pull-down-load event is also
                // sent first when the last delta was zero or negative and the top-checked child is
                // the first item after the headers. For example, with one header a first visible
                // position of 1 triggers the load.
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    if (!isScrollUp) {
                        if (firstVisiblePosition == mRecyclerView.getHeaderViewsCount()) {
                            val event = BubbleEvent<String>("event.message.gallery.pull.down.load")
                            dispatch(event)
                        }
                    }
                    val event = BubbleEvent<String>("event.message.msgflow.listScrollIdle")
                    dispatch(event)
                }

            }
        })
        return mView
    }

    private val firstVisiblePosition: Int
        get() {
            // Reads the attached child whose index equals the header count and returns its adapter
            // position. The index counts only children currently laid out, not adapter items.
            val childAt = mRecyclerView.getChildAt(mRecyclerView.getHeaderViewsCount())
            return mRecyclerView.getChildAdapterPosition(childAt)
        }

    override fun render(view: View, state: ContractGallery.State) {

        // Only the "empty" state shows the overlay. Any other state hides it if it has been
        // created and does nothing otherwise.
        if ("empty" == state.state) {
            var errorView = mErrorView
            // Created lazily, once. Because it is added after the list, the FrameLayout draws it
            // on top. Icon, status and texts are applied again on every empty render.
            if (errorView == null) {
                errorView = TBErrorView(view.context)
                mErrorView = errorView
                mView.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                errorView.setStatus(TBErrorView.Status.STATUS_EMPTY)
            }
            val icon = errorView.findViewById(R.id.uik_error_icon) as TUrlImageView
            icon.setVisibility(View.GONE)
            errorView.setStatus(TBErrorView.Status.STATUS_EMPTY)
            errorView.setSubTitle(" ")
            errorView.setTitle("暂无内容")
            errorView.setVisibility(View.VISIBLE)
        } else {
            mErrorView?.setVisibility(View.GONE)
        }
    }

    override fun getListPropertyBridge(): BaseReactView.ObservableBridge<MapChangedEvent<String, ListChangedEvent<*>>> {
        return object : BaseReactView.ObservableBridge<MapChangedEvent<String, ListChangedEvent<*>>> {
            override fun apply(upstream: Observable<MapChangedEvent<String, ListChangedEvent<*>>>): Disposable {
                // observeOn comes first, so the filter, map and onListChanged all run on the main
                // looper. The map pulls out the list event stored under the matched key. The
                // returned Disposable belongs to the caller.
                return upstream.observeOn(mMainScheduler).filter { event -> "categorylist" == event.key }
                        .map<ListChangedEvent<*>>({ event -> event.map.get(event.key) })
                        .subscribe { event -> onListChanged(event) }
            }
        }
    }

    private fun onListChanged(evt: ListChangedEvent<*>) {
        // List indices do not count header views, so every position is shifted by the header
        // count. For example, an insert at 0 of 3 items with one header becomes
        // notifyItemRangeInserted(1, 3).
        val count = mRecyclerView.getHeaderViewsCount()
        when (evt.type) {
            // insert
            0 -> {
                if (mPictureAdapter != null) {
                    mPictureAdapter.notifyItemRangeInserted(evt.from + count, evt.count)
                }
            }

            // remove
            3 -> {
                if (mPictureAdapter != null) {
                    mPictureAdapter.notifyItemRangeRemoved(evt.from + count, evt.count)
                }
            }

            // change
            2 -> {
                if (mPictureAdapter != null) {
                    mPictureAdapter.notifyDataSetChanged()
                }

            }

            // move
            1 -> {
                if (mPictureAdapter != null) {
                    mPictureAdapter.notifyItemMoved(evt.from + count, evt.to + count)
                }
            }
            // full list ready
            4 -> {
                if (mPictureAdapter != null) {
                    // The list is cast unchecked to section items and replaces the adapter data,
                    // followed by a full refresh. Event types not handled here are ignored.
                    val data = evt.list as MutableList<SectionItem<ImageItem>>
                    mPictureAdapter.setData(data)
                    mPictureAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    override fun scrollToBottom() {
        if (mRecyclerView != null) {
            // Aims at the last position of the total count that TRecyclerView reports and scrolls
            // the grid there through the layout manager.
            val totalCount = mRecyclerView.getTotalCount()
            scrollToPositionWithOffset(totalCount - 1, -2000)
        }

    }

    private fun scrollToPositionWithOffset(postion: Int, offset: Int) {
        mGridLayoutManager.scrollToPositionWithOffset(postion, offset)
    }


    /**
     * Initialized at construction as a property initializer, so it exists before the bridge
     * subscribes. It delivers work through a Handler on the main looper.
     */
    private val mMainScheduler = QuickHandlerScheduler(Handler(Looper.getMainLooper()))


    /**
     * Item分割线
     */
    class GridItemDecoration : RecyclerView.ItemDecoration() {

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)
        }

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDrawOver(c, parent, state)
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val layoutParams = view.layoutParams as RecyclerView.LayoutParams
            val position = layoutParams.getViewLayoutPosition()
            // The column comes from the grid's span index, falling back to layout position
            // modulo 4. Outer columns get the full
            // PADDING_PX on their outer edge and half on the inner edge, while inner columns get
            // half on both sides. For example, span index 3 is the last column, so its
            // right offset is PADDING_PX.
            val index = (layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex ?: position % SPAN_COUNT
            // Worked example: if PADDING_PX were 4, column 0 gets left 4 and right 2, and its
            // neighbour gets left 2, so the gap between columns is 4, equal to the outer margin.
            // Rows get 2 above and 2 below, also 4 between rows. An odd value loses a pixel to
            // integer division.
            if (index == 0) {
                outRect.left = PADDING_PX
                outRect.right = PADDING_PX / 2
                outRect.top = PADDING_PX / 2
                outRect.bottom = PADDING_PX / 2
            } else if (index == SPAN_COUNT - 1) {
                outRect.left = PADDING_PX / 2
                outRect.right = PADDING_PX
                outRect.top = PADDING_PX / 2
                outRect.bottom = PADDING_PX / 2
            } else {
                outRect.left = PADDING_PX / 2
                outRect.right = PADDING_PX / 2
                outRect.top = PADDING_PX / 2
                outRect.bottom = PADDING_PX / 2
            }
        }
    }

}
