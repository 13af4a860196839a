/*
 * Hooks the container's activity-helper creation callback to start the RVTools module once the
 * activity exists; the init and finalize hooks do nothing.
 */
package app.core;

import android.support.v4.app.FragmentActivity;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.app.api.point.activity.ActivityHelperOnCreateFinishedPoint;

public class AppActivityListener implements ActivityHelperOnCreateFinishedPoint {
    @Override
    public void onActivityHelperOnCreateFinished(App app, FragmentActivity mainActivity, StartClientBundle bundle) {
        // Passes the app, activity and start bundle so the tools can bind to this screen.
        com.alibaba.ariver.tools.RVToolsMain.initialize(app, mainActivity, bundle);
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }
}
