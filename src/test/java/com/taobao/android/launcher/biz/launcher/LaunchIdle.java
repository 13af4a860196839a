package com.taobao.android.launcher.biz.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.ariver.integration.ManifestLoader;
import com.alibaba.ariver.integration.RVManifest;

/**
 * The main thread's first idle after this test's launch, which runs the launch's idle stage (among
 * its jobs InitTriver, the mini-app engine's start). Robolectric's paused looper runs its idle
 * handlers only once it has handled a message, so with an empty queue a bare idle() would leave
 * the stage unrun and the engine as an earlier test's launch left it.
 * loadedBridge then finds a bridge as that launch's manifests handed it in.
 */
public final class LaunchIdle {

    private LaunchIdle() {
    }

    public static void afterTheLaunch() {
        new Handler(Looper.getMainLooper()).post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new instance of the bridge extension of the type, as the launch's manifests hand it to the engine. */
    public static <T> T loadedBridge(Class<T> type) throws Exception {
        for (RVManifest.BridgeExtensionManifest manifest : ManifestLoader.getBridgeExtensions()) {
            if (manifest.getExtensionClass() == type) {
                return type.cast(manifest.getExtensionClass().getDeclaredConstructor().newInstance());
            }
        }
        throw new AssertionError(type.getName() + " is not loaded");
    }
}
