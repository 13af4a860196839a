package com.taobao.android.launcher.biz.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's first idle after this test's launch, which runs the launch's idle stage (among
 * its jobs InitTriver, the mini-app engine's start). Robolectric's paused looper runs its idle
 * handlers only once it has handled a message, so with an empty queue a bare idle() would leave
 * the stage unrun and the engine as an earlier test's launch left it.
 */
public final class LaunchIdle {

    private LaunchIdle() {
    }

    public static void afterTheLaunch() {
        new Handler(Looper.getMainLooper()).post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
