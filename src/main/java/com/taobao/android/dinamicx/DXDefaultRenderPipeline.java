/*
 * Extends DXRenderState only to give it a DefaultRenderHandler. The instance initializer assigns
 * the inherited handler field before the empty constructor body runs, so every instance starts
 * with that handler.
 */
package com.taobao.android.dinamicx;

import app.media.DefaultRenderHandler;

public class DXDefaultRenderPipeline extends DXRenderState {
    public transient static volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    { handler = new DefaultRenderHandler(); }

    public DXDefaultRenderPipeline() {
    }

    public static Object ipc$super(DXDefaultRenderPipeline pipeline, String s, Object... objects)
            throws com.android.alibaba.ip.runtime.InstantReloadException {
        // Always throws, with a message that carries the requested string and its hash code.
        throw new com.android.alibaba.ip.runtime.InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, s.hashCode(), "com/taobao/android/dinamicx/r"));
    }
}
