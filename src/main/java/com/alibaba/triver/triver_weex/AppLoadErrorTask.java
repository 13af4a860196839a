/*
 * Reports an app load failure to the app-load proxy as a Runnable, so that
 * WeexEmbedSplashView.showError can post it to another thread. To get the view container and app,
 * it walks from the splash view through the app context and container to the shared component.
 */
package com.alibaba.triver.triver_weex;

import com.alibaba.triver.app.SceneContextProvider;
import com.alibaba.triver.kit.api.model.ErrorInfo;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.android.alibaba.ip.runtime.IpChange;

public class AppLoadErrorTask implements Runnable {
    /**
     * If a handler is set here, run passes its work to it and returns without calling the proxy.
     */
    public static transient volatile IpChange $ipChange;
    public final WeexEmbedSplashView outer;
    public final IAppLoadProxy proxy;
    public final ErrorInfo errorInfo;

    public AppLoadErrorTask(WeexEmbedSplashView splashView, IAppLoadProxy proxy, ErrorInfo errorInfo) {
        this.outer = splashView;
        this.proxy = proxy;
        this.errorInfo = errorInfo;
    }

    @Override
    public void run() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("run.()V", new Object[]{this});
            return;
        }
        // The view container and app are read when the task runs, not when it is created.
        this.proxy.onAppLoadError(WeexTriverComponent.getViewContainer(this.outer.outer.outer.component), new SceneContextProvider(WeexTriverComponent.getApp(this.outer.outer.outer.component)), this.errorInfo);
    }
}
