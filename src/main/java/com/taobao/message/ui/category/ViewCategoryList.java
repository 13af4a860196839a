/*
 * Drives the view side of a category list screen: it builds a CategoryListWidget backed by a
 * CategoryListAdapter, then turns each State into load-more, empty-footer and shimmer settings.
 * Two bridges subscribe to upstream change streams on the main thread. One ends pull-to-refresh
 * when the "refreshing" property becomes false. The other forwards "categorylist" list events to
 * the adapter, with positions shifted past the header views. createView must run before render or
 * either bridge delivers, because they all use mView.
 */
package com.taobao.message.ui.category;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.custom.appfrm.ListChangedEvent;
import com.taobao.message.container.common.custom.appfrm.MapChangedEvent;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ui.category.view.CategoryListAdapter;
import com.taobao.message.ui.category.view.CategoryListWidget;
import com.taobao.message.ui.utils.QuickHandlerScheduler;

public class ViewCategoryList extends BaseReactView<ContractCategoryList.State> {
    private static final String TAG = "ViewCategoryList";
    private QuickHandlerScheduler mMainScheduler;
    private CategoryListWidget mView;
    private OpenContext mOpenContext;
    private CategoryListAdapter mListAdapter;
    /**
     * Last rendered state, used to skip repeat renders. It starts null, and equals(null) is false,
     * so the first render always runs.
     */
    private ContractCategoryList.State mLastState;
    private View mEmptyView;
    private OnLoadEmptyViewListener mOnLoadEmptyViewListener;
    private final BaseComponentGroup mComponentGroup;

    public interface OnLoadEmptyViewListener {
        View onLoadEmptyView();
    }

    public ViewCategoryList(BaseComponentGroup componentGroup){
        // Wraps a main-looper Handler so bridge callbacks, which touch views, run on the UI
        // thread.
        mMainScheduler = new QuickHandlerScheduler(new Handler(Looper.getMainLooper()));
        mLastState = null;
        mComponentGroup = componentGroup;
    }

    @Override
    public View createView(@NonNull RuntimeContext context, @NonNull ViewGroup container) {
        mView = new CategoryListWidget(context.getContext());
        mView.setEventListener(baseConversation -> {
        });
        mOpenContext = context;
        // The adapter is created and attached only on the first call, so later calls keep the same
        // adapter instance.
        if(mListAdapter == null){
            mListAdapter = new CategoryListAdapter(mOpenContext, mComponentGroup);
            mView.setDataAdapter(mListAdapter);
        }
        return mView;
    }


    @Override
    public void render(View contentView, @NonNull ContractCategoryList.State state) {
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "render ");
        }
        if (state.equals(mLastState)) {
            return;
        }
        if (state.isFooter) {
            mView.enableLoadMore(true);
        } else {
            mView.completeLoadMore();
            mView.enableLoadMore(false);
        }
        // The empty view is fetched lazily, only when an "empty" state arrives and none is set
        // yet. Calling setEmptyView first means the listener is never asked.
        if (mEmptyView == null && "empty".equals(state.state) && mOnLoadEmptyViewListener != null) {
            mEmptyView = mOnLoadEmptyViewListener.onLoadEmptyView();
        }
        if (mEmptyView != null) {
            if ("empty".equals(state.state)) {
                // Removing before adding keeps a single copy, so repeated empty states never stack
                // duplicate footers. Index 0 puts it ahead of other footers.
                mView.getConversationRecycleView().removeFooterView(mEmptyView);
                mView.getConversationRecycleView().addFooterView(0, mEmptyView);
            } else {
                mView.getConversationRecycleView().removeFooterView(mEmptyView);
            }
        }
        // The shimmer shows only while loading; every other state stops it.
        if ("loading".equals(state.state)) {
            mView.shimmering();
        } else {
            mView.stopShimmering();
        }
        mLastState = state;
    }

    @NonNull
    @Override
    public ObservableBridge<MapChangedEvent<String, Object>> getPropertyBridge() {
        return upstream -> upstream
                .observeOn(mMainScheduler)
                .filter(event -> "refreshing".equals(event.getKey()))
                .map(event -> event.getMap().get(event.getKey()))
                .subscribe(o -> {
                    // Only an explicit Boolean false completes the refresh; true, null or
                    // non-Boolean values are ignored.
                    if (o instanceof Boolean && !(Boolean)o) {
                        mView.completeRefresh();
                    }
                })
                ;
    }

    @NonNull
    @Override
    public ObservableBridge<MapChangedEvent<String, ListChangedEvent>> getListPropertyBridge() {
        return upstream -> upstream
                .observeOn(mMainScheduler)
                .filter(event -> "categorylist".equals(event.getKey()))
                .map(event -> event.getMap().get(event.getKey()))
                .subscribe(this::onListChanged);
    }

    final void onListChanged(ListChangedEvent event) {
        // Adapter positions count header views, so list indexes are offset by the header count.
        // For example, with 1 header, inserting 3 items from index 2 notifies positions 3 to 5.
        int headerSize = mView.getConversationRecycleView().getHeaderViewsCount();
        switch (event.getType()) {
            case 0: // items inserted
                if (mListAdapter != null) {
                    // Event indexes count only list items, so the header offset is added here.
                    mListAdapter.notifyItemRangeInserted(event.getFrom() + headerSize, event.getCount());
                }
                break;
            case 1: // item moved
                if (mListAdapter != null) {
                    // The header offset applies to both ends of the move.
                    mListAdapter.notifyItemMoved(event.getFrom() + headerSize, event.getTo() + headerSize);
                }
                break;
            case 2: // whole list changed
                if (mListAdapter != null) {
                    mListAdapter.notifyDataSetChanged();
                }
                break;
            case 3: // items removed
                if (mListAdapter != null) {
                    mListAdapter.notifyItemRangeRemoved(event.getFrom() + headerSize, event.getCount());
                }
                break;
            case 4: // list replaced
                if (mListAdapter != null) {
                    // Unlike case 2, the adapter's data is swapped for the event's list before the
                    // full refresh.
                    mListAdapter.setData(event.getList());
                    mListAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public void setEmptyView(View emptyView){
        mEmptyView = emptyView;
    }

    public void setOnLoadEmptyViewListener(OnLoadEmptyViewListener listener) {
        mOnLoadEmptyViewListener = listener;
    }

    /**
     * Needs createView to have run, since it forwards to mView.
     */
    public void setShimmerStyle(boolean enable){
        mView.setShimmerStyle(enable);
    }
    //设置Shimmer效果最小展示时间
    public void setMinShimmerTime(long time){
        mView.setShimmerMinShowTime(time);
    }

}
