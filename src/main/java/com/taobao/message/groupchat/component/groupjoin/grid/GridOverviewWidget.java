/*
 * Shows a title, a summary and a grid of items inside a FrameLayout, bound to data from a
 * GridOverviewWidgetPresenter. Construction runs initView, which inflates the layout and wires
 * item click handling. initData must then be called with a presenter to set the texts, grid layout
 * and adapter, and to subscribe to the list, the operation items, the summary and the
 * button-visibility fields. Each update from those subscriptions is handled on the main thread.
 * Item clicks and long clicks are forwarded as events to the listener given to setEventListener,
 * and destory disposes every subscription held in one shared CompositeDisposable.
 */
package com.taobao.message.groupchat.component.groupjoin.grid;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.custom.appfrm.ObservableExArrayList;
import com.taobao.message.container.common.custom.appfrm.RxObservable;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.kit.IEventHandler;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.uikit.feature.view.TRecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import app.media.SchedulerProvider;

/**
 * Widget showing an overview with a title, a summary and a grid of elements
 */
public class GridOverviewWidget extends FrameLayout implements IEventHandler {

    public static final String TAG = "GridOverviewWidget";

    // title
    public TextView titleView;
    // summary
    public TextView summaryView;
    // elements list
    public TRecyclerView contentRecyclerView;

    /**
     * Set only by initData; the observers read its data and call back into it for operation
     * buttons.
     */
    public GridOverviewWidgetPresenter widgetPresenter;

    public RecyclerView.Adapter listAdapter;
    /**
     * Taken from the presenter in initData; its change events drive the adapter notifications in
     * the first subscription.
     */
    public ObservableExArrayList<OverviewListItemDataObject> contentElements;

    public GridLayoutManager layoutManager;

    /**
     * Holds every subscription made in initData so destory can release them together. Once
     * disposed, RxJava disposes anything added later at once, so calling initData after destory
     * leaves the widget without live updates.
     */
    private CompositeDisposable subscription = new CompositeDisposable();

    /**
     * When false, onInterceptTouchEvent takes every touch, so the grid and its items get none.
     */
    private boolean isChildEnable = true;

    public GridOverviewWidget(Context context) {
        super(context);
        // The one-argument constructor calls initView itself; the two-argument one reaches it
        // through the three-argument constructor.
        initView();
    }

    public GridOverviewWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridOverviewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.msg_widget_grid_overview, null);
        // Clearing first keeps a repeated call from stacking a second inflated layout in this
        // frame.
        removeAllViews();
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleView = (TextView) this.findViewById(R.id.overview_title);
        summaryView = (TextView) this.findViewById(R.id.overview_summary);
        contentRecyclerView = (TRecyclerView) this.findViewById(R.id.overview_content_list);
        // With no animator, notify calls show their change right away instead of animating it.
        contentRecyclerView.setItemAnimator(null);
        contentRecyclerView.setHasFixedSize(true);
        // A zero cache sends off-screen item views straight to the recycled pool, so each one is
        // rebound when it scrolls back in.
        contentRecyclerView.setItemViewCacheSize(0);
        contentRecyclerView.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView parent, View view, int position, long id) {
                if (mListEventListener != null) {
                    // The event carries the item from the adapter at the tapped position, or null
                    // when the adapter is not a GridOverviewContentListAdapter; the tapped view
                    // goes in arg1.
                    Event event = Event.obtain("", "1", listAdapter instanceof GridOverviewContentListAdapter?((GridOverviewContentListAdapter) listAdapter).getDataAt(position):null);
                    event.arg1 = view;
                    mListEventListener.onEvent(event);
                }
            }
        });
        contentRecyclerView.setOnItemLongClickListener(new TRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(TRecyclerView parent, View view, int position, long id) {
                LocalLog.d(TAG, "onItemLongClick adjPosition=", position);
                if (mListEventListener != null) {
                    // Same shape as the click event but with the type "2"; the method returns
                    // false whether or not a listener exists.
                    Event event = Event.obtain("", "2", listAdapter instanceof GridOverviewContentListAdapter?((GridOverviewContentListAdapter) listAdapter).getDataAt(position):null);
                    event.arg1 = view;
                    mListEventListener.onEvent(event);
                }
                return false;
            }
        });
    }

    public void setChildEnable(boolean isEnable){
        isChildEnable = isEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here steals the gesture from every child, which is how
        // setChildEnable(false) blocks scrolling and item taps.
        if(isChildEnable){
            return super.onInterceptTouchEvent(ev);
        } else {
            return true;
        }
    }

    public void initData(GridOverviewWidgetPresenter widgetPresenter) {
        // A null presenter leaves the widget empty with no subscriptions.
        if (widgetPresenter == null) {
            LocalLog.e(TAG, "initData: widget adapter is null");
            return;
        }
        this.widgetPresenter = widgetPresenter;
        contentElements = widgetPresenter.getListData();
        listAdapter = widgetPresenter.getListAdapter();
        // Here the presenter and list are already stored, but texts, layout and observers are
        // never set up.
        if (listAdapter == null) {
            LocalLog.e(TAG, "initData: list adapter is null");
            return;
        }

        /**
         * init data
         */
        titleView.setText(this.widgetPresenter.getData().overviewTitle);
        summaryView.setText(this.widgetPresenter.getData().overviewSummary.get());

        // layout manager for list
        layoutManager = new GridLayoutManager(getContext(), widgetPresenter.getData().spanCount);
        contentRecyclerView.setLayoutManager(layoutManager);
        // A negative spacing skips the decoration entirely; zero still adds one.
        if (widgetPresenter.getData().itemSpaceInPixel >= 0) {
            contentRecyclerView.addItemDecoration(new SpacesItemDecoration(
                    widgetPresenter.getData().itemSpaceInPixel, widgetPresenter.getData().spanCount, false));
        }
        if (listAdapter instanceof GridOverviewContentListAdapter) {
            ((GridOverviewContentListAdapter) listAdapter).setIsItemRoundRect(
                    widgetPresenter.getData().isItemRoundRect);
        }
        contentRecyclerView.setAdapter(listAdapter);
        subscription.add(RxObservable.transform2(contentElements).observeOn(SchedulerProvider.mainThread()).subscribe(evt -> {
            /**
             * 监听 ListData的变化
             */
            LocalLog.d(TAG, "ListChangedEvent, evt.getType()=", evt.getType());
            // Header views sit before the data in adapter positions, so list indices are shifted
            // by this count.
            int offset = contentRecyclerView.getHeaderViewsCount();
            LocalLog.d(TAG, "ListChangedEvent offset=", offset, " | count=", evt.getCount());
            // Recomputed on every change so an empty adapter hides the grid; the count is the
            // adapter's, which may include more than the list items.
            contentRecyclerView.setVisibility(listAdapter.getItemCount() > 0 ? VISIBLE : GONE);
            switch (evt.getType()) {
                case 1: // move
                    if (listAdapter != null) {
                        listAdapter.notifyItemMoved(evt.getFrom() + offset, evt.getTo() + offset);
                    }
                    contentRecyclerView.invalidate();
                    contentRecyclerView.requestLayout();
                    break;

                case 0: // insert: refresh the whole list
                    if(listAdapter != null) {
                        // Unlike the other cases, an insert marks the whole range from 0 as
                        // changed rather than pointing at the inserted index.
                        listAdapter.notifyItemRangeChanged(0, listAdapter.getItemCount());
                    }
                    contentRecyclerView.invalidate();
                    contentRecyclerView.requestLayout();
                    break;

                case 2: // update
                    if (listAdapter != null) {
                        listAdapter.notifyItemRangeChanged(evt.getFrom() + offset, evt.getCount());
                    }
                    contentRecyclerView.invalidate();
                    contentRecyclerView.requestLayout();
                    break;

                case 3: // delete
                    if (listAdapter != null) {
                        listAdapter.notifyItemRangeRemoved(evt.getFrom() + offset, evt.getCount());
                    }
                    contentRecyclerView.invalidate();
                    contentRecyclerView.requestLayout();
                    break;
            }
        }));
        subscription.add(RxObservable.transform2(this.widgetPresenter.getData().operationItems).observeOn(SchedulerProvider.mainThread()).subscribe(evt->{
            /**
             * 监听 operationItems的变化
             */
            LocalLog.d(TAG, "ListChangedEvent, evt.getType()=", evt.getType());
            // Operation items are placed after the headers and all list items. Example: one header
            // and five list items give an offset of 6, so an operation inserted at index 0 is
            // notified at adapter position 6.
            int offset = contentRecyclerView.getHeaderViewsCount();
            // The size is read when each event arrives, so a list that changed earlier shifts
            // where later operation items land.
            int dataOffset = this.widgetPresenter.getData().listItems.size();
            LocalLog.d(TAG, "ListChangedEvent offset=", offset, " | dataOffset=", dataOffset);
            switch (evt.getType()) {
                case 1: // move
                    if (listAdapter != null) {
                        listAdapter.notifyItemMoved(evt.getFrom() + offset + dataOffset, evt.getTo() + offset + dataOffset);
                    }
                    break;

                case 0: // insert
                    if(listAdapter != null) {
                        // Inserts here notify a single position, whatever count the event carries.
                        listAdapter.notifyItemInserted(evt.getFrom() + offset + dataOffset);
                    }
                    break;

                case 2: // update
                    if (listAdapter != null) {
                        listAdapter.notifyItemRangeChanged(evt.getFrom() + offset + dataOffset, evt.getCount());
                    }
                    break;

                case 3: // delete
                    if (listAdapter != null) {
                        listAdapter.notifyItemRangeRemoved(evt.getFrom() + offset + dataOffset, evt.getCount());
                    }
                    break;
            }
        }));
        subscription.add(RxObservable.transform(this.widgetPresenter.getData().overviewSummary).observeOn(SchedulerProvider.mainThread()).subscribe(evt -> {

                    // Pushes each new value of the observable summary into the text view.
                    if (summaryView != null) {
                        summaryView.setText(evt.getField().get());
                    }
                }));
        subscription.add(RxObservable.transform(this.widgetPresenter.getData().plusButtonVisible).observeOn(SchedulerProvider.mainThread()).subscribe(evt -> {

                    // Toggling this field asks the presenter to add or remove operation button 1
                    // with its label. Any resulting change to the operation items reaches the
                    // adapter through the subscription above.
                    if (evt.getField().get()) {
                        this.widgetPresenter.addOperationButton(1, "添加");
                    } else {
                        this.widgetPresenter.removeOperationButton(1);
                    }
                }));
        subscription.add(RxObservable.transform(this.widgetPresenter.getData().minusButtonVisible).observeOn(SchedulerProvider.mainThread()).subscribe(evt -> {

                    // Mirrors the plus button logic for operation button 2.
                    if (evt.getField().get()) {
                        this.widgetPresenter.addOperationButton(2, "删除");
                    } else {
                        this.widgetPresenter.removeOperationButton(2);
                    }
                }));
    }

    /**
     * Stays null until setEventListener is called; while null, item taps and long presses send no
     * event.
     */
    private EventListener mListEventListener;

    @Override
    public void setEventListener(EventListener listener) {
        mListEventListener = listener;
    }

    public void destory() {
        // The check skips disposing a composite that is already disposed, so calling this more
        // than once does no harm.
        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
    }
}
