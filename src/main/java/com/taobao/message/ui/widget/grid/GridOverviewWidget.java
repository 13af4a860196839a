/*
 * Shows a title, a summary and a grid of items inside a FrameLayout, and turns taps on grid items
 * into events for one listener. The constructors call initView, which inflates the layout and
 * wires click and long-click handlers. initData must then be given a presenter: it takes the list
 * data, adapter and display settings from it and subscribes to its observable lists and fields.
 * Content changes and operation-button changes both become notifications on the same adapter, with
 * operation items placed after the content items. destory disposes every subscription that
 * initData added.
 */
package com.taobao.message.ui.widget.grid;

import android.content.Context;
import android.databinding.ObservableField;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.common.custom.appfrm.Field;
import com.taobao.message.container.common.custom.appfrm.ListChangedEvent;
import com.taobao.message.container.common.custom.appfrm.ObservableExArrayList;
import com.taobao.message.container.common.custom.appfrm.RxObservable;
import com.taobao.message.kit.IEventHandler;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.groupchat.component.groupjoin.grid.SpacesItemDecoration;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.ui.adapter.GridOverviewContentListAdapter;
import com.taobao.uikit.feature.view.TRecyclerView;

import io.reactivex.disposables.CompositeDisposable;

import tb.Consumer;
import app.media.SchedulerProvider;

/**
 * grid 类型的widget，展示标题、摘要和网格形式的内容列表。
 */

public class GridOverviewWidget extends FrameLayout implements IEventHandler {
    /**
     * When this static hook is set, each method below forwards its name and arguments to it and
     * returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "GridOverviewWidget";
    public TextView titleView;
    public TextView summaryView;

    public TRecyclerView contentRecyclerView;
    /**
     * The presenter's list, shared by reference; changes to it reach the grid through the first
     * subscription in initData.
     */
    public ObservableExArrayList<OverviewListItemDataObject> contentElements;
    /**
     * Taken from the presenter, and the only adapter set on the grid; the content items and the
     * operation items both map to positions in it.
     */
    public RecyclerView.Adapter listAdapter;
    public GridLayoutManager layoutManager;

    /**
     * Holds all five subscriptions made in initData, so that destory can end them with one call.
     */
    private CompositeDisposable subscription = new CompositeDisposable();

    public GridOverviewWidgetPresenter widgetPresenter;
    private EventListener mListEventListener;
    /**
     * Starts true; when false, onInterceptTouchEvent takes every touch away from the child views.
     */
    private boolean isChildEnable = true;

    public GridOverviewWidget(Context context) {
        super(context);
        initView();
    }

    /**
     * Passes 0 as the default style attribute, so every constructor ends up calling initView.
     */
    public GridOverviewWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridOverviewWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from the constructors. removeAllViews first means a second call replaces the inflated
     * layout instead of stacking another copy beside it.
     */
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }

        // inflate the UI
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The layout is inflated with no parent, so its root layout params are ignored; the
        // addView call below supplies full width and wrap-content height instead.
        View layout = layoutInflater.inflate(R.layout.msg_widget_grid_overview, null);
        removeAllViews();
        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = (TextView) findViewById(R.id.overview_title);
        summaryView = (TextView) findViewById(R.id.overview_summary);
        contentRecyclerView = (TRecyclerView) findViewById(R.id.overview_content_list);

        // With no item animator, change notifications redraw items in place rather than animating
        // them.
        contentRecyclerView.setItemAnimator(null);
        // 设置固定大小
        contentRecyclerView.setHasFixedSize(true);
        // A cache size of zero keeps no off-screen item views, so an item scrolled back into view
        // is bound again from current data.
        contentRecyclerView.setItemViewCacheSize(0);

        // A tap sends an event with code "1". Its data is the item at the tapped position when the
        // adapter is a GridOverviewContentListAdapter, otherwise null.
        contentRecyclerView.setOnItemClickListener(new TRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(TRecyclerView recyclerView, View itemView, int position, long id) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onItemClick.(Lcom/taobao/uikit/feature/view/TRecyclerView;Landroid/view/View;IJ)V", new Object[]{this, recyclerView, itemView, new Integer(position), new Long(id)});
                    return;
                }

                // With no listener set, taps are ignored.
                if (mListEventListener != null) {
                    Event e = Event.obtain("", "1",
                            listAdapter instanceof GridOverviewContentListAdapter ?
                                    ((GridOverviewContentListAdapter)listAdapter).getDataAt(position) :
                                    null);
                    // The tapped item view travels in arg1, so the receiver has the view as well
                    // as the data.
                    e.arg1 = itemView;
                    mListEventListener.onEvent(e);
                }
            }

        });
        // A long press is logged and sent as an event with code "2", built the same way as the tap
        // event.
        contentRecyclerView.setOnItemLongClickListener(new TRecyclerView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(TRecyclerView recyclerView, View itemView, int position, long id) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (boolean) ipChange.ipc$dispatch("onItemLongClick.(Lcom/taobao/uikit/feature/view/TRecyclerView;Landroid/view/View;IJ)Z", new Object[]{this, recyclerView, itemView, new Integer(position), new Long(id)});
                }
                LocalLog.d(TAG, "onItemLongClick adjPosition=", position);

                if (mListEventListener != null) {
                    Event e = Event.obtain("", "2",
                            listAdapter instanceof GridOverviewContentListAdapter ?
                                    ((GridOverviewContentListAdapter)listAdapter).getDataAt(position) :
                                    null);
                    e.arg1 = itemView;
                    mListEventListener.onEvent(e);
                }

                // Always returns false, whether or not a listener received the event.
                return false;
            }
        });
    }
    /**
     * Only stores the flag; it takes effect on the next touch event that onInterceptTouchEvent
     * sees.
     */
    public void setChildEnable(boolean flag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setChildEnable.(Z)V", new Object[]{this, new Boolean(flag)});
            return;
        }
        isChildEnable = flag;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev});
        }
        // Returning true intercepts the whole gesture, so no grid item gets taps or long presses
        // while children are disabled.
        return isChildEnable ? super.onInterceptTouchEvent(ev) : true;
    }

    /**
     * Must run after construction and before destory. On a null presenter nothing is bound. On a
     * null adapter the method still keeps widgetPresenter and contentElements, but sets no views,
     * layout or subscriptions.
     */
    public void initData(GridOverviewWidgetPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initData.(Lcom/taobao/message/ui/widget/grid/GridOverviewWidgetPresenter;)V", new Object[]{this, presenter});
            return;
        }

        if (presenter == null) {
            LocalLog.e(TAG, "initData: widget adapter is null");
            return;
        }

        widgetPresenter = presenter;

        // contentElements
        contentElements = presenter.getListData();

        // listAdapter
        listAdapter = presenter.getListAdapter();
        if (listAdapter == null) {
            LocalLog.e(TAG, "initData: list adapter is null");
            return;
        }

        // The title is set once here. The summary also gets its current value now, and the summary
        // subscription below keeps it updated afterwards.
        titleView.setText(widgetPresenter.getData().overviewTitle);

        summaryView.setText(widgetPresenter.getData().overviewSummary.get());

        // spanCount from the presenter data sets the number of columns; for example, 4 puts items
        // 0 to 3 on the first row.
        layoutManager = new GridLayoutManager(getContext(), presenter.getData().spanCount);
        contentRecyclerView.setLayoutManager(layoutManager);

        // 添加分隔线
        if (presenter.getData().itemSpaceInPixel >= 0) {
            // A spacing of 0 still adds a decoration; only a negative value skips it.
            contentRecyclerView.addItemDecoration(new SpacesItemDecoration(presenter.getData().itemSpaceInPixel, presenter.getData().spanCount, false));
        }

        // Round-rect item styling is set only when the adapter is of this concrete type; other
        // adapters keep their own look.
        if (listAdapter instanceof GridOverviewContentListAdapter) {
            ((GridOverviewContentListAdapter) listAdapter).setIsItemRoundRect(widgetPresenter.getData().isItemRoundRect);
        }

        // Set after the layout manager and decoration, so the first layout uses the grid settings.
        contentRecyclerView.setAdapter(listAdapter);

        // Turns changes in contentElements into adapter notifications on the main thread.
        // setHasFixedSize(true) makes RecyclerView skip its own relayout on adapter changes, so
        // each case calls requestLayout itself.
        subscription.add(RxObservable.<OverviewListItemDataObject>transform2(contentElements)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Consumer<ListChangedEvent>() {
                    @Override
                    public void accept(ListChangedEvent evt) {
                        LocalLog.d(TAG, "ListChangedEvent, evt.getType()=", evt.getType());

                        // Header views take the first adapter positions, so data indexes are
                        // shifted by the header count; for example, with 1 header, a move from 2
                        // to 4 is notified as 3 to 5.
                        int offset = contentRecyclerView.getHeaderViewsCount();

                        LocalLog.d(TAG, "ListChangedEvent offset=", offset, " | count=", evt.getCount());

                        // Hides the grid when the adapter reports no items, and shows it again
                        // once any item exists, operation items included.
                        contentRecyclerView.setVisibility((listAdapter.getItemCount() > 0) ? View.VISIBLE : View.GONE);

                        switch (evt.getType()) {
                            // Type 0 refreshes every position from 0 without applying the header
                            // offset.
                            case 0:
                                if (listAdapter != null) {
                                    listAdapter.notifyItemRangeChanged(0, listAdapter.getItemCount());
                                }
                                contentRecyclerView.invalidate();
                                contentRecyclerView.requestLayout();
                                break;
                            case 1:
                                if (listAdapter != null) {
                                    listAdapter.notifyItemMoved(evt.getFrom() + offset, evt.getTo() + offset);
                                }
                                contentRecyclerView.invalidate();
                                contentRecyclerView.requestLayout();
                                break;
                            case 2:
                                if (listAdapter != null) {
                                    listAdapter.notifyItemRangeChanged(evt.getFrom() + offset, evt.getCount());
                                }
                                contentRecyclerView.invalidate();
                                contentRecyclerView.requestLayout();
                                break;
                            // Type 3 removes evt.getCount() positions starting at the shifted from
                            // index.
                            case 3:
                                if (listAdapter != null) {
                                    listAdapter.notifyItemRangeRemoved(evt.getFrom() + offset, evt.getCount());
                                }
                                contentRecyclerView.invalidate();
                                contentRecyclerView.requestLayout();
                                break;
                            default:
                                break;
                        }
                    }
                }));

        // 操作按钮排在内容条目之后
        subscription.add(RxObservable.transform2(widgetPresenter.getData().operationItems)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Consumer<ListChangedEvent>() {
                    @Override
                    public void accept(ListChangedEvent evt) {
                        LocalLog.d(TAG, "ListChangedEvent, evt.getType()=", evt.getType());

                        int offset = contentRecyclerView.getHeaderViewsCount();
                        // Operation items come after every content item, so their positions also
                        // move past listItems.size(). For example, with 1 header and 6 items, an
                        // operation item at index 0 is position 7.
                        int dataOffset = widgetPresenter.getData().listItems.size();

                        LocalLog.d(TAG, "ListChangedEvent offset=", offset, " | dataOffset=", dataOffset);

                        switch (evt.getType()) {
                            // Here type 0 is notified as one inserted item, while the same type
                            // refreshes everything in the content list. Unlike the content
                            // subscriber, these cases do not change visibility or request layout.
                            case 0:
                                if (listAdapter != null) {
                                    listAdapter.notifyItemInserted(offset + evt.getFrom() + dataOffset);
                                }
                                break;
                            case 1:
                                if (listAdapter != null) {
                                    listAdapter.notifyItemMoved(offset + evt.getFrom() + dataOffset, offset + evt.getTo() + dataOffset);
                                }
                                break;
                            case 2:
                                if (listAdapter != null) {
                                    listAdapter.notifyItemRangeChanged(offset + evt.getFrom() + dataOffset, evt.getCount());
                                }
                                break;
                            case 3:
                                if (listAdapter != null) {
                                    listAdapter.notifyItemRangeRemoved(offset + evt.getFrom() + dataOffset, evt.getCount());
                                }
                                break;
                            default:
                                break;

                        }
                    }
                }));

        // Updates the summary text each time the observable summary field emits; the null check
        // allows for summaryView being unset.
        subscription.add(RxObservable.transform(widgetPresenter.getData().overviewSummary)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Consumer<Field>() {
                    @Override
                    public void accept(Field evt) {
                        if (summaryView != null) {
                            summaryView.setText(((ObservableField<String>)evt.getField()).get());
                        }
                    }
                }));

        // 设置操作按钮
        subscription.add(RxObservable.transform(widgetPresenter.getData().plusButtonVisible)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Consumer<Field>() {
                    @Override
                    public void accept(Field evt) {
                        // Showing the plus control adds operation button 1 labelled "添加" (add),
                        // and hiding it removes that id. The change to operationItems then reaches
                        // the adapter through the operation subscription above.
                        if (((ObservableField<Boolean>)evt.getField()).get()) {
                            widgetPresenter.addOperationButton(1, "添加");
                        } else {
                            widgetPresenter.removeOperationButton(1);
                        }
                    }
                }));
        // The same pattern as the plus control, using id 2 with the label "删除" (delete).
        subscription.add(RxObservable.transform(widgetPresenter.getData().minusButtonVisible)
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Consumer<Field>() {
                    @Override
                    public void accept(Field evt) {
                        if (((ObservableField<Boolean>)evt.getField()).get()) {
                            widgetPresenter.addOperationButton(2, "删除");
                        } else {
                            widgetPresenter.removeOperationButton(2);
                        }
                    }
                }));
    }

    @Override
    public void setEventListener(EventListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, listener});
            return;
        }

        // Only one listener is kept; a new call replaces the old one, and null stops click events
        // from being sent.
        mListEventListener = listener;
    }

    public void destory() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destory.()V", new Object[]{this});
            return;
        }

        // After dispose, RxJava's CompositeDisposable disposes anything added later right away, so
        // a later initData on this widget would receive no updates.
        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
    }

}
