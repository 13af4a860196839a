// Stand-in for com.alibaba.wasm.android.worker.WasmWorker, a class that the first commit uses and holds in no file of its package, written from its callers: a WebAssembly worker of a screen (an engine, not rebuilt: it loads and runs no module): it gets an engine id when started; a module handed to it loads as no instance (0).
package com.alibaba.wasm.android.worker;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class WasmWorker {
    private static final AtomicInteger ENGINE_IDS = new AtomicInteger();
    private final Activity activity;
    private volatile int engineId;

    public WasmWorker(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        if (engineId == 0) {
            engineId = ENGINE_IDS.incrementAndGet();
        }
    }

    public void stop() {
        engineId = 0;
    }

    public int getEngineId() {
        return engineId;
    }

    public int loadWasm(String key, byte[] bytes) {
        return 0;
    }

    public int loadAssetWasm(Context context, String assetPath) {
        return 0;
    }

    public void unloadWasm(int instanceId) {
    }
}
