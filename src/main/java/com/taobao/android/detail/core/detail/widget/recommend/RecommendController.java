/*
 * Loads an item's description for a recommendation widget and shows it in the inherited list view,
 * or shows an error view when loading fails. bindData stores the TrackComponent, and onVisible
 * then starts loadDesc. The request manager reports back through descCallback, which records
 * descState and descResult, builds the holder manager and adapter, and enables inner scrolling.
 * The reload click either restarts the load after a static failure or requests the dynamic part
 * when the result has rules. prefetch and onDestroy cancel any pending request, and every method
 * forwards to $ipChange's ipc$dispatch instead of running its body when that field is set.
 */
package com.taobao.android.detail.core.detail.widget.recommend;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import anetwork.channel.h;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.fragment.desc.DescNativeController;
import com.taobao.android.detail.core.detail.kit.view.holder.DescHolderManager;
import com.taobao.android.detail.core.detail.kit.view.widget.desc.DESCErrorView;
import com.taobao.android.detail.core.event.basic.TrackParamsEvent;
import com.taobao.android.detail.core.request.desc.DescRequestCallback;
import com.taobao.android.detail.core.request.desc.DescRequestManager;
import com.taobao.android.detail.core.request.desc.DescRequestParams;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;

import java.util.HashMap;

import app.media.ActionEventQueue;
import app.media.ComponentBaseViewModel;
import app.media.MapParamEvent;
import app.media.TrackComponent;

/**
 * Implements the error view's reload listener; showError passes this controller as listener only
 * on the network-error paths, so only there does a tap reach onClick.
 */
public class RecommendController extends RecommendBaseWidget implements DESCErrorView.ReloadClickListener {
    /**
     * When non-null and an IpChange, each method here hands its call and arguments to this object
     * instead of running its own body; null means the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set only by bindData when the bound model is a TrackComponent; it supplies the item id, user
     * id and source for the request and the events posted for tracking, and while it is null no
     * load starts.
     */
    private TrackComponent recommendData;
    /**
     * Created lazily by the first loadDesc that has an item id and reused afterwards, so later
     * loads and dynamic requests go through the same manager and callback.
     */
    private DescRequestManager descRequest;
    /**
     * Last successful result; cleared to null on empty data or error, which also stops onClick
     * from requesting the dynamic part.
     */
    private ActionEventQueue descResult = null;

    /**
     * Only STATIC_FAIL or INITIALIZED are assigned here; STATIC_FAIL makes the next reload click
     * restart the whole load through onVisible.
     */
    private DescNativeController.DESCState descState = null;

    /**
     * True from loadDesc until onSuccess or onError clears it; onVisible checks it so repeated
     * visibility does not start a second load while one is running.
     */
    private boolean requesting = false;

    /**
     * 详情描述的回调
     */
    private DescRequestCallback descCallback = new DescRequestCallback() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onSuccess(ActionEventQueue data) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Cleared first so the empty-data and exception paths below also leave the widget
                // ready for another load.
                requesting = false;

                try {
                    // A null queue, null item list or empty list counts as a failure: the state
                    // becomes STATIC_FAIL, but the error view is shown with the shop icon and no
                    // reload listener.
                    if (data == null || data.items == null || data.items.isEmpty()) {
                        descState = DescNativeController.DESCState.STATIC_FAIL;
                        descResult = null;
                        showError(R.string.taodetail_iconfont_shop, R.string.detail_fulldesc_error_emptydata_tip, false, null, activity.getString(R.string.detail_fulldesc_error_empty_title));
                        return;
                    }
                    // A result without rules needs no dynamic follow-up, so it is marked
                    // INITIALIZED; with rules the state is left unchanged and a click can later
                    // request the dynamic part.
                    if (!data.hasRules()) {
                        descState = DescNativeController.DESCState.INITIALIZED;
                    }
                    // A fresh holder manager is built from the items and set on the adapter before
                    // the adapter is attached, so the list renders through this manager.
                    showOnlyView(listView);
                    descResult = data;
                    holderManager = new DescHolderManager(activity, descResult.items);
                    descAdapter.setDescRecyleEngine(holderManager);
                    listView.setAdapter(descAdapter);
                    if (scrollCallback != null) {
                        scrollCallback.onDescShown(false, RecommendController.this);
                    }
                    // Each MapParamEvent of the bound component is posted to the activity's event
                    // center once the content is in place; other event types are skipped.
                    if (recommendData != null && recommendData.events != null) {
                        for (Event e : recommendData.events) {
                            if (e instanceof MapParamEvent) {
                                EventCenter.post(activity, e);
                            }
                        }
                    }
                    // Set only after a successful load; onAppear and onVisibilityChanged check
                    // this flag before posting tracking events.
                    innerScrollEnabled = true;
                } catch (Exception e2) {
                    showError(R.string.taodetail_iconfont_wifi, R.string.detail_fulldesc_error_network_tip, true, RecommendController.this, null);
                    DetailLogger.logInfoWithThrowable("DetailRecommendController", "onStaticRequestSuccess", e2);
                }
            } else {
                ipChange.ipc$dispatch("a.(Ltb/bxq;)V", new Object[]{this, data});
            }
        }

        @Override
        public void onError(h result) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // A network failure clears the result and marks STATIC_FAIL, and the error view
                // gets this controller as listener, so tapping it reaches onClick and restarts the
                // load.
                requesting = false;
                descState = DescNativeController.DESCState.STATIC_FAIL;
                descResult = null;
                showError(R.string.taodetail_iconfont_wifi, R.string.detail_fulldesc_error_network_tip, true, RecommendController.this, null);
                return;
            }
            ipChange.ipc$dispatch("a.(Lanetwork/channel/h;)V", new Object[]{this, result});
        }

        @Override
        public void onDynamicSuccess(ActionEventQueue data) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Dynamic data is ignored unless the activity, adapter, list view, data and item
                // list all exist; it updates the holder manager created in onSuccess rather than
                // building a new one.
                if (!(activity == null || descAdapter == null || listView == null || data == null || data.items == null)) {
                    descResult = data;
                    holderManager.update(descResult.items);
                    descAdapter.setDescRecyleEngine(holderManager);
                    // When the updated manager is empty the adapter is only notified of the
                    // change; otherwise the adapter is set on the list view again.
                    if (holderManager.isEmpty()) {
                        descAdapter.notifyDataSetChanged();
                    } else {
                        listView.setAdapter(descAdapter);
                    }
                    showOnlyView(listView);
                }
            } else {
                ipChange.ipc$dispatch("b.(Ltb/bxq;)V", new Object[]{this, data});
            }
        }
    };

    /**
     * These static accessors take the controller as first argument and return the value they were
     * given, letting other code read or write its private state.
     */
    public static DescNativeController.DESCState setDescState(RecommendController x0, DescNativeController.DESCState x1) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            x0.descState = x1;
            return x1;
        }
        return (DescNativeController.DESCState) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/widget/recommend/b;Lcom/taobao/android/detail/core/detail/fragment/desc/DescNativeController$DESCState;)Lcom/taobao/android/detail/core/detail/fragment/desc/DescNativeController$DESCState;", new Object[]{x0, x1});
    }

    public static ActionEventQueue getDescResult(RecommendController x0) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return x0.descResult;
        }
        return (ActionEventQueue) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/widget/recommend/b;)Ltb/bxq;", new Object[]{x0});
    }

    public static ActionEventQueue setDescResult(RecommendController x0, ActionEventQueue x1) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            x0.descResult = x1;
            return x1;
        }
        return (ActionEventQueue) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/widget/recommend/b;Ltb/bxq;)Ltb/bxq;", new Object[]{x0, x1});
    }

    public static boolean setRequesting(RecommendController x0, boolean x1) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            x0.requesting = x1;
            return x1;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/widget/recommend/b;Z)Z", new Object[]{x0, new Boolean(x1)})).booleanValue();
    }

    public static TrackComponent getRecommendData(RecommendController x0) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return x0.recommendData;
        }
        return (TrackComponent) ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/core/detail/widget/recommend/b;)Ltb/bvm;", new Object[]{x0});
    }

    public RecommendController(Activity activity) {
        super(activity);
    }

    @Override // com.taobao.android.detail.core.detail.widget.recommend.RecommendBaseWidget
    public void bindData(ComponentBaseViewModel data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.bindData(data);
            if (data instanceof TrackComponent) {
                this.recommendData = (TrackComponent) data;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(Ltb/bzh;)V", new Object[]{this, data});
    }

    /**
     * Without an item id nothing is requested and no flag changes, so a later onVisible can try
     * again. The extras carry the item id and the source, which defaults to recCube; a component
     * whose from is empty sends from=recCube.
     */
    private void loadDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.descRequest == null) {
                TrackComponent trackComponent = this.recommendData;
                if (trackComponent == null || TextUtils.isEmpty(trackComponent.itemId)) {
                    return;
                }
                DescRequestParams params = new DescRequestParams(this.recommendData.itemId, this.recommendData.userId, null);
                params.extras = new HashMap();
                params.extras.put("itemId", this.recommendData.itemId);
                params.extras.put("from", TextUtils.isEmpty(this.recommendData.from) ? "recCube" : this.recommendData.from);
                this.descRequest = new DescRequestManager(this.activity, params, this.descCallback, true);
            }
            // Every call loads again through the same manager, then marks the description shown,
            // sets requesting and lets the base class show its loading state.
            this.descRequest.loadDesc();
            this.descShown = true;
            this.requesting = true;
            onLoadStarted();
            return;
        }
        ipChange.ipc$dispatch("l.()V", new Object[]{this});
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.descState == DescNativeController.DESCState.STATIC_FAIL && this.recommendData != null) {
                onVisible();
            } else if (this.descResult != null && this.descResult.hasRules() && this.descRequest != null) {
                this.descRequest.requestDynamic();
                View view2 = this.errorView;
                if (view2 != null && view2.isShown()) {
                    showError(R.string.taodetail_iconfont_shop, R.string.detail_fulldesc_dataquerying_tip, false, null, null);
                }
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
        }
    }

    @Override // com.taobao.android.detail.core.detail.widget.recommend.RecommendBaseWidget
    public void onVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onVisible();
            if (!this.requesting && this.recommendData != null) {
                loadDesc();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    @Override // com.taobao.android.detail.core.detail.widget.recommend.RecommendBaseWidget
    public void onAppear() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onAppear();
            if (this.innerScrollEnabled && this.recommendData != null && this.recommendData.events != null) {
                for (Event e : this.recommendData.events) {
                    if (e instanceof MapParamEvent) {
                        EventCenter.post(this.activity, e);
                    }
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("b.()V", new Object[]{this});
    }

    @Override // com.taobao.android.detail.core.detail.widget.recommend.RecommendBaseWidget
    public void onVisibilityChanged(boolean visible, boolean isStop) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onVisibilityChanged(visible, isStop);
            if (this.innerScrollEnabled && this.recommendData != null && this.recommendData.events != null) {
                for (Event e : this.recommendData.events) {
                    if (e instanceof MapParamEvent) {
                        TrackParamsEvent trackParamsEvent = new TrackParamsEvent(null);
                        trackParamsEvent.args = ((MapParamEvent) e).params;
                        EventCenter.post(this.activity, trackParamsEvent);
                    }
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, new Boolean(visible), new Boolean(isStop)});
    }

    @Override // com.taobao.android.detail.core.detail.widget.recommend.RecommendBaseWidget
    public void prefetch() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            DescRequestManager descRequestManager = this.descRequest;
            if (descRequestManager != null) {
                descRequestManager.cancel2();
            }
            super.prefetch();
            return;
        }
        ipChange.ipc$dispatch("c.()V", new Object[]{this});
    }

    @Override // com.taobao.android.detail.core.detail.widget.recommend.RecommendBaseWidget
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            DescRequestManager descRequestManager = this.descRequest;
            if (descRequestManager != null) {
                descRequestManager.cancel2();
            }
            super.onDestroy();
            return;
        }
        ipChange.ipc$dispatch("d.()V", new Object[]{this});
    }
}
