// Stand-in for the mini-app kit's app helpers (com.alibaba.triver.kit.api.utils.k, short name): the template id of an app (b), from its app model's template config, null when it has none; whether it has no worker to preload (d).
package com.alibaba.triver.kit.api.utils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.models.TemplateConfigModel;

public class k {
    public static String b(App app) {
        AppModel model = app == null ? null : app.getData(AppModel.class);
        TemplateConfigModel template = model == null || model.getAppInfoModel() == null ? null
                : model.getAppInfoModel().getTemplateConfig();
        return template == null ? null : template.getTemplateId();
    }

    /** Whether the app runs without a worker to preload (a web-only app, as its start parameters say). */
    public static boolean d(App app) {
        android.os.Bundle params = app == null ? null : app.getStartParams();
        return params != null && "true".equals(String.valueOf(params.get("isWebApp")));
    }
}
