/*
 * Loads description components for a bound item and shows them in the inherited list. bindData
 * keeps the presenter when it is a DescRecmdComponent. The base onShow calls loadIfNeeded while
 * requested is false, and that leads to requestDesc, which builds one DescRequest on first use,
 * sends it and shows the loading mask. descCallback handles the outcome. A success with components
 * builds a DescRecycleEngine, attaches it through the adapter and sets dataLoaded. An empty result
 * or a network failure shows the error view, and onReloadClick later uses descState and descResult
 * to choose between reloading and retrying. MapParamEvent2 events carried by the data are posted
 * on load, on each show and on visibility changes once data is loaded.
 */
package com.taobao.android.detail.core.detail.widget.recommend;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import anetwork.channel.h;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.fragment.desc.DescNativeController;
import com.taobao.android.detail.core.detail.kit.view.holder.DescRecycleEngine;
import com.taobao.android.detail.core.detail.kit.view.widget.desc.DESCErrorView;
import com.taobao.android.detail.core.event.basic.MapParamEvent;
import com.taobao.android.detail.core.request.desc.DescRequest;
import com.taobao.android.detail.core.request.desc.DescRequestListener;
import com.taobao.android.detail.core.request.desc.DescRequestParams;
import com.taobao.android.detail.core.utils.LogUtils2;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;

import java.util.HashMap;

import app.core.ActionEventBuilder;
import app.core.ComponentPresenter;
import app.core.DescRecmdComponent;
import app.core.MapParamEvent2;

public class RecommendWidget extends BaseRecommendWidget implements DESCErrorView.OnReloadButtonClickListener {

    public static transient volatile IpChange $ipChange;
    /**
     * Built once, on the first request that has an item id, then reused by later sends and
     * retries.
     */
    private DescRequest descRequest;
    /**
     * Set only when the bound presenter is a DescRecmdComponent; binding any other presenter keeps
     * the previous value.
     */
    private DescRecmdComponent recommendData;
    /**
     * Last successful result, or null after an empty result or a network failure. onReloadClick
     * needs it non-null with components to take the retry path.
     */
    private ActionEventBuilder descResult = null;
    /**
     * STATIC_FAIL after an empty result or a network failure, which sends onReloadClick down the
     * reload path.
     */
    private DescNativeController.DESCState descState = null;

    // 是否正在加载（请求详情数据接口中）：请求发出时为true，收到请求回调后为false
    private boolean loading = false;

    public RecommendWidget(Activity activity) {
        super(activity);
    }

    @Override
    public void bindData(ComponentPresenter presenter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/bfi;)V", new Object[]{this, presenter});
        } else {
            super.bindData(presenter);
            // The super call runs first, so the base binding happens even when the presenter is of
            // another type.
            if (presenter instanceof DescRecmdComponent) {
                recommendData = (DescRecmdComponent) presenter;
            }
        }
    }

    /**
     * Returns without sending when there is no data or the item id is null or empty. In that case
     * requested stays false, so the next onShow tries again. The extra params repeat the item id
     * and set "from", defaulting to "recCube" when the data has none.
     */
    private void requestDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
            return;
        }

        if (descRequest == null) {
            if (recommendData == null || TextUtils.isEmpty(recommendData.itemId)) {
                return;
            }

            DescRequestParams requestParams = new DescRequestParams(recommendData.itemId,
                    recommendData.sellerId, null);
            requestParams.extraParams = new HashMap<String, String>();
            requestParams.extraParams.put("itemId", recommendData.itemId);
            requestParams.extraParams.put("from", TextUtils.isEmpty(recommendData.from) ? "recCube" : recommendData.from);
            descRequest = new DescRequest(activity, requestParams, descCallback, true);
        }
        descRequest.send();
        // requested stops the base onShow from reloading, and loading makes loadIfNeeded skip
        // until a callback clears it.
        requested = true;
        loading = true;
        showLoading();
    }

    /**
     * After a static failure with data bound, the content is loaded again through loadIfNeeded,
     * which sends the same request object. Otherwise, if a result with components and a request
     * exist, the request is retried. In that case a visible error view switches to the querying
     * tip, with no button. If neither condition holds, the click does nothing.
     */
    @Override
    public void onReloadClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        if (descState == DescNativeController.DESCState.STATIC_FAIL && recommendData != null) {
            loadIfNeeded();
        } else if (descResult != null && descResult.hasComponents() && descRequest != null) {
            descRequest.retry();
            if (errorView != null && errorView.isShown()) {
                showError(R.string.taodetail_iconfont_shop, R.string.detail_fulldesc_dataquerying_tip, false, null, null);
            }
        }
    }

    @Override
    public void loadIfNeeded() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // The base step runs first. A request is sent only when none is in flight and data is
        // bound.
        super.loadIfNeeded();

        if (!loading) {
            if (recommendData != null) {
                requestDesc();
            }
        }
    }

    @Override
    public void onShow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            // The base onShow may start the load first. Once data is loaded, the data's
            // MapParamEvent2 events are posted again on every show.
            super.onShow();
            if (dataLoaded && recommendData != null && recommendData.events != null) {
                for (Event event : recommendData.events) {
                    if (event instanceof MapParamEvent2) {
                        EventCenter.post(activity, event);
                    }
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean useAnim) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, new Boolean(isVisibleToUser), new Boolean(useAnim)});
        } else {
            super.onVisibilityChanged(isVisibleToUser, useAnim);
            if (dataLoaded && recommendData != null && recommendData.events != null) {
                for (Event event : recommendData.events) {
                    if (event instanceof MapParamEvent2) {
                        // A new MapParamEvent is built for each event and given the same params
                        // object, and that is posted instead of the original event.
                        MapParamEvent mapParamEvent = new MapParamEvent(null);
                        mapParamEvent.params = ((MapParamEvent2) event).params;
                        EventCenter.post(activity, mapParamEvent);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            // The in-flight request is cancelled before the base pause runs.
            if (descRequest != null) {
                descRequest.cancel();
            }
            super.onPause();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else {
            // The request is cancelled first, then the base destroys auto-play and recycles the
            // view holders.
            if (descRequest != null) {
                descRequest.cancel();
            }
            super.onDestroy();
        }
    }

    /**
     * Callback for the description request. It reads and writes the outer widget's fields:
     * loading, descState, descResult, descRecycleEngine and dataLoaded.
     */
    private DescRequestListener descCallback = new DescRequestListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onSuccess(final ActionEventBuilder descResult) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Ltb/bdr;)V", new Object[]{this, descResult});
            } else {
                // Cleared before any other step, so even when the steps below throw, loadIfNeeded
                // can send again.
                loading = false;
                try {
                    // Success needs a non-null, non-empty component list; anything else is handled
                    // as empty content in the else branch.
                    if (descResult != null && descResult.components != null && !descResult.components.isEmpty()) {
                        if (!descResult.hasComponents()) {
                            descState = DescNativeController.DESCState.INITIALIZED;
                        }

                        // The list is made the only visible child before the new adapter content
                        // is set on it.
                        showOnlyView(listView);
                        RecommendWidget.this.descResult = descResult;
                        // A new engine is built on each success; the base lifecycle loops then
                        // reach its view holders.
                        descRecycleEngine = new DescRecycleEngine(activity, RecommendWidget.this.descResult.components);

                        descAdapter.setDescRecyleEngine(descRecycleEngine);
                        listView.setAdapter(descAdapter);

                        if (scrollListener != null) {
                            scrollListener.onChildStateChanged(false, RecommendWidget.this);
                        }

                        if (recommendData != null && recommendData.events != null) {
                            for (Event event : recommendData.events) {
                                if (event instanceof MapParamEvent2) {
                                    EventCenter.post(activity, event);
                                }
                            }
                        }
                        // Set last. If any earlier step throws, scroll queries keep reporting top
                        // and bottom as true, and the catch block shows the network error with a
                        // reload button handled by this widget.
                        dataLoaded = true;
                    } else {
                        // 请求成功但desc没有数据
                        descState = DescNativeController.DESCState.STATIC_FAIL;
                        // Clearing the result makes a later reload click take the STATIC_FAIL path
                        // and load again.
                        RecommendWidget.this.descResult = null;
                        showError(R.string.taodetail_iconfont_shop, R.string.detail_fulldesc_error_emptydata_tip, false, null,
                                activity.getString(R.string.detail_fulldesc_error_empty_title));
                    }
                } catch (Exception e) {
                    showError(R.string.taodetail_iconfont_wifi, R.string.detail_fulldesc_error_network_tip, true, RecommendWidget.this, null);
                    LogUtils2.logInfoWithThrowable("DetailRecommendController", "onStaticRequestSuccess", e);
                }
            }
        }

        @Override
        public void onError(final ActionEventBuilder descResult) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("b.(Ltb/bdr;)V", new Object[]{this, descResult});
            } else {
                // Returns without changes unless the activity, adapter and list are all present.
                if (activity == null || descAdapter == null || listView == null) {
                    return;
                }

                if (descResult != null && descResult.components != null) {
                    RecommendWidget.this.descResult = descResult;
                    // The existing engine's components are replaced rather than a new engine being
                    // built.
                    descRecycleEngine.setComponents(RecommendWidget.this.descResult.components);
                    descAdapter.setDescRecyleEngine(descRecycleEngine);

                    // When the engine needs a refresh, the adapter is notified in place; otherwise
                    // the adapter is set on the list again.
                    if (descRecycleEngine.needsRefresh()) {// 如果需要执行刷新
                        descAdapter.notifyDataSetChanged();
                    } else {
                        listView.setAdapter(descAdapter);
                    }
                    showOnlyView(listView);
                }
            }
        }

        // Handled as a network failure. loading is cleared so a reload can send again, and the
        // error view shows a reload button handled by this widget.
        @Override
        public void onResponse(h response) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(Lanetwork/channel/h;)V", new Object[]{this, response});
            } else {
                loading = false;
                descState = DescNativeController.DESCState.STATIC_FAIL;
                // No parameter shadows the name here, so this clears the widget's stored result
                // field.
                descResult = null;
                //若网络请求回调失败则处理相应的异常或错误
                showError(R.string.taodetail_iconfont_wifi, R.string.detail_fulldesc_error_network_tip, true, RecommendWidget.this, null);
            }
        }
    };

    /**
     * Routes a method name, matched by its hash code, to one of six superclass implementations;
     * each mapped call returns null. Any other name throws InstantReloadException with the name
     * and its hash.
     */
    public static Object ipc$super(RecommendWidget widget, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case -509742061:
                widget.super$bindData((ComponentPresenter) args[0]);
                break;
            case 90991720:
                widget.super$loadIfNeeded();
                break;
            case 91915241:
                widget.super$onShow();
                break;
            case 92838762:
                widget.super$onPause();
                break;
            case 93762283:
                widget.super$onDestroy();
                break;
            case 1545161960:
                widget.super$onVisibilityChanged(((Boolean) args[0]).booleanValue(), ((Boolean) args[1]).booleanValue());
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/detail/widget/recommend/b"));
        }
        return null;
    }

    /**
     * Each super$ method exposes a base implementation so ipc$super can call it past this class's
     * override.
     */
    private void super$bindData(ComponentPresenter presenter) {
        super.bindData(presenter);
    }

    private void super$loadIfNeeded() {
        super.loadIfNeeded();
    }

    private void super$onShow() {
        super.onShow();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onVisibilityChanged(boolean isVisibleToUser, boolean useAnim) {
        super.onVisibilityChanged(isVisibleToUser, useAnim);
    }

}
