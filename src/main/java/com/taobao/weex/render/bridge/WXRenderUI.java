package com.taobao.weex.render.bridge;

/**
 * The native render engine's entry (the heron renderer): its start, its log switch and the frame
 * clock it is driven by. The engine itself is not in this build, so it never starts and a page
 * that asks for it falls back to the Weex render.
 */
public class WXRenderUI {
    /** Whether the engine's native library is the debug one. */
    public static boolean SO_DEBUG_ON = false;

    private static final WXRenderUI INSTANCE = new WXRenderUI();

    private boolean renderLog;
    private long lastFrameTime;

    public static WXRenderUI getInstance() {
        return INSTANCE;
    }

    /** Starts the engine if it is not running; false when it cannot run. */
    public boolean ensureInit() {
        return false;
    }

    public void openRenderLog(boolean open) {
        renderLog = open;
    }

    /** The time of the frame the engine draws next. */
    public void onVsync(long time) {
        lastFrameTime = time;
    }
}
