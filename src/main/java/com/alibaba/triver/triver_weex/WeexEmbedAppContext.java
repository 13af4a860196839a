/*
 * Supplies the embedded app's splash view and page context. Each call creates a new
 * WeexEmbedSplashView or WeexEmbedPageContext linked back to this context, and through it they
 * reach the container and its shared component.
 */
package com.alibaba.triver.triver_weex;

import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.ui.loading.SplashView;
import com.alibaba.ariver.app.view.EmbedPageContext;
import com.alibaba.triver.app.EmbedAppContext;
import com.android.alibaba.ip.runtime.IpChange;

public class WeexEmbedAppContext extends EmbedAppContext {
    public static transient volatile IpChange $ipChange;
    public final WeexEmbedContainer outer;
    public final FragmentActivity activity;

    /**
     * The first activity goes to the superclass along with the container id, and pageActivity is
     * kept for creating page contexts; WeexEmbedContainer passes the same activity for both.
     */
    public WeexEmbedAppContext(WeexEmbedContainer container, App app, FragmentActivity activity, int containerId, FragmentActivity pageActivity) {
        super(app, activity, containerId);
        this.outer = container;
        this.activity = pageActivity;
    }

    @Override
    public SplashView getSplashView() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (SplashView) $ipChange.ipc$dispatch("getSplashView.()Lcom/alibaba/ariver/app/api/ui/loading/SplashView;", new Object[]{this});
        } else {
            return new WeexEmbedSplashView(this);
        }
    }

    @Override
    public EmbedPageContext createPageContext() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (EmbedPageContext) $ipChange.ipc$dispatch("createPageContext.()Lcom/alibaba/ariver/app/view/EmbedPageContext;", new Object[]{this});
        } else {
            return new WeexEmbedPageContext(this, this.activity);
        }
    }
}
