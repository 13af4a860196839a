// Stand-in for com.tmall.android.dai.DaiState, a class that the first commit uses and holds in no file of its package, written from its callers: the on-device AI engine's state, 1 once the engine has been started (DaiEngine.init) and 0 before.
package com.tmall.android.dai;

public class DaiState {

    public static int getState() {
        return DaiEngine.getConfig() != null ? 1 : 0;
    }
}
