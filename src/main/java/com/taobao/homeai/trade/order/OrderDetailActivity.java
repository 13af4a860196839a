/*
 * Shows one order's detail page: it reads order ids from the launching intent, requests the order,
 * and renders the returned sections as templates in a list with a bottom bar of price and action
 * buttons. Network results come back through onSuccess/onFailure into renderResult/handleFailure,
 * which switch between the loading, error and content states. An invalid session starts a login
 * whose start callback posts EmptyParam on the event bus, and the subscriber for it reloads the
 * page and broadcasts a refresh to the order list. When a bottom bar has more than three actions,
 * the extra ones move into a popup opened from an overflow icon.
 */
package com.taobao.homeai.trade.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.trade.TradeTracker;
import com.taobao.homeai.trade.order.request.OrderDetailRequestClient;
import com.taobao.homeai.trade.order.request.OrderDetailRequestParams;
import com.taobao.homeai.trade.order.request.OrderDetailResult;
import com.taobao.homeai.trade.order.request.model.BottomActionComponent;
import com.taobao.homeai.trade.order.request.model.BottomNode;
import com.taobao.homeai.trade.order.widget.BottomActionBuilder;
import com.taobao.homeai.trade.order.widget.BottomPriceBuilder;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.HomeToast;
import com.taobao.homeai.view.LoadingViewFactory;
import com.taobao.tao.log.TLog;
import com.taobao.tao.util.SystemBarDecorator;
import com.taobao.uikit.extend.component.TBErrorView;
import com.taobao.uikit.feature.view.TRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ErrorConstant;

import app.media.ActionCallbacks;
import app.media.CopyHandler;
import app.media.CopyParam;
import app.media.DialHandler;
import app.media.DialParam;
import app.media.DXNotification;
import app.media.DXNotificationItem;
import app.media.DXNotificationListener;
import app.media.EmptyParam;
import app.media.EventIdRegistry;
import app.media.GradientFunction;
import app.media.IntentParamUtils;
import app.media.ItemListEventHandler;
import app.media.NoOpParam;
import app.media.TemplateUpdater;

public class OrderDetailActivity extends OrderBaseActivity implements MtopRequestListener, BottomActionBuilder.OnActionClickListener {

    /**
     * Used both as the engine config name and as the DTemplateManager key, so the two stay tied to
     * the same page.
     */
    private final String pageName = "orderdetail";

    private LinearLayout contentLayout;
    private TRecyclerView templateRecyclerView;
    private LinearLayout bottomContainer;
    private LinearLayout popupRoot;
    private LinearLayout realContent;

    private ImageView bottomActionOverflow;

    private TBErrorView errorView;

    private x engine;
    private OrderDxAdapter adapter;
    private DTemplateManager.CacheStrategy cacheStrategy;

    private MtopRequestClient requestClient;
    /**
     * Last valid response; stays null until the first successful load, which makes the refresh
     * receiver ignore broadcasts until then.
     */
    private OrderDetailResult result;

    //=============初始化部分==================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before the engine's adapter is attached to the recycler
        // view, and the engine and adapter must exist before initRequest starts the first load
        // whose result they render.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        initViews();
        initTemplateEngine();
        initRequest();
        initEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, String> map = new HashMap<>();
        map.put("spm-cnt", "a212qk.12891003.0.0");
        // Runs on every resume, so returning to this page from another screen is tracked again.
        TradeTracker.trackPage(this, "Page_iHomeAPP_OrderDetail", map);
    }

    @Override
    public void onDestroy() {
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }

        // requestClient stays null when initRequest rejected the intent and returned early, hence
        // the check.
        if (requestClient != null) {
            requestClient.cancel();
        }

        if (engine != null) {
            engine.e();
            // Nulled after e() so later code sees the engine as gone.
            engine = null;
        }

        super.onDestroy();
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.content_ll);
        // In immersive mode the bar area belongs to the layout, so a view of status-bar height is
        // inserted at index 0 to keep the content below it.
        if (isImmersiveStatus()) {
            getSystemBarDecorator().enableImmersiveStatusBar();
            View statusBarView = new View(this);
            statusBarView.setBackgroundResource(R.color.order_actionbar_bg);
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemBarDecorator.SystemBarConfig.getStatusBarHeight(this)));
            contentLayout.addView(statusBarView, 0);
        }

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        templateRecyclerView = (TRecyclerView)findViewById(R.id.od_template);
        templateRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        bottomContainer = (LinearLayout)findViewById(R.id.bottom_container);

        popupRoot = (LinearLayout)findViewById(R.id.popup_root);
        realContent = (LinearLayout)findViewById(R.id.real_content);
        bottomActionOverflow = (ImageView)findViewById(R.id.bottom_action_overflow);

        //loading container
        loadingContainer = (FrameLayout)findViewById(R.id.loading_container);
        loadingAnimation = LoadingViewFactory.createLoadingView(this);
        loadingContainer.addView(loadingAnimation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        loadingContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch while loading is shown, so the list and bottom bar beneath
                // cannot be tapped mid-request.
                return true;
            }
        });

        //error container
        errorContainer = (FrameLayout)findViewById(R.id.error_container);
        errorView = ErrorViewFactory.networkErrorView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same request through requestClient; no new params are read
                // from the intent.
                loadData();
            }
        }, null);
        errorContainer.addView(errorView);
    }

    private void initTemplateEngine() {
        DXEngineConfig engineConfig = new DXEngineConfig.a(pageName)
                .b(2)
                .a();
        engine = new x(engineConfig);
        engine.a(new DXNotificationListener() {
            @Override
            public void onNotificationListener(DXNotification dxNotification) {
                // Ignores notifications with neither updated items nor templates; otherwise
                // refreshes the whole list even when no item has reason 1000, since new templates
                // can change view types.
                if (dxNotification.updateItems.size() > 0 || dxNotification.templates.size() > 0) {
                    for (DXNotificationItem item : dxNotification.updateItems) {
                        if (item.reason == 1000) {
                            // Only items with reason 1000 are pushed back into the adapter; items
                            // with other reasons are skipped but the view types are still rebuilt.
                            adapter.updateItem(item.source.d());
                        }
                    }
                    adapter.rebuildViewTypes();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        engine.a(-3511835433336285360L, new ItemListEventHandler(getNamespace()));
        engine.a(2937554514589711958L, new GradientFunction());

        cacheStrategy = DTemplateManager.CacheStrategy.STRATEGY_DEFAULT;
        // Applies the default cache strategy to the template manager for this page name.
        DTemplateManager.a(pageName).a(cacheStrategy);

        adapter = new OrderDxAdapter(this, engine);
        templateRecyclerView.setAdapter(adapter);
    }

    private void initRequest() {
        long taoMainOrderId = IntentParamUtils.getLongParam(getIntent(), "taoMainOrderId");
        long c2mMainOrderId = IntentParamUtils.getLongParam(getIntent(), "c2mMainOrderId");
        boolean archive = IntentParamUtils.getBooleanParam(getIntent(), "archive");

        // Either id alone is enough; only when both are 0 is the intent rejected.
        if (c2mMainOrderId == 0 && taoMainOrderId == 0) {
            HomeToast.makeText(this, "传入参数有误").show();
            TLog.loge("OrderDetailActivity", "intent data error " + getIntent().getData());
            finish();
            // Returning here leaves requestClient null and skips loadData, while onCreate still
            // goes on to initEvent after finish().
            return;
        }
        OrderDetailRequestParams params = new OrderDetailRequestParams(taoMainOrderId, c2mMainOrderId, archive);
        requestClient = new OrderDetailRequestClient(params, AppPackageInfo.getTtid(), this);

        loadData();
    }

    private void loadData() {
        showLoading();
        // Reuses the same client and params on every call, whether from the first load, the error
        // view's retry or an EmptyParam event.
        requestClient.execute();
    }

    //=============网络请求==================
    @Override
    public void onSuccess(Object data) {
        renderResult((OrderDetailResult) data);
    }

    @Override
    public void onFailure(Object data) {
        handleFailure((MtopResponse) data);
    }

    public void renderResult(OrderDetailResult data) {
        hideLoading();
        // A response that arrives but fails isValid keeps the previous list and bottom bar and
        // shows the error view over them.
        if (data.isValid()) {
            hideError();
            this.result = data;
            // Templates are updated before the items are set so the adapter can render sections
            // whose templates came with this response.
            TemplateUpdater.updateTemplates(engine, result.sections); //update模板
            adapter.setItems(result.sections);
            adapter.notifyDataSetChanged();

            // Rebuilt from scratch on each valid response, since showBottomBar first clears the
            // old buttons.
            showBottomBar(result.bottom);
        } else {
            showError();
        }
    }

    public void handleFailure(MtopResponse error) {
        hideLoading();
        // Only an invalid session leads to login; every other failure code just shows the error
        // view.
        if (ErrorConstant.isSessionInvalid(error.getRetCode())) {
            IHomeLogin.getInstance().loginWithBundle(true, null, new ActionCallbacks() {
                @Override
                public void start() {
                    // Goes through the EmptyParam subscriber registered in initEvent, which
                    // reloads this page and refreshes the order list.
                    EventCenter.getBusFor(OrderDetailActivity.this).post(new EmptyParam());
                }

                @Override
                public void stop() {
                    showError();
                }

                @Override
                public void reset() {
                    finish();
                }
            });
        } else {
            showError();
        }
    }

    //====================end==========================

    @Override
    public void initEvent() {
        super.initEvent();
        EventCenter.getBusFor(this).register(EventIdRegistry.getClassId(CopyParam.class), new CopyHandler(this));
        EventCenter.getBusFor(this).register(EventIdRegistry.getClassId(DialParam.class), new DialHandler(this));
        EventCenter.getBusFor(this).register(EventIdRegistry.getClassId(EmptyParam.class), new Subscriber2() {
            @Override
            public EventResult handleEvent(Event event) {
                // Reloads this page and also tells the order list, via a local broadcast, to
                // refresh.
                loadData();
                LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(new Intent("action_order_list_refresh"));
                return EventResult.SUCCESS;
            }

            @Override
            public ThreadMode getThreadMode() {
                return ThreadMode.MainThread;
            }
        });

        EventCenter.getBusFor(this).register(EventIdRegistry.getClassId(NoOpParam.class), new Subscriber2() {
            @Override
            public EventResult handleEvent(Event event) {
                // Same list refresh, but this page is closed instead of reloaded.
                LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(new Intent("action_order_list_refresh"));
                finish();
                return EventResult.SUCCESS;
            }

            @Override
            public ThreadMode getThreadMode() {
                return ThreadMode.MainThread;
            }
        });

        IntentFilter filter = new IntentFilter("action_order_detail_refresh");
        // Unregistered in onDestroy; the receiver is a field initializer, so it already exists
        // when this runs.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_order_detail_refresh".equals(intent.getAction())) {
                String mainOrderId = intent.getStringExtra("taoMainOrderId");
                // Only flags a refresh, and only for the order currently shown: a broadcast with
                // "123" matches when result.taoMainOrderId is 123, while an empty id or a null
                // result is ignored.
                if (!TextUtils.isEmpty(mainOrderId) && result != null && mainOrderId.equals(String.valueOf(result.taoMainOrderId))){
                    mNeedRefresh = true;
                }
            }
        }
    };

    private void showBottomBar(BottomNode bottomNode) {
        // Clears buttons and overflow from the previous render so a reload never leaves stale
        // actions or an old popup list attached.
        bottomContainer.removeAllViews();
        bottomActionOverflow.setVisibility(View.GONE);
        bottomActionOverflow.setOnClickListener(null);
        if (bottomNode != null) {
            if (bottomNode.isPriceValid()) {
                BottomPriceBuilder priceBuilder = new BottomPriceBuilder(bottomNode);
                bottomContainer.addView(priceBuilder.createView(this));
            }

            if (bottomNode.actions != null) {
                int size = bottomNode.actions.size();
                if (size > 0) {
                    // Shown only when there is at least one action; this method never hides the
                    // container.
                    bottomContainer.setVisibility(View.VISIBLE);
                    final List<BottomActionComponent> moreActions = new ArrayList<>();
                    // Walks backwards and inserts each view at index 0, so the buttons end up in
                    // list order and before the price view added above. With actions A..E: E, D, C
                    // go to the bar as C D E, then B and A go to moreActions as [B, A].
                    for (int i=size-1; i>=0; i--) { //反向copy
                        final BottomActionComponent action = bottomNode.actions.get(i);
                        BottomActionBuilder actionBuilder = new BottomActionBuilder(action);
                        actionBuilder.setOnActionClickListener(this);
                        if (size > 3) {
                            // With more than three actions, only the last three (indices size-3 to
                            // size-1) stay on the bar; all earlier ones go to the overflow popup.
                            if (i>=size-3) { //反向copy
                                bottomContainer.addView(actionBuilder.createView(this, false), 0); //0反向add
                            } else {
                                moreActions.add(action);
                            }
                        } else {
                            bottomContainer.addView(actionBuilder.createView(this, false), 0); //0反向add
                        }
                    }

                    if (moreActions.size() > 0) {
                        bottomActionOverflow.setVisibility(View.VISIBLE);
                        bottomActionOverflow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens only when the popup is hidden, because showMoreActions
                                // appends rows without clearing and a second open would duplicate
                                // them.
                                if (popupRoot.getVisibility() == View.GONE) {
                                    openMoreActions(OrderDetailActivity.this, moreActions);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private void showMoreActions(List<BottomActionComponent> moreActions) {
        // Tapping anywhere on the popup root outside a row closes it.
        popupRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMoreActionsFromActivity(OrderDetailActivity.this);
            }
        });
        // moreActions is stored in reverse, so iterating backwards restores list order: [B, A]
        // adds A, then B.
        for (int i=moreActions.size()-1; i >= 0; i--) {
            final BottomActionComponent action = moreActions.get(i);
            BottomActionBuilder actionBuilder = new BottomActionBuilder(action);
            actionBuilder.setOnActionClickListener(this);
            realContent.addView(actionBuilder.createView(this, true));
            // A divider follows every row except the last one added (i == 0), so n rows get n-1
            // dividers, each 1dp high with 17dp side margins.
            if (i>0) {
                ImageView viewSplite = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(1.0F));
                params.rightMargin = DensityUtils.dp2px(17.0F);
                params.leftMargin = DensityUtils.dp2px(17.0F);
                viewSplite.setLayoutParams(params);
                viewSplite.setMaxWidth(DensityUtils.dp2px(110.0F));
                viewSplite.setBackgroundColor(Color.parseColor("#D8D8D8"));
                realContent.addView(viewSplite);
            }
        }

        realContent.setBackgroundResource(R.drawable.order_more_op_up_bg);
        popupRoot.setVisibility(View.VISIBLE);
    }

    private void hideMoreActions() {
        // Removing the rows here is what lets the next showMoreActions start from an empty popup.
        realContent.removeAllViews();
        popupRoot.setVisibility(View.GONE);
    }

    /**
     * Static wrappers that just forward to the instance methods for the given activity.
     */
    public static void openMoreActions(OrderDetailActivity activity, List<BottomActionComponent> moreActions) {
        activity.showMoreActions(moreActions);
    }

    public static void hideMoreActionsFromActivity(OrderDetailActivity activity) {
        activity.hideMoreActions();
    }

    //=======LoadingView begin==========
    private FrameLayout loadingContainer;
    private HPAnimationView loadingAnimation;

    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        loadingAnimation.playAnimation();
        // Looping is enabled after play starts, so the animation repeats until hideLoading cancels
        // it.
        loadingAnimation.loop(true);
    }

    private void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
        loadingAnimation.cancelAnimation();
    }
    //=====ErrorView begin=========
    private FrameLayout errorContainer;

    /**
     * Only toggles visibility; errorView and its retry listener are created once in initViews.
     */
    private void showError() {
        errorContainer.setVisibility(View.VISIBLE);
    }
    private void hideError() {
        errorContainer.setVisibility(View.GONE);
    }

    //hide the more-actions popup if it is showing
    @Override
    public void onClick(View v) {
        // Does nothing while the popup is hidden, so taps on bar buttons with no popup open have
        // no effect here.
        if (popupRoot.getVisibility() == View.VISIBLE) {
            hideMoreActions();
        }
    }

}
