/*
 * Owns one embedded app container inside a Weex page and drives it through the host's lifecycle.
 * initContainer creates a WeexEmbedContainer, and startRender launches the app URL once and then
 * resumes it. Resume, pause and stop forward to the container, guarded by the resumed, paused and
 * stopped flags so that repeated calls do nothing; finish is guarded by renderPending. The Weex
 * instance, fragment, view container, app and feedback data live here, and the embed container,
 * app context, page context and splash view read and write them through static accessors.
 */
package com.alibaba.triver.triver_weex;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.aliweex.AliWXSDKInstance;
import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ProjectUtils;
import com.alibaba.triver.kit.api.appmonitor.AppMonitor2;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorData;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;

import app.media.WeexEmbedExtension;

public class WeexTriverComponent {
    /**
     * When a patch handler is set here, each method passes its call and arguments to it with a
     * method descriptor and returns the handler's result, skipping its own body.
     */
    public static transient volatile IpChange $ipChange;
    private FragmentActivity activity;
    private WXSDKInstance weexInstance;
    private WeexEmbedExtension extension;
    private WeexPageFragment weexPageFragment;
    private ViewGroup viewContainer;

    // TriverApp Related
    private App app;
    /**
     * Created by initContainer and set back to null by finishContainer; every container call below
     * checks it first.
     */
    private ProjectUtils container;
    /**
     * The lifecycle flags start in the stopped state: not resumed, paused and stopped.
     * resumeContainer clears paused and stopped, pauseContainer sets paused only, and
     * stopContainer, destroyContainer and finishContainer set all three back to the start.
     */
    private boolean resumed = false;
    private boolean paused = true;
    private boolean stopped = true;
    /**
     * True until startRender launches and again after finishContainer, so each container launches
     * the app URL at most once.
     */
    private boolean renderPending = true;
    private boolean enablePullDown;

    /**
     * TextUtils.isEmpty makes attachFeedbackExtras skip this until WeexEmbedPageContext.attachPage
     * sets a URI; after finishContainer it is null and is skipped the same way.
     */
    private String feedbackUri = "";

    private JSONObject feedbackExtraInfo;

    /**
     * Created with the component and shared with the app in createAppContext; startRender adds
     * containerStart and createAppContext adds containerFinish.
     */
    private LaunchMonitorData launchMonitorData = new LaunchMonitorData();


    public WeexTriverComponent(FragmentActivity activity, WXSDKInstance weexInstance, WeexEmbedExtension extension, WeexPageFragment weexPageFragment, ViewGroup viewContainer, boolean enablePullDown) {
        this.activity = activity;
        this.weexInstance = weexInstance;
        this.extension = extension;
        this.weexPageFragment = weexPageFragment;
        this.viewContainer = viewContainer;
        this.enablePullDown = enablePullDown;
    }

    public void initContainer() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Must run before startRender, which does nothing while the container is null.
        container = new WeexEmbedContainer(this, activity);
    }

    public void attachFeedbackExtras() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Re-applies the feedback URI and extras stored by attachPage to the Weex instance,
        // skipping either one if it is empty or null; instances other than AliWXSDKInstance get
        // nothing.
        if (weexInstance != null && weexInstance instanceof AliWXSDKInstance) {
            if (!TextUtils.isEmpty(feedbackUri)) {
                ((AliWXSDKInstance)weexInstance).putExtra("miniAppFeedBackUri", feedbackUri);
            }
            JSONObject feedbackExtra = feedbackExtraInfo;
            if (feedbackExtra != null) {
                ((AliWXSDKInstance)weexInstance).putExtra("miniAppFeedBackExtraInfo", feedbackExtra);
            }
        }
    }

    public void clearFeedbackExtras() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Overwrites the instance extras with an empty URI and an empty JSON object, then clears
        // the monitor data held for the app.
        if (weexInstance != null && weexInstance instanceof AliWXSDKInstance) {
            ((AliWXSDKInstance)weexInstance).putExtra("miniAppFeedBackUri", "");
            ((AliWXSDKInstance)weexInstance).putExtra("miniAppFeedBackExtraInfo", new JSONObject());
        }
        if (app != null) {
            AppMonitor2.clear(app);
        }
    }

    public void startRender(String renderUrl) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, renderUrl});
            return;
        }
        // Both conditions matter: without a container there is nothing to launch, and once
        // renderPending is false, later calls are ignored until finishContainer resets it.
        if (renderPending && container != null) {
            launchMonitorData.addPoint("containerStart");
            // The launch params tell the container it is embedded in Weex and whether pull-down is
            // enabled, as given to the constructor.
            Bundle params = new Bundle();
            params.putBoolean("embedInWeex", true);
            params.putBoolean("enablePullDown", enablePullDown);
            container.launch(Uri.parse(renderUrl), params);
            // Cleared right after launch so a second startRender, even with another URL, does not
            // relaunch.
            renderPending = false;
            JSONObject extra = new JSONObject();
            extra.put("render_url", renderUrl);
            extra.put("app_name", RVProxy.get(IEnvProxy.class).getEnvValue("appName"));
            RVProxy.get(RVMonitor.class).flowLog("100002","WXAriverComponent start render",
                    "WXAriverComponent", "", "", extra);
            // Resumes straight away; resumeContainer's own guard makes this do nothing if the
            // container was already resumed.
            resumeContainer();
        }
    }

    public void finishContainer() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // A container that was created but never launched is not finished here.
        if (!renderPending && container != null) {
            container.finish();
            // Resets the flags to their start state and drops the host objects, so
            // getViewContainer and getWeexInstance return null afterwards; app and
            // launchMonitorData are kept.
            renderPending = true;
            resumed = false;
            paused = true;
            stopped = true;
            container = null;
            activity = null;
            weexInstance = null;
            extension = null;
            weexPageFragment = null;
            viewContainer = null;

            feedbackUri = null;
            feedbackExtraInfo = null;
        }
    }

    public boolean handleBackPressed() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
        }
        if (container != null) {
            // Delegates to WeexEmbedContainer.onBackPressed and returns false, meaning not
            // handled, when there is no container.
            return container.onBackPressed();
        } else {
            return false;
        }
    }

    public void resumeContainer() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        // A second call while resumed does nothing. For example, after startRender the flags are
        // resumed true, paused false and stopped false, and calling again leaves them unchanged.
        if (container != null && !resumed) {
            container.onResume();
            resumed = true;
            paused = false;
            stopped = false;
        }
    }

    public void stopContainer() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // Stops a resumed or paused container, then commits the app's monitor data
        // unconditionally; calling it twice stops only once.
        if (container != null && !stopped) {
            container.onStop();
            AppMonitor2.commit(app);
            resumed = false;
            paused = true;
            stopped = true;
        }
    }

    public void pauseContainer() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        // Acts only on a running container. For example, resume sets paused and stopped to false,
        // pause then calls onPause and sets paused, and a second pause sees paused and does
        // nothing. After stopContainer, stopped is true, so onPause is not called until a resume.
        if (container != null && !stopped && !paused) {
            container.onPause();
            // Unlike stopContainer, this commits monitor data only when AppMonitor2 reports that a
            // commit is needed.
            if (AppMonitor2.needCommit(app)){
                AppMonitor2.commit(app);
            }
            resumed = false;
            paused = true;
        }
    }

    public void destroyContainer() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        // Destroys without clearing the container or renderPending, so a later finishContainer
        // still calls finish on it.
        if (container != null) {
            container.onDestroy();
            resumed = false;
            paused = true;
            stopped = true;
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        // Results are dropped when there is no container.
        if (container != null) {
            container.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
            return;
        }
        // Permission results follow the same rule and are forwarded only while a container exists.
        if (container != null) {
            container.onRequestPermissionResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * These static accessors let WeexEmbedContainer, WeexEmbedAppContext, WeexEmbedPageContext,
     * WeexEmbedSplashView and AppLoadErrorTask reach this component's private state; each setter
     * returns the value just stored.
     */
    public static App setApp(WeexTriverComponent component, App app) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (App) $ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver_weex/c;Lcom/alibaba/ariver/app/api/App;)Lcom/alibaba/ariver/app/api/App;", new Object[]{component, app});
        }
        component.app = app;
        return component.app;
    }

    /**
     * Null until WeexEmbedContainer.createAppContext stores the launching app.
     */
    public static App getApp(WeexTriverComponent component) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (App) $ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/triver_weex/c;)Lcom/alibaba/ariver/app/api/App;", new Object[]{component});
        }
        return component.app;
    }

    public static WeexEmbedExtension getExtension(WeexTriverComponent component) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (WeexEmbedExtension) $ipChange.ipc$dispatch("c.(Lcom/alibaba/triver/triver_weex/c;)Ltb/awp;", new Object[]{component});
        }
        return component.extension;
    }

    public static WeexPageFragment getWeexPageFragment(WeexTriverComponent component) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (WeexPageFragment) $ipChange.ipc$dispatch("d.(Lcom/alibaba/triver/triver_weex/c;)Lcom/alibaba/aliweex/bundle/WeexPageFragment;", new Object[]{component});
        }
        return component.weexPageFragment;
    }

    /**
     * Null after finishContainer; WeexEmbedPageContext checks for that in its size getters.
     */
    public static ViewGroup getViewContainer(WeexTriverComponent component) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (ViewGroup) $ipChange.ipc$dispatch("e.(Lcom/alibaba/triver/triver_weex/c;)Landroid/view/ViewGroup;", new Object[]{component});
        }
        return component.viewContainer;
    }

    public static WXSDKInstance getWeexInstance(WeexTriverComponent component) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (WXSDKInstance) $ipChange.ipc$dispatch("f.(Lcom/alibaba/triver/triver_weex/c;)Lcom/taobao/weex/m;", new Object[]{component});
        }
        return component.weexInstance;
    }

    public static String getFeedbackUri(WeexTriverComponent component){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("g.(Lcom/alibaba/triver/triver_weex/c;)Ljava/lang/String;", new Object[]{component});
        }
        return component.feedbackUri;
    }

    public static String setFeedbackUri(WeexTriverComponent component, String feedbackUri){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver_weex/c;Ljava/lang/String;)Ljava/lang/String;", new Object[]{component, feedbackUri});
        }
        component.feedbackUri = feedbackUri;
        return component.feedbackUri;
    }

    public static JSONObject getFeedbackExtraInfo(WeexTriverComponent component){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (JSONObject) $ipChange.ipc$dispatch("h.(Lcom/alibaba/triver/triver_weex/c;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{component});
        }
        return component.feedbackExtraInfo;
    }

    public static JSONObject setFeedbackExtraInfo(WeexTriverComponent component, JSONObject extra){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (JSONObject) $ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver_weex/c;Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{component, extra});
        }
        component.feedbackExtraInfo = extra;
        return component.feedbackExtraInfo;
    }

    public static LaunchMonitorData getLaunchMonitorData(WeexTriverComponent component){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (LaunchMonitorData) $ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver_weex/c;)Lcom/alibaba/triver/kit/api/appmonitor/LaunchMonitorData;", new Object[]{component});
        }
        return component.launchMonitorData;
    }

}
