// Stand-in for com.alibaba.ariver.app.api.AppLoadResult, a class that the first commit uses and holds in no file of its package, written from its callers: the result of loading an app's package (its app model).
package com.alibaba.ariver.app.api;

import com.alibaba.ariver.resource.api.models.AppModel;

public class AppLoadResult {
    public AppModel appModel;

    public AppLoadResult(AppModel appModel) {
        this.appModel = appModel;
    }
}
