/*
 * Feeds external textures and an intensity value into a StageHost and binds a window output.
 * setSurface records the surface and its size. start gives the host the image source and an output
 * acquired from that surface. stop detaches the source and closes that output, so stop must follow
 * start.
 */
package com.taobao.taopai.stage;

import android.view.Surface;

import com.taobao.taopai.opengl.RenderOutput;
import com.taobao.taopai.opengl.RenderQueue;

import app.core.ThreadCompat;

public class StageRenderer extends StageComponent
{
    private final StageHost host;

    private final RenderQueue glContext;

    private final ExternalImageHost externalHost = new ExternalImageHost();

    /**
     * One TimedValue is reused, and setIntensity overwrites its value before each setParams call.
     */
    private final TimedValue params = new TimedValue();

    private Surface surface;
    private int width;
    private int height;

    private RenderOutput windowSurface;

    public StageRenderer(StageHost host) {
        this.host = host;
        this.glContext = host.getGlContext();
    }

    /**
     * Uses the surface from the latest setSurface call, so a new surface takes effect only at the
     * next start.
     */
    @Override
    public void start() {
        host.setImageHost(externalHost);
        windowSurface = glContext.capabilities.acquire(surface);
        host.attachSurface(windowSurface, width, height);
    }

    @Override
    public void stop() {
        host.setImageHost(null);
        windowSurface.close();
    }

    public void submitFrame(int target, int textureId, float[] matrix) {
        // checkThread ties these calls to the render queue's handler thread.
        ThreadCompat.checkThread(glContext.getHandler());
        externalHost.updateImage(target, textureId, matrix);
    }

    public void setIntensity(float intensity) {
        ThreadCompat.checkThread(glContext.getHandler());
        params.value = intensity;
        host.setParams(params);
    }

    public void setSurface(Surface surface, int width, int height) {
        ThreadCompat.checkThread(glContext.getHandler());
        this.surface = surface;
        this.width = width;
        this.height = height;
    }
}
