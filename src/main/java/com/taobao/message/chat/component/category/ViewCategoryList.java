/*
 * Shows a category list inside a widget and keeps its adapter in step with state snapshots and
 * change streams from the component container. createView builds the widget, attaches an adapter
 * (the one passed in, or a new one) and bubbles a ready event after the first layout. render
 * applies each state: it refreshes visible rows on resume, and otherwise toggles load-more, the
 * empty-view footer and the shimmer. The two bridges observe map changes on the main thread:
 * "refreshing" turning false ends pull-to-refresh, and "categorylist" changes go to onListChanged,
 * which turns them into adapter notifications offset by the header count and bubbles an update
 * event. createView must run before render, the bridges or the helpers that use mView.
 */
package com.taobao.message.chat.component.category;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.taobao.message.chat.api.component.category.ContractCategoryList;
import com.taobao.message.chat.component.category.view.CategoryListAdapter;
import com.taobao.message.chat.component.category.view.CategoryListWidget;
import com.taobao.message.chat.util.QuickHandlerScheduler;
import com.taobao.message.container.common.component.BaseComponentGroup;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.custom.appfrm.ListChangedEvent;
import com.taobao.message.container.common.custom.appfrm.MapChangedEvent;
import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.EventListener;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import app.media.Consumer;
import app.media.Function;
import app.media.Predicate;

public class ViewCategoryList extends BaseReactView<ContractCategoryList.State> {
    private final static String TAG = "ViewCategoryList";
    private CategoryListWidget mView;
    private final BaseComponentGroup mComponentGroup;
    /**
     * Both bridges observe on this main-looper scheduler, so widget and adapter calls from the
     * streams run on the UI thread.
     */
    private QuickHandlerScheduler mMainScheduler = new QuickHandlerScheduler(new Handler(Looper.getMainLooper()));

    private OnLoadEmptyViewListener mOnLoadEmptyViewListener;
    private View mEmptyView;
    private OpenContext mOpenContext;

    private CategoryListAdapter mListAdapter;

    /**
     * With no adapter given, createView builds a CategoryListAdapter from the runtime context and
     * this group.
     */
    public ViewCategoryList(BaseComponentGroup componentGroup) {
        mComponentGroup = componentGroup;
    }

    public ViewCategoryList(BaseComponentGroup baseComponentGroup, CategoryListAdapter listAdapter) {
        mComponentGroup = baseComponentGroup;
        mListAdapter = listAdapter;
    }

    @Override
    public View createView(@NonNull RuntimeContext context, @NonNull ViewGroup viewGroup) {
        mView = new CategoryListWidget(context.getContext());
        // The widget's own list events take the same path as the list bridge, so both get
        // header-offset notifications and the update event.
        mView.setEventListener(new EventListener<ListChangedEvent>() {
            @Override
            public void onEvent(ListChangedEvent listChangedEvent) {
                ViewCategoryList.this.onListChanged(listChangedEvent);
            }
        });
        mOpenContext = context;
        // The listener removes itself on the first global layout, so onReady is dispatched only
        // once; below Jelly Bean only the older removeGlobalOnLayoutListener exists.
        mView.getConversationRecycleView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mView.getConversationRecycleView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mView.getConversationRecycleView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                dispatch(new BubbleEvent<String>("event.message.category.onReady"));
            }
        });
        if(mListAdapter == null) {
            mListAdapter = new CategoryListAdapter(mOpenContext, mComponentGroup);
        }
        mView.setDataAdapter(mListAdapter);
        return mView;
    }

    /**
     * Last fully applied state; resume snapshots return before it is assigned, so they never
     * replace it.
     */
    private ContractCategoryList.State mLastState = null;

    @Override
    public void render(View view, @NonNull final ContractCategoryList.State state) {
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG, "render ");
        }
        // Skips a snapshot that State.equals reports as equal to the last applied one.
        if(state.equals(mLastState)){
            return;
        }
        if(state.onResume){
            if(mListAdapter != null){
                // Partially visible positions are used here: first 2 and last 6 give
                // notifyItemRangeChanged(2, 5); first is -1 when nothing is laid out, so nothing
                // is notified.
                int first = mView.getLayoutManager().findFirstVisibleItemPosition();
                int last = mView.getLayoutManager().findLastVisibleItemPosition();
                if (first >= 0) {
                    mListAdapter.notifyItemRangeChanged(first, last - first + 1);
                }
            }
            return;
        }
        // Without a footer, any running load-more is completed before load-more is switched off.
        if (state.isFooter) {
            mView.enableLoadMore(true);
        } else {
            mView.completeLoadMore();
            mView.enableLoadMore(false);
        }
        // The listener is asked only while no empty view is held, and only for an "empty" state; a
        // view set through setEmptyView means it is never asked.
        if (mEmptyView == null && "empty".equals(state.state) && mOnLoadEmptyViewListener != null) {
            mEmptyView = mOnLoadEmptyViewListener.onLoadEmptyView();
        }
        if (mEmptyView != null) {
            if ("empty".equals(state.state)) {
                // Removing before adding keeps repeated "empty" states from adding the same view
                // twice; it goes in at footer index 0.
                mView.getConversationRecycleView().removeFooterView(mEmptyView);
                mView.getConversationRecycleView().addFooterView(0, mEmptyView);
            } else {
                mView.getConversationRecycleView().removeFooterView(mEmptyView);

            }
        }
        // Shimmer runs only while the state is "loading"; any other state stops it.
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
        return new ObservableBridge<MapChangedEvent<String, Object>>() {
            @Override
            public Disposable apply(Observable<MapChangedEvent<String, Object>> observable) {
                // The value is read back from the event's map at its key, and only a Boolean false
                // completes the refresh; true or non-Boolean values are ignored.
                return observable.observeOn(mMainScheduler)
                        .filter(new Predicate<MapChangedEvent>() {
                            @Override
                            public boolean test(MapChangedEvent mapChangedEvent) throws Exception {
                                return "refreshing".equals(mapChangedEvent.getKey());
                            }
                        })
                        .map(new Function<MapChangedEvent, Object>() {
                            @Override
                            public Object apply(MapChangedEvent mapChangedEvent) throws Exception {
                                return mapChangedEvent.getMap().get(mapChangedEvent.getKey());
                            }
                        })
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                if(o instanceof Boolean && !((Boolean)o)) {
                                    mView.completeRefresh();
                                }
                            }
                        });
            }
        };
    }

    @NonNull
    @Override
    public ObservableBridge<MapChangedEvent<String, ListChangedEvent>> getListPropertyBridge() {
        return new ObservableBridge<MapChangedEvent<String, ListChangedEvent>>() {
            @Override
            public Disposable apply(Observable<MapChangedEvent<String, ListChangedEvent>> observable) {
                // The value under "categorylist" is cast to ListChangedEvent, so any other type
                // there fails the cast inside the stream.
                return observable.observeOn(mMainScheduler)
                        .filter(new Predicate<MapChangedEvent>() {
                            @Override
                            public boolean test(MapChangedEvent mapChangedEvent) throws Exception {
                                return "categorylist".equals(mapChangedEvent.getKey());
                            }
                        })
                        .map(new Function<MapChangedEvent, ListChangedEvent>() {
                            @Override
                            public ListChangedEvent apply(MapChangedEvent mapChangedEvent) throws Exception {
                                return (ListChangedEvent) mapChangedEvent.getMap().get(mapChangedEvent.getKey());
                            }
                        })
                        .subscribe(new Consumer<ListChangedEvent>() {
                            @Override
                            public void accept(ListChangedEvent listChangedEvent) throws Exception {
                                onListChanged(listChangedEvent);
                            }
                        });
            }
        };
    }

    /**
     * Type codes map to 0 insert, 3 remove, 1 move, 4 replace data, 2 full rebind; other codes
     * make no adapter call. With 2 headers, an insert from 5 with count 3 becomes
     * notifyItemRangeInserted(7, 3). The update event is dispatched even when the adapter is null.
     */
    final void onListChanged(ListChangedEvent listChangedEvent) {
        // adapter positions are shifted by the header views
        int realStart = mView.getConversationRecycleView().getHeaderViewsCount();
        switch (listChangedEvent.getType()) {
            case 0:
                if(mListAdapter != null) mListAdapter.notifyItemRangeInserted(listChangedEvent.getFrom() + realStart, listChangedEvent.getCount());
                break;
            case 3:
                if(mListAdapter != null) mListAdapter.notifyItemRangeRemoved(listChangedEvent.getFrom() + realStart, listChangedEvent.getCount());
                break;
            case 1:
                if(mListAdapter != null) mListAdapter.notifyItemMoved(listChangedEvent.getFrom() + realStart, listChangedEvent.getTo() + realStart);
                break;
            case 4:
                if(mListAdapter != null) {
                    // A replace swaps in the event's list before a full rebind, because the
                    // adapter has no other way to get the new rows.
                    mListAdapter.setData(listChangedEvent.getList());
                    mListAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if(mListAdapter != null) mListAdapter.notifyDataSetChanged();
                break;
        }
        // intArg0 carries the item count reported by the recycle view after the adapter has been
        // notified.
        BubbleEvent<ListChangedEvent> event = new BubbleEvent<>("event.message.category.update", listChangedEvent);
        event.intArg0 = mView.getConversationRecycleView().getItemCount();

        dispatch(event);
    }

    /**
     * Full rebind of every row; does nothing before an adapter exists.
     */
    public void refresh() {
        if(mListAdapter != null) mListAdapter.notifyDataSetChanged();
    }

    /**
     * Set before the first "empty" render so the listener is never asked.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    public void setOnLoadEmptyViewListener(OnLoadEmptyViewListener mOnLoadEmptyViewListener) {
        this.mOnLoadEmptyViewListener = mOnLoadEmptyViewListener;
    }

    /**
     * Forwarded to the widget, which exists only after createView.
     */
    public void setShimmerStyle(boolean darkTheme) {
        mView.setShimmerStyle(darkTheme);
    }

    public void setMinShimmerTime(long time) {
        mView.setShimmerMinShowTime(time);
    }

    /**
     * 得到第一个可见item及最后一个可见item的位置，第一个在左边，最后一个在右边
     */
    public Pair<Integer , Integer> findFirstAndLastVisibleItemPosition() {
        // Completely visible positions are used, so partly shown rows are left out, unlike the
        // resume refresh in render; (-1, -1) is returned when the widget has no layout manager.
        LinearLayoutManager layoutManager = mView.getLayoutManager();
        if(layoutManager == null){
            return Pair.create(-1, -1);
        }else {
            return Pair.create(layoutManager.findFirstCompletelyVisibleItemPosition(), layoutManager.findLastCompletelyVisibleItemPosition());
        }
    }

    /**
     * 根据position获取view
     */
    public View findViewByPosition(int position) {
        // Null when there is no layout manager, or when the layout manager has no laid-out view at
        // that position.
        return mView.getLayoutManager() == null ? null : mView.getLayoutManager().findViewByPosition(position);
    }
    /**
     * return the list's header views count
     */
    public int getHeaderViewsCount() {
        // This is the same count onListChanged adds to every position it notifies.
        return mView.getConversationRecycleView().getHeaderViewsCount();
    }

    /**
     * return the list's footer views count
     */
    public int getFooterViewsCount() {
        return mView.getConversationRecycleView().getFooterViewsCount();
    }

    /**
     * add header view to list
     */
    public void addHeaderView(View view) {
        // Adding headers shifts the offset that onListChanged applies to later change events.
        mView.addHeaderView(view);
    }

    /**
     * add footer view to list
     */
    public void addFooterView(View view) {
        mView.addFooterView(view);
    }

    /**
     * render calls this when a state is "empty" and no empty view is held yet; returning null
     * leaves it unset, so the next "empty" state asks again.
     */
    public interface OnLoadEmptyViewListener {
        public View onLoadEmptyView();
    }


}
