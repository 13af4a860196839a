package com.taobao.tools.feedback.screenshot.trigger.gesture;

/**
 * The in-app screenshot gesture's settings (written from GestureFrameLayout): whether the press
 * gesture starts a screenshot (off: nothing here turns it on), how long a press must be held and
 * how far it may move.
 */
public class GestureConfig {
    private static final boolean enabled = false;
    private static final long pressTimeout = 1500;
    private static final int pressSlop = 20;

    public static boolean isEnabled() {
        return enabled;
    }

    public static long getPressTimeout() {
        return pressTimeout;
    }

    public static int getPressSlop() {
        return pressSlop;
    }
}
