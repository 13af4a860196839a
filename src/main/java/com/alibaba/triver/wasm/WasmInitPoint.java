/*
 * Hooks an app's load result and destroy events to set up and tear down a wasm worker for that
 * app. On load, when the app's start params enable wasm, it initializes the wasm runtime once for
 * this point instance and asks WasmManager to create the app's worker. For each dependency name
 * from the start params that appears in a static name-to-class map, it then creates an instance of
 * that class by reflection. On destroy it removes the app's worker, but only when WasmManager
 * reports a non-zero worker id.
 */
package com.alibaba.triver.wasm;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppLoadResult;
import com.alibaba.ariver.app.api.point.app.AppDestroyPoint;
import com.alibaba.ariver.app.api.point.app.AppOnLoadResultPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.wasm.android.WasmInit;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.media.OrangeController;

public class WasmInitPoint implements AppDestroyPoint, AppOnLoadResultPoint, Serializable {
    private static final String TAG = "WasmInitPoint";

    /**
     * Per instance, not static, so each WasmInitPoint object runs WasmInit.init at most once.
     */
    private boolean mHasLoadWasm = false;

    /**
     * Filled by the constructor; each new instance puts the same entry again, which replaces the
     * existing one.
     */
    private static final Map<String, String> sExtensions = new HashMap<>();

    public WasmInitPoint() {
        sExtensions.put("AceTinyWasm", "com.alibaba.acetiny.miniapp.AceWasmDeps");
    }

    @Override
    public void onLoadResult(App app, AppLoadResult appLoadResult) {
        try {
            if (app == null) {
                return;
            }
            if (OrangeController.isWasmEnabled(app.getStartParams())) {
                RVLogger.d("WasmInitPoint", "Create wasm for app:" + app.getAppId());
                if (!mHasLoadWasm) {
                    WasmInit.init(RVProxy.get(RVEnvironmentService.class).getApplicationContext(), null);
                    mHasLoadWasm = true;
                }

                WasmManager.getInstance().createWasm(app);

                final String[] deps = OrangeController.getWasmDeps(app.getStartParams());
                if (deps != null) {
                    // Names missing from sExtensions are skipped; known ones are loaded by class
                    // name and built through their no-arg constructor.
                    for(String extension : deps) {
                        if (sExtensions.containsKey(extension)) {
                            Class<?> clz = Class.forName(sExtensions.get(extension));
                            clz.newInstance();
                            WasmManager.getInstance().getWorkerId(app.getAppId());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including reflection errors, is logged and swallowed, so a worker
            // created earlier in this call stays in place.
            RVLogger.e("WasmInitPoint", "onLoadResult exception:", e);
        }
    }

    @Override
    public void onAppDestroy(App app) {
        RVLogger.d("WasmInitPoint", "onAppDestroy");
        if (app == null) {
            return;
        }
        // getWorkerId returns 0 when the app has no worker, so apps without one are skipped.
        if (WasmManager.getInstance().getWorkerId(app.getAppId()) != 0) {
            WasmManager.getInstance().removeWasmWorker(app.getAppId());
        }
    }

    @Override
    public void onFinalized() {

    }

    @Override
    public void onInitialized() {

    }
}
