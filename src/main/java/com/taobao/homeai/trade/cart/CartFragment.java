/*
 * Hosts the shopping-cart page. It builds a cart-kit engine, plugs in the list view, header,
 * footer and loading/error callbacks, and sends list refreshes, paging and item actions through
 * that engine's event center. Local broadcasts, login events, activity results and a timed check
 * set the mRefresh and mTaobaoCart flags, and onResume turns those flags into a network reload or
 * a local rebuild. Handlers on the event center open or close the discount panel, the promotion
 * button and the auto-clean dialog. Creation runs in a fixed order (trackers, views, layout
 * manager, engine, listeners, bridge), and resetCart and onDestroy tear down the listeners before
 * the engine.
 */
package com.taobao.homeai.trade.cart;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.CartKitBuilder;
import com.alibaba.android.cart.kit.core.CartKitConfig;
import com.alibaba.android.cart.kit.core.LoadStyle;
import com.alibaba.android.cart.kit.core.RequestCodes;
import com.alibaba.android.cart.kit.core.container.CartContainerManager;
import com.alibaba.android.cart.kit.core.container.ContainerHolder;
import com.alibaba.android.cart.kit.core.container.ContainerAggregator;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.alibaba.android.cart.kit.protocol.navi.IACKNavigator;
import com.alibaba.android.cart.kit.track.TrackListeners;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.base.Versions;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.cart.clean.CartCleanController;
import com.taobao.homeai.trade.cart.clean.CartCleanManager;
import com.taobao.homeai.trade.cart.holder.CartActionBarViewHolder;
import com.taobao.homeai.trade.cart.holder.HeaderBarViewHolder;
import com.taobao.homeai.trade.cart.holder.TaobaoBottomViewChargeViewHolder;
import com.taobao.homeai.trade.cart.provider.NavigatorProvider;
import com.taobao.homeai.trade.cart.util.CartUtil;
import com.taobao.homeai.trade.cart.util.LuckyBagUtil;
import com.taobao.homeai.trade.cart.util.TBCartWVService;
import com.taobao.homeai.trade.cart.util.VoiceUtil;
import com.taobao.homeai.trade.cart.vessel.CartRequestEncoder;
import com.taobao.homeai.trade.cart.vessel.VesselFloatController;
import com.taobao.homeai.trade.cart.widget.CartRecyclerView;
import com.taobao.homeai.trade.cart.widget.staggeredgrid.AnimationAwareLayoutManager;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.tao.TBBaseFragment;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.extend.component.refresh.TBLoadMoreFooter;
import com.taobao.uikit.extend.component.refresh.TBOldRefreshHeader;
import com.taobao.uikit.extend.component.refresh.TBRefreshHeader;
import com.taobao.uikit.extend.component.refresh.TBSwipeRefreshLayout;
import com.taobao.uikit.feature.features.internal.pullrefresh.RefreshHeadView;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.ComponentTag;
import com.taobao.wireless.trade.mcart.sdk.co.biz.AllItemComponent;
import com.taobao.wireless.trade.mcart.sdk.co.biz.ComponentGroups;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine;
import com.taobao.wireless.trade.mcart.sdk.engine.CartEngine2;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;
import com.taobao.wireless.trade.mcart.sdk.utils.TradeFlags;
import com.tmall.wireless.magicbutton.MagicButtonManager;
import com.ut.mini.UTAnalytics;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import app.media.AbsPageTrackListener;
import app.media.ActionBarUtils;
import app.media.ActivityResult;
import app.media.CartEvents;
import app.media.CartExtractor;
import app.media.CartPageMonitor;
import app.media.CartPageTracker;
import app.media.CartPageTracker2;
import app.media.CartSkuLauncher;
import app.media.CleanComponentFilterFactory;
import app.media.CleanSummaryComponent;
import app.media.DimenUtil;
import app.media.EditableComponent;
import app.media.EventSubscriber2;
import app.media.ItemComponent;
import app.media.UtTracker2;

/**
 * 购物车首页
 */
public class CartFragment extends TBBaseFragment {
    public static final String TAG = "CartFragment";

    /**
     * Intent action that mReceiver listens for on the local broadcast manager; it marks the cart
     * for reload or, with a refreshImmediately parameter, reloads at once.
     */
    public static final String ACTION_CART_REFRESH_DATA = "cartRefreshData";

    /**
     * Number of columns in the staggered grid built by initLayoutManager.
     */
    private static final int STAGGERED_GRID_SPAN_COUNT = 2;

    /**
     * Intent extra key holding a CartFrom value; the receiver compares it with this fragment's
     * engine source.
     */
    public static final String KEY_CART_FROM = "cart_from";

    /**
     * Intent action that clears a pending reload set by an earlier refresh broadcast.
     */
    public static final String ACTION_CART_CANCEL_REFRESH_DATA = "cartCancelRefreshData";

    /**
     * The two values kept in backIconState through the getter and setter below.
     */
    public static final String BACK_ICON_GONE = "gone";

    public static final String BACK_ICON_VISIBLE = "visible";

    static {
        // Runs CartInitializer once when the class is loaded, before any fragment instance or
        // engine is created.
        CartInitializer.init();
    }

    /**
     * Result code that, together with the order request code, triggers a cart reload in the
     * activity-result handler.
     */
    private final int CREATE_ORDER_SUCCESS_RESULT_CODE = 10001;
    /**
     * Page name reported to UTAnalytics in onResume and getUTPageName, and used as the prefix of
     * the promotion exposure event.
     */
    private final String PAGE_NAME = "Page_ShoppingCart";

    /**
     * Recomputes the action-bar fade on every scroll step, so the header opacity tracks the list
     * position.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            refreshActionBarLayout();
        }
    };

    public static final String CART_JSBRIDGE_NAME = "TBCartWVService";

    /**
     * Holds one of BACK_ICON_GONE or BACK_ICON_VISIBLE when set from outside; nothing in this
     * class reads it except the getter.
     */
    private String backIconState;

    /**
     * Current discount-detail panel; showCouponVessel replaces it with a new instance each time,
     * and the back key and onPause go to it.
     */
    private VesselFloatController mVesselDisplay;

    /**
     * 购物车列表
     */
    private CartRecyclerView mRecyclerView;
    /**
     * Root layout that receives the error view the first time a load fails.
     */
    private ViewGroup mLayoutRoot;
    /**
     * Last SKU picker opened by showItemSku; onPanelKeyDown gives it the first chance to consume
     * the back key.
     */
    private CartSkuLauncher skuDisplayer;//SKU 弹层

    /**
     * Page, network and performance trackers, recreated by createTrackListeners and handed to the
     * engine builder, so they must exist before createAliCartEngine runs.
     */
    private CartPageTracker taobaoPageTracker;
    private CartPageMonitor taobaoNetTrack;
    private CartPageTracker2 taobaoPerformanceTracker;

    /**
     * Starts true, so the auto-clean dialog stays off until the server extra explicitly sends
     * closeCleanCard as false; when the key is absent, the last value is kept.
     */
    private boolean mCloseClean = true;
    /**
     * Clean-dialog controller, created lazily by showCartClean and released by its own callback or
     * in onDestroy.
     */
    private CartCleanController cartClean;

    private TBErrorView errorView;
    /**
     * Volatile and set in onDestroy, so a clean dialog is never started after the fragment has
     * been destroyed.
     */
    private volatile boolean isDestroyed = false;

    private TBSwipeRefreshLayout swipeRefreshLayout;
    private TBRefreshHeader refreshHeader;

    // 刷新购物车列表
    private boolean mRefresh = false;

    // 重置购物车列表
    private boolean mResetCart = false;

    // 需要刷新购物车列表
    private boolean mTaobaoCart = false;

    /**
     * True between onResume and onPause; an immediate-refresh broadcast reloads only while this is
     * set and the fragment is visible.
     */
    private boolean mIsResume = false;

    /**
     * Lets the promotion page open automatically only on the first first-page query that carries a
     * promotion URL.
     */
    private boolean mIsFirstQuery = true;

    /**
     * 控制面板是否显示
     */
    private boolean mIsShouldShowPromotionIcon = false;

    /**
     * Progress dialog created on the first PROGRESS load and reused afterwards.
     */
    private ProgressDialog progressDialog;

    /**
     * Unregistered in onDestroy when it has been set.
     */
    private EventSubscriber2 messageChannel;

    /**
     * Cart engine that owns the data, the event center and paging state; it is null between
     * destroyAliCartEngine and the next createAliCartEngine.
     */
    private AbsCartEngine<ContainerHolder, CartComponent<ContainerHolder>> mAliCartEngine;

    /**
     * Turns cart broadcasts into refresh flags. Except for the immediate case, nothing reloads
     * here; refreshData acts on the flags at the next onResume.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            LogFacade.logError(TAG, "onReceiver", action);

            // Reload request. An immediate request is handled and returns without touching the
            // flags, even when the fragment is hidden and does nothing.
            if (ACTION_CART_REFRESH_DATA.equals(action)) {
                if (intent.hasExtra("params")) {
                    String params = intent.getStringExtra("params");
                    if (isRefreshImmediately(params)) {
                        // Reload now only if the page is on screen; otherwise the request is
                        // dropped, not deferred.
                        if (isVisible() && mIsResume) {
                            mRefresh = true;
                            refreshData();
                        }
                        return;
                    }
                }
                // A broadcast that names a different source, such as a cart changed elsewhere,
                // sets mTaobaoCart; refreshData reloads for it only when this engine's source is
                // TAOBAO_CLIENT.
                Serializable serial = intent.getSerializableExtra(KEY_CART_FROM);
                if (serial instanceof CartFrom) {
                    CartFrom from = (CartFrom) serial;
                    if (from != CartFrom.TAOBAO_CLIENT) {
                        mTaobaoCart = true;
                    }
                } else {
                    // A broadcast without a CartFrom extra always schedules a reload.
                    mRefresh = true;
                }
            } else if (ACTION_CART_CANCEL_REFRESH_DATA.equals(action)) {
                // Cancel request: it clears mRefresh only when the named source matches this
                // engine, or when no source is named.
                Serializable serial = intent.getSerializableExtra(KEY_CART_FROM);
                if (serial instanceof CartFrom) {
                    CartFrom from = (CartFrom) serial;
                    if (from.equals(mAliCartEngine.getCartFrom())) {
                        mRefresh = false;
                    }
                } else {
                    mRefresh = false;
                }
            }
        }
    };

    /**
     * Handles SKU navigation requests. It reads the item, SKU, area and add-to-bag strings from
     * the bundle and opens the SKU picker in place.
     */
    private NavigatorProvider.NavProcessor processor = new NavigatorProvider.NavProcessor() {
        @Override
        public void process(Context context, int requestCode, @Nullable Bundle bundle) {
            String itemId = bundle.getString("ItemId");
            String skuId = bundle.getString("SkuId");
            String areaId = bundle.getString("AreaId");
            String addToBag = bundle.getString("TmallMarketAddCart");
            showItemSku(itemId, skuId, areaId, addToBag);
        }
    };

    /**
     * Adapter bridge given to the engine: the engine binds its ContainerHolder adapter into the
     * cart RecyclerView and uses that view as the list container.
     */
    private CartComponent<ContainerHolder> mAdapterView = new CartComponent<ContainerHolder>() {

        /**
         * 设置列表的 Adapter
         * @param adapter 列表 Adapter.
         */
        @Override
        public void bindAdapter(ContainerHolder adapter) {
            mRecyclerView.setAdapter(adapter);
        }

        /**
         * CartComponent 显示的 View
         * @return android.view.View.
         */
        @Override
        public View getView() {
            return mRecyclerView;
        }
    };

    /**
     * UI callbacks the engine calls around loads: progress dialog, pull/footer states, and the
     * error view with retry.
     */
    private CartKitConfig mCartView = new CartKitConfig() {


        @Override
        public void showLoading(LoadStyle loadingStyle) {
            // Only PROGRESS loads show a dialog; header, embedded and footer loads rely on the
            // swipe layout's own indicators.
            if (loadingStyle == LoadStyle.PROGRESS) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(CartFragment.this.getActivity());
                    progressDialog.setTitle(R.string.cart_progress_title);
                    progressDialog.setMessage(getString(R.string.cart_progress_tip));
                    progressDialog.setCancelable(true);
                }
                LogFacade.logInfo(TAG, "showLoading");
                progressDialog.show();
            }
        }

        @Override
        public void dismissLoading(LoadStyle loadingStyle, boolean emptyOrSuccess) {
            LogFacade.logInfo(TAG, "dismissLoading");
            // Header, embedded and footer loads all stop the refresh indicator and reveal the
            // list, which may have been hidden by showErrorView.
            if (loadingStyle == LoadStyle.LIST_HEADER) {
                swipeRefreshLayout.setRefreshing(false);
                showListView();
            } else if (LoadStyle.EMBEDDED == loadingStyle || LoadStyle.LIST_FOOTER == loadingStyle) {
                swipeRefreshLayout.setRefreshing(false);
                showListView();
            } else if (loadingStyle == LoadStyle.PROGRESS) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            // After a full reload (embedded or pull-down), the server extra may request the
            // auto-clean dialog; footer paging never triggers it.
            if (LoadStyle.EMBEDDED == loadingStyle || LoadStyle.LIST_HEADER == loadingStyle) {
                checkShowCartCleanPopLayer();
            }
        }

        // Makes the list visible again and, when an engine exists, turns footer paging on only
        // while more pages remain, then clears the load-more state.
        private void showListView() {
            mAdapterView.getView().setVisibility(View.VISIBLE);
            if (mAliCartEngine == null) {
                return;
            }
            if (!mAliCartEngine.isLastPage()) {
                swipeRefreshLayout.enableLoadMore(true);
            } else {
                swipeRefreshLayout.enableLoadMore(false);
            }
            swipeRefreshLayout.setLoadMore(false);
        }

        @Override
        public void showErrorView(final MtopResponse response) {
            LogFacade.logInfo(TAG, "showErrorView");
            // INVISIBLE keeps the list's layout space while the error view covers it.
            mAdapterView.getView().setVisibility(View.INVISIBLE);
            // The error view is created and added to mLayoutRoot only once, then reused on later
            // failures.
            if (errorView == null) {
                errorView = new TBErrorView(getActivity());
                errorView.setBackgroundResource(R.color.taobao_cart_background);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                mLayoutRoot.addView(errorView, lp);
            }
            // The retry listener is set again on every failure; retry asks the engine for a full
            // first-page reload.
            errorView.setButton(TBErrorView.ButtonType.BUTTON_LEFT, "重试", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogFacade.logInfo(TAG, "errorView", "clickRetry");
                    if (mAliCartEngine != null) {
                        mAliCartEngine.prepare(true);
                    }
                }
            });

            // The displayed error is built from the MtopResponse's response, mapping and ret codes
            // plus its message.
            errorView.setError(com.taobao.uikit.extend.component.error.Error.Factory.fromMtopResponse(
                    response.getResponseCode(),
                    response.getMappingCode(),
                    response.getRetCode(),
                    response.getRetMsg()));
            errorView.setVisibility(View.VISIBLE);
        }


        @Override
        public void dismissErrorView() {
            LogFacade.logInfo(TAG, "dismissErrorView");
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }

    };


    /**
     * 购物车查询完成后处理推广面板
     */
    private CartEventHandler mQueryCartFinishSubscriber = new CartEventHandler() {
        // Handles a finished cart query and drives the promotion button. A true Boolean parameter
        // means the event is ignored; other parameter types skip all promotion handling.
        @Override
        public EventResult onProcess(CartEvent event) {
            LogFacade.logInfo(TAG, "onHandleEvent", "mQueryCartFinishSubscriber");
            if (event.getParam() instanceof Boolean) {
                if ((boolean) event.getParam()) {
                    return EventResult.SUCCESS;
                }
                Map<String, Object> data = event.getParams();

                if (data == null) {
                    return EventResult.SUCCESS;
                }
                // Later pages keep the button state set by page one, so only the first page
                // updates it.
                if (!getIsFirstPage(data)) {  // 如果不是第一页,直接返回
                    return EventResult.SUCCESS;
                }

                String promotionUrl = CartEngine.getInstance(mAliCartEngine.getCartFrom())
                    .getPromotionUrl();
                // Empty URL: hide the button, clear its URL and remember not to re-show it in
                // onStart.
                if (TextUtils.isEmpty(promotionUrl)) { // 如果推广链接为空,
                    hideMagicButton();  // 隐藏面板
                    setPromotionUrl("");
                    mIsShouldShowPromotionIcon = false;
                } else {
                    showMagicButton();
                    // The promotion page auto-opens only once per fragment; later first-page
                    // queries just refresh the button's URL.
                    if (mIsFirstQuery) {
                        showCartProm(promotionUrl); //弹出
                    }
                    mIsFirstQuery = false;
                    setPromotionUrl(promotionUrl); //刷新面板URL
                    mIsShouldShowPromotionIcon = true;
                }

            }
            return EventResult.SUCCESS;
        }
    };

    /**
     * 优惠面板相关事件
     */
    private CartEventHandler mVesselSubscriber = new CartEventHandler() {
        // Keeps the discount-detail panel in step with cart actions. Check, submit and
        // group-charge events close it; the detail event opens or closes it from its parameters.
        @Override
        public EventResult onProcess(CartEvent event) {
            if (event == null) {
                return null;
            }
            LogFacade.logInfo(TAG, "onHandleEvent", "VesselSubscriber", "EventID:" + event.getEventId());
            if (event.getEventId() == CartEvents.EVENT_BIZ_CHECK
                    || event.getEventId() == CartEvents.EVENT_BIZ_SUBMIT
                    || event.getEventId() == CartEvents.EVENT_BIZ_SHOW_GROUP_CHARGE) {
                dismissCouponVessel();
            } else if (event.getEventId() == CartEvents.EVENT_BIZ_SHOW_DISCOUNT_DETAIL_PANEL) {
                Map<String, Object> data = event.getParams();
                if (data == null) {
                    return null;
                }
                // Values of the wrong type fall back to an empty URL and to false, so a missing
                // flag closes the panel.
                Object urlValue = data.get("discountDetailUrl");
                String detailUrl = urlValue instanceof String ? (String) urlValue : "";
                Object showValue = data.get("showDiscountDetailPanel");
                boolean showPanel = showValue instanceof Boolean ? (Boolean) showValue : false;
                if (!showPanel) {
                    dismissCouponVessel();
                    return null;
                }
                // With the panel requested but no URL, nothing changes and any panel already open
                // stays open.
                if (TextUtils.isEmpty(detailUrl)) {
                    return null;
                }
                showCouponVessel(detailUrl);
            }
            return EventResult.SUCCESS;
        }
    };

    public String getBackIconState() {
        return backIconState;
    }

    public void setBackIconState(String state) {
        this.backIconState = state;
    }

    /**
     * Fades the action-bar header in over the first 100 dp of header scroll. For example, if 100
     * dp converts to 300 px and the header has scrolled 150 px, the ratio is 0.5 and the alpha is
     * 0.5; at 450 px the ratio is clamped to 1.
     */
    final void refreshActionBarLayout() {
        // With at most one child laid out there is nothing scrolled to measure, so the header
        // keeps its current state.
        if (mRecyclerView.getChildCount() <= 1) {
            return;
        }
        float headerHeight = ActionBarUtils.dip2px(getActivity(), 100.0F);
        float transitionY = mRecyclerView.getHeaderViewScrollY();
        float ratio = transitionY / headerHeight;
        if (ratio > 1.0f) {
            ratio = 1.0f;
        }
        header.setAlpha(ratio);

        // At ratio 0 the header is fully transparent and is also set GONE so it takes no touches.
        if (ratio == 0.0F) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the count of the first ALL_ITEM component among the engine settings' primary
     * components. It returns 0 when there are no settings, no components, or no such component.
     */
    public int getTotalGoodsCount() {
        ComponentGroups componentGroups = CartEngine2.getInstance(mAliCartEngine.getCartFrom())
            .getSettings();
        AllItemComponent allItemComponent = null;
        if (componentGroups == null) {
            return 0;
        }
        List<Component> components = componentGroups.getPrimaryComponents();
        if (components != null && components.size() > 0) {
            for (Component component : components) {
                if (ComponentTag.getComponentTagByDesc(component.getTag()) == ComponentTag.ALL_ITEM) {
                    allItemComponent = (AllItemComponent) component;
                    break;
                }
            }
        }

        if (allItemComponent == null) {
            return 0;
        }
        return allItemComponent.getCount();
    }

    /**
     * Builds a new SKU picker for each request and keeps it in skuDisplayer for back-key handling.
     */
    private void showItemSku(String itemId, String skuId, String areaId, String addToBag) {
        LogFacade.logInfo(TAG, "showItemSku", "itemId:" + itemId);
        skuDisplayer = new CartSkuLauncher(CartFragment.this.getActivity(), mAliCartEngine);
        skuDisplayer.setItemId(itemId);
        skuDisplayer.setSkuId(skuId);
        skuDisplayer.setAreaId(areaId);
        // Boolean.valueOf is case-insensitive: "TRUE" gives true, while null or any other string
        // gives false.
        skuDisplayer.setAddToBag(Boolean.valueOf(addToBag));
        skuDisplayer.show();
    }

    /**
     * 展示优惠面板
     *
     * @param couponUrl 面板地址
     */
    public void showCouponVessel(String couponUrl) {
        // An empty URL leaves the current panel untouched.
        if (TextUtils.isEmpty(couponUrl)) {
            return;
        }
        LogFacade.logInfo(TAG, "showCouponVessel", couponUrl);
        // Stores the engine's check payload in TBCartWVService before the page is opened.
        TBCartWVService.setJsonData(CartRequestEncoder.buildCheckPayload(mAliCartEngine));
        // Any open panel is dismissed and replaced by a new controller, so at most one is shown.
        if (mVesselDisplay != null) {
            mVesselDisplay.dismiss();
        }
        this.mVesselDisplay = new VesselFloatController(CartFragment.this.getActivity(), mAliCartEngine);
        this.mVesselDisplay.showUrl(couponUrl);
    }

    /**
     * Only dismisses; the controller reference is kept until showCouponVessel replaces it.
     */
    public void dismissCouponVessel() {
        if (mVesselDisplay == null) {
            return;
        }
        LogFacade.logInfo(TAG, "dismissCouponVessel");
        mVesselDisplay.dismiss();
    }

    /**
     * Reads closeCleanCard and showAutoCleanCard from the server extra, and shows the auto-clean
     * dialog when close is false, show is true and the fragment is still alive.
     */
    private void checkShowCartCleanPopLayer() {
        LogFacade.logInfo(TAG, "checkShowCartCleanPopLayer");
        try {
            // Only an explicit closeCleanCard value updates mCloseClean; otherwise the previous
            // value, initially true, is kept.
            if (CartEngine.getInstance(mAliCartEngine.getCartFrom())
                .getCartHelper().getExtra()
                .get("closeCleanCard") != null) {
                mCloseClean = CartEngine.getInstance(mAliCartEngine.getCartFrom())
                    .getCartHelper().getExtra()
                    .getBooleanValue("closeCleanCard");
            }
            boolean showCleanDialog = CartEngine.getInstance(mAliCartEngine.getCartFrom())
                .getCartHelper().getExtra()
                .getBooleanValue("showAutoCleanCard");
            // Example: closeCleanCard=false with showAutoCleanCard=true shows the dialog with type
            // CARTS_AUTO; a missing showAutoCleanCard reads as false.
            if (!mCloseClean && showCleanDialog && !isDestroyed) {
                showCartClean("CARTS_AUTO");
            }
        } catch (Throwable t) {

        }
    }

    /**
     * Creates the clean controller only when none exists. Its callback reloads the cart when the
     * clean changed server data, then stops and drops the controller so the next call builds a
     * fresh one.
     */
    public void showCartClean(String cleanType) {
        LogFacade.logInfo(TAG, "showCartClean", cleanType);
        if (cartClean == null) {
            cartClean = new CartCleanController(CartFragment.this.getActivity(), cleanType);
            cartClean.setListener(new CartCleanManager.CleanCallback() {
                @Override
                public void onResult(final boolean updateNetwork) {
                    // Only a clean that updated the network data needs a full reload; the engine
                    // check guards a callback that arrives after teardown.
                    if (updateNetwork && CartFragment.this.mAliCartEngine != null) {
                        CartFragment.this.mAliCartEngine.prepare(true);
                    }

                    if (cartClean != null) {
                        cartClean.stop();
                        cartClean = null;
                    }
                }
            });
        }
        // Each call starts the controller with the given type, including when an existing
        // controller is reused.
        cartClean.start(CartFragment.this.getActivity(), cleanType);
    }

    /**
     * Sets the trade flags for dynamic calculation before any view or engine is created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogFacade.logInfo(TAG, "onCreate");
        if (CartUtil.isDynamicCalcEnabled()) {
            TradeFlags.setReady(true);
        }

        // The online flag is always cleared, whatever the dynamic-calculation setting.
        TradeFlags.setOnline(false);
    }

    /**
     * Builds the page once per root view. When mRootView already exists, the views, engine and
     * listeners are reused, and the engine is rebuilt only when a reset is needed.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogFacade.logInfo(TAG, "onCreateView");
        isDestroyed = false;
        // Order matters: trackers feed the engine builder, initViews assigns mRecyclerView before
        // the layout manager is set, and listeners need the engine's event center.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.cart_activity, container, false);
            createTrackListeners();
            if (taobaoPerformanceTracker != null) {
                taobaoPerformanceTracker.onCartUpdated();
            }
            initViews();
            initLayoutManager();
            createAliCartEngine(savedInstanceState);
            registerListeners();
            registerBridge();
            createGuessManager();
            if (taobaoPerformanceTracker != null) {
                taobaoPerformanceTracker.onRefreshStart();
            }
        }

        // A reused root view may still be attached to an old container, and it must be detached
        // before it is returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }

        // A reused fragment opened with a different cart source gets a fully rebuilt engine.
        if (mResetCart || mAliCartEngine.getCartFrom() != CartUtil.getCartFrom(getActivity()
            .getIntent())) {
            mResetCart = false;
            resetCart();
        }

        return mRootView;
    }

    /**
     * Tears down everything bound to the old engine, then rebuilds it in the same order as first
     * creation but without saved state.
     */
    private void resetCart() {
        LogFacade.logInfo(TAG, "resetCart");
        // Listeners and receivers hold references to the old engine and list, so they are removed
        // before the engine is destroyed.
        unregisterListener();
        unregisterJsBridge();
        destroyGuessManager();
        destroyAliCartEngine();
        // The list is reset before a new layout manager and engine are attached to it.
        resetRecyclerView();
        initLayoutManager();
        createTrackListeners();
        createAliCartEngine(null);
        registerListeners();
        registerBridge();
        createGuessManager();
    }

    /**
     * Re-registers the SKU processor, checks the timed refresh before refreshData so a due refresh
     * runs in this same resume, and reports the page to UTAnalytics.
     */
    @Override
    public void onResume() {
        LogFacade.logInfo(TAG, "onResume");
        // Notifies the engine's performance listener, when present, before and after the resume
        // work.
        if (UserTrackManager.getPerformanceListener(mAliCartEngine) != null) {
            UserTrackManager.getPerformanceListener(mAliCartEngine)
                .onError();
        }
        super.onResume();
        mIsResume = true;
        mAliCartEngine.onResume();
        registerNavPageProcessor();
        checkOrangeDateRefresh();
        refreshData();
        if (getTaobaoPageTracker() != null) {
            UTAnalytics.getInstance()
                .getDefaultTracker()
                .updatePageName(this, getTaobaoPageTracker().getPageName());
        }
        if (UserTrackManager.getPerformanceListener(mAliCartEngine) != null) {
            UserTrackManager.getPerformanceListener(mAliCartEngine)
                .onClear();
        }

        updateHeaderBackground(refreshHeader);

        boolean isVoiceOpen = false;
        // Any failure while reading the voice setting leaves it false; the finally block always
        // reports the page name and the voiceIsOpen property.
        try {
            isVoiceOpen = VoiceUtil.isVoiceOpen(getActivity());
        } catch (Throwable ex) {
            //ignore
        } finally {
            Map<String, String> properties = new HashMap<>();
            properties.put("voiceIsOpen", String.valueOf(isVoiceOpen));
            UTAnalytics.getInstance()
                .getDefaultTracker()
                .updatePageName(getActivity(), PAGE_NAME);
            UTAnalytics.getInstance()
                .getDefaultTracker()
                .updatePageProperties(PAGE_NAME, properties);
        }
    }

    /**
     * Only NOTIFY_LOGIN_SUCCESS schedules a reload, which runs at the next onResume.
     */
    @Override
    public void handleLoginAction(LoginAction loginAction) {
        if (loginAction != null && loginAction.equals(LoginAction.NOTIFY_LOGIN_SUCCESS)) { // 登陆成功
            mRefresh = true;
        }
    }

    /**
     * Forwards start to the engine and brings back the promotion button hidden in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        LogFacade.logInfo(TAG, "onStart");
        mAliCartEngine.onStart();
        if (mIsShouldShowPromotionIcon) {
            showMagicButton();
        }
    }

    /**
     * Clears mIsResume so immediate-refresh broadcasts are ignored, and closes the discount panel.
     */
    @Override
    public void onPause() {
        super.onPause();
        mIsResume = false;
        LogFacade.logInfo(TAG, "onPause");
        mAliCartEngine.onPause();
        dismissCouponVessel();
    }

    /**
     * Hides the promotion button only when this page is the one showing it.
     */
    @Override
    public void onStop() {
        super.onStop();
        LogFacade.logInfo(TAG, "onStop");
        mAliCartEngine.onStop();
        if (mIsShouldShowPromotionIcon) {
            hideMagicButton();
        }
    }

    /**
     * Marks the fragment destroyed first, then releases listeners, the engine, the clean
     * controller, the cart manage cache and the message channel.
     */
    @Override
    public void onDestroy() {
        isDestroyed = true;
        LogFacade.logInfo(TAG, "onDestroy");
        unregisterListener();
        unregisterJsBridge();
        destroyGuessManager();
        destroyAliCartEngine();
        if (cartClean != null) {
            cartClean.stop();
            cartClean = null;
        }
        CartUtil.resetCartManageCache();
        if (messageChannel != null) {
            messageChannel.unregister();
        }
        super.onDestroy();
    }

    /**
     * Creates new trackers for the cart source in the activity intent; they are passed to the next
     * engine built.
     */
    private void createTrackListeners() {
        CartFrom cartFrom = CartUtil.getCartFrom(getActivity()
                .getIntent());
        taobaoPageTracker = new CartPageTracker(cartFrom);
        taobaoNetTrack = new CartPageMonitor(cartFrom);
        taobaoPerformanceTracker = new CartPageTracker2(cartFrom);
    }


    /**
     * Two-column vertical staggered grid; items may move between spans to fill gaps.
     */
    private void initLayoutManager() {
        AnimationAwareLayoutManager layoutManager = new AnimationAwareLayoutManager(STAGGERED_GRID_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        mRecyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Action-bar and bottom-bar containers; the engine fills them, and the header's opacity
     * follows the list scroll.
     */
    private ViewGroup header;
    private ViewGroup footer;


    /**
     * Finds the root, list, header and footer views, then sets up item padding and the
     * pull-to-refresh and load-more behaviour.
     */
    private void initViews() {
        mLayoutRoot = (ViewGroup) mRootView.findViewById(R.id.layout_root);
        mRecyclerView = (CartRecyclerView) mRootView.findViewById(R.id.recycleview_cart);
        header = (ViewGroup) mRootView.findViewById(R.id.fl_action_bar);
        footer = (ViewGroup) mRootView.findViewById(R.id.layout_cart_bottom_view);

        final int paddingLeft = ActionBarUtils.dip2px(getActivity(), 12.0F);
        DimenUtil.dpToPx(getActivity(), "3", 0);
        // Adds 12 dp of left and right inset to each item unless its item_no_padding tag is the
        // string "true".
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (!"true".equals(view.getTag(R.id.item_no_padding))) {
                    outRect.set(paddingLeft, 0, paddingLeft, 0);
                }
            }
        });


        swipeRefreshLayout = (TBSwipeRefreshLayout) mRootView.findViewById(R.id.swipe_refresh_cart);

        // Pull header uses white tip and spinner colours over the shared header background.
        refreshHeader = new TBOldRefreshHeader(getActivity());
        updateHeaderBackground(refreshHeader);
        refreshHeader.setRefreshTipColor(Color.WHITE);
        ((RefreshHeadView) refreshHeader.getRefreshView()).setRefreshViewColor(Color.WHITE);
        swipeRefreshLayout.setHeaderView(refreshHeader);
        swipeRefreshLayout.enablePullRefresh(true);
        swipeRefreshLayout.enableLoadMore(true);
        // A drag rate of 0.3 means the header moves less than the finger during a pull.
        swipeRefreshLayout.setDragRate(0.3f);
        // Pull-down posts EVENT_ON_PULL_DOWN_REFRESH, reloads from the first page and records the
        // gesture; the indicator stops in dismissLoading.
        swipeRefreshLayout.setOnPullRefreshListener(new TBSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                LogFacade.logInfo(TAG, "onRefresh");
                swipeRefreshLayout.setRefreshing(true);
                if (mAliCartEngine != null) {
                    if (mAliCartEngine.getEventCenter() != null) {
                        mAliCartEngine.getEventCenter()
                            .post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_ON_PULL_DOWN_REFRESH, mAliCartEngine)
                                .build());
                    }
                    mAliCartEngine.prepare(true);
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mAliCartEngine, UserTrackKey.UT_PULL_DOWN_TO_REFRESH)
                        .build());
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefreshStateChanged(TBRefreshHeader.RefreshState oldState, TBRefreshHeader.RefreshState newState) {

            }
        });
        // Push-up posts EVENT_ON_PULL_UP_REFRESH and asks for the next page, prepare(false),
        // unless the engine is already on its last page.
        swipeRefreshLayout.setOnPushLoadMoreListener(new TBSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogFacade.logInfo(TAG, "onLoadMore");
                if (mAliCartEngine != null) {
                    if (mAliCartEngine.getEventCenter() != null) {
                        mAliCartEngine.getEventCenter()
                            .post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_ON_PULL_UP_REFRESH, mAliCartEngine)
                                .build());
                    }
                    if (!mAliCartEngine.isLastPage()) { // 判断是否已经最后一页了，没有就下一页
                        mAliCartEngine.prepare(false);
                    }
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mAliCartEngine, UserTrackKey.UT_PULL_UP_TO_LOAD_MORE)
                        .build());
                }
            }

            @Override
            public void onLoadMoreStateChanged(TBLoadMoreFooter.LoadMoreState oldState, TBLoadMoreFooter.LoadMoreState newState) {

            }

            @Override
            public void onPushDistance(int distance) {

            }
        });
    }

    /**
     * Adds the scroll listener, engine event handlers, the SKU processor and the broadcast
     * receiver; it needs mRecyclerView and mAliCartEngine to exist.
     */
    private void registerListeners() {
        mRecyclerView.addOnScrollListener(scrollListener);

        registerEventListener();
        registerNavPageProcessor();
        registerReceiver();
    }

    /**
     * Builds the engine with this fragment's UI callbacks, component view-holder factories, intent
     * parser, type resolver and trackers, then starts the first load.
     */
    private void createAliCartEngine(Bundle savedInstanceState) {

        LogFacade.logInfo(TAG, "createAliCartEngine");

        CartKitBuilder cartKitBuilder = new CartKitBuilder(getActivity(), mCartView);
        // Maps cart component types to the view holders that render them.
        cartKitBuilder.registerComponent(EditableComponent.class, CartActionBarViewHolder.FACTORY);
        cartKitBuilder.registerComponent(ItemComponent.class, TaobaoBottomViewChargeViewHolder.FACTORY);
        cartKitBuilder.registerComponent(CleanSummaryComponent.class, HeaderBarViewHolder.FACTORY);
        cartKitBuilder.setIntentParser(new CartExtractor());
        cartKitBuilder.setTypeResolver(new CleanComponentFilterFactory());
        cartKitBuilder.setTracker(new TrackListeners().setPageTrackListener(taobaoPageTracker)
            .setNetTrackListener(taobaoNetTrack)
            .setPerformanceTrackListener(taobaoPerformanceTracker));

        // Uses a default container configuration with no overrides.
        cartKitBuilder.setContainer(new ContainerAggregator.ContainerConfig() {
        });
        // The engine's lifecycle starts here with the saved state, if any; its event center is
        // used right after.
        mAliCartEngine = new CartContainerManager(cartKitBuilder);
        mAliCartEngine.onCreate(savedInstanceState);
        // 优惠面板相关事件
        mAliCartEngine.getEventCenter()
            .register(CartEvents.EVENT_BIZ_CHECK, mVesselSubscriber);
        // One handler serves all four discount-panel related events.
        mAliCartEngine.getEventCenter()
            .register(CartEvents.EVENT_BIZ_SUBMIT, mVesselSubscriber);
        mAliCartEngine.getEventCenter()
            .register(CartEvents.EVENT_BIZ_SHOW_GROUP_CHARGE, mVesselSubscriber);
        mAliCartEngine.getEventCenter()
            .register(CartEvents.EVENT_BIZ_SHOW_DISCOUNT_DETAIL_PANEL, mVesselSubscriber);
        // Containers are cleared first so a rebuild after resetCart doesn't stack views from the
        // old engine.
        if(header != null && footer != null) {
            header.removeAllViews();
            footer.removeAllViews();
            mAliCartEngine.setContainers(header, mAdapterView, footer);
        }
        // Starts the first full load; its result comes back through mCartView and the
        // query-finished event.
        mAliCartEngine.prepare(true);
    }

    /**
     * Registers handlers for add-to-favourite toasts, activity results and finished cart queries.
     */
    private void registerEventListener() {
        mAliCartEngine.getEventCenter().register(CartEvents.EVENT_BIZ_ADD_FAVOURITE_SUCCESS, new CartEventHandler() {

            @Override
            public EventResult onProcess(CartEvent event) {
                LogFacade.logInfo(TAG, "onHandleEvent", "EVENT_BIZ_ADD_FAVOURITE_SUCCESS");
                Toast.makeText(CartFragment.this.getActivity(), R.string.cart_msg_add_fav_success, Toast.LENGTH_SHORT)
                    .show();
                return EventResult.SUCCESS;
            }
        });

        // Reloads the cart after an order flow and broadcasts a refresh to other cart listeners.
        mAliCartEngine.getEventCenter().register(CartEvents.EVENT_ON_ACTIVITY_RESULT, new CartEventHandler() {
            @Override
            public EventResult onProcess(CartEvent event) {
                LogFacade.logInfo(TAG, "onHandleEvent", "EVENT_ON_ACTIVITY_RESULT");
                if (event != null) {
                    Object obj = event.getParam();
                    if (obj != null && obj instanceof ActivityResult) {
                        final ActivityResult result = (ActivityResult) obj;
                        // Since && binds before ||, this reads (native order with result 10001) or
                        // (H5 order). A native order with any other result code doesn't reload; an
                        // H5 order reloads whatever its result code.
                        if (RequestCodes.REQUEST_CODE_TO_ORDER == result.requestCode && (result.resultCode == CREATE_ORDER_SUCCESS_RESULT_CODE)
                                || RequestCodes.REQUEST_CODE_TO_ORDER_H5 == result.requestCode) {
                            CartUtil.sendRefreshBroadcast(CartFragment.this.getActivity(), mAliCartEngine.getCartFrom());
                            mAliCartEngine.prepare(true);
                        }
                    }
                }
                return EventResult.SUCCESS;
            }
        });

        // Drives the promotion button from each successful cart query.
        mAliCartEngine.getEventCenter().register(CartEvents.EVENT_ON_QUERYCART_REQUEST_FINISH_SUCCESS, mQueryCartFinishSubscriber);
    }

    /**
     * 处理推广面板URL
     *
     * @param url 推广链接
     */
    private void setPromotionUrl(String url) {
        // Loads the URL into the magic button even when it is empty, which clears it; an exposure
        // event is tracked only for a non-empty URL.
        MagicButtonManager.getInstance().loadCakeOn(getActivity(), "", url);
        if (!TextUtils.isEmpty(url)) {
            UtTracker2.trackValue(PAGE_NAME, PAGE_NAME + "_Button-LuckyBagExpose", 0L,
                null);
        }
    }

    /**
     * Shows the magic button for this page, keyed by the class's simple name.
     */
    private void showMagicButton() {
        String simpleName = getClass().getSimpleName();
        MagicButtonManager.getInstance().showForPage(getActivity(), simpleName);
    }

    private void hideMagicButton() {
        MagicButtonManager.getInstance().hideForActivity(getActivity());
    }

    /**
     * Opens the promotion page only when LuckyBagUtil allows the automatic promotion for this
     * engine's cart.
     */
    private void showCartProm(String promotionUrl) {
        if (TextUtils.isEmpty(promotionUrl)) {
            return;
        }
        if (LuckyBagUtil.isAutoCartPromShown(CartEngine.getInstance(mAliCartEngine.getCartFrom()))) {
            ACKNavigatorFacade.openUrl(getContext(), promotionUrl, null);
        }
    }

    /**
     * A missing or non-Boolean isFirstPage counts as false, so such events are treated as later
     * pages.
     */
    private boolean getIsFirstPage(Map<String, Object> data) {
        boolean isFirstPage;
        Object v = data.get("isFirstPage");
        isFirstPage = v instanceof Boolean ?
            (Boolean) v : false;
        return isFirstPage;
    }

    /**
     * Returns true when the JSON params carry refreshImmediately equal to "true" in any case. For
     * example, {"refreshImmediately":"TRUE"} and {"refreshImmediately":true} both give true.
     */
    private boolean isRefreshImmediately(String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                // A parse failure or a payload that isn't a JSON object throws and is caught,
                // which yields false.
                JSONObject jsondata = (JSONObject) JSON.parse(params);
                String isRefreshJson = jsondata.getString("refreshImmediately");
                if (Boolean.TRUE.toString()
                    .equalsIgnoreCase(isRefreshJson)) {
                    return true;
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * The SKU processor is registered only when the global navigator is a NavigatorProvider; other
     * navigators leave SKU navigation to their own handling.
     */
    private void registerNavPageProcessor() {
        IACKNavigator navigator = ACKNavigatorFacade.navigator;
        if (navigator instanceof NavigatorProvider) {
            ((NavigatorProvider) navigator).registerProcessor(IACKNavigator.Page.SKU, processor);
        }
    }

    private void registerBridge() {
        // Registers the TBCartWVService class under CART_JSBRIDGE_NAME's value so WindVane pages
        // can call it.
        WVPluginManager.registerPlugin("TBCartWVService", TBCartWVService.class, true);
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CART_REFRESH_DATA);
        filter.addAction(ACTION_CART_CANCEL_REFRESH_DATA);
        // Local broadcasts are matched on action and on the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        LocalBroadcastManager.getInstance(CartFragment.this.getActivity())
            .registerReceiver(mReceiver, filter);
    }

    /**
     * Applies the cart header drawable; onResume applies it again.
     */
    private void updateHeaderBackground(TBRefreshHeader header) {
        header.setBackgroundResource(R.drawable.cart_yellow_orange_header);
    }

    /**
     * Returns the engine's page listener only when it is a CartPageTracker, so onResume reports
     * that tracker's page name.
     */
    private CartPageTracker getTaobaoPageTracker() {
        AbsPageTrackListener pageListener = UserTrackManager.getPageListener(mAliCartEngine);
        if (pageListener != null && pageListener instanceof CartPageTracker) {
            return (CartPageTracker) pageListener;
        }
        return null;
    }


    /**
     * Exposes the current engine; it is null after onDestroy or during resetCart.
     */
    public AbsCartEngine<ContainerHolder, CartComponent<ContainerHolder>> getAliCartEngine() {
        return mAliCartEngine;
    }

    /**
     * Destroys the engine and nulls the field, so later calls are skipped by the null checks.
     */
    private void destroyAliCartEngine() {
        if (mAliCartEngine != null) {
            mAliCartEngine.onDestroy();
            mAliCartEngine = null;
        }
    }

    /**
     * Clears the list's state before a new layout manager and engine are attached.
     */
    private void resetRecyclerView() {
        if (mRecyclerView != null) {
            mRecyclerView.reset();
        }
    }

    /**
     * Mirror of registerListeners; the event-center handlers are not removed here and go away with
     * the engine.
     */
    private void unregisterListener() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(scrollListener);
        }
        unregisterNavPageProcessor();
        unregisterReceiver();
    }

    private void unregisterJsBridge() {

    }

    /**
     * Removes the SKU processor only when the navigator is a NavigatorProvider, matching
     * registerNavPageProcessor.
     */
    private void unregisterNavPageProcessor() {
        IACKNavigator navigator = ACKNavigatorFacade.navigator;
        if (navigator instanceof NavigatorProvider) {
            ((NavigatorProvider) navigator).unregisterProcessor(IACKNavigator.Page.SKU, processor);
        }
    }

    /**
     * Unregisters from the local broadcast manager of the current activity.
     */
    private void unregisterReceiver() {
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(CartFragment.this.getActivity())
                .unregisterReceiver(mReceiver);
        }
    }

    /**
     * Offers the key to the SKU picker, then the discount panel, then the engine; the first one to
     * consume it ends the chain before the default handling.
     */
    @Override
    public boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        LogFacade.logInfo(TAG, "onPanelKeyDown", String.valueOf(keyCode));
        if (skuDisplayer != null && skuDisplayer.handleBackKey(keyCode, event)) {
            return true;
        }
        if (mVesselDisplay != null && mVesselDisplay.onKeyDown(keyCode, event)) {
            return true;
        }

        if (mAliCartEngine != null && mAliCartEngine.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onPanelKeyDown(keyCode, event);
    }

    /**
     * Forwards results to the engine after the base class has seen them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogFacade.logInfo(TAG, "onActivityResult");
        mAliCartEngine.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getUTPageName() {
        return PAGE_NAME;
    }

    // ////////////////////////// 以下是内部方法 ///////////////////////////////////////////


    private boolean isDebug() {
        return Versions.isDebug();
    }

    /**
     * Reloads from the network when a reload is pending, or when another source changed the cart
     * and this engine is TAOBAO_CLIENT. Otherwise, when the list already has items, it only calls
     * build(false).
     */
    private void refreshData() {
        LogFacade.logInfo(TAG, "refreshData");
        // 如果需要从网络更新
        if (mRefresh || (mTaobaoCart && (CartFrom.TAOBAO_CLIENT
                == mAliCartEngine.getCartFrom()))) {
            // 刷新数据
            mAliCartEngine.prepare(true);
            // Flags are cleared right after the request starts, so one broadcast causes at most
            // one reload.
            mRefresh = false;
            mTaobaoCart = false;
            // Tells other listeners that this source has refreshed.
            CartUtil.sendCancelRefreshBroadcast(CartFragment.this.getActivity(), mAliCartEngine.getCartFrom());
        } else {
            // 列表已有数据
            if (mRecyclerView != null
                    && mRecyclerView.getAdapter() != null
                    && mRecyclerView.getAdapter()
                    .getItemCount() > 0) {
                // An empty list skips the rebuild and waits for the engine's own load.
                mAliCartEngine.build(false);
            }
        }
    }

    /**
     * Schedules a reload when CartUtil reports that the refresh date has been reached for the
     * engine's last prepare time; it is skipped when a reload is already pending.
     */
    private void checkOrangeDateRefresh() {
        if (mAliCartEngine != null && !mRefresh) {
            if (CartUtil.isPreRefreshDateReached(mAliCartEngine.getPrepareTime())) {
                mRefresh = true;
            }
        }
    }

    private void createGuessManager(){
    }

    private void destroyGuessManager(){
    }

}
