// Stand-in for the mini-app framework package (com.alibaba.ariver.resource.content.AppxResourcePackage): the appx package (app id 66666692) with its app model (the app-info manager's) and its files; no package is downloaded or installed here, so it has no file.
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.content.ResourceQuery;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;

public class AppxResourcePackage implements ResourcePackage {
    public static final String APPX_APP_ID = "66666692";

    public AppxResourcePackage(ResourceContext context) {
    }

    @Override
    public String appId() {
        return APPX_APP_ID;
    }

    /** The framework's app model, as the app-info manager the host set has it cached; null without one. */
    public AppModel getAppModel() {
        RVAppInfoManager manager = RVProxy.get(RVAppInfoManager.class);
        return manager == null ? null : manager.getAppModel(AppInfoQuery.make(APPX_APP_ID).version("*"));
    }

    @Override
    public Resource get(ResourceQuery query) {
        return null;
    }
}
