/*
 * Abstract contract a stage offers to the listeners attached to it. Setters wire in the frame
 * listener, source, sink, texture host, content slot and output size, and bindSurface attaches an
 * EGL surface of a given size, which may be null. Getters expose the GL message thread, Android
 * context, bitmap pool, tracker and current timestamp. SurfaceRenderer, for example, sets its
 * texture host and binds a surface from onCreate, and pushes time values through applyParams.
 */
package com.taobao.taopai.stage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.taopai.mediafw.FrameOutput;
import com.taobao.taopai.mediafw.FrameSink;
import com.taobao.taopai.mediafw.OutputSink;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.opengl.TimestampedResource;
import com.taobao.taopai.tracking.AbstractTracker;

import app.media.BitmapPool2;

public abstract class RenderContext {
    public abstract void setListener(FrameSink listener);

    public abstract void setSource(OutputSink source);

    public abstract void setSink(FrameOutput sink);

    public abstract void setSize(int width, int height);

    public abstract void bindSurface(@Nullable TimestampedResource eglSurface, int width, int height);

    public abstract void bindSurface(@Nullable TimestampedResource eglSurface, int width, int height, int flags);

    public abstract void setTextureHost(TextureHost host);

    public abstract void setFrameSink(ContentSlot slot);

    public abstract void flush();

    public abstract boolean applyParams(TimedValue params);

    public abstract boolean isRunning();

    public abstract GlMessageThread getDisplay();

    public abstract Context getContext();

    @NonNull
    public abstract BitmapPool2 getPipeline();

    public abstract AbstractTracker getTracker();

    public abstract long getTimestamp();
}
