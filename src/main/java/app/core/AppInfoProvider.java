/*
 * Answers queries about one running app for the interface it implements. Most getters read the
 * AppModel stored in the app's data and return null or false when the model or a nested part is
 * missing; the rest read the start params. The action methods work on the app itself: they close
 * pages or the app, relaunch to a home url, send events to the active page's render and restart.
 * Page mode, decided by p(), is true unless the app or its context is missing or the context is a
 * TriverActivity, and it steers both k() and r().
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarItemModel;
import com.alibaba.ariver.app.view.EmbedAppContext;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.TriverActivity;
import com.alibaba.triver.container.TriverSubActivity;
import com.alibaba.triver.utils.CommonUtils;

public class AppInfoProvider implements com.alibaba.triver.kit.api.b {

    private App app;

    public AppInfoProvider(App app) {
        this.app = app;
    }

    @Override
    public String a() {
        return app.getAppId();
    }

    @Override
    public String b() {
        String frameType = null;
        AppModel appModel = getAppModel();
        // TextUtils.isEmpty treats null and empty alike, so an empty frameTempType in the extend
        // info still falls back below.
        if (appModel != null && appModel.getExtendInfos() != null) {
            frameType = appModel.getExtendInfos().getString("frameTempType");
        }
        // fall back to the frame type passed in the start params
        if (TextUtils.isEmpty(frameType) && app.getStartParams() != null) {
            frameType = app.getStartParams().getString("_frame_type");
        }
        return frameType;
    }

    @Override
    public String c() {
        String subBizType = null;
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getExtendInfos() != null) {
            subBizType = appModel.getExtendInfos().getString("subBizType");
        }
        return subBizType;
    }

    @Override
    public String d() {
        String templateId = null;
        AppModel appModel = getAppModel();
        // Each link of the chain is null-checked, so a missing info model or template config
        // yields null instead of throwing.
        if (appModel != null && appModel.getAppInfoModel() != null && appModel.getAppInfoModel().getTemplateConfig() != null) {
            templateId = appModel.getAppInfoModel().getTemplateConfig().getTemplateId();
        }
        return templateId;
    }

    @Override
    public String e() {
        String version = null;
        AppModel appModel = getAppModel();
        if (appModel != null) {
            version = appModel.getAppVersion();
        }
        return version;
    }

    public String getDescription() {
        String desc = null;
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getAppInfoModel() != null) {
            desc = appModel.getAppInfoModel().getDesc();
        }
        return desc;
    }

    @Override
    public String g() {
        String appName = null;
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getAppInfoModel() != null) {
            appName = appModel.getAppInfoModel().getName();
        }
        return appName;
    }

    @Override
    public String h() {
        String logo = null;
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getAppInfoModel() != null) {
            logo = appModel.getAppInfoModel().getLogo();
        }
        return logo;
    }

    @Override
    public boolean i() {
        boolean enabled = false;
        AppModel appModel = getAppModel();
        if (appModel != null && appModel.getExtendInfos() != null ) {
            // fastjson's getBooleanValue gives false for an absent key, so favouriting stays off
            // unless the extend info sets it.
            enabled = appModel.getExtendInfos().getBooleanValue("favorEnable");
        }

        return enabled;
    }

    @Override
    public void a(String s) {
        // Without an active page the call is dropped silently.
        if (app != null && app.getActivePage() != null) {
            com.alibaba.triver.utils.a.a(app.getActivePage(), s, null);
        }
    }

    @Override
    public boolean j() {
        // Returns whatever the app reports for handling the back press.
        return app.backPressed();
    }

    @Override
    public void k() {
        if (p()) {
            // close every page above the first one
            int pageSize = app.getChildCount();
            // Counting down and stopping before index 0 keeps the bottom page: with 3 pages,
            // indices 2 and 1 exit and page 0 stays.
            for (int index = pageSize - 1; index > 0; index--) {
                app.getPageByIndex(index).exit(false);
            }
        } else {
            // a sub activity that is the task root is sent to the back instead of being closed
            if (CommonUtils.a(app) && app.getAppContext() != null && app.getAppContext().getContext() != null) {
                // The cast relies on the context check above; moveTaskToBack(false) only moves a
                // task whose root is this activity, which isTaskRoot already ensures.
                Activity currentActivity = (Activity) app.getAppContext().getContext();
                if ((currentActivity instanceof TriverSubActivity.TriverSubActivityX) && currentActivity.isTaskRoot()) {
                    currentActivity.moveTaskToBack(false);
                    return;
                }
            }
            // Reached outside page mode whenever the sub-activity case does not apply, including
            // when the context is missing.
            app.exit();
        }
    }

    @Override
    public void l() {
        // Three targets are tried in order: the main url, the first tab item's url, then the first
        // configured page. Each is joined to the vhost and relaunched with the current start and
        // scene params; a missing AppModel does nothing.
        AppModel appModel = app.getData(AppModel.class);
        if (appModel != null && appModel.getAppInfoModel() != null) {
            if (!TextUtils.isEmpty(appModel.getAppInfoModel().getMainUrl())) {
                String url = FileUtils.combinePath(appModel.getAppInfoModel().getVhost(), appModel.getAppInfoModel().getMainUrl());
                app.relaunchToUrl(url, app.getStartParams(), app.getSceneParams());
            } else {
                // no main url: try the first tab, then the first configured page
                if (app.getAppContext() != null && app.getAppContext().getTabBar() != null
                        && app.getAppContext().getTabBar().getTabbarModel() != null
                        && app.getAppContext().getTabBar().getTabbarModel().getItems() != null
                        && !app.getAppContext().getTabBar().getTabbarModel().getItems().isEmpty()) {
                    TabBarItemModel tabBarItemModel = app.getAppContext().getTabBar().getTabbarModel().getItems().get(0);
                    if (tabBarItemModel != null && !TextUtils.isEmpty(tabBarItemModel.getUrl())) {
                        String url = FileUtils.combinePath(appModel.getAppInfoModel().getVhost(), tabBarItemModel.getUrl());
                        app.relaunchToUrl(url, app.getStartParams(), app.getSceneParams());
                        return;
                    }
                }
                AppConfigModel appConfigModel = app.getData(AppConfigModel.class);
                // If neither the tab nor the pages give a url, nothing is relaunched.
                if (appConfigModel != null && appConfigModel.getPages() != null && !appConfigModel.getPages().isEmpty()) {
                    // Example: a first page of pages/home/index becomes
                    // index.html#pages/home/index before the vhost is joined.
                    String url = "index.html#" + appConfigModel.getPages().get(0);
                    String finalUrl = FileUtils.combinePath(appModel.getAppInfoModel().getVhost(), url);
                    app.relaunchToUrl(finalUrl, app.getStartParams(), app.getSceneParams());
                }
            }
        }
    }

    @Override
    public void a(String event, JSONObject params) {
        if (app != null && app.getActivePage() != null) {
            // The worker is looked up from the engine proxy so the event and its params reach the
            // active page's render.
            Worker worker = EngineUtils.getWorker(app.getEngineProxy());
            EngineUtils.sendToRender(app.getActivePage().getRender(), worker, event, params, null);
        }
    }

    @Override
    public <T> T a(Class<T> serviceType) {
        // Only a SplashAppContext can serve typed data here; any other context returns null.
        if (app.getAppContext() != null && app.getAppContext() instanceof SplashAppContext) {
            return ((SplashAppContext) app.getAppContext()).getData(serviceType);
        }
        return null;
    }

    @Override
    public String m() {
        String oriUrl = null;
        if (app.getStartParams() != null) {
            oriUrl = app.getStartParams().getString("ori_url");
        }
        return oriUrl;
    }

    @Override
    public Bundle n() {
        return app.getStartParams();
    }

    @Override
    public boolean o() {
        // A null app reports true; otherwise the result needs an AppModel that carries a
        // permission model.
        boolean hasPermissions = true;
        if (app != null) {
            AppModel appModel = app.getData(AppModel.class);
            hasPermissions = appModel != null && appModel.getPermissionModel() != null;
        }
        return hasPermissions;
    }

    @Override
    public boolean p() {
        // Defaults to true; only a null app, a null app context or a TriverActivity context make
        // it false.
        boolean isPageMode = true;
        if (app != null && app.getAppContext() != null) {
            if (app.getAppContext().getContext() instanceof TriverActivity) {
                isPageMode = false;
            }
        } else {
            isPageMode = false;
        }
        return isPageMode;
    }

    @Override
    public boolean q() {
        if (app != null) {
            // instanceof is false for a null context, so a missing app context also yields false.
            return app.getAppContext() instanceof EmbedAppContext;
        }
        return false;
    }

    @Override
    public void r() {
        // Restarts only outside page mode, reusing the current start and scene params.
        if (app != null && !p()) {
            app.restart(app.getStartParams(), app.getSceneParams());
        }
    }

    @Override
    public boolean s() {
        // Always returns false, whatever the app state.
        return false;
    }

    private AppModel getAppModel() {
        // Looked up on every call rather than cached, so each getter reads whatever AppModel the
        // app holds at that moment.
        return app.getData(AppModel.class);
    }
}
