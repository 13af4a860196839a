/*
 * Places the embedded app's pages inside the Weex component. Sizes and the root view come from the
 * component's view container, and each rendered view replaces whatever the container held. When a
 * page is attached while a Weex instance exists, it tags the app and page start params as
 * embedded, builds feedback info from the app's scene context and stores it on the component,
 * pushing it at once to an AliWXSDKInstance.
 */
package com.alibaba.triver.triver_weex;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.aliweex.AliWXSDKInstance;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.app.view.EmbedPageContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.app.SceneContextProvider;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.android.alibaba.ip.runtime.IpChange;

public class WeexEmbedPageContext extends EmbedPageContext {
    public static transient volatile IpChange $ipChange;
    public final WeexEmbedAppContext outer;

    public WeexEmbedPageContext(WeexEmbedAppContext appContext, FragmentActivity activity) {
        super(activity);
        this.outer = appContext;
    }

    @Override
    public int getContentViewWidth() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getContentViewWidth.()I", new Object[]{this})).intValue();
        } else if (null != WeexTriverComponent.getViewContainer(this.outer.outer.component)) {
            return WeexTriverComponent.getViewContainer(this.outer.outer.component).getWidth();
        } else {
            return 0;
        }
    }

    @Override
    public int getContentViewHeight() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getContentViewHeight.()I", new Object[]{this})).intValue();
        } else if (null != WeexTriverComponent.getViewContainer(this.outer.outer.component)) {
            return WeexTriverComponent.getViewContainer(this.outer.outer.component).getHeight();
        } else {
            return 0;
        }
    }

    @Override
    public void attachPage(Page page) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("attachPage.(Lcom/alibaba/ariver/app/api/Page;)V", new Object[]{this, page});
            return;
        } else if (null != WeexTriverComponent.getWeexInstance(this.outer.outer.component)) {
            page.getApp().getSceneParams().putBoolean("embedInWeex", true);
            // Ties the app to the Weex instance hosting it through that instance's id.
            page.getApp().getStartParams().putString("embedWeexId", WeexTriverComponent.getWeexInstance(this.outer.outer.component).getInstanceId());
            // The session id joins the app id and the App object's hash code. For example, app id
            // 123 with hash 456 gives session_123_456, so separate App objects with the same id
            // usually get different sessions.
            page.getStartParams().putString("sessionId", "session_" + page.getApp().getAppId() + "_" + page.getApp().hashCode());
            page.getStartParams().putBoolean("isTinyApp", true);
            SceneContextProvider scp = new SceneContextProvider(page.getApp());
            // The feedback extras describe the embedded app: appType and isEmbedInWeex are fixed
            // strings, and the rest come from the scene context.
            JSONObject extraData = new JSONObject();
            extraData.put("appId", scp.getAppId());
            extraData.put("appName", scp.getAppName());
            extraData.put("appLogo", scp.getAppLogo());
            extraData.put("appVersion", scp.getAppVersion());
            extraData.put("frameType", scp.getFrameType());
            extraData.put("appType", "rv");
            extraData.put("templateId", scp.getTemplateId());
            extraData.put("isEmbedInWeex", "true");
            // The component keeps the feedback URI and extras so attachFeedbackExtras can push
            // them again later; clearFeedbackExtras blanks the copies on the instance.
            WeexTriverComponent.setFeedbackUri(this.outer.outer.component, "https://feedback.example/markets/client/feedback_home?wh_weex=true");
            WeexTriverComponent.setFeedbackExtraInfo(this.outer.outer.component, extraData);
            // Extras are set only on an AliWXSDKInstance; for other Weex instances the values stay
            // on the component alone.
            if (WeexTriverComponent.getWeexInstance(this.outer.outer.component) instanceof AliWXSDKInstance) {
                ((AliWXSDKInstance) WeexTriverComponent.getWeexInstance(this.outer.outer.component)).putExtra("miniAppFeedBackUri", WeexTriverComponent.getFeedbackUri(this.outer.outer.component));
                ((AliWXSDKInstance) WeexTriverComponent.getWeexInstance(this.outer.outer.component)).putExtra("miniAppFeedBackExtraInfo", WeexTriverComponent.getFeedbackExtraInfo(this.outer.outer.component));
            }
        }
    }

    @Override
    public void addRenderView(View contentView) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("addRenderView.(Landroid/view/View;)V", new Object[]{this, contentView});
            return;
        }
        ViewGroup vc = WeexTriverComponent.getViewContainer(this.outer.outer.component);
        // The render view fills the container, and removing the existing children first leaves it
        // as the only child, so a second render view replaces the first instead of stacking.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        vc.removeAllViews();
        vc.addView(contentView);
        // Records the viewShow stage and a flow log once the view is in place.
        RVProxy.get(ITriverMonitorProxy.class).addStagePerformance(WeexTriverComponent.getApp(this.outer.outer.component), "viewShow");
        RVProxy.get(RVMonitor.class).flowLog("100003", "WXAriverComponent renderview added", "WXAriverComponent", "", "", new JSONObject());
    }

    @Override
    public ViewGroup getView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (ViewGroup) $ipChange.ipc$dispatch("getView.()Landroid/view/ViewGroup;", new Object[]{this});
        } else {
            return WeexTriverComponent.getViewContainer(this.outer.outer.component);
        }
    }
}
