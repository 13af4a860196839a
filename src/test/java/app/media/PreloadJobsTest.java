package app.media;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.triver.TriverEnvChecker;
import com.alibaba.triver.kit.api.appmonitor.PerformanceModel;
import com.alibaba.triver.kit.api.proxy.ITriverAppMonitorProxy;
import com.alibaba.triver.point.GroupSelectPresenter;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.resource.SceneContextProvider;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The mini-app launch job registers the preload jobs; the process-start point runs them on the scheduler. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the registrar, the scheduler, the manifests taken in and the appx pool are static
@Config(instrumentedPackages = "app.media")
public class PreloadJobsTest {

    @After
    public void tearDown() {
        RVProxy.set(RVAppInfoManager.class, null);
        RVProxy.set(ITriverAppMonitorProxy.class, null);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theProcessStartLoadsTheAppxAndTheJsiWorkerNeedsIt() throws Exception {
        final List<String> reports = new CopyOnWriteArrayList<>();
        RVProxy.set(ITriverAppMonitorProxy.class, new ITriverAppMonitorProxy() {
            public void commitTriverLaunch(PerformanceModel model) { }
            public void commitTRiverPreloadPerf(PerformanceModel model, String tag, boolean success, long costTime, int code) {
                reports.add(tag + " " + success + " " + code);
            }
            public void trackAlarm(boolean success, String module, String point, String errorCode, String errorMsg, String args) { }
            public void trackStat(String module, PerformanceModel model) { }
        });
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitTriver")).execute();
        GroupSelectPresenter preloadPoint = ExtensionPoint.as(GroupSelectPresenter.class).create();

        // no appx package yet: the JSI worker's preload fails its resource check
        preloadPoint.preloadProcessCreate();
        await(() -> reports.contains("JSIWorker false 203"));

        final AppModel appx = new AppModel();
        RVProxy.set(RVAppInfoManager.class, query -> "66666692".equals(query.appId) ? appx : null);
        preloadPoint.preloadProcessCreate();
        final SceneContextProvider[] loaded = new SceneContextProvider[1];
        await(() -> loaded[0] != null || (loaded[0] = PreloadScheduler.getInstance().takePreloaded(-1, SceneContextProvider.class)) != null);
        assertSame(appx, loaded[0].getAppModel());
        assertSame(appx, TriverEnvChecker.currentAppxModel);
        assertSame(loaded[0], AppxLoader.getAppxPackage());
        // a preloaded result is handed out once
        assertNull(PreloadScheduler.getInstance().takePreloaded(-1, SceneContextProvider.class));
    }
}
