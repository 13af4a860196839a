// Stand-in for com.alibaba.ariver.app.api.point.app.AppOnLoadResultPoint, an interface that the first commit uses and holds in no file of its package, written from its callers: an extension point told an app's load result once its package is loaded.
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppLoadResult;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppOnLoadResultPoint extends Extension {
    void onLoadResult(App app, AppLoadResult appLoadResult);
}
