/*
 * On app exit, uninstalls the registered RVTools manager and resets the tools' initializing flag
 * to false.
 */
package app.core;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.RVToolsManager;

public class AppExitListener implements AppExitPoint {
    @Override
    public void onAppExit(App app) {
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        // With no registered manager, neither the uninstall nor the flag reset happens.
        if (rvToolsManager != null) {
            rvToolsManager.uninstall();
            com.alibaba.ariver.tools.RVToolsMain.setInitializing(false);
        }
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
