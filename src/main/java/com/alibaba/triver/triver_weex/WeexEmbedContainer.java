/*
 * Adapts the project container to a Weex host. When an app launches, it records the app on the
 * shared WeexTriverComponent, attaches launch monitor data and the Weex extension, and builds an
 * app context whose container id is the Weex page fragment's id. Its back handling lets the
 * embedded app pop its own pages, but on the first page it returns false and leaves back to the
 * host.
 */
package com.alibaba.triver.triver_weex;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;
import com.alibaba.triver.ProjectUtils;
import com.alibaba.triver.kit.api.appmonitor.LaunchMonitorData;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.WeexEmbedExtension;

public class WeexEmbedContainer extends ProjectUtils {
    public static transient volatile IpChange $ipChange;
    public final WeexTriverComponent component;

    public WeexEmbedContainer(WeexTriverComponent component, FragmentActivity activity) {
        super(activity);
        this.component = component;
    }

    @Override
    public AppContext createAppContext(App launchingApp, FragmentActivity activity) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (AppContext) $ipChange.ipc$dispatch("createAppContext.(Lcom/alibaba/ariver/app/api/App;Landroid/support/v4/app/FragmentActivity;)Lcom/alibaba/ariver/app/api/AppContext;", new Object[]{this, launchingApp, activity});
        }
        // The app must be stored first, because the monitor calls below read it back through
        // getApp.
        WeexTriverComponent.setApp(this.component, launchingApp);
        if (null != launchingApp) {
            launchingApp.setData(LaunchMonitorData.class, WeexTriverComponent.getLaunchMonitorData(this.component));
        }

        // Records the viewCreate stage with startTime and then the viewCreated stage, both against
        // the app just stored.
        RVProxy.get(ITriverMonitorProxy.class).addStagePerformance(WeexTriverComponent.getApp(this.component), "viewCreate", startTime);
        RVProxy.get(ITriverMonitorProxy.class).addStagePerformance(WeexTriverComponent.getApp(this.component), "viewCreated");

        // Registers the component's extension under the WeexEmbedExtension point, scoped to the
        // launching app.
        RVProxy.get(RVExtensionService.class).getExtensionManager().registerExtensionByPoint(
                launchingApp, WeexEmbedExtension.class, WeexTriverComponent.getExtension(this.component));
        // Pairs with the containerStart point that startRender adds to the same LaunchMonitorData.
        WeexTriverComponent.getLaunchMonitorData(this.component).addPoint("containerFinish");
        return new WeexEmbedAppContext(this, launchingApp, activity, WeexTriverComponent.getWeexPageFragment(this.component).getId(), activity);
    }

    @Override
    public boolean onBackPressed() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("onBackPressed.()Z", new Object[]{this})).booleanValue();
        } else if (WeexTriverComponent.getApp(this.component) == null || WeexTriverComponent.getApp(this.component).getActivePage() == null || WeexTriverComponent.getApp(this.component).getIndexOfChild(WeexTriverComponent.getApp(this.component).getActivePage()) > 0) {
            return super.onBackPressed();
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", new Object[]{this, new Integer(keyCode), event})).booleanValue();
        }
        // Only the first back event counts; repeated events from a held key fall through to the
        // superclass.
        boolean keyBack = event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        // On the first page of the embedded app, the back key is left to the host
        if (keyBack && WeexTriverComponent.getApp(this.component) != null &&
                WeexTriverComponent.getApp(this.component).getActivePage() != null &&
                WeexTriverComponent.getApp(this.component).getIndexOfChild(WeexTriverComponent.getApp(this.component).getActivePage()) <= 0) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
