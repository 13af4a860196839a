// Stand-in for the mini-app JS engine's entry (com.alipay.mobile.jsengine.JSEngine): the maker's V8 engine is not rebuilt, so initializing it loads nothing and reports failure.
package com.alipay.mobile.jsengine;

public class JSEngine2 {
    private static Object engineCallback;

    /** Keeps the host's engine callback; answers false: no engine library is here. */
    public static boolean Initialize(Object callback) {
        engineCallback = callback;
        return false;
    }

    public static Object getEngineCallback() {
        return engineCallback;
    }
}
