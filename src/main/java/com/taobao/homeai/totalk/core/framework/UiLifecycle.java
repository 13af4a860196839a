package com.taobao.homeai.totalk.core.framework;

/**
 * The screen's moments that BaseMVPActivity hands on to its UI and its presenter alike: back
 * pressed, and the screen finishing. Each does nothing unless overridden.
 */
public interface UiLifecycle {
    default void onBackPressed() {
    }

    default void onFinish() {
    }
}
