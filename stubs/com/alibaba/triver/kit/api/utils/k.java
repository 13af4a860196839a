// Stand-in for the mini-app kit's app helpers (com.alibaba.triver.kit.api.utils, short name k): an app's template id.
package com.alibaba.triver.kit.api.utils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.resource.api.models.AppModel;

public class k {

    /** The template id of the app's template config; null for no app, no app model or no template. */
    public static String b(App app) {
        if (app == null) {
            return null;
        }
        AppModel appModel = app.getData(AppModel.class);
        if (appModel == null || appModel.getAppInfoModel() == null || appModel.getAppInfoModel().getTemplateConfig() == null) {
            return null;
        }
        return appModel.getAppInfoModel().getTemplateConfig().getTemplateId();
    }
}
