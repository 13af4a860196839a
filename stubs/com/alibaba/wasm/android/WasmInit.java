// Stand-in for com.alibaba.wasm.android.WasmInit, a class that the first commit uses and holds in no file of its package, written from its callers: the WebAssembly runtime's set-up with the application context (an engine, not rebuilt: it keeps nothing).
package com.alibaba.wasm.android;

import android.content.Context;

public class WasmInit {
    public static void init(Context appContext, Object options) {
    }
}
