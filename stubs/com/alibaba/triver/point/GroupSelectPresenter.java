// Stand-in for the mini-app engine's preload point (com.alibaba.triver.point, under the name its callers import): the container's life events that the preload listener turns into PreloadScheduler points.
package com.alibaba.triver.point;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.resource.api.models.AppModel;

import java.util.Map;

public interface GroupSelectPresenter extends Extension {
    void preloadProcessCreate();

    void onAppCreate(App app);

    void onAppClose(App app);

    void onAppInfo(String url, long startToken, AppModel appModel, Bundle startParams);

    void onPageOpen(Page page);

    void onProcessDied();

    void preloadResources();

    void onActivityCreate(Map<String, Object> params);
}
