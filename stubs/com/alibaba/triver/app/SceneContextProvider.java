// Stand-in for com.alibaba.triver.app.SceneContextProvider, a class that the first commit uses and holds in no file of its package, written from its callers: a running mini-app seen as the kit's app descriptor (its id, name, logo, version and template as its app model gives them, its start parameters, and whether it is shown in a Weex page: the scene's embedInWeex, which the Weex embed page context sets), handed to the app load proxy.
package com.alibaba.triver.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;
import com.alibaba.triver.kit.api.AppDescriptor;
import com.alibaba.triver.kit.api.model.FrameType;

public class SceneContextProvider implements AppDescriptor {
    private final App app;

    public SceneContextProvider(App app) {
        this.app = app;
    }

    public App getApp() {
        return app;
    }

    public String getAppId() {
        return app == null ? null : app.getAppId();
    }

    private AppInfoModel getInfo() {
        AppModel model = app == null ? null : app.getAppModel();
        return model == null ? null : model.getAppInfoModel();
    }

    public String getAppName() {
        AppInfoModel info = getInfo();
        return info == null ? null : info.getName();
    }

    public String getAppLogo() {
        AppInfoModel info = getInfo();
        return info == null ? null : info.getLogo();
    }

    public String getAppVersion() {
        AppModel model = app == null ? null : app.getAppModel();
        return model == null ? null : model.getAppVersion();
    }

    public String getTemplateId() {
        AppInfoModel info = getInfo();
        TemplateConfigModel template = info == null ? null : info.getTemplateConfig();
        return template == null ? null : template.getTemplateId();
    }

    /** No file says how an app's frame type is read from it, so none (FrameType.isValid is false). */
    @Override
    public FrameType getFrameType() {
        return null;
    }

    @Override
    public boolean isWeex() {
        return app != null && app.getSceneParams() != null && app.getSceneParams().getBoolean("embedInWeex");
    }

    @Override
    public android.os.Bundle getStartParams() {
        return app == null ? null : app.getStartParams();
    }
}
