// Stand-in for com.alibaba.ariver.app.api.point.app.AppDestroyPoint, an interface that the first commit uses and holds in no file of its package, written from its callers: an extension point told when an app is destroyed.
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppDestroyPoint extends Extension {
    void onAppDestroy(App app);
}
