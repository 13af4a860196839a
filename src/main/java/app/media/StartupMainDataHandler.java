/*
 * Receives the outcome of the detail page's main data request and drives the page from it. On
 * success it either degrades or redirects the page, or refreshes tracking data, renders the result
 * and prepares views, then messages the page handler. On failure it reports the error and shows an
 * error view, finishes the activity, or falls back to a hybrid detail URL. The page is held only
 * through a weak reference, so each callback first checks it is still alive and otherwise does
 * nothing. Each method defers to $ipChange's ipc$dispatch when that static field is set.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ali.adapt.api.AliAdaptServiceManager;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.fragment.FloatFragment;
import com.taobao.android.detail.core.open.DetailLifecycle;
import com.taobao.android.detail.core.open.DetailOpenHost;
import com.taobao.android.detail.core.open.MergeConfig;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.detail.core.utils.ProjectUtils;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.node.FeatureNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.ItemNode;
import com.taobao.android.detail.datasdk.model.datamodel.node.LayoutNode;
import com.taobao.android.trade.event.EventCenter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class StartupMainDataHandler implements MainRequestManager.MainRequestListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Weak so a pending request does not keep a closed page alive; once it is cleared both
     * callbacks return without effect.
     */
    private WeakReference<DetailModel> pageRef;

    public StartupMainDataHandler(DetailModel page) {
        this.pageRef = new WeakReference<>(page);
    }

    @Override
    public void onMainUpdate(final MainDataResult mainResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/bxm;)V", new Object[]{this, mainResult});
            return;
        }
        DetailLogger.logError("DetailTime", "TAG_UPDATE_MAIN 0 ");
        DetailModel page = this.pageRef.get();
        // Needs the page, its activity and its handler; if any is missing the update is dropped
        // without ending any stage timer.
        if (page != null && page.activity != null && page.handler != null) {
            final Activity activity = page.activity;
            // A finishing activity only ends the load stage; mReq stays open and nothing is
            // rendered.
            if (activity.isFinishing()) {
                StageMonitor.end(page.activity, "load");
                return;
            }
            StageMonitor.end(page.activity, "mReq");
            final Handler handler = page.handler;
            // Visibility 8 and 0 are View.GONE and View.VISIBLE: the error view is hidden and
            // content shown before any outcome is chosen.
            page.errorView.setVisibility(8);
            page.contentView.setVisibility(0);
            StageMonitor.start(page.activity, "mCreatView", "\u9875\u9762\u6e32\u67d3");
            StageMonitor.start(page.activity, "mUpdate", "\u9875\u9762\u66f4\u65b0");
            // A null item id becomes the empty string so the single emptiness test below covers
            // both cases.
            final String itemId = page.pageParams.itemId != null ? page.pageParams.itemId : "";
            // Without a data context the page cannot render. With a known id it redirects to the
            // hybrid detail URL, e.g. id 123 gives NAV_URL_DETAIL[2] + "?id=123&hybrid=true". With
            // no id, message 108 goes to the handler and a degrade count of 1.0 is tracked.
            if (mainResult.detailData == null || mainResult.detailData.model == null || mainResult.detailData.model.dataContext == null) {
                applyParams(page);
                if (!TextUtils.isEmpty(itemId)) {
                    page.redirect(itemId, NavUrlConfig.NAV_URL_DETAIL[2] + "?id=" + itemId + "&hybrid=true");
                    return;
                }
                handler.sendEmptyMessage(108);
                TrackingHelper.trackNumericEvent("Page_Detail", "Container_Degrade_Biz", null, 1.0d);
                return;
            }
            final String itemId2 = mainResult.detailData.model.getItemId();
            final String bizCode = (String) mainResult.detailData.model.getBizParams().get("aliBizCode");
            // The biz code is cached under the page-params item id, not the id read from the
            // response; getBizParams is dereferenced without a null check.
            BizCodeCache.put(page.pageParams.itemId, bizCode);
            DetailLogger.logError("DetailTime", "TAG_UPDATE_MAIN 1 ");
            final DataContext dataContext = mainResult.detailData.model.dataContext;
            FeatureNode featureNode = DetailNodes.getFeature(dataContext);
            // When biz_degrade is set and the second feature flag tested is not, the current
            // intent's URI is reopened with biz_degrade=true appended and the same extras, then
            // this activity finishes with no transition animation. If any step throws, e.g. the
            // intent has no data URI, the error is logged and normal rendering continues below.
            if (featureNode.biz_degrade && !featureNode.isTmallGlobal) {
                applyParams(page);
                try {
                    Intent intent = activity.getIntent();
                    Uri.Builder uriBuilder = intent.getData().buildUpon();
                    uriBuilder.appendQueryParameter("biz_degrade", "true");
                    NavigationHelper.navigateTo(activity, uriBuilder.toString(), intent.getExtras());
                    MainRequestMonitor.reportBizDegrade(page.activity, itemId2);
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                    return;
                } catch (Throwable e) {
                    DetailLogger.logInfoWithThrowable("StartupMainRequestDataHandler", "biz_degrade fail", e);
                }
            }
            DetailLogger.logError("DetailTime", "TAG_UPDATE_MAIN 2 ");
            PageProperties.init(activity, mainResult.detailData.model);
            DetailTracker.logExecuteSuccess("StartupMainRequestDataHandler");
            // Page params are updated from the model before the tracking map is built, so
            // getTrackParams already reflects the new response.
            page.pageParams.update(mainResult.detailData.model);
            HashMap<String, String> hashMap = new HashMap<>();
            ItemNode itemNode = DetailNodes.getItem(dataContext);
            // Track params go in first, so the auto-play and category entries put afterwards
            // overwrite any same-named keys.
            hashMap.putAll(page.pageParams.getTrackParams());
            hashMap.put("wifiautoplay", String.valueOf(DetailSwitches.wifiAutoPlay));
            hashMap.put("categoryId", itemNode.categoryId);
            hashMap.put("rootCategoryId", String.valueOf(itemNode.rootCategoryId));
            TrackFacade.updatePage(activity, null, hashMap);
            try {
                // Extra reporting is best effort; any throwable is printed and the update goes on.
                reportExtras(mainResult.detailData.model.dataContext);
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
            String redirectString = mainResult.detailData.model.getRedirectUrl();
            // A non-empty redirect URL ends the update and load stages and redirects with the
            // current spm appended, tagged degradeType=redirectUrl. Success is reported only when
            // there is no redirect and shouldReport is set.
            if (!TextUtils.isEmpty(redirectString)) {
                applyParams(page);
                StageMonitor.end(activity, "mUpdate");
                StageMonitor.end(activity, "load");
                String newUrl2 = UrlUtils2.appendParam(redirectString, "spm", (String) page.pageParams.getTrackParams().get("spm"));
                Bundle degradeExtras2 = new Bundle();
                degradeExtras2.putString("degradeType", "redirectUrl");
                page.redirectWithExtras(itemId2, newUrl2, degradeExtras2);
                MainRequestMonitor.reportRedirect(activity, itemId2);
                return;
            } else if (mainResult.shouldReport) {
                MainRequestMonitor.reportSuccess(activity, itemId2);
            }
            // A static field, so the value from the most recently rendered page is shared by all
            // FloatFragment instances.
            FloatFragment.needOpenGradient = DetailNodes.getFeature(mainResult.detailData.model.dataContext).needOpenGradient;
            // The before and after lifecycle events bracket render and view preparation; in async
            // mode the after event can fire while preparation is still running.
            DetailLifecycle lifecycle = ((DetailOpenHost) MergeConfig.get(page.activity)).getLifecycle();
            if (lifecycle != null) {
                lifecycle.dispatch("LIFE_MAIN_RENDER_BEFORE");
            }
            DetailLogger.logError("DetailTime", "TAG_UPDATE_MAIN 3 ");
            page.render(mainResult.detailData, false);
            DetailLogger.logError("DetailTime", "TAG_UPDATE_MAIN 4 ");
            if (ViewCacheSwitch.asyncPrepareViews) {
                // Final copy for the anonymous task, which reads renderData filled by render
                // above, so render must come first.
                final DetailModel detailModel = page;
                // prepare the views off the main thread
                new AsyncTask<Void, Void, Void>() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public Void doInBackground(Void... params) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            return (Void) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, params});
                        }
                        detailModel.prepareViews(detailModel.renderData.items);
                        return null;
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                page.prepareViews(page.renderData.items);
            }
            if (lifecycle != null) {
                lifecycle.dispatch("LIFE_MAIN_RENDER_AFTER");
            }
            // template ids and page params are posted in the background
            new AsyncTask<Void, Void, Void>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public Void doInBackground(Void... params) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        return (Void) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/lang/Void;", new Object[]{this, params});
                    }
                    if (ViewCacheSwitch.trackTemplateIds) {
                        JSONObject layoutObj = dataContext.getRawData().getJSONObject("layout");
                        LayoutNode node = new LayoutNode(layoutObj);
                        PageProperties.put(page.activity, "layoutTemplateId", node.layoutTemplateId);
                        PageProperties.put(page.activity, "ruleTemplateId", node.ruleTemplateId);
                        PageProperties.put(page.activity, "actionTemplateId", node.actionTemplateId);
                        PageProperties.put(page.activity, "themeTemplateId", node.themeTemplateId);
                    }
                    Map<String, String> params2 = page.pageParams.getParams();
                    EventCenter.post(activity, new ParamsMapHolder(params2));
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            DetailLogger.logError("DetailTime", "TAG_UPDATE_MAIN 5 ");
            ProjectUtils.trace("LoadDetail");
            StageMonitor.end(page.activity, "mUpdate");
            // Sent last, without waiting for either background task.
            handler.sendEmptyMessage(109);
        }
    }

    @Override
    public void onMainError(final MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
            return;
        }
        DetailModel page = this.pageRef.get();
        // Only the page itself is null-checked here, unlike onMainUpdate. The failure is reported,
        // both mReq and load are ended, and the cached biz code for the item is reset to the empty
        // string.
        if (page != null) {
            MainRequestMonitor.reportFailure(page.activity, page.pageParams.itemId, response.toString());
            StageMonitor.end(page.activity, "mReq");
            StageMonitor.end(page.activity, "load");
            BizCodeCache.put(page.pageParams.itemId, "");
            DetailTracker.logRequestFailure("StartupMainRequestDataHandler", page.pageParams.getParams(), response);
            ErrorReporter.report(page.activity, page.pageParams.itemId, response);
            // An interceptor that returns true claims the error, and the page then shows its error
            // view instead of content. Otherwise content is shown. Without an item id the activity
            // finishes unless it is already finishing or handleMainError handles the response.
            // With an item id the page falls back to the hybrid detail URL tagged
            // degradeType=json.
            if (ContextProvider.getErrorInterceptor() == null || !ContextProvider.getErrorInterceptor().intercept(page.pageData, response)) {
                page.errorView.setVisibility(8);
                page.contentView.setVisibility(0);
                if (TextUtils.isEmpty(page.pageParams.itemId)) {
                    if (!page.activity.isFinishing() && !page.activity.handleMainError(response)) {
                        page.activity.finish();
                    }
                } else {
                    String itemId = page.pageParams.itemId;
                    String degradeUrl = NavUrlConfig.NAV_URL_DETAIL[2] + "?id=" + itemId + "&hybrid=true";
                    Bundle degradeExtras = new Bundle();
                    degradeExtras.putString("degradeType", "json");
                    page.redirectWithExtras(itemId, degradeUrl, degradeExtras);
                }
            } else {
                page.contentView.setVisibility(8);
                page.errorView.setVisibility(0);
            }
        }
    }

    private void reportExtras(DataContext dataContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)V", new Object[]{this, dataContext});
            return;
        }
        DetailModel page = this.pageRef.get();
        // Does nothing unless the page, its activity, the data context and its track map all exist
        // and an AdaptBridgeService can be found; the loop then visits each key of the track map.
        if (page != null && page.activity != null && dataContext != null && dataContext.getTrackMap() != null) {
            if (((AdaptBridgeService) AliAdaptServiceManager.getInstance().findAliAdaptService(AdaptBridgeService.class)) == null) {
                return;
            }
            Map<String, String> reportMaps = dataContext.getTrackMap();
            for (String key : reportMaps.keySet()) {
                page.activity.getPageName();
                reportMaps.get(key);
            }
        }
    }

    private void applyParams(DetailModel page) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/bod;)V", new Object[]{this, page});
            return;
        }
        // Runs the page's parameter applier only when the applyParamsEnabled switch is on.
        // onMainUpdate calls it before its no-data, biz-degrade and redirect exits.
        if (ViewCacheSwitch.applyParamsEnabled && page != null) {
            page.getParamsApplier().apply();
        }
    }
}
