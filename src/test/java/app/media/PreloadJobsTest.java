package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.models.AppInfoModel;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.TriverEnvChecker;
import com.alibaba.triver.center.storage.AppInfoDao;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.point.GroupSelectPresenter;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.resource.SceneContextProvider;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;
import com.taobao.zcache.ZCacheConfig;
import com.taobao.zcache.ZCacheQueueConfig2;
import com.taobao.zcache.e;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The mini-app launch job registers the preload jobs; the points (process start, app close) run them on the scheduler. */
@RunWith(RobolectricTestRunner.class)
// own sandbox: the registrar, the scheduler, the manifests taken in and the appx pool are static
@Config(instrumentedPackages = "app.media")
public class PreloadJobsTest {

    private IConfigProxy config;

    /** The launch runs the mini-app launch job, which registers the preload jobs. */
    @Before
    public void afterTheLaunch() {
        LaunchIdle.afterTheLaunch();
        config = RVProxy.get(IConfigProxy.class);
    }

    @After
    public void restoreTheLaunchsConfig() {
        RVProxy.set(IConfigProxy.class, config);
    }

    /** Waits for the jobs, the main thread running what they hand it meanwhile (a web view made on it). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theProcessStartLoadsTheAppxAndTheJsiWorkerNeedsIt() throws Exception {
        GroupSelectPresenter preloadPoint = ExtensionPoint.as(GroupSelectPresenter.class).create();

        // no appx package yet: the JSI worker's preload fails its resource check
        preloadPoint.preloadProcessCreate();
        // the kit's monitor commits the preload's result to the app monitor
        await(() -> ShadowLog.getLogsForTag("AppMonitor").stream().anyMatch(log -> log.msg.startsWith("Triver/Preload")
                && log.msg.contains("tag=JSIWorker") && log.msg.contains("success=false") && log.msg.contains("code=203")));

        // the appx's info comes into the app-info store: the engine's app-info manager finds it
        final AppModel appx = new AppModel();
        AppInfoDao appxInfo = new AppInfoDao();
        appxInfo.appId = "66666692";
        appxInfo.appInfo = appx;
        com.alibaba.triver.appinfo.storage.b.a().a(appxInfo);
        preloadPoint.preloadProcessCreate();
        final SceneContextProvider[] loaded = new SceneContextProvider[1];
        await(() -> loaded[0] != null || (loaded[0] = PreloadScheduler.getInstance().takePreloaded(-1, SceneContextProvider.class)) != null);
        assertSame(appx, loaded[0].getAppModel());
        assertSame(appx, TriverEnvChecker.currentAppxModel);
        assertSame(loaded[0], AppxLoader.getAppxPackage());
        // a preloaded result is handed out once
        assertNull(PreloadScheduler.getInstance().takePreloaded(-1, SceneContextProvider.class));
        // with the appx the JSI worker is made, with the user agent of a web view made on the engine's UI thread
        await(() -> ShadowLog.getLogsForTag("AppMonitor").stream().anyMatch(log -> log.msg.startsWith("Triver/Preload")
                && log.msg.contains("tag=JSIWorker") && log.msg.contains("success=true")));
    }

    @Test
    public void closingAnAppUpdatesThePacksOfFreshAppsAndAsksAgainForStaleOnes() throws Exception {
        // the pack server (on this machine) has no packs: it notes each pack's config asked for
        final List<String> packs = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            packs.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        ZCacheConfig launched = ZCacheQueueConfig2.getConfig();
        ZCacheConfig config = new ZCacheConfig();
        config.configPrefixRelease = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        e.setConfig(config);
        RVProxy.set(IConfigProxy.class, new IConfigProxy() {
            public Map<String, String> getConfigsByGroup(String group) { return Collections.singletonMap("maxSyncSeconds", "3600"); }
            public String getConfigsByGroupAndName(String group, String name) { return null; }
        });
        AppInfoModel info = new AppInfoModel();
        info.setAppId("1001");
        AppModel model = new AppModel();
        model.setAppInfoModel(info);
        AppInfoDao fresh = new AppInfoDao();
        fresh.appId = "1001";
        fresh.appInfo = model;
        fresh.lastRequestTimeStamp = System.currentTimeMillis();
        com.alibaba.triver.appinfo.storage.b.a().a(fresh);

        Map<String, Object> params = new HashMap<>();
        params.put("appIds", "{\"1001\":[],\"1002\":[]}");
        PreloadScheduler.getInstance().schedulePreload(PreloadScheduler.PointType.CLOSE_APP, params);
        // 1001's cached info is fresh: its pack is updated; 1002 has none: its info is asked again (no server answers)
        try {
            await(() -> packs.contains("/1001.json"));
            Thread.sleep(200);
            assertEquals(Collections.singletonList("/1001.json"), packs);
        } finally {
            server.stop(0);
            e.setConfig(launched);
        }
    }
}
