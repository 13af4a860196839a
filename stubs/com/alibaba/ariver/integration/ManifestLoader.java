// Stand-in for the mini-app engine's start (com.alibaba.ariver.integration, not rebuilt): registers the app it runs in as the engine's environment service and the engine's own services: its monitor (its flow and error logs and errors written to the log), its executors (UI on the main thread, the others on background threads), its extension manager (the bridge names of the manifests taken in), its app registry (it starts no app here, so it finds none), its app-info manager (the app-info store's cached app models) and its trace debugger (no app is debugged here, so no session is on); then takes each module's RVManifest in as the engine would: its proxies set in RVProxy (a lazy one made when first asked for), its bridge extensions and extensions kept.
package com.alibaba.ariver.integration;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;

import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeDSL;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo;
import com.alibaba.ariver.kernel.api.extension.registry.ExtensionRegistry;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.RVExtensionService;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.tracedebug.core.TraceDebugEngine;
import com.alibaba.ariver.tracedebug.core.TraceDebugMode;
import com.alibaba.triver.appinfo.storage.b;
import com.alibaba.triver.center.storage.AppInfoDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ManifestLoader {
    private static final List<RVManifest.BridgeExtensionManifest> BRIDGES = new ArrayList<>();
    private static final List<ExtensionMetaInfo> EXTENSIONS = new ArrayList<>();

    /**
     * The engine's start in an app: the app as the environment, then the manifests in the order
     * given (a manifest may ask for a proxy that an earlier one sets).
     */
    public static void start(Application application, RVManifest... manifests) {
        RVProxy.set(RVEnvironmentService.class, new AppEnvironment(application));
        RVProxy.set(RVMonitor.class, new EngineMonitor());
        RVProxy.set(RVExecutorService.class, type -> runnable -> ExecutorUtils.execute(type, runnable));
        RVProxy.set(RVExtensionService.class, new EngineExtensions());
        // the engine starts no app here (no screen of its own), so none is running under a token
        RVProxy.set(AppManager.class, startToken -> null);
        RVProxy.set(RVAppInfoManager.class, query -> {
            AppInfoDao cached = b.a().a(query.appId, query.version == null ? "*" : query.version);
            return cached == null ? null : cached.appInfo;
        });
        RVProxy.set(TraceDebugEngine.class, new NoTraceDebug());
        for (RVManifest manifest : manifests) {
            load(manifest);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized void load(RVManifest manifest) {
        List<RVManifest.IProxyManifest> proxies = manifest.getProxies();
        if (proxies != null) {
            for (RVManifest.IProxyManifest proxy : proxies) {
                if (proxy instanceof RVManifest.LazyProxyManifest) {
                    RVProxy.setLazy(proxy.getDescription(), ((RVManifest.LazyProxyManifest) proxy).getGetter());
                } else {
                    RVProxy.set((Class) proxy.getDescription(), proxy.getProxy());
                }
            }
        }
        List<RVManifest.BridgeExtensionManifest> bridges = manifest.getBridgeExtensions();
        if (bridges != null) {
            BRIDGES.addAll(bridges);
        }
        List<ExtensionMetaInfo> extensions = manifest.getExtensions();
        if (extensions != null) {
            EXTENSIONS.addAll(extensions);
        }
    }

    public static synchronized List<RVManifest.BridgeExtensionManifest> getBridgeExtensions() {
        return new ArrayList<>(BRIDGES);
    }

    public static synchronized List<ExtensionMetaInfo> getExtensions() {
        return new ArrayList<>(EXTENSIONS);
    }

    /** The app the engine runs in: its context, resources, version and the activity last resumed. */
    private static class AppEnvironment implements RVEnvironmentService, Application.ActivityLifecycleCallbacks {
        private final Application application;
        private volatile WeakReference<Activity> topActivity = new WeakReference<>(null);

        AppEnvironment(Application application) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }

        @Override
        public Application getApplicationContext() {
            return application;
        }

        @Override
        public Resources getResources(String bundleName) {
            return application.getResources();
        }

        @Override
        public WeakReference<Activity> getTopActivity() {
            return topActivity;
        }

        @Override
        public String getProductVersion() {
            try {
                return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        /** An app's origin is its platform; the app itself names none. */
        @Override
        public String convertPlatform(String origin) {
            return origin;
        }

        @Override
        public String defaultPlatform() {
            return null;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    /** The engine's own monitor: each flow log, error log and error goes to the engine's log. */
    private static class EngineMonitor implements RVMonitor {
        @Override
        public void flowLog(String event, String message, String group, String appId, String pageUrl, Map<String, ?> extra) {
            RVLogger.d(RVLogger.makeLogTag(group), event + " " + message + " " + appId + " " + pageUrl + " " + extra);
        }

        @Override
        public void errorLog(String event, String message, String group, String appId, String pageUrl, Map<String, ?> extra) {
            RVLogger.e(RVLogger.makeLogTag(group), event + " " + message + " " + appId + " " + pageUrl + " " + extra);
        }

        @Override
        public void error(Page page, String code, String errorCode, String errorMessage, Map<String, ?> extra, Map<String, ?> args) {
            RVLogger.e(RVLogger.makeLogTag("Monitor"), code + " " + errorCode + " " + errorMessage + " " + extra + " " + args);
        }
    }

    /** The engine's extension manager: its registry, and the bridge names of the bridges the manifests hand in. */
    private static class EngineExtensions implements RVExtensionService, ExtensionManager {
        private final ExtensionRegistry registry = new ExtensionRegistry();

        @Override
        public ExtensionManager getExtensionManager() {
            return this;
        }

        @Override
        public ExtensionRegistry getExtensionRegistry() {
            return registry;
        }

        @Override
        public List<BridgeDSL> getBridgeDSLs() {
            List<BridgeDSL> dsls = new ArrayList<>();
            for (RVManifest.BridgeExtensionManifest bridge : getBridgeExtensions()) {
                dsls.addAll(bridge.getBridgeDSLs());
            }
            return dsls;
        }
    }

    /** The engine's trace debugger: no app is started for debugging here, so no session is on and its reporter has no IDE to send to (its trace starts at 0). */
    private static class NoTraceDebug implements TraceDebugEngine, TraceDebugEngine.Reporter {
        @Override
        public boolean isActive() {
            return false;
        }

        @Override
        public TraceDebugMode getDebugMode() {
            return null;
        }

        @Override
        public void initialTraceDebug(Page page, long startTime) {
        }

        @Override
        public Reporter getReporter() {
            return this;
        }

        @Override
        public void report(String data) {
        }

        @Override
        public long a() {
            return 0;
        }
    }
}
