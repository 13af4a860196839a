/*
 * Java front for a native stage. The constructor creates a native object tied to a native message
 * queue, the asset manager and this instance. The renderer, scene, time, render, size and
 * readiness calls pass the stored handle to native methods. Native code reports back through
 * handleMessage, where message 2 fires the onReady listener. release frees the native object and
 * zeroes the handle; finalize only logs a leak if that never happened.
 */
package com.taobao.taopai.stage;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;

import com.taobao.taopai.annotation.CalledByNative;
import com.taobao.taopai.jni.MessageQueue;

import app.media.LogFacade;

public class Stage implements Handler.Callback {
    public static final int RENDERER_SIMPLE = 1;

    public interface Listener {
        void onReady(Stage stage);
    }

    private long nativeHandle;
    private Listener listener;
    private SceneElement scene;

    public Stage(MessageQueue messageQueue, AssetManager resources) {
        this.nativeHandle = nInitialize(messageQueue.getNativePtr(), this, resources);
    }

    public void setRenderer(int renderer) {
        nSetRenderer(this.nativeHandle, renderer);
    }

    public void release() {
        // A zero handle means the stage is already released, so a second release does nothing.
        if (0 == this.nativeHandle) {
            return;
        }
        nRelease(this.nativeHandle);
        this.nativeHandle = 0;
    }

    @Override
    public void finalize() {
        if (0 != this.nativeHandle) {
            LogFacade.error("Stage", "leaking " + this);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setScene(SceneElement scene) {
        // Holding the scene in a field keeps the Java object reachable while native code uses its
        // handle; a null scene is sent as handle 0.
        this.scene = scene;
        nSetScene(this.nativeHandle, null != scene ? scene.getHandle() : 0);
    }

    public void setTime(float time) {
        nSetTime(this.nativeHandle, time);
    }

    public void render(int phaseMask) {
        nRender(this.nativeHandle, phaseMask);
    }

    public void setSize(int width, int height) {
        nSetSize(this.nativeHandle, width, height);
    }

    public boolean isReady() {
        return nIsReady(this.nativeHandle);
    }

    private void notifyListener() {
        // Copied to a local so that the null check and the call see the same listener even if
        // setListener runs in between.
        Listener listener = this.listener;
        if (null != listener) {
            listener.onReady(this);
        }
    }

    @CalledByNative
    @Override
    public boolean handleMessage(Message msg) {
        // Errors are logged rather than thrown back into native code, and returning true marks
        // every message as handled, including unknown codes.
        try {
            switch (msg.what) {
                default:
                    break;
                case 1:
                    break;
                case 2:
                    this.notifyListener();
                    break;
            }
        } catch (Throwable e) {
            LogFacade.error("Stage", "uncaught exception", e);
        }
        return true;
    }

    private static native long nInitialize(long messageLoopPtr, Stage cb, AssetManager resources);

    private static native void nRelease(long nativeHandle);

    private static native void nSetRenderer(long nativeHandle, int renderer);

    private static native void nSetScene(long nativeHandle, long scene);

    private static native void nSetTime(long nativeHandle, float time);

    private static native void nRender(long nativeHandle, int phaseMask);

    private static native void nSetSize(long nativeHandle, int width, int height);

    private static native boolean nIsReady(long nativeHandle);
}
