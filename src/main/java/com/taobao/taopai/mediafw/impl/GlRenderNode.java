/*
 * A StateMachineNode that forwards its work to a GlMessageThread: state-mode changes and actions
 * are posted to the renderer as messages targeting this node. The renderer's context is exposed as
 * surface. A flag bit given at construction decides whether message 5 is sent during prepare or
 * during close.
 */
package com.taobao.taopai.mediafw.impl;

import android.support.annotation.NonNull;

import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.opengl.GlCommandQueue2;
import com.taobao.taopai.opengl.GlMessageThread;

import java.io.IOException;

import app.media.ThreadUtils2;

public class GlRenderNode extends StateMachineNode {
    public final GlCommandQueue2 surface;
    public final GlMessageThread renderer;
    private final int flags;

    public GlRenderNode(@NonNull NodeContext context, @NonNull GlMessageThread renderer) {
        this(context, renderer, 0);
    }

    public GlRenderNode(@NonNull NodeContext context, @NonNull GlMessageThread renderer, int flags) {
        super(context);
        this.flags = flags;

        this.renderer = renderer;
        this.surface = this.renderer.getContext();
    }

    @Override
    public int prepare() throws Throwable {
        // With the flag bit set, message 5 is sent here and 1 is returned instead of running the
        // superclass prepare.
        if (publishIdle()) {
            renderer.sendMessage(5, this);
            return 1;
        }
        return super.prepare();
    }

    @Override
    public void close() throws IOException {
        // Mirrors prepare: message 5 is sent on close only when the flag bit is clear.
        if (publishIdle()) {
        } else {
            renderer.sendMessage(5, this);
        }
    }

    @Override
    public void onSetStateMode(int mode) {
        // skip if this message is already queued on the renderer
        if (renderer.hasMessages(mode)) return;
        renderer.sendMessage(mode, this);
    }

    @Override
    public final void handleAction(int what, int arg1, int arg2, Object obj) {
        // Only integer arguments are carried; the node itself is the message target.
        if (null != obj) throw new IllegalArgumentException("object message is not supported");
        renderer.sendMessage(what, arg1, arg2, this);
    }

    public void checkRenderer() {
        // Asserts that the caller is on the renderer handler's thread.
        ThreadUtils2.assertCurrentThread(renderer.getHandler());
    }

    private boolean publishIdle() {
        return (flags & 0x40000000) != 0;
    }
}
