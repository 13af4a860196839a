/*
 * Abstract contract for a stage's host. It supplies the Android context, an ErrorReporter and the
 * render queue. It takes an output surface with its size, a render target, a viewport, an image
 * host, a media sink and timed parameters, and it reports readiness and a timestamp.
 */
package com.taobao.taopai.stage;

import android.content.Context;
import android.support.annotation.Nullable;

import com.taobao.taopai.mediafw.TextureSink;
import com.taobao.taopai.opengl.RenderOutput;
import com.taobao.taopai.opengl.RenderQueue;

import app.core.ErrorReporter;

public abstract class StageHost
{
    public abstract Context getContext();
    public abstract ErrorReporter getTimeSource();
    public abstract RenderQueue getGlContext();

    public abstract boolean isReady();
    public abstract void attachSurface(@Nullable RenderOutput output, int width, int height);
    public abstract void setRenderTarget(ContentHolder holder);
    public abstract void setViewport(int width, int height);

    /**
     * StageRenderer passes null here on stop, so implementations must accept null.
     */
    public abstract void setImageHost(TextureHost imageHost);
    public abstract void setMediaSink(TextureSink sink);
    public abstract boolean setParams(TimedValue value);

    public abstract long getTimestamp();

    public abstract void release();

}
