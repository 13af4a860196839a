/*
 * Extension callbacks for lifecycle points: container start and stop, app start and stop with the
 * App, app model loading, and page creation.
 */
package app.core;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.resource.api.models.AppModel;

public interface MiniAppLifecycleExtension extends Extension {

    void onContainerStart();

    void onAppStart(App app);

    void onModelLoaded(AppModel appModel);

    void onPageCreate(Page page);

    void onContainerStop();

    void onAppStop(App app);
}
