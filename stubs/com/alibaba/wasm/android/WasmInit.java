// Stand-in for com.alibaba.wasm.android.WasmInit, a class that the first commit uses and holds in no file of its package, written from its callers: the WebAssembly runtime's set-up (an engine, not rebuilt): it records the application context it is set up with.
package com.alibaba.wasm.android;

import android.content.Context;

public class WasmInit {
    private static volatile Context context;

    public static void init(Context appContext, Object options) {
        context = appContext;
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
