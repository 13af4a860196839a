/*
 * Supplies a custom Render only for pages whose original URI starts with the authorize-setting URL
 * from PrefetchUrlUtils, and a config switch picks one of two authorize-setting renders. Any other
 * page gets null. The lifecycle callbacks do nothing unless $ipChange is set.
 */
package app.media;

import android.app.Activity;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.page.PageCreateRenderPoint;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.utils.PrefetchUrlUtils;
import com.alibaba.triver.support.ui.auth.settings.AuthorizeSettingRenderNew;
import com.alibaba.triver.support.ui.auth.settings.AuthorizeSettingRender;
import com.android.alibaba.ip.runtime.IpChange;

public class PageRenderPoint implements PageCreateRenderPoint {
    public static transient volatile IpChange $ipChange;

    @Override // com.alibaba.ariver.app.api.point.page.PageCreateRenderPoint
    public Render createRender(Activity activity, Page page, CreateParams params) {
        IpChange ipChange = $ipChange;
        RVEngine rvEngine = null;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The negated check passes only when the page and its original URI are both non-null
            // and the URI has the authorize-setting prefix; otherwise control falls through to
            // return null.
            if (!(page == null || page.getOriginalURI() == null || !page.getOriginalURI().startsWith(PrefetchUrlUtils.getAuthorizeSettingUrl()))) {
                // A page without an app still gets a render, built with a null engine.
                if (page.getApp() != null) {
                    rvEngine = page.getApp().getEngineProxy();
                }
                // subscribeSwitch in group triver_common_config defaults to "true", so a missing
                // entry picks AuthorizeSettingRenderNew; any other value, including "TRUE", picks
                // AuthorizeSettingRender because equals is case-sensitive.
                if ("true".equals(((IConfigProxy) RVProxy.get(IConfigProxy.class)).getConfigsByGroupAndName("triver_common_config", "subscribeSwitch", "true"))) {
                    return new AuthorizeSettingRenderNew(rvEngine, activity, page, params);
                }
                return new AuthorizeSettingRender(rvEngine, activity, page, params);
            }
        } else {
            return (Render) ipChange.ipc$dispatch("createRender.(Landroid/app/Activity;Lcom/alibaba/ariver/app/api/Page;Lcom/alibaba/ariver/engine/api/bridge/model/CreateParams;)Lcom/alibaba/ariver/engine/api/Render;", new Object[]{this, activity, page, params});
        }
        return null;
    }

    @Override // com.alibaba.ariver.app.api.point.page.PageCreateRenderPoint
    public void onInitialized() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("onInitialized.()V", new Object[]{this});
    }

    @Override // com.alibaba.ariver.app.api.point.page.PageCreateRenderPoint
    public void onFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return;
        }
        ipChange.ipc$dispatch("onFinalized.()V", new Object[]{this});
    }
}
