/*
 * Owns a native message queue through the pointer returned by nInitialize, and lets Java code
 * attach a thread to it and release it. When a Handler is given, attaching and releasing are both
 * posted to that handler's thread, so the native queue is bound and freed there; with no handler,
 * dispose releases on the calling thread and this class never attaches one. dispose zeroes the
 * pointer, which turns repeat calls into no-ops and lets finalize report only queues that were
 * never disposed. Each method first hands off to $ipChange.ipc$dispatch when that field holds an
 * IpChange.
 */
package com.taobao.taopai.jni;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.LogFacade;

public class MessageQueue {
    public static transient /* synthetic */ volatile IpChange $ipChange;

    private final Handler handler;
    /**
     * Native queue address from nInitialize. A value of 0 is what dispose and finalize take to
     * mean already released.
     */
    private long nativePtr;

    /**
     * Static accessor that the posted attach runnable uses to read the field when the runnable
     * runs, not when it was posted.
     */
    public static long getNativePtrOf(MessageQueue messageQueue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/jni/MessageQueue;)J", new Object[]{messageQueue})).longValue();
        }
        return messageQueue.nativePtr;
    }

    private static native void nExecuteUntil(long nativePtr, long nanos);

    private static native void nExecute(long nativePtr);

    private native static long nInitialize();

    private native static void nRelease(long nativePtr);

    private static native boolean nAttachCurrentThread(long nativePtr);

    public static boolean attachCurrentThread(long nativePtr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(J)Z", new Object[]{new Long(nativePtr)})).booleanValue();
        }
        return nAttachCurrentThread(nativePtr);
    }

    /**
     * Static so that the posted release runnable can free a pointer it captured after the object's
     * own field has been cleared.
     */
    public static void release(long nativePtr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(J)V", new Object[]{new Long(nativePtr)});
        } else {
            nRelease(nativePtr);
        }
    }

    public MessageQueue() {
        this(null);
    }

    public MessageQueue(@Nullable Handler handler) {
        this.handler = handler;
        // The native queue is always created on the constructing thread, whether or not a handler
        // is given.
        nativePtr = nInitialize();
        if (handler != null) {
            // Attaching is posted instead of run here so that it happens on the handler's looper
            // thread, which may not be the constructing thread.
            handler.post(new Runnable() {
                public static transient /* synthetic */ volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        MessageQueue.attachCurrentThread(MessageQueue.getNativePtrOf(MessageQueue.this));
                    }
                }
            });
        }
    }

    public long getNativePtr() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()J", new Object[]{this})).longValue();
        }
        return nativePtr;
    }

    /**
     * A second call finds nativePtr at 0 and does nothing.
     */
    public void dispose() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (0 == this.nativePtr) {
        } else {
            Handler handler = this.handler;
            // With no handler, the native queue is released at once. Otherwise release is
            // posted to the handler's looper, to run after the current
            // message.
            if (handler == null) {
                nRelease(this.nativePtr);
            } else {
                // The pointer is copied into a final local because the field is zeroed below,
                // before the posted runnable gets to run.
                final long ptr = this.nativePtr;
                this.handler.post(new Runnable() {
                    public static transient /* synthetic */ volatile IpChange $ipChange;

                    @Override // java.lang.Runnable
                    public void run() {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            MessageQueue.release(ptr);
                        }
                    }
                });
            }
            // Cleared at once even while release is still pending on the handler, so later dispose
            // calls and finalize treat the queue as released.
            this.nativePtr = 0L;
        }
    }

    @Override
    public void finalize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finalize.()V", new Object[]{this});
            return;
        }
        long ptr = nativePtr;
        // A nonzero pointer at finalization means dispose was never called; the native queue is
        // only logged here, not released.
        if (0 != ptr) {
            LogFacade.error("MessageQueue", "LEAK " + ((Object) this));
        }
    }
}
