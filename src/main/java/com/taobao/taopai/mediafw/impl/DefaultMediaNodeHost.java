/*
 * Adapts a MediaNode to the PipelineNode callbacks of a DefaultMediaPipeline. Each lifecycle and
 * port override fetches the wrapped node with get(), makes one call on it, and returns any int
 * code unchanged. The void callbacks catch the node's failures and log them with this host's id
 * and name, so those failures do not reach the pipeline. When the static $ipChange is set, every
 * override hands its call and arguments to it and returns its answer instead.
 */
package com.taobao.taopai.mediafw.impl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.MediaNode;

import java.io.IOException;

import app.media.LogFacade;

/**
 * Hosts a MediaNode inside a DefaultMediaPipeline and forwards the pipeline's
 * lifecycle and port calls to it.
 */
public class DefaultMediaNodeHost<N extends MediaNode> extends PipelineNode<N> {
    /**
     * Shared by all instances. Each method reads it once into a local, so a concurrent change
     * cannot swap it between the null check and the dispatch.
     */
    public static transient volatile IpChange $ipChange;

    public DefaultMediaNodeHost(DefaultMediaPipeline pipeline, int id, String name) {
        super(pipeline, id, name);
    }

    /*
     * Node lifecycle callbacks.
     */
    @Override
    public int doRealize() throws Throwable {
        // Same pattern in every override below: a non-null $ipChange receives this plus the boxed
        // arguments, and its result replaces the method body.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("e.()I", new Object[]{this})).intValue();
        }
        // The realize callback maps to the node's start(); that return code becomes the pipeline's
        // result.
        return get().start();
    }

    @Override
    public int doStart() throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("f.()I", new Object[]{this})).intValue();
        }
        // The start callback delegates to the node's stop() and returns its code unchanged.
        return get().stop();
    }

    @Override
    public int doStop() throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        }
        // The stop callback delegates to the node's release().
        return get().release();
    }

    @Override
    public int doUnrealize() throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        }
        // The unrealize callback delegates to prepare(); like the three callbacks above, any
        // Throwable propagates as declared.
        return get().prepare();
    }

    @Override
    public void prepare() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        // Only IOException from close() is caught; other exceptions from the node still propagate.
        try {
            get().close();
        } catch (IOException exception) {
            // Logging instead of rethrowing lets prepare() return normally even when close fails.
            LogFacade.error("DefaultMediaNodeHost", "Node(%d, %s) close", exception, id, name);
        }
    }

    @Override
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        // Calls setMode(1, -1), passing -1 where sendEos passes a real sink port; any Exception is
        // logged and swallowed.
        try {
            get().setMode(1, -1);
        } catch (Exception exception) {
            LogFacade.error("DefaultMediaNodeHost", "Node(%d, %s) sendEndOfStream", exception, id, name);
        }
    }

    @Override
    public void onReceive(int sinkPortIndex, int inputRequest) {
        // Forwards the sink port index and request value unchanged to sendCommand. Nothing is
        // caught, so unchecked exceptions from the node reach the pipeline.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(II)V", new Object[]{this, new Integer(sinkPortIndex), new Integer(inputRequest)});
            return;
        }
        get().sendCommand(sinkPortIndex, inputRequest);
    }

    @Override
    public void sendEos(int sinkPortIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(I)V", new Object[]{this, new Integer(sinkPortIndex)});
            return;
        }
        // Same mode 1 as release(), but with sinkPortIndex as the port argument.
        try {
            get().setMode(1, sinkPortIndex);
        } catch (Exception exception) {
            LogFacade.error("DefaultMediaNodeHost", "Node(%d, %s) onSinkPortLinkEndOfStream", exception, id, name);
        }
    }

    /**
     * Has no cases: for any methodName it builds an InstantReloadException naming the method and
     * its hash code, then throws it.
     */
    public static Object ipc$super(DefaultMediaNodeHost host, String methodName, Object... args) {
        try {
            // A null methodName throws NullPointerException here, which is rethrown the same way
            // through the catch.
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/mediafw/impl/s"));
        } catch (Throwable error) {
            // sneakyThrow throws before returning; the outer throw only gives the method an ending
            // the type checker accepts.
            throw sneakyThrow(error);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as-is,
        // checked or not.
        throw (T) thrown;
    }
}
