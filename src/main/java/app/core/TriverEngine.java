/*
 * Engine bound to an app node that waits for the UC web core during init, then builds page
 * renderers and JS workers. init blocks for up to 15 s on a latch that UcInitCountdown releases.
 * createRender gives settings pages their own renderer and other pages a web renderer that may
 * reuse a preloaded WMLTRWebView. createWorker picks a JSC or V8 worker and stores it so onDestroy
 * can destroy it. ipc$super lets the $ipChange hook reach the superclass init and onDestroy.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.engine.BaseEngineImpl;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback;
import com.alibaba.ariver.engine.api.bridge.model.EngineSetupCallback;
import com.alibaba.ariver.engine.api.bridge.model.InitParams;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alibaba.triver.kit.api.proxy.ITriverMonitorProxy;
import com.alibaba.triver.preload.PreloadScheduler;
import com.alibaba.triver.triver_render.render.WMLTRWebView;
import com.alibaba.triver.triver_worker.v8worker.V8Worker;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TriverEngine extends BaseEngineImpl {
    public static transient volatile IpChange $ipChange;
    /**
     * Set only by createWorker, which overwrites it with the latest worker; onDestroy destroys it.
     */
    private Worker worker = null;

    public TriverEngine(String str, Node node) {
        super(str, node);
    }

    @Override
    public void setup(Bundle bundle, Bundle bundle2, EngineSetupCallback engineSetupCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setup.(Landroid/os/Bundle;Landroid/os/Bundle;Lcom/alibaba/ariver/engine/api/bridge/model/EngineSetupCallback;)V", new Object[]{this, bundle, bundle2, engineSetupCallback});
        }
    }

    @Override
    public boolean isReady() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isReady.()Z", new Object[]{this})).booleanValue();
        }
        return false;
    }

    @Override
    public void init(InitParams initParams, final EngineInitCallback engineInitCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Lcom/alibaba/ariver/engine/api/bridge/model/InitParams;Lcom/alibaba/ariver/engine/api/bridge/model/EngineInitCallback;)V", new Object[]{this, initParams, engineInitCallback});
            return;
        }
        super.init(initParams, engineInitCallback);
        // When UC is already supported, there is no waiting and success is reported at once.
        if (!WVUCWebView.getUCSDKSupport()) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // The latch count is 1, and the callback counts it down once UC init finishes.
            UcInitManager.getInstance().addInitCallback(new UcInitCountdown(this, countDownLatch));
            try {
                // Returns on countdown or after 15000 ms, whichever comes first; the boolean
                // result is not used because UC support is checked again below.
                countDownLatch.await(15000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reports failure only when UC is still unsupported and the app group is "AriverApp";
            // for example, group "AriverApp" with UC unavailable after 15 s gives
            // initResult(false, "init uc").
            engineInitCallback.initResult(WVUCWebView.getUCSDKSupport() || !"AriverApp".equals(RVProxy.get(IEnvProxy.class).getAppGroup()), "init uc");
            return;
        }
        engineInitCallback.initResult(true, "mock init succ");
    }

    @Override
    public String getInstanceId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getInstanceId.()Ljava/lang/String;", new Object[]{this});
        }
        return null;
    }

    @Override
    public Render createRender(Activity activity, Node node, CreateParams createParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Render) ipChange.ipc$dispatch("createRender.(Landroid/app/Activity;Lcom/alibaba/ariver/kernel/api/node/Node;Lcom/alibaba/ariver/engine/api/bridge/model/CreateParams;)Lcom/alibaba/ariver/engine/api/Render;", new Object[]{this, activity, node, createParams});
        }
        Page page = (Page) node;
        // Pages whose original URI starts with the settings URL get the settings renderer; the
        // node must be a Page, or the cast throws ClassCastException.
        if (page.getOriginalURI().startsWith(UrlChecker.getSettingsUrl())) {
            return new com.alibaba.triver.permission.settings.a(this, activity, (Page) node, createParams);
        }
        // Uses start token -1 when the page has no app; the preloaded view found by token and
        // class may be null and is passed on as is.
        WMLTRWebView takePreloaded = PreloadScheduler.a().a(page.getApp() != null ? page.getApp().getStartToken() : -1, WMLTRWebView.class);
        return new com.alibaba.triver.triver_render.render.e(this, activity, (Page) node, createParams, takePreloaded);
    }

    @Override
    public Worker createWorker(Context context, Node node, String str, String str2) {
        // The app is found by walking up from the node.
        App app = node.bubbleFindNode(App.class);
        boolean useJsc = JsEngineConfig.useJscWorker(app);
        try {
            String soPath = UcCoreConfig.getInstance().getWebViewSoPath();
            // A missing .so file or any error while reading its path forces JSC; the degrade error
            // is raised only when the config had wanted V8.
            if (new File(soPath).exists()) {
                RVProxy.get(RVMonitor.class).flowLog("Worker", "found libwebviewuc.so path: " + soPath, "Worker", getAppId(), "", null);
            } else {
                RVProxy.get(RVMonitor.class).errorLog("Worker", "not found libwebviewuc.so, Use JSCWorker", "Worker", getAppId(), "", null);
                if (!useJsc) {
                    RVProxy.get(RVMonitor.class).error(null, "V8_DEGRADE_TO_JSC", "-1001", "V8被迫降级JSC", null, null);
                }
                useJsc = true;
            }
        } catch (Throwable unused) {
            RVProxy.get(RVMonitor.class).errorLog("Worker", "not found libwebviewuc.so, Use JSCWorker", "Worker", getAppId(), "", null);
            if (!useJsc) {
                RVProxy.get(RVMonitor.class).error(null, "V8_DEGRADE_TO_JSC", "-1001", "V8被迫降级JSC", null, null);
            }
            useJsc = true;
        }
        // A "V8Injure" flag in the "triver_worker" shared preferences forces JSC regardless of the
        // checks above.
        if (context.getApplicationContext().getSharedPreferences("triver_worker", 0).getBoolean("V8Injure", false)) {
            useJsc = true;
            RVLogger.e("V8 so 已损坏，使用JSC兜底逻辑");
        }
        Worker worker = null;
        if (useJsc) {
            try {
                // The JSC worker is built by reflection with an (App, String) constructor; any
                // failure leaves worker null, so the V8 path below takes over.
                worker = (Worker) Class.forName("com.alibaba.triver.jscworker.c").getConstructor(App.class, String.class).newInstance(app, str2);
                worker.setStartupParams(app.getStartParams());
                worker.setWorkerId(str);
                worker.setRenderReady();
                worker.tryToInjectStartupParamsAndPushWorker();
                RVLogger.e("TRiver Use JSCWorker");
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // Records "JSC" only when a JSC worker was actually created; otherwise it records "V8".
        RVProxy.get(ITriverMonitorProxy.class).addData2Performance(app, "JSEngineType", (useJsc && worker != null) ? "JSC" : "V8");
        // Fall back to the V8 worker when JSC is not wanted or could not be created
        if (!useJsc || worker == null) {
            long startToken = app != null ? app.getStartToken() : -1;
            // Tries to take a preloaded V8Worker for this start token before building a new one.
            worker = PreloadScheduler.a().a(startToken, V8Worker.class);
            if (worker == null) {
                RVLogger.e("V8Worker preLoad miss");
                AppModel appModel = app.getData(AppModel.class);
                // Plugins are passed only when the app model holds a non-empty plugin list;
                // otherwise null.
                List plugins = (appModel == null || appModel.getAppInfoModel() == null || appModel.getAppInfoModel().getPlugins() == null || appModel.getAppInfoModel().getPlugins().size() <= 0) ? null : appModel.getAppInfoModel().getPlugins();
                worker = new V8Worker(app, str2, plugins, null, null);
            } else {
                RVLogger.e("V8Worker preLoad hit");
            }
            ((V8Worker) worker).AlipayJSBridgeReady();
            // Same setup order as the JSC path: startup params, worker id, render ready, then
            // injection and push.
            worker.setStartupParams(app.getStartParams());
            worker.setWorkerId(str);
            worker.setRenderReady();
            worker.tryToInjectStartupParamsAndPushWorker();
            RVLogger.e("TRiver Use V8Worker");
        }
        this.worker = worker;
        return worker;
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Reads the field once into a local before the null check and destroy.
        Worker worker = this.worker;
        if (worker != null) {
            worker.destroy();
        }
        // The worker is destroyed before the superclass tears down.
        super.onDestroy();
    }

    /**
     * Routes hook calls to the superclass init or onDestroy by the hash code of the method
     * descriptor; any other name throws InstantReloadException.
     */
    public static Object ipc$super(TriverEngine engine, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            case -1656959786:
                engine.super$init((InitParams) objArr[0], (EngineInitCallback) objArr[1]);
                break;
            case -1504501726:
                engine.super$onDestroy();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "tb/adb"));
        }
        return null;
    }

    /**
     * Private forwarders are needed because a static method cannot call super directly.
     */
    private void super$init(InitParams initParams, EngineInitCallback engineInitCallback) {
        super.init(initParams, engineInitCallback);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
