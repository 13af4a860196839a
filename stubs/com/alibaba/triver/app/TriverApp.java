// Stand-in for the mini-app engine's running mini-app (com.alibaba.triver.app.TriverApp, not rebuilt): the engine's app behind an app info; no engine runs one here.
package com.alibaba.triver.app;

import com.alibaba.ariver.app.api.App;

public interface TriverApp {
    App getApp();
}
