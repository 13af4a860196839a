package com.alibaba.triver.jscworker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.taobao.android.launcher.biz.launcher.LaunchIdle;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JscWorkerTest {

    /** Built as the engine builds it, the worker runs its startup script in its app's context once the bridge is ready, and becomes ready. */
    @Test
    public void theReadyBridgeRunsTheStartupScriptInTheAppsContext() throws Exception {
        LaunchIdle.afterTheLaunch();
        JSRuntimeBridge bridge = JSRuntimeBridge.getInstance();
        List<String> appIds = new ArrayList<>();
        // Stands in for the native script engine, which is not here.
        JSRuntimeBridge.$ipChange = (descriptor, args) -> {
            if (descriptor.startsWith("getInstance")) {
                return bridge;
            }
            if (descriptor.startsWith("initAppFramework")) {
                appIds.add((String) args[1]);
                return 0;
            }
            return null;
        };
        App app = (App) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{App.class},
                (proxy, method, args) -> "getAppId".equals(method.getName()) ? "app1" : null);
        try {
            JscWorker worker = JscWorker.class.getConstructor(App.class, String.class).newInstance(app, "https://app1/index.worker.js");
            worker.setStartupParams(new Bundle());
            worker.setWorkerId("https://app1/index.worker.js");
            worker.onAlipayJSBridgeReady();

            assertEquals(List.of("app1"), appIds);
            assertTrue(worker.isWorkerReady());
        } finally {
            JSRuntimeBridge.$ipChange = null;
        }
    }
}
