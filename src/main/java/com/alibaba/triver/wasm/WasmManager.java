/*
 * Process-wide singleton that keeps one WasmWorker per app id and loads wasm modules into those
 * workers. createWasm starts a worker only when the app's context is an Activity. Three load
 * methods take module bytes from the app's resource content provider, from a response fetched for
 * a URL, or from an asset path, and pass them to the worker. Each load method returns the worker's
 * result, or 0 when the app id is empty, no worker exists or the bytes can't be obtained.
 * getWorkerId exposes the worker's engine id, which WasmInitPoint checks before removing a worker.
 */
package com.alibaba.triver.wasm;

import android.app.Activity;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourceQuery;
import com.alibaba.ariver.resource.runtime.ResourceContextManager;
import com.alibaba.wasm.android.worker.WasmWorker;
import com.taobao.zcache.h;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.media.ZCacheResourceResponse;

@Keep
public class WasmManager {
    private static final String TAG = "WasmManager";

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile WasmManager sInstance;

    /**
     * Keyed by app id; createWasm adds entries and removeWasmWorker stops and drops them.
     */
    private Map<String, WasmWorker> mWasmWorkers = new HashMap<>();

    private WasmManager() { }

    public static WasmManager getInstance() {
        if (sInstance == null) {
            synchronized (WasmManager.class) {
                if (sInstance == null) {
                    sInstance = new WasmManager();
                }
            }
        }
        return sInstance;
    }

    public void createWasm(App app) {
        if (app == null) {
            return;
        }
        // A second create for the same app is ignored, and the first worker is kept.
        if (mWasmWorkers.containsKey(app.getAppId())) {
            return;
        }

        // The worker is built from an Activity; with any other context or none, no worker is
        // stored and the load methods will return 0 for this app.
        if (app.getAppContext() != null && app.getAppContext().getContext() instanceof Activity) {
            WasmWorker worker = new WasmWorker(((Activity)app.getAppContext().getContext()));
            worker.start();
            mWasmWorkers.put(app.getAppId(), worker);
            return;
        }

        RVLogger.e(TAG, "Can't get correct Activity context");
    }

    /**
     * The worker is stopped before it leaves the map; unknown ids are a no-op.
     */
    public void removeWasmWorker(String appId) {
        if (mWasmWorkers.containsKey(appId)) {
            WasmWorker worker = mWasmWorkers.get(appId);
            worker.stop();
            mWasmWorkers.remove(appId);
        }
    }

    /**
     * Does nothing when the app has no worker.
     */
    public void unloadWasmInstance(String appId, int instanceId) {
        if (mWasmWorkers.containsKey(appId)) {
            WasmWorker worker = mWasmWorkers.get(appId);
            worker.unloadWasm(instanceId);
        }
    }

    public int loadWasmToWasmWorker(String appId, String key, String resourceUrl) {
        if (TextUtils.isEmpty(appId)) {
            return 0;
        }

        WasmWorker worker = mWasmWorkers.get(appId);
        if (worker == null) {
            return 0;
        }

        ResourceLoadContext loadContext = ResourceLoadContext.newBuilder()
                .originUrl(resourceUrl)
                .build();
        ResourceContext resourceContext = ResourceContextManager.getInstance().get(appId);

        // Looks the URL up as given, carries over the load context's fallback flag and lets the
        // host be completed automatically.
        ResourceQuery query =
                ResourceQuery.asUrl(loadContext.originUrl).setCanUseFallback(loadContext.canUseFallback).setNeedAutoCompleteHost();
        Resource resource = null;
        if (resourceContext.getContentProvider() != null) {
            resource = resourceContext.getContentProvider().getRawResource(query);
        }

        // If the provider is absent or the resource is not found, the result is 0.
        if (resource != null){
            return worker.loadWasm(key, resource.getBytes());
        }

        return 0;
    }

    public int loadZcacheWasmToWasmWorker(String appId, String key, String resourceUrl) {
        if (TextUtils.isEmpty(appId)) {
            return 0;
        }

        WasmWorker worker = mWasmWorkers.get(appId);
        if (worker == null) {
            return 0;
        }

        // The response is looked up by URL; a null response or a null stream falls through to
        // return 0.
        ZCacheResourceResponse resourceResponse = h.a().a(resourceUrl);

        if (resourceResponse != null && resourceResponse.inputStream != null) {
            try {
                InputStream inputStream = resourceResponse.inputStream;
                ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
                byte[] buff = new byte[4096]; //buff用于存放循环读取的临时数据
                int rc = 0;
                // Copies the stream 4096 bytes at a time until read returns -1. For example, a
                // 10000-byte module takes reads of 4096, 4096 and 1808 bytes.
                while ((rc = inputStream.read(buff)) != -1) {
                    swapStream.write(buff, 0, rc);
                }
                byte[] resourceBytes = swapStream.toByteArray();
                return worker.loadWasm(key, resourceBytes);
            } catch (Exception e) {
                // A read or load error is logged and the method goes on to return 0.
                RVLogger.e(TAG, "");
            } finally {
                try {
                    // Closes the stream whether the load succeeded or threw.
                    resourceResponse.inputStream.close();
                } catch (Exception e) {
                    RVLogger.e(TAG, "");
                }
            }
        }
        return 0;
    }

    public int loadAssetToWasmWorker(String appId, String assetPath) {
        if (TextUtils.isEmpty(appId)) {
            return 0;
        }

        WasmWorker worker = mWasmWorkers.get(appId);
        if (worker == null) {
            return 0;
        }

        // The asset path is resolved against the application context, not the Activity the worker
        // was built with.
        return worker.loadAssetWasm(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), assetPath);
    }

    public int getWorkerId(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return 0;
        }

        WasmWorker worker = mWasmWorkers.get(appId);
        if (worker == null) {
            return 0;
        }

        // The engine id; the 0 returned above for a missing worker is what WasmInitPoint reads as
        // having no worker.
        return worker.getEngineId();
    }
}
