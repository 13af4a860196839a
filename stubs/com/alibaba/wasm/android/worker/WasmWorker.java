// Stand-in for com.alibaba.wasm.android.worker.WasmWorker, a class that the first commit uses and holds in no file of its package, written from its callers: a WebAssembly worker of a screen (an engine, not rebuilt: it runs no module): it gets an engine id when started, and keeps each module it is handed (a WebAssembly binary, by its header) under a new instance id until unloaded; 0 means none.
package com.alibaba.wasm.android.worker;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WasmWorker {
    private static final AtomicInteger ENGINE_IDS = new AtomicInteger();
    private final AtomicInteger instanceIds = new AtomicInteger();
    private final Map<Integer, String> modules = new ConcurrentHashMap<>();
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
        modules.clear();
    }

    public int getEngineId() {
        return engineId;
    }

    public int loadWasm(String key, byte[] bytes) {
        if (engineId == 0 || bytes == null || bytes.length < 8 || bytes[0] != 0 || bytes[1] != 'a' || bytes[2] != 's' || bytes[3] != 'm') {
            return 0;
        }
        int id = instanceIds.incrementAndGet();
        modules.put(id, key == null ? "" : key);
        return id;
    }

    public int loadAssetWasm(Context context, String assetPath) {
        if (context == null || assetPath == null) {
            return 0;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return loadWasm(assetPath, out.toByteArray());
        } catch (IOException e) {
            return 0;
        }
    }

    public void unloadWasm(int instanceId) {
        modules.remove(instanceId);
    }
}
