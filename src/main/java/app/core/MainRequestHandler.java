/*
 * Applies the outcome of the main detail-data request to the page. On success, onMainDataUpdated
 * hides the loading and error views and then takes one of four paths. It reopens the page in
 * degraded mode, follows a server redirect, or stores and renders the node model and posts message
 * 109. When the root node is missing, it falls back to a hybrid URL or posts 108. onRequestError
 * records the failure and then keeps loading visible, redirects to the hybrid page, or lets the
 * activity handle the response. The context is held weakly, and each entry point returns early
 * once it is gone.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.ali.adapt.api.AliAdaptServiceManager;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.fragment.FloatFragment;
import com.taobao.android.detail.core.open.DetailBusinessContextImpl;
import com.taobao.android.detail.core.open.DetailBusinessRegistry;
import com.taobao.android.detail.core.open.LifecycleDispatcher;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.detail.core.utils.TimeTracer;
import com.taobao.android.detail.datasdk.model.datamodel.node.FeatureNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.ItemNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.LayoutNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.trade.event.EventCenter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class MainRequestHandler implements MainDataLoader.Callback {
    public static transient volatile IpChange $ipChange;
    /**
     * Weak so a pending request does not keep the page context alive; every method re-reads it and
     * stops on null.
     */
    private WeakReference<DetailCoreContext> activityRef;

    public MainRequestHandler(DetailCoreContext activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onMainDataUpdated(final MainDataResult nodeModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/bdn;)V", new Object[]{this, nodeModel});
        } else {
            DetailLogger.logVerbose("DetailTime", "TAG_UPDATE_MAIN 0 ");
            final DetailCoreContext core = activityRef.get();

            // Without the context, its activity or its handler nothing can be shown or posted, so
            // the update is dropped.
            if (core == null || core.hostActivity == null || core.handler == null) {
                return;
            }
            final Activity activity = core.hostActivity;
            // A finishing activity only gets its load phase closed; no views or data are touched.
            if (activity.isFinishing()) {
                PhaseMarker.markPhase(core.hostActivity, "load");
                return;
            }

            // 统计请求耗时:成功
            PhaseMarker.markPhase(core.hostActivity, "mReq");
            final Handler handler = core.handler;
            core.loadingView.setVisibility(View.GONE);
            core.errorView.setVisibility(View.GONE);

            PhaseMarker.markPhaseMessage(core.hostActivity, "mCreatView", "页面渲染");
            PhaseMarker.markPhaseMessage(core.hostActivity, "mUpdate", "页面更新");

            // Defaults to the empty string so the fallback branch can decide with
            // TextUtils.isEmpty instead of a null check.
            String itemId = "";
            if (core.dataModel.itemId != null) {
                itemId = core.dataModel.itemId;
            }
            // Only a complete data, nodeModel and rootNode chain counts as success; any missing
            // link goes to the fallback branch at the end.
            if (nodeModel.data != null && nodeModel.data.nodeModel != null && nodeModel.data.nodeModel.rootNode != null) {
                String pageKey = nodeModel.data.nodeModel.getPageKey();
                String bizCode = (String)nodeModel.data.nodeModel.getBizParams().get("aliBizCode");
                BizCodeHelper.bindBizCode(core.dataModel.itemId, bizCode);

                DetailLogger.logVerbose("DetailTime", "TAG_UPDATE_MAIN 1 ");

                final DataContext rootNode = nodeModel.data.nodeModel.rootNode;
                // 业务降级
                FeatureNode featureNode = NodeAccessor.getFeature(rootNode);
                // When biz_degrade is set and the other feature flag is not, the page reopens its
                // own intent URI with biz_degrade=true appended and the original extras. This
                // activity then finishes with no transition. For example, ...?id=1 becomes
                // ...?id=1&biz_degrade=true. If any step throws, for example because the intent
                // has no data URI, the error is logged and normal rendering continues below.
                if (featureNode.biz_degrade && !featureNode.isTmallGlobal) {
                    applyNotifyRender(core);
                    try {
                        Intent intent = activity.getIntent();
                        Uri.Builder builder = intent.getData().buildUpon();
                        builder.appendQueryParameter("biz_degrade", "true");
                        NavigationUtil.navigateToWithBundle(activity, builder.toString(), intent.getExtras());
                        StartupTracker.trackDegrade(core.hostActivity, pageKey);
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                        return;
                    } catch (Throwable e) {
                        DetailLogger.logInfoWithThrowable("StartupMainRequestDataHandler", "biz_degrade fail", e);
                    }
                }

                DetailLogger.logVerbose("DetailTime", "TAG_UPDATE_MAIN 2 ");

                TrackAttributes.setDataAttributes(activity, nodeModel.data.nodeModel);
                DetailTracker.trackExecuteSuccessBlock("StartupMainRequestDataHandler");

                core.dataModel.setNodeModel(nodeModel.data.nodeModel);
                ItemNode itemNode = NodeAccessor.getItem(rootNode);
                // The page params are the data model's extra params plus three added keys that
                // override same-named entries; numeric values are stringified, so a rootCategoryId
                // of 0 becomes "0".
                HashMap<String, String> utParams = new HashMap<>();
                utParams.putAll(core.dataModel.getExtraParams());
                utParams.put("wifiautoplay", String.valueOf(FeatureFlags.wifiAutoPlay));
                utParams.put("categoryId", itemNode.categoryId);
                utParams.put("rootCategoryId", String.valueOf(itemNode.rootCategoryId));
                TrackUtil.updatePage(activity, null, utParams);

                // Any failure while applying node extras is printed and swallowed so it cannot
                // stop rendering.
                try {
                    applyNodeExtras(nodeModel.data.nodeModel.rootNode);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                String redirectUrl = nodeModel.data.nodeModel.getRedirectUrl();
                // A non-empty redirect URL replaces rendering. The update and load phases are
                // closed, and the incoming spm extra param is appended to the URL. The core then
                // redirects under the page key, and message 109 is never posted on this path.
                if (!TextUtils.isEmpty(redirectUrl)) {
                    applyNotifyRender(core);
                    PhaseMarker.markPhase(activity, "mUpdate");
                    PhaseMarker.markPhase(activity, "load");
                    redirectUrl = UrlUtils2.appendParam(redirectUrl, "spm", (String) core.dataModel.getExtraParams().get("spm"));
                    core.redirect(pageKey, redirectUrl);
                    StartupTracker.trackRender(activity, pageKey);

                } else {
                    if (nodeModel.needsRefresh) {
                        StartupTracker.trackRefresh(activity, pageKey);
                    }

                    // This is a static field, so the value applies to every FloatFragment until
                    // the next response overwrites it.
                    FloatFragment.needOpenGradient = NodeAccessor.getFeature(nodeModel.data.nodeModel.rootNode).needOpenGradient;

                    DetailBusinessContextImpl businessContext = (DetailBusinessContextImpl) DetailBusinessRegistry.get(core.hostActivity);
                    LifecycleDispatcher lifecycle = businessContext.getLifecycleDispatcher();
                    // The before and after lifecycle events bracket rendering. In async mode the
                    // after event fires as soon as the render task is queued, possibly before it
                    // has run.
                    if (lifecycle != null) {
                        lifecycle.onLifecycleEvent("LIFE_MAIN_RENDER_BEFORE");
                    }

                    DetailLogger.logVerbose("DetailTime", "TAG_UPDATE_MAIN 3 ");
                    core.renderData(nodeModel.data, false);
                    DetailLogger.logVerbose("DetailTime", "TAG_UPDATE_MAIN 4 ");

                    // renderData always runs first on the calling thread. performRender then runs
                    // on THREAD_POOL_EXECUTOR when asyncRenderEnabled is set, and inline
                    // otherwise.
                    if (FeatureSwitch.asyncRenderEnabled) {
                        new AsyncTask<Void, Void, Void>() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public Void doInBackground(Void... params1) {
                                IpChange ipChange1 = $ipChange;
                                if (ipChange1 != null) {
                                    return (Void) ipChange1.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;",
                                            new Object[]{this, params1});
                                }
                                core.performRender(core.renderer.renderTask);
                                return null;
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        core.performRender(core.renderer.renderTask);
                    }

                    if (lifecycle != null) {
                        lifecycle.onLifecycleEvent("LIFE_MAIN_RENDER_AFTER");
                    }

                    // Runs on the thread pool with no ordering against message 109 below. When
                    // template tracking is enabled, it copies the four template ids from the root
                    // node's layout JSON into the track attributes. In every case it then
                    // dispatches the data model's params through EventCenter.
                    new AsyncTask<Void, Void, Void>() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public Void doInBackground(Void... params2) {
                            IpChange ipChange1 = $ipChange;
                            if (ipChange1 != null) {
                                return (Void) ipChange1.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;",
                                        new Object[]{this, params2});
                            } else {
                                if (FeatureSwitch.layoutTemplateTrackEnabled) {
                                    JSONObject layout = rootNode.getData().getJSONObject("layout");
                                    LayoutNode layoutNode = new LayoutNode(layout);
                                    TrackAttributes.setAttribute(core.hostActivity,
                                            "layoutTemplateId", layoutNode.layoutTemplateId);
                                    TrackAttributes.setAttribute(core.hostActivity,
                                            "ruleTemplateId", layoutNode.ruleTemplateId);
                                    TrackAttributes.setAttribute(core.hostActivity,
                                            "actionTemplateId", layoutNode.actionTemplateId);
                                    TrackAttributes.setAttribute(core.hostActivity,
                                            "themeTemplateId", layoutNode.themeTemplateId);
                                }
                                Map<String, String> params = core.dataModel.getParams();
                                EventCenter.dispatchParams(activity, new MapParam(params));

                                return null;
                            }
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    DetailLogger.logVerbose("DetailTime", "TAG_UPDATE_MAIN 5 ");
                    TimeTracer.mark("LoadDetail");
                    PhaseMarker.markPhase(core.hostActivity, "mUpdate");

                    // Posted last, after rendering has been run or queued and the update phase
                    // closed.
                    handler.sendEmptyMessage(109);
                }
            } else {
                // Fallback for a missing root node. With an item id, the page redirects to the
                // third NAV_URL_DETAIL entry, so id 123 gives ...?id=123&hybrid=true. Without one,
                // message 108 is posted and a Container_Degrade_Biz metric of 1.0 is reported.
                applyNotifyRender(core);

                // 返回数据异常,用H5打开
                if (!TextUtils.isEmpty(itemId)) {
                    core.redirect(itemId, NavUrlConstants.NAV_URL_DETAIL[2] + "?id=" + itemId + "&hybrid=true");
                } else {
                    handler.sendEmptyMessage(108);
                    TrackReporter.reportMetric("Page_Detail", "Container_Degrade_Biz", null, 1.0);
                }
            }
        }
    }

    @Override
    public void onRequestError(MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
        } else {
            // Only the context is null-checked here; hostActivity, dataModel and the views are
            // used directly.
            final DetailCoreContext core = activityRef.get();
            if (core == null) {
                return;
            }
            StartupTracker.trackResponseError(core.hostActivity, core.dataModel.itemId, response.toString());
            // 统计请求耗时:失败
            PhaseMarker.markPhase(core.hostActivity, "mReq");
            PhaseMarker.markPhase(core.hostActivity, "load");
            BizCodeHelper.bindBizCode(core.dataModel.itemId, "");

            DetailTracker.trackMtopFailure("StartupMainRequestDataHandler", core.dataModel.getParams(), response);
            ResponseRecorder.recordResponse(core.hostActivity, core.dataModel.itemId, response);

            // When a registered tracker handler reports the response as handled, the error view
            // stays hidden and the loading view is shown instead.
            if (TrackerRegistry.getHandler() != null && TrackerRegistry.getHandler().isHandled(core.config, response)) {
                core.errorView.setVisibility(View.GONE);
                core.loadingView.setVisibility(View.VISIBLE);
            } else {
                core.loadingView.setVisibility(View.GONE);
                core.errorView.setVisibility(View.VISIBLE);

                // With an item id the page falls back to the hybrid detail URL. Without one, a
                // non-finishing activity may handle the response itself and is finished only when
                // handleResponse returns false.
                if (!TextUtils.isEmpty(core.dataModel.itemId)) {
                    String itemId = core.dataModel.itemId;
                    core.redirect(itemId, NavUrlConstants.NAV_URL_DETAIL[2] + "?id=" + itemId + "&hybrid=true");
                } else if (!core.hostActivity.isFinishing()) {
                    if (!core.hostActivity.handleResponse(response)) {
                        core.hostActivity.finish();
                    }
                }
            }
        }
    }

    /**
     * Returns early when the context, activity, node or its extra data is absent, or when no
     * AdaptService is registered.
     */
    private void applyNodeExtras(DataContext nodeModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)V", new Object[]{this, nodeModel});
        } else {
            DetailCoreContext core = activityRef.get();
            if (core == null || core.hostActivity == null || nodeModel == null) {
                return;
            }
            if (nodeModel.getExtraData() == null) {
                return;
            }
            AdaptService adaptService = AliAdaptServiceManager.getInstance().findAliAdaptService(AdaptService.class);
            if (adaptService == null) {
                return;
            }
            Map<String, String> extraData = nodeModel.getExtraData();
            for (String key : extraData.keySet()) {
                core.hostActivity.getPageContext();
                extraData.get(key);
            }
        }
    }

    /**
     * Called on each path that leaves without normal rendering: degrade, redirect and the
     * missing-data fallback. It only acts when releaseModelEnabled is set and a context is given.
     */
    private void applyNotifyRender(DetailCoreContext core) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/aue;)V", new Object[]{this, core});
        } else if (FeatureSwitch.releaseModelEnabled && core != null) {
            core.getPageHelper().apply();
        }
    }
}
