/*
 * Shows the user's orders as a paged, tabbed list, rendered through mEngine and an OrderDxAdapter.
 * Every load goes through requestData. It cancels any request still in flight, builds
 * OrderListRequestParams from the current tab type (plus the last result's pageMeta when paging),
 * and records the kind of load in mRequestState. onSuccess and onFailure read that state to decide
 * whether to replace or append sections, which indicator to stop, and whether to show the empty or
 * error view, then reset it to IDLE. Tab switches, pull-to-refresh, load-more, the retry button
 * and bus events all feed into requestData.
 */
package com.taobao.homeai.trade.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.request.MtopRequestClient;
import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.dinamic.tempate.DTemplateManager;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.x;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.trade.TradeTracker;
import com.taobao.homeai.trade.order.request.OrderListRequestClient;
import com.taobao.homeai.trade.order.request.OrderListRequestParams;
import com.taobao.homeai.trade.order.request.OrderListResult;
import com.taobao.homeai.trade.order.widget.OrderTypeTabs;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.tao.util.SystemBarDecorator;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.component.refresh.TBLoadMoreFooter;
import com.taobao.uikit.extend.component.refresh.TBRefreshHeader;
import com.taobao.uikit.extend.component.refresh.TBSwipeRefreshLayout;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ErrorConstant;

import app.media.ActionCallbacks;
import app.media.DXNotification;
import app.media.DXNotificationItem;
import app.media.DXNotificationListener;
import app.media.EmptyParam;
import app.media.EventIdRegistry;
import app.media.GradientFunction;
import app.media.ItemListEventHandler;
import app.media.NoOpParam;
import app.media.TemplateUpdater;

/**
 * Acts as its own tab listener and as the listener for every OrderListRequestClient it creates, so
 * all responses arrive in onSuccess or onFailure on this object.
 */
public class OrderListActivity extends OrderBaseActivity implements TabHost.OnTabChangeListener,
        MtopRequestListener<OrderListResult> {

    /**
     * Business key passed to DTemplateManager when the cache strategy is applied in initDinamic.
     */
    private final String mBizType = "orderlist";
    /**
     * Tab keys in display order; the same strings are sent as the order type, and the first,
     * "all", is the type loaded on start.
     */
    private List<String> mTypeList = Arrays.asList("all", "pending_payment", "pending_delivery", "pending_receipt");
    /**
     * Type of the selected tab; requestData reads it each time it builds params, so it must be
     * updated before a request is made.
     */
    private String mType;
    private OrderTypeTabs mTabBarWidget;
    private TBSwipeRefreshLayout mSwipeRefreshLayout;
    private TRecyclerView mRecyclerView;
    private LinearLayout mContentLayout;
    private TBErrorView mErrorView;
    private TBErrorView mEmptyView;
    private HPAnimationView mLoadingView;
    private FrameLayout mLoadingContainer, mErrorContainer;
    private DTemplateManager.CacheStrategy mCacheStrategy;

    /**
     * Result currently shown; after a load-more it holds the merged sections of every page loaded
     * so far, and its pageMeta is what the next load-more sends.
     */
    private OrderListResult mOrderListResult;
    /**
     * Last client created; kept so an unfinished request can be cancelled when another starts or
     * the activity is destroyed.
     */
    private MtopRequestClient mRequestClient;

    private x mEngine;
    private OrderDxAdapter mDinamicAdapter;

    /**
     * Kind of load in flight, or IDLE when none is; the callbacks branch on it, so it must
     * describe the request whose response arrives.
     */
    private RequestState mRequestState = RequestState.IDLE;

    /**
     * Only sets mNeedRefresh when action_order_list_refresh is broadcast locally; it does not
     * start a request itself.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_order_list_refresh".equals(intent.getAction())) {
                mNeedRefresh = true;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // initView must run first because initDinamic attaches the adapter to mRecyclerView and
        // initData shows the loading overlay; initDinamic must precede initData because the
        // request callbacks use mEngine and mDinamicAdapter.
        initView();
        initDinamic();
        initData();
        initEvent();
    }

    private void initView() {
        mContentLayout = findViewById(R.id.content_ll);
        // In immersive mode the layout draws under the status bar, so a white view exactly as tall
        // as the status bar is inserted as the first child of the content layout, pushing the tabs
        // and list below it.
        if (isImmersiveStatus()) {
            getSystemBarDecorator().enableImmersiveStatusBar(true);
            View statusBarMask = new View(this);
            statusBarMask.setBackgroundResource(R.color.white);
            statusBarMask.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    SystemBarDecorator.SystemBarConfig.getStatusBarHeight(this)));
            mContentLayout.addView(statusBarMask, 0);
        }
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tab selection reaches this activity through onTabChanged.
        mTabBarWidget = new OrderTypeTabs(this);
        mTabBarWidget.bindViews((ViewGroup) findViewById(R.id.order_type_scrollview));
        mTabBarWidget.setOnTabChangeListener(this);
        mTabBarWidget.setTabs(mTypeList);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // Load-more starts enabled; onSuccess turns it off when a page reports no next page and
        // back on at the next successful response.
        mSwipeRefreshLayout.enableLoadMore(true);
        mSwipeRefreshLayout.enablePullRefresh(true);
        mSwipeRefreshLayout.setOnPullRefreshListener(new TBSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                requestData(RequestState.REFRESH);
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onRefreshStateChanged(TBRefreshHeader.RefreshState refreshState, TBRefreshHeader.RefreshState refreshState1) {

            }
        });
        mSwipeRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestData(RequestState.LOAD_MORE);
            }

            @Override
            public void onLoadMoreStateChanged(TBLoadMoreFooter.LoadMoreState loadMoreState, TBLoadMoreFooter.LoadMoreState loadMoreState1) {

            }

            @Override
            public void onPushDistance(int i) {

            }
        });
        mRecyclerView = findViewById(R.id.od_list_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 全局loading
        mLoadingContainer = findViewById(R.id.loading_container);
        mLoadingView = LoadingViewFactory.createLoadingView(this);
        mLoadingContainer.addView(mLoadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Returning true consumes every touch while the overlay is visible, so the list beneath
        // can't be scrolled or tapped during a full-screen load.
        mLoadingContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // 空白页面、错误页面
        mErrorContainer = findViewById(R.id.error_container);
        // The retry button issues a REFRESH, not an INIT; a valid response hides this view, but an
        // invalid one leaves it showing.
        mErrorView = ErrorViewFactory.networkErrorView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(RequestState.REFRESH);
            }
        }, null);
        mErrorContainer.addView(mErrorView);

        // The empty and error views share mErrorContainer; the show methods choose which child is
        // visible.
        mEmptyView = ErrorViewFactory.emptyViewWithIcon(this, "还没有相关订单", -1);
        mErrorContainer.addView(mEmptyView);
    }

    private void initDinamic() {
        DXEngineConfig config = new DXEngineConfig.a("orderlist").b(2).a();
        mEngine = new x(config);

        // On each notification with updated or finished items, every updated item whose reason is
        // 1000 is passed to the adapter. View types are then rebuilt before notifyDataSetChanged,
        // so the list binds against the current types.
        mEngine.a(new DXNotificationListener() {
            @Override
            public void onNotificationListener(DXNotification notification) {
                if (notification.updateItems.size() > 0 || notification.finishedItems.size() > 0) {
                    for (DXNotificationItem item : notification.updateItems) {
                        if (item.reason == 1000) {
                            mDinamicAdapter.updateItem(item.source.d());
                        }
                    }
                    mDinamicAdapter.rebuildViewTypes();
                    mDinamicAdapter.notifyDataSetChanged();
                }
            }
        });
        // Registers the item-list event handler and the gradient function under fixed numeric ids;
        // the handler is given this activity's namespace.
        mEngine.a(-3511835433336285360L, new ItemListEventHandler(getNamespace()));
        mEngine.a(2937554514589711958L, new GradientFunction());

        // The default cache strategy is stored and applied for mBizType.
        mCacheStrategy = DTemplateManager.CacheStrategy.STRATEGY_DEFAULT;
        DTemplateManager.a(mBizType).a(mCacheStrategy);

        // The adapter shares mEngine, which onSuccess also hands to TemplateUpdater with each new
        // set of sections.
        mDinamicAdapter = new OrderDxAdapter(this, mEngine);
        mRecyclerView.setAdapter(mDinamicAdapter);
    }

    private void initData() {
        // Starts on the first tab; the INIT request shows the full-screen loading overlay.
        mType = mTypeList.get(0);
        requestData(RequestState.INIT);
    }

    private void requestData(RequestState state) {
        // Any unfinished request is cancelled so its response can't be taken for the new one. Its
        // indicator is stopped only when the new load is of a different kind: a REFRESH replacing
        // a REFRESH keeps the spinner running, and the new response stops it.
        if (mRequestState != RequestState.IDLE && mRequestClient != null) {
            mRequestClient.cancel();
            if (mRequestState == RequestState.REFRESH && state != RequestState.REFRESH) {
                mSwipeRefreshLayout.setRefreshing(false);
            } else if (mRequestState == RequestState.LOAD_MORE && state != RequestState.LOAD_MORE) {
                mSwipeRefreshLayout.setLoadMore(false);
            }
        }
        // INIT, REFRESH and TAB_CHANGE all ask for the first page with a null pageMeta and show
        // the loading overlay; they differ only in how the callbacks treat the response.
        if (state == RequestState.INIT) {
            onLoadStart();
            OrderListRequestParams params = new OrderListRequestParams(mType, null);
            mRequestClient = new OrderListRequestClient(params, AppPackageInfo.b(), this);
            mRequestClient.execute();
        } else if (state == RequestState.REFRESH) {
            onLoadStart();
            OrderListRequestParams params = new OrderListRequestParams(mType, null);
            mRequestClient = new OrderListRequestClient(params, AppPackageInfo.b(), this);
            mRequestClient.execute();
        } else if (state == RequestState.LOAD_MORE) {
            // Load-more sends the current result's pageMeta, or null if nothing has loaded yet,
            // and shows no overlay because the footer already indicates progress.
            JSONObject pageMeta = mOrderListResult != null ? mOrderListResult.pageMeta : null;
            OrderListRequestParams params = new OrderListRequestParams(mType, pageMeta);
            mRequestClient = new OrderListRequestClient(params, AppPackageInfo.b(), this);
            mRequestClient.execute();
        } else if (state == RequestState.TAB_CHANGE) {
            onLoadStart();
            OrderListRequestParams params = new OrderListRequestParams(mType, null);
            mRequestClient = new OrderListRequestClient(params, AppPackageInfo.b(), this);
            mRequestClient.execute();
        }
        // Recorded after execute; onSuccess and onFailure rely on this value, then reset it to
        // IDLE.
        mRequestState = state;
    }

    @Override
    public void onSuccess(OrderListResult orderListResult) {
        // The overlay is hidden and load-more re-enabled on every success, so reaching the end of
        // one tab doesn't block paging after a tab change or refresh.
        onLoadFinish();
        mSwipeRefreshLayout.enableLoadMore(true);
        // INIT and TAB_CHANGE replace the list; an invalid result shows the error view and leaves
        // the previous sections in the adapter.
        if (mRequestState == RequestState.INIT || mRequestState == RequestState.TAB_CHANGE) {
            if (orderListResult.isValid()) {
                if (orderListResult.isEmpty()) {
                    showEmptyView();
                } else {
                    hideErrorView();
                }
                mOrderListResult = orderListResult;
                TemplateUpdater.updateTemplates(mEngine, mOrderListResult.sections);
                mDinamicAdapter.setItems(mOrderListResult.sections);
                mDinamicAdapter.notifyDataSetChanged();
                if (!orderListResult.hasNext) {
                    mSwipeRefreshLayout.enableLoadMore(false);
                }
            } else {
                showErrorView();
            }
        } else if (mRequestState == RequestState.REFRESH) {
            // REFRESH also replaces the list, but on an invalid result it leaves the screen as it
            // was, unlike INIT; the pull spinner is stopped in either case.
            if (orderListResult.isValid()) {
                if (orderListResult.isEmpty()) {
                    showEmptyView();
                } else {
                    hideErrorView();
                }
                mOrderListResult = orderListResult;
                TemplateUpdater.updateTemplates(mEngine, mOrderListResult.sections);
                mDinamicAdapter.setItems(mOrderListResult.sections);
                mDinamicAdapter.notifyDataSetChanged();
                if (!orderListResult.hasNext) {
                    mSwipeRefreshLayout.enableLoadMore(false);
                }
            }
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (mRequestState == RequestState.LOAD_MORE) {
            if (orderListResult.isValid()) {
                // A page with sections is appended by inserting the old sections at the front of
                // the new list, so the new result carries everything. For example, 10 shown plus 5
                // new gives 15, with the old 10 first. A null sections list leaves the display
                // unchanged.
                if (orderListResult.sections != null) {
                    hideErrorView();
                    if (mOrderListResult != null && mOrderListResult.sections != null) {
                        orderListResult.sections.addAll(0, mOrderListResult.sections);
                    }
                    mOrderListResult = orderListResult;
                    TemplateUpdater.updateTemplates(mEngine, mOrderListResult.sections);
                    mDinamicAdapter.setItems(mOrderListResult.sections);
                    mDinamicAdapter.notifyDataSetChanged();
                }
                // hasNext is checked even when sections is null, so an empty last page still ends
                // paging.
                if (!orderListResult.hasNext) {
                    mSwipeRefreshLayout.enableLoadMore(false);
                }
            }
            mSwipeRefreshLayout.setLoadMore(false);
        }
        // Reset so the next requestData finds nothing to cancel.
        mRequestState = RequestState.IDLE;
    }

    @Override
    public void onFailure(MtopResponse mtopResponse) {
        onLoadFinish();
        // An invalid session stops whichever pull indicator is running and starts login instead of
        // showing a failure. In the callbacks, start posts EmptyParam, which the subscriber from
        // initEvent turns into a REFRESH; stop shows the error view; reset closes the activity.
        if (ErrorConstant.isSessionInvalid(mtopResponse.getRetCode())) {
            if (mRequestState == RequestState.REFRESH) {
                mSwipeRefreshLayout.setRefreshing(false);
            } else if (mRequestState == RequestState.LOAD_MORE) {
                mSwipeRefreshLayout.setLoadMore(false);
            }
            IHomeLogin.getInstance().loginWithBundle(true, null, new ActionCallbacks() {
                @Override
                public void start() {
                    EventCenter.getBusFor(OrderListActivity.this).post(new EmptyParam());
                }

                @Override
                public void stop() {
                    showErrorView();
                }

                @Override
                public void reset() {
                    finish();
                }
            });
        } else if (mRequestState == RequestState.INIT) {
            // First-page loads show the error view, while refresh and load-more keep the current
            // list and only show a toast and stop their indicator.
            showErrorView();
        } else if (mRequestState == RequestState.REFRESH) {
            HomeToast.makeText(this, "刷新失败").show();
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (mRequestState == RequestState.LOAD_MORE) {
            HomeToast.makeText(this, "加载更多失败").show();
            mSwipeRefreshLayout.setLoadMore(false);
        } else if (mRequestState == RequestState.TAB_CHANGE) {
            showErrorView();
        }
        mRequestState = RequestState.IDLE;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Both bus events, NoOpParam and EmptyParam, trigger a REFRESH on the main thread;
        // EmptyParam is the one posted from the login callbacks in onFailure.
        EventCenter.getBusFor(this).register(
                EventIdRegistry.getClassId(NoOpParam.class), new Subscriber2() {
                    @Override
                    public EventResult handleEvent(Event event) {
                        requestData(RequestState.REFRESH);
                        return EventResult.SUCCESS;
                    }

                    @Override
                    public ThreadMode getThreadMode() {
                        return ThreadMode.MainThread;
                    }
                });
        EventCenter.getBusFor(this).register(
                EventIdRegistry.getClassId(EmptyParam.class), new Subscriber2() {
                    @Override
                    public EventResult handleEvent(Event event) {
                        requestData(RequestState.REFRESH);
                        return EventResult.SUCCESS;
                    }

                    @Override
                    public ThreadMode getThreadMode() {
                        return ThreadMode.MainThread;
                    }
                });

        // Registered here and unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("action_order_list_refresh");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onTabChanged(String s) {
        // mType is set first so the TAB_CHANGE request carries the new tab's type; the old list
        // stays visible until the response replaces it.
        mType = s;
        requestData(RequestState.TAB_CHANGE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is sent on every resume, not only on creation.
        Map<String, String> params = new HashMap<>();
        params.put("spm-cnt", "a212qk.12890998.0.0");
        TradeTracker.trackPage(this, "Page_iHomeAPP_OrderList", params);
    }

    @Override
    public void onDestroy() {
        // Cancelling the request keeps a late response from touching destroyed views; e() is
        // called on the engine and the field cleared before super.onDestroy.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
        if (mRequestClient != null) {
            mRequestClient.cancel();
        }
        if (mEngine != null) {
            mEngine.e();
            mEngine = null;
        }
        super.onDestroy();
    }

    private void onLoadStart() {
        // Shows the blocking overlay and loops its animation until onLoadFinish.
        mLoadingContainer.setVisibility(View.VISIBLE);
        mLoadingView.playAnimation();
        mLoadingView.loop(true);
    }

    private void onLoadFinish() {
        mLoadingContainer.setVisibility(View.GONE);
        mLoadingView.cancelAnimation();
    }

    private void showErrorView() {
        mErrorContainer.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        mErrorContainer.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        // Only the container is hidden; each show method sets both children's visibility, so
        // whatever state they were left in doesn't matter.
        mErrorContainer.setVisibility(View.GONE);
    }

    /**
     * IDLE means no request is in flight; the other values name what started the current request
     * and choose how its response is handled.
     */
    public enum RequestState {
        IDLE, INIT, REFRESH, LOAD_MORE, TAB_CHANGE
    }
}
