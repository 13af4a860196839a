/*
 * Runs the cart query for one cart engine: it checks whether a query may start, shows the loading
 * style that fits the request, and sends the query through the shared query engine, or replays
 * stored response bytes for a first page. Results come back to the inner QueryCartListener. It
 * clears the loading flags, rebuilds the cart and posts success or error events. It also chains
 * further pages, retries in load-all mode, and shows error views and toasts. Module and listener
 * share state through the loadState service, the loadingView delegate and the firstQuery,
 * querySucceeded, reachedEnd and retryCount fields. The static accessors let the listener reach
 * these fields.
 */
package com.alibaba.android.cart.kit.module;

import com.alibaba.android.cart.kit.core.CartKitConfig;

import app.media.CountLimitInfo;

import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.cart.kit.CartGlobal;
import com.alibaba.android.cart.kit.core.AbsCartModule;
import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartComponentManager;
import com.alibaba.android.cart.kit.core.LoadState;
import com.alibaba.android.cart.kit.core.LoadStyle;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.trade.event.EventBus;
import app.media.CartEvents;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartQueryType;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponentHelper;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;
import com.taobao.wireless.trade.mcart.sdk.co.business.CartSyncInfo;
import com.taobao.wireless.trade.mcart.sdk.co.business.TradeQueryBagListListener;
import com.taobao.wireless.trade.mcart.sdk.co.mtop.MtopTradeQueryBagListResponse;
import com.taobao.wireless.trade.mcart.sdk.co.service.CartQueryParam;
import com.taobao.wireless.trade.mcart.sdk.co.service.ServiceNameHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartQueryEngine;
import com.taobao.wireless.trade.mcart.sdk.utils.ApiConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import tb.CartKvStore;
import tb.PageParamUtils;
import tb.QueryMonitor;
import tb.QueryMonitorArgs;
import app.media.CartEventListener;
import app.media.WidgetFactory;

/**
 * Each module talks to the CartQueryEngine instance for its engine's CartFrom, so page position
 * and last-page state live in that shared engine, not in the module.
 */
public class QueryCartModule extends AbsCartModule {

    public static final String TAG = "QueryCartModule";

    /**
     * 预置的购物车查询响应数据，首次查询第一页时直接使用，使用后清空。
     */
    public static byte[] pendingData;

    /**
     * Used for the page parameters sent with each query.
     */
    private Activity activity;
    /**
     * Shared loading flags (loadingFirstPage, loadingNextPage). queryCart sets them; the listener
     * clears them when a response or error arrives.
     */
    private LoadState loadState;
    /**
     * Wraps the engine's CartKitConfig so that every show or dismiss of loading and error views
     * goes through one place.
     */
    private LoadingViewDelegate loadingView;


    /**
     * True until the first request is sent through queryCartInner. Each listener keeps its own
     * snapshot of it, so an answer to the first query can be told apart from later ones.
     */
    private boolean firstQuery = true;

    /**
     * querySucceeded is reset to false on each network request and set by the listener. reachedEnd
     * is only set to true, in onCachedExt.
     */
    private boolean querySucceeded = false, reachedEnd = false;

    /**
     * Used to count cart items when deciding whether to chain another page.
     */
    private CartComponentManager pager;

    private CartQueryEngine queryEngine;




    /**
     * Looks up LoadState, CartKitConfig and CartComponentManager from the engine's services. They
     * must be registered before the module is built, or the later calls on them have nothing to
     * work on.
     */
    public QueryCartModule(AbsCartEngine cartEngine, CartTradeModuleListener listener) {
        super(cartEngine, listener);
        queryEngine = CartQueryEngine.getInstance(mEngine.getCartFrom());
        // 设置 Activity
        activity = cartEngine.getActivity();
        // 创建并初始化辅助组件
        loadState = (LoadState) cartEngine.getService(LoadState.class);
        loadingView = new LoadingViewDelegate((CartKitConfig) mEngine.getService(CartKitConfig.class));
        pager = (CartComponentManager) cartEngine.getService(CartComponentManager.class);

    }




    /**
     * The argument must be a non-null Boolean that says whether to load the first page. A null
     * fails when it is unboxed in startQuery.
     */
    @Override
    public void startDR(Object o) {
        startQuery((Boolean) o);
    }


    /**
     * 发出查询开始事件，并调用方法真正去查询购物车。
     *
     * @param isFirstPage 是否请求第一页
     */
    public void startQuery(Boolean isFirstPage) {
        // Unboxing here means a null isFirstPage throws before any event is posted.
        boolean firstPage = isFirstPage;

        // The start event is posted before shouldContinue runs, so listeners get it even when
        // queryCart then drops the request.
        mEventCenter.post(CartEvent.CartEventBuilder
            .newBuilder(CartEvents.EVENT_ON_QUERYCART_REQUEST_START, mEngine)
            .setParam(firstPage).build());

        queryCart(firstPage);
    }

    /**
     * 抽取出来的逻辑是：
     * 1. 处理是否满足条件可以继续查询购物车的逻辑。
     * 2. 处理加载页面的刷新光标。
     *
     * @param isFirstPage 是否请求第一页
     */
    private void queryCart(boolean isFirstPage) {
        LogFacade.logInfo("QueryCartModule", "queryCart:isFirstPage:" + isFirstPage);

        // Drops the request while another one is loading, or when a next page is asked for after
        // the last page.
        if (!shouldContinue(isFirstPage)) {
            return;
        }

        // On the first query this ends the performance listener's refresh phase. Load-more is
        // enabled only for that first query.
        CartEventListener trackEvent = UserTrackManager.getPerformanceListener(mEngine);
        if (trackEvent != null) {
            if (firstQuery) {
                UserTrackManager.getPerformanceListener(mEngine).onRefreshEnd();
            }
            UserTrackManager.getPerformanceListener(mEngine).setLoadMoreEnabled(firstQuery);
        }

        // Each new top-level query gets five delayed retries for handleError to use. The retries
        // go through queryCartInner, which leaves this count alone.
        this.retryCount = 5;

        LoadStyle loadStyle;

        // A first-page request resets the engine's page position so the query starts again from
        // page one.
        if (isFirstPage) {
            loadState.loadingFirstPage = true;
            queryEngine.resetPage();
            // The first ever query shows the embedded loader; later refreshes show the list header
            // loader, and next pages show the footer loader. The listener's style() makes the same
            // choice so the matching view is dismissed.
            loadStyle = firstQuery ? LoadStyle.EMBEDDED : LoadStyle.LIST_HEADER;
        } else {
            loadState.loadingNextPage = true;
            loadStyle = LoadStyle.LIST_FOOTER;
        }

        // The loading view is shown before both branches, so the pending-data path also passes
        // through the listener's dismissal.
        loadingView.showLoading(loadStyle);

        // pendingData is static, so it is shared by every module. The first module to query a
        // first page while it is set takes it and clears it, skipping the network. This path does
        // not go through queryCartInner, so firstQuery stays true and querySucceeded is not reset
        // here.
        if(isFirstPage&&pendingData!=null){
            QueryCartListener listener =new QueryCartListener(mEngine.getCartFrom(), isFirstPage, firstQuery);
            MtopResponse rsp= new MtopResponse();
            rsp.setApi(ApiConstants.API_NAME);
            rsp.setV(ApiConstants.API_VERSION);
            rsp.setBytedata(pendingData);

            rsp.setRetMsg("SUCCESS");
            rsp.setRetCode("200");

            MtopTradeQueryBagListResponse baseOutDo = new MtopTradeQueryBagListResponse();
            // The bytes are decoded with the platform default charset. Only the top-level "data"
            // object goes into the result; if it is missing, the result carries no data.
            JSONObject dataMap=  JSON.parseObject(new String(pendingData));
            if(dataMap!=null&&dataMap.containsKey("data")) {
                baseOutDo.setData(dataMap.getJSONObject("data"));
            }
            baseOutDo.setApi(ApiConstants.API_NAME);
            baseOutDo.setV(ApiConstants.API_VERSION);
            // Passes the fake "200"/"SUCCESS" response to the listener as if it had come from the
            // network, with return code 0 and a null context.
            listener.onSuccess(0,rsp,baseOutDo,null);
            // Cleared after use so that later refreshes go to the network.
            pendingData =null;
        }else {
            queryCartInner(isFirstPage);
        }
    }

    /**
     * 判断当前是否可以开始查询购物车。正在加载时不再发起查询；请求非第一页时，如果已经没有下一页也不再发起查询。
     *
     * @param isFirstPageReq 是否是第一页数据请求
     * @return 如果可以开始请求购物车则返回 true，否则返回 false
     */
    private boolean shouldContinue(boolean isFirstPageReq) {
        LogFacade.logInfo("QueryCartModule", "shouldContinue:isFirstPage:" + isFirstPageReq);

        boolean console = true;

        // While any load is running, the new request is dropped. If it conflicts with the running
        // one, the spinner for the new request's style is force-dismissed. For example, a
        // pull-to-refresh during load-more closes the header spinner and keeps the footer request.
        if (loadState.isLoading()) {
            console = false;
            // Only the dismissal depends on these branches; console is already false for every
            // loading case.
            if (isFirstPageReq && loadState.loadingNextPage) {
                // 当前正在请求下一页数据，直接中断
                loadingView.dismissLoading(LoadStyle.LIST_HEADER, true);
            } else if (!isFirstPageReq && loadState.loadingFirstPage) {
                // 当前正在请求第一页数据，直接中断
                loadingView.dismissLoading(LoadStyle.LIST_FOOTER, true);
            }
        } else if (!isFirstPageReq && queryEngine.isLastPage()) {
            // 购物车没有下一页，直接中断
            console = false;
        }

        return console;
    }

    /**
     * 底层查询购物车的逻辑，构造查询参数，调用查询购物车引擎查询。
     *
     * @param isFirstPage 是否是第一页
     * @return 始终返回 true
     */
    private boolean queryCartInner(boolean isFirstPage) {
        LogFacade.logInfo("QueryCartModule", "queryCartInner:isFirstPage" + isFirstPage);
        CartQueryParam queryParams = new CartQueryParam();

        // Invalid items are always excluded, and the page parameters come from the current
        // activity.
        queryParams.setExcludeInvalid(true);
        queryParams.setPageParam(PageParamUtils.getPageParam(activity));
        queryParams.setCartFrom(mEngine.getCartFrom().convert2mtop().getValue());

        if (isFirstPage) {
            queryParams.setFirstPage(true);
        }
        // A stored "LBS" value, when not empty, is sent as the only extra parameter under
        // "shopIdInfoStr". If it is empty, no extra parameters are set.
        String locationInfo = CartKvStore.get("LBS");
        if (!TextUtils.isEmpty(locationInfo)) {
            Map<String, String> extParam = new HashMap<>();
            extParam.put("shopIdInfoStr", locationInfo);
            queryParams.setExtParams(extParam);
        }


        // Cleared before sending, so isQuerySucceeded stays false until this request's listener
        // reports success.
        querySucceeded = false;
        // The listener captures firstQuery before it is cleared on the next line. Only the request
        // that runs while firstQuery is still true reports itself as the first query.
        queryEngine.queryCart(CartQueryType.QUERYTYPE_ALL, queryParams,
            new QueryCartListener(mEngine.getCartFrom(), isFirstPage, firstQuery),
            activity, CartGlobal.INSTANCE.getTtid());
        // Cleared after every real send, including chained pages and retries.
        firstQuery = false;

        // Callers that go through queryCartPage always get true back.
        return true;
    }

    public boolean isQuerySucceeded() {
        return querySucceeded;
    }

    public boolean isFirstQuery() {
        return firstQuery;
    }

    public boolean isReachedEnd() {
        return reachedEnd;
    }



    /**
     * Made once per request. It keeps whether that request was for the first page and whether it
     * was the first query, so later requests cannot change how its answer is handled.
     */
    public class QueryCartListener extends TradeQueryBagListListener {


        /**
         * Both snapshots pick the loading style to dismiss and decide whether tracking, error
         * views and toasts apply.
         */
        private boolean mIsFirstPage;
        private boolean mIsFirstQuery;
        /**
         * 本地缓存命中
         */
        private boolean mCacheHit;

        /**
         * Private, so only QueryCartModule creates listeners, for real sends and for pending data.
         */
        private QueryCartListener(CartFrom cartFrom, boolean isFirstPage, boolean isFirstQuery) {
            super(cartFrom);
            mIsFirstPage = isFirstPage;
            mIsFirstQuery = isFirstQuery;
        }

        /**
         * 底部组件信息刷新。
         */
        @Override
        public void refreshFooterComponentInfo() {
            LogFacade.logInfo("QueryCartModule", "refreshFooterComponentInfo");
            // When `CountLimitInfo` is active, only the footer state is refreshed. Load-all mode
            // also refreshes the component and text.
            if (getVenusManager(QueryCartModule.this).isEnabled()) {
                // When the count-limit manager is enabled, only the footer state is refreshed.
                // Load-all mode also refreshes the footer component and text. Otherwise the base
                // class refresh runs.
                FooterComponentHelper.refreshFooterState(cartFrom);
            } else if (getEngineForFooter(QueryCartModule.this).isLoadAllMode()) {
                FooterComponentHelper.refreshFooterState(cartFrom);
                FooterComponentHelper.refreshFooterComponent(cartFrom);
                FooterComponentHelper.refreshFooterText(cartFrom);
            } else {
                super.refreshFooterComponentInfo();
            }
        }

        @Override
        public void onSuccessExt(int returnCode, MtopResponse mtopResponse, BaseOutDo mtopResult, Object context, CartSyncInfo businessResult) {
            // Set first, so code reacting to the finish event below already sees
            // isQuerySucceeded() as true.
            setQuerySucceeded(QueryCartModule.this, true);
            // A network answer turns the net listener off; a cached answer turns it back on.
            if (UserTrackManager.getNetListener(getEngineForTrack(QueryCartModule.this)) != null) {
                UserTrackManager.getNetListener(getEngineForTrackCount(QueryCartModule.this)).setEnabled(false);
            }
            CartEventListener trackEvent = UserTrackManager.getPerformanceListener(getEngineForEvent(QueryCartModule.this));
            if (mtopResponse != null && trackEvent != null) {
                trackEvent.onResponseReceived(mtopResponse, mIsFirstQuery);
                trackEvent.onBusinessUpdated(businessResult, mIsFirstQuery);
            }
            // Must run before the chaining check. finishQuery clears the loading flag for this
            // request's page type, and the chain then sets loadingNextPage again for the new
            // request.
            finishQuery(false);
            // A chained page also calls `queryCartInner` directly after setting `loadingNextPage`;
            // no footer loading is shown for it.
            if (needLoadNextPage()) {
                // The chained request skips shouldContinue and showLoading, so no footer spinner
                // appears. Its listener has mIsFirstPage false, and its finishQuery later clears
                // loadingNextPage.
                getLoadState(QueryCartModule.this).loadingNextPage = true;
                queryCartPage(QueryCartModule.this, false);
            }
            // With the count-limit manager enabled, a selection check runs only when the selected
            // and waiting lists are both non-empty and the same size. For example, 3 and 3 posts
            // EVENT_BIZ_CHECK with the selected items; 3 and 2, or 0 and 0, do nothing.
            if (getVenusManagerForFinish(QueryCartModule.this).isEnabled()) {
                List<CartItem> selectedItems = getQueryEngine(QueryCartModule.this).getSelectedItems();
                List<CartItem> waitingSelectItems = getQueryEngine(QueryCartModule.this).getWaitingSelectItems();
                int selectCount = selectedItems == null ? 0 : selectedItems.size();
                int waitingCount = waitingSelectItems == null ? 0 : waitingSelectItems.size();
                if (selectCount == waitingCount && selectCount != 0) {
                    FooterComponentHelper.refreshFooterComponent(cartFrom);
                    getEventCenter(QueryCartModule.this).post(CartEvent.CartEventBuilder
                        .newBuilder(CartEvents.EVENT_BIZ_CHECK, getEngineForBiz(QueryCartModule.this))
                        .setParam(selectedItems).build());
                }
            }

            // 埋点结束
            if (trackEvent != null) {
                // Tracking for this request ends here; the first query also marks the load-more
                // phase in the performance listener.
                if (mIsFirstQuery) {
                    trackEvent.onLoadMore();
                }
                trackEvent.setErrorVisible(mIsFirstQuery);
            }

            // The success is recorded even when a chained page was just requested.
            QueryMonitor.commitSuccess(QueryMonitorArgs.of(mtopResponse));
        }

        /**
         * Gives the same style that queryCart chose when it showed the loader for this request,
         * built from the same first-page and first-query values.
         */
        private LoadStyle style() {
            return mIsFirstPage ? (mIsFirstQuery ? LoadStyle.EMBEDDED : LoadStyle.LIST_HEADER) : LoadStyle.LIST_FOOTER;
        }

        /**
         * 判断是否需要接着加载下一页购物车。
         *
         * @return 如果需要则返回 true，否则返回 false
         */
        private boolean needLoadNextPage() {
            // Checks run in order: on the last page, never chain; with five or fewer items, always
            // chain; in load-all mode, always chain; otherwise chain once from a first-page answer
            // when a second page exists. For example, a first page with 3 items that is not the
            // last page chains.
            if (queryEngine.isLastPage()) {
                // 购物车没有下一页数据，直接中断
                return false;
            } else if (pager.countCartItems() <= 5) {
                // 数量不超过 5 个
                return true;
            } else if (getEngineForNext(QueryCartModule.this).isLoadAllMode()) {
                return true;
            } else if (loadSecondPage()) {
                // Only reached when there are more than five items and load-all mode is off.
                return true;
            }

            return false;
        }

        private boolean loadSecondPage() {
            // Only a first-page answer can ask for the second page, so this rule alone never
            // chains past page two.
            if (queryEngine.hasSecondPage() && mIsFirstPage) {
                return true;
            }

            return false;
        }

        @Override
        public void onSuccessBefore(int returnCode, MtopResponse mtopResponse, BaseOutDo mtopResult, Object context) {

        }

        @Override
        public void onCachedBefore(MtopCacheEvent cacheEvent, BaseOutDo baseOutDo, Object context) {

        }

        /**
         * 命中本地缓存的处理逻辑
         *
         * @param mtopCacheEvent
         * @param baseOutDo
         * @param context
         * @param businessResult
         */
        @Override
        public void onCachedExt(MtopCacheEvent mtopCacheEvent, BaseOutDo baseOutDo, Object context, CartSyncInfo businessResult) {
            LogFacade.logInfo("QueryCartModule", "onCachedExt");
            // Remembered so that a later network success does not dismiss the loader again, and so
            // that a later first-page error keeps the cached cart on screen instead of the error
            // view.
            mCacheHit = true;

            // A cached answer ends the loading state at once. The network answer that follows only
            // rebuilds the cart and posts its own finish event.
            finishQuery(true);
            // Re-enables the net listener that a network success turns off.
            if (UserTrackManager.getNetListener(getEngineForCache(QueryCartModule.this)) != null) {
                UserTrackManager.getNetListener(getEngineForCacheTrack(QueryCartModule.this)).setEnabled(true);
            }
            CartEventListener trackEvent = UserTrackManager.getPerformanceListener(getEngineForCacheQk(QueryCartModule.this));
            if (trackEvent != null) {
                trackEvent.onBusinessUpdated(businessResult, mIsFirstQuery);
                if (mtopCacheEvent != null) {
                    trackEvent.onResponseReceived(mtopCacheEvent.getMtopResponse(), mIsFirstQuery);
                }
                if (mIsFirstQuery) {
                    trackEvent.onLoadMore();
                    // Set only when a performance listener exists and this is the first query.
                    reachedEnd = true;
                }
                trackEvent.setErrorVisible(mIsFirstQuery);
            }

        }

        @Override
        public void onSystemErrorExt(int i, MtopResponse mtopResponse, Object o, ServiceNameHolder serviceError) {
            setQuerySucceeded(QueryCartModule.this, false);
            // A cancelled login only clears the loading flags and spinner, then returns. Tracking,
            // the error event and `handleError` are skipped.
            if (mtopResponse != null && "ANDROID_SYS_LOGIN_CANCEL".equals(mtopResponse.getRetCode())) {
                // A cancelled login clears only this request's loading flag and force-dismisses
                // its loader, then returns. No tracking, error event, retry or error view follows.
                if (mIsFirstPage) {
                    getLoadState(QueryCartModule.this).loadingFirstPage = false;
                } else {
                    getLoadState(QueryCartModule.this).loadingNextPage = false;
                }
                getLoadingView(QueryCartModule.this).dismissLoading(style(), true);
                return;
            }
            // A null response skips tracking but still posts the error event and reaches
            // handleError.
            if (mtopResponse != null) {
                if (UserTrackManager.getPerformanceListener(getEngineForErrorTrack(QueryCartModule.this)) != null) {
                    UserTrackManager.getPerformanceListener(getEngineForErrorQk(QueryCartModule.this)).onResponseReceived(mtopResponse, mIsFirstQuery);
                }
                if (UserTrackManager.getNetListener(getEngineForErrorCart(QueryCartModule.this)) != null) {
                    UserTrackManager.getNetListener(getEngineForErrorCode(QueryCartModule.this)).addParam(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                }
            }

            // The error event is posted before handleError, so listeners see it before any retry
            // is scheduled.
            getEventCenterForError(QueryCartModule.this).post(CartEvent.CartEventBuilder
                .newBuilder(CartEvents.EVENT_ON_QUERYCART_REQUEST_FINISH_ERROR,
                    getEngineForErrorEvent(QueryCartModule.this))
                .build()
            );

            // Decides between a delayed retry and showing the error.
            handleError(mtopResponse, serviceError);
        }

        @Override
        public void onErrorExt(int i, MtopResponse mtopResponse, Object o, ServiceNameHolder serviceError) {
            // Business errors follow exactly the same path as system errors.
            onSystemErrorExt(i, mtopResponse, o, serviceError);
        }

        /**
         * 查询购物车结束时的通用处理，被调用的地方包括购物车查询成功和命中本地缓存。
         *
         * @param fromCache 是否来自本地缓存
         */
        private void finishQuery(boolean fromCache) {
            // A network success after a cache hit skips this block. The cached answer has already
            // cleared the flag and dismissed the loader.
            if (fromCache || !mCacheHit) {
                // 结束刷新相关的动画
                if (mIsFirstPage) {
                    getLoadState(QueryCartModule.this).loadingFirstPage = false;
                } else {
                    getLoadState(QueryCartModule.this).loadingNextPage = false;
                }
                getLoadingView(QueryCartModule.this).dismissLoading(style(), true);
            }

            getLoadingView(QueryCartModule.this).dismissErrorView();
            // Passes true for next-page results and false for first-page results.
            getEngineForFinishQuery(QueryCartModule.this).build(!mIsFirstPage);

            // The event carries fromCache as its main parameter and isFirstPage as a named
            // parameter, so listeners can tell cached, refreshed and appended results apart.
            getEventCenterForFinish(QueryCartModule.this).post(CartEvent.CartEventBuilder
                .newBuilder(CartEvents.EVENT_ON_QUERYCART_REQUEST_FINISH_SUCCESS,
                    getEngineForFinishEvent(QueryCartModule.this))
                .setParam(fromCache).putParam("isFirstPage", mIsFirstPage).build());
        }

        /**
         * 查询购物车错误的逻辑处理
         *
         * 可以重试时延迟 100 毫秒重新查询，重试次数用完后展示加载错误。
         *
         * @param mtopResponse 网络请求收到的错误响应
         * @param error 业务错误对象
         */
        private void handleError(MtopResponse mtopResponse, ServiceNameHolder error) {
            // Tracking for a failed request ends the same way as for a success.
            CartEventListener trackEvent = UserTrackManager.getPerformanceListener(getEngineForHandleError(QueryCartModule.this));
            if (trackEvent != null) {
                if (mIsFirstQuery) {
                    trackEvent.onLoadMore();
                }
                trackEvent.setErrorVisible(mIsFirstQuery);
            }

            // 重置相关加载状态
            if (mIsFirstPage) {
                // The flag is cleared before a retry is scheduled, and the retry does not set it
                // again.
                getLoadState(QueryCartModule.this).loadingFirstPage = false;
            } else {
                getLoadState(QueryCartModule.this).loadingNextPage = false;
            }

            // Retries happen only in load-all mode while more pages remain; otherwise the error is
            // shown at once.
            if (getQueryEngine(QueryCartModule.this).isLastPage()
                    || !getEngine(QueryCartModule.this).isLoadAllMode()) {
                showLoadErrorWhenNecessary(mtopResponse, error);
            } else {
                // The decrement returns the value before it. Starting from 5, five failures in a
                // row schedule retries, and the sixth shows the error.
                if (getRetryCount(QueryCartModule.this) > 0) {
                    QueryCartModule.decrementRetryCount(QueryCartModule.this);
                    // new Handler() binds to the calling thread's Looper, so this callback must
                    // run on a thread that has one. The retry calls queryCartInner directly, so
                    // shouldContinue and the spinner are skipped.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryCartPage(QueryCartModule.this, mIsFirstPage);
                        }
                    }, 100);
                } else {
                    showLoadErrorWhenNecessary(mtopResponse, error);
                }
            }

            // Every failed attempt is recorded, including ones followed by a retry.
            if (mtopResponse != null) {
                QueryMonitor.commitFail(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), QueryMonitorArgs.of(mtopResponse));
            }

        }

        private void showLoadErrorWhenNecessary(MtopResponse mtopResponse, ServiceNameHolder error) {
            // Dismissed without force, unlike the success and login-cancel paths.
            getLoadingView(QueryCartModule.this).dismissLoading(style(), false);
            // The full error view replaces the cart only for a first-page failure with no cached
            // cart. It builds an empty state first.
            if (mIsFirstPage && !mCacheHit) {
                // 没有缓存数据
                getEngineForLoading(QueryCartModule.this).build(false);
                getLoadingView(QueryCartModule.this).showErrorView(mtopResponse);
            }
            // The first query gets no toast; later failures do.
            if (!mIsFirstQuery) {

                String errorMessage = getEngineForResources(QueryCartModule.this).getActivity().getString(R.string.ack_msg_network_error);

                // A network error keeps the default network-error text. Otherwise a non-empty
                // service message replaces it, and a null response with no message keeps the
                // default.
                if (mtopResponse != null && mtopResponse.isNetworkError()) {
                } else if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                    errorMessage = error.getErrorMessage();
                }

                // Uses the engine's activity for the toast.
                WidgetFactory.showToast(getEngineForToast(QueryCartModule.this).getActivity(), errorMessage, Toast.LENGTH_SHORT);
            }

        }
    }

    /**
     * Remaining delayed retries for the current top-level query. queryCart resets it to 5, and
     * handleError counts it down.
     */
    private int retryCount = 5;


    /**
     * These static accessors return the module's own fields. All the `AbsCartEngine` getters return
     * the same `mEngine`.
     */
    public static AbsCartEngine getEngine(QueryCartModule module) {
        return module.mEngine;
    }

    public static int getRetryCount(QueryCartModule module) {
        return module.retryCount;
    }

    /**
     * Returns the count before the decrement.
     */
    public static int decrementRetryCount(QueryCartModule module) {
        return module.retryCount--;
    }

    public static AbsCartEngine getEngineForLoading(QueryCartModule module) {
        return module.mEngine;
    }

    public static AbsCartEngine getEngineForResources(QueryCartModule module) {
        return module.mEngine;
    }

    public static AbsCartEngine getEngineForToast(QueryCartModule module) {
        return module.mEngine;
    }

    public static CountLimitInfo getVenusManager(QueryCartModule module) {
        return module.mVenusManager;
    }

    public static boolean setQuerySucceeded(QueryCartModule module, boolean querySucceeded) {
        module.querySucceeded = querySucceeded;
        return module.querySucceeded;
    }

    public static AbsCartEngine getEngineForFooter(QueryCartModule module) {
        return module.mEngine;
    }

    /**
     * Sends the query straight through queryCartInner, skipping shouldContinue, the start event
     * and showLoading.
     */
    public static boolean queryCartPage(QueryCartModule module, boolean isFirstPage) {
        return module.queryCartInner(isFirstPage);
    }

    public static AbsCartEngine getEngineForTrack(QueryCartModule module) {
        return module.mEngine;
    }

    public static boolean setReachedEnd(QueryCartModule module, boolean reachedEnd) {
        module.reachedEnd = reachedEnd;
        return module.reachedEnd;
    }

    public static AbsCartEngine getEngineForTrackCount(QueryCartModule module) {
        return module.mEngine;
    }

    public static AbsCartEngine getEngineForEvent(QueryCartModule module) {
        return module.mEngine;
    }

    public static CountLimitInfo getVenusManagerForFinish(QueryCartModule module) {
        return module.mVenusManager;
    }

    public static CartQueryEngine getQueryEngine(QueryCartModule module) {
        return module.queryEngine;
    }

    public static AbsCartEngine getEngineForBiz(QueryCartModule module) {
        return module.mEngine;
    }

    public static EventBus getEventCenter(QueryCartModule module) {
        return module.mEventCenter;
    }


    public static CartComponentManager getPager(QueryCartModule module) {
        return module.pager;
    }


    public static AbsCartEngine getEngineForNext(QueryCartModule module) {
        return module.mEngine;
    }




    public static AbsCartEngine getEngineForCache(QueryCartModule module) {
        return module.mEngine;
    }

    public static AbsCartEngine getEngineForCacheTrack(QueryCartModule module) {
        return module.mEngine;
    }

    public static AbsCartEngine getEngineForCacheQk(QueryCartModule module) {
        return module.mEngine;
    }


    public static AbsCartEngine getEngineForErrorTrack(QueryCartModule module) {
        return module.mEngine;
    }

    public static AbsCartEngine getEngineForErrorQk(QueryCartModule module) {
        return module.mEngine;
    }


    public static AbsCartEngine getEngineForErrorCart(QueryCartModule module) {
        return module.mEngine;
    }

    public static AbsCartEngine getEngineForErrorCode(QueryCartModule module) {
        return module.mEngine;
    }


    public static AbsCartEngine getEngineForErrorEvent(QueryCartModule module) {
        return module.mEngine;
    }

    public static EventBus getEventCenterForError(QueryCartModule module) {
        return module.mEventCenter;
    }


    public static LoadState getLoadState(QueryCartModule module) {
        return module.loadState;
    }

    public static LoadingViewDelegate getLoadingView(QueryCartModule module) {
        return module.loadingView;
    }


    public static AbsCartEngine getEngineForFinishQuery(QueryCartModule module) {
        return module.mEngine;
    }

    public static AbsCartEngine getEngineForFinishEvent(QueryCartModule module) {
        return module.mEngine;
    }

    public static EventBus getEventCenterForFinish(QueryCartModule module) {
        return module.mEventCenter;
    }

    public static AbsCartEngine getEngineForHandleError(QueryCartModule module) {
        return module.mEngine;
    }



    /**
     * 购物车页面加载视图的委托代理类，统一处理加载视图与错误视图的展示和隐藏。
     */
    public  static final class LoadingViewDelegate implements CartKitConfig {

        /**
         * May be null; then every call only updates the local flags.
         */
        private CartKitConfig delegate;

        /**
         * Record the last shown state whatever the delegate does; nothing in the document reads
         * them.
         */
        private boolean loading = false;
        private boolean errorVisible = false;

        public LoadingViewDelegate(CartKitConfig delegate) {
            this.delegate = delegate;
        }

        /**
         * Each show and dismiss forwards the style it was given. Callers must dismiss with the
         * same style they showed, which is why the listener uses style().
         */
        @Override
        public void showLoading(LoadStyle style) {
            LogFacade.logInfo("QueryCartModule", "showLoading");
            if (delegate != null) {
                delegate.showLoading(style);
            }

            loading = true;
        }

        /**
         * force is passed straight to the delegate; the local flag is cleared either way.
         */
        @Override
        public void dismissLoading(LoadStyle style, boolean force) {
            LogFacade.logInfo("QueryCartModule", "dismissLoading");
            if (delegate != null) {
                delegate.dismissLoading(style, force);
            }

            loading = false;
        }

        @Override
        public void showErrorView(MtopResponse response) {
            LogFacade.logInfo("QueryCartModule", "showErrorView");
            if (delegate != null) {
                delegate.showErrorView(response);
            }

            errorVisible = true;
        }

        @Override
        public void dismissErrorView() {
            LogFacade.logInfo("QueryCartModule", "dismissErrorView");
            if (delegate != null) {
                delegate.dismissErrorView();
            }

            errorVisible = false;
        }
    }


}
