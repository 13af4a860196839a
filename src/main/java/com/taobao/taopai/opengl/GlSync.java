/*
 * Base for GPU sync points tied to the render queue that created them; another queue waits on one
 * through waitFor and frees it through close.
 */
package com.taobao.taopai.opengl;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Closeable;

abstract public class GlSync implements Closeable {
    public static transient volatile IpChange $ipChange;
    public final RenderQueue thread;

    public GlSync(RenderQueue thread) {
        this.thread = thread;
    }

    public abstract void waitFor(RenderQueue thread);

    @Override
    public abstract void close();
}
