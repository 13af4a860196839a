// Stand-in for the mini-app kernel's extension point (com.alibaba.ariver.app.api.point.app.AppExitPoint): told when an app exits.
package com.alibaba.ariver.app.api.point.app;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface AppExitPoint extends Extension {
    void onAppExit(App app);
}
