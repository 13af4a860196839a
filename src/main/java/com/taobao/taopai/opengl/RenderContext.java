/*
 * Abstract contract for a context with a fixed number of slots. EglRenderContext treats each int
 * argument as a slot index: it creates or binds a context per slot, makes an output current and
 * swaps that output's buffers.
 */
package com.taobao.taopai.opengl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class RenderContext {
    public abstract int getCount();

    /**
     * returns a new surface attached to |window| object
     */
    @NonNull
    public abstract RenderOutput createSurface(Object window) throws RuntimeException;

    public abstract boolean makeCurrent(int contextVersion, RenderOutput output);

    public abstract boolean swapBuffers(int contextVersion, RenderOutput output);

    public abstract int createContext(int contextVersion, @Nullable Object token) throws Exception;

    public abstract void destroyContext(int contextVersion);

    public abstract String getName();
}
