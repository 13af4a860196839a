// Stand-in for the render library's message queue (the native half of com.taobao.taopai.jni.MessageQueue, taopai-jni's task queue on the GL thread): one queue, which attaches to any thread and has nothing to run.
package com.taobao.taopai.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.taobao.taopai.jni.MessageQueue")
public class ShadowMessageQueue {

    @Implementation
    protected static long nInitialize() {
        return 1;
    }

    @Implementation
    protected static boolean nAttachCurrentThread(long queue) {
        return true;
    }

    @Implementation
    protected static void nExecute(long queue) {
    }

    @Implementation
    protected static void nExecuteUntil(long queue, long nanos) {
    }

    @Implementation
    protected static void nRelease(long queue) {
    }
}
