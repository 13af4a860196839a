/*
 * Stage listener that draws the stage into an Android Surface. setSurface records the surface and
 * its size. onCreate installs an ExternalImageHost as the texture host and binds an EGL surface
 * made from that Surface, and onStart removes the host and closes the EGL surface. setImageData,
 * setTime and setSurface assert that they run on the display's looper thread. onResume invokes the
 * optional callback.
 */
package com.taobao.taopai.stage;

import android.view.Surface;

import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.opengl.TimestampedResource;

import app.media.Callback5;
import app.media.ThreadUtils2;

public class SurfaceRenderer extends StageListenerBase {
    private final RenderContext context;
    private final GlMessageThread display;

    private final ExternalImageHost imageHost = new ExternalImageHost();

    private TimestampedResource eglSurface;

    /**
     * One TimedValue is reused for every setTime call, so applyParams receives the same object
     * each time.
     */
    private final TimedValue params = new TimedValue();

    private Surface surface;
    private int width;
    private int height;

    private Callback5< SurfaceRenderer > callback;

    public SurfaceRenderer(RenderContext context) {
        this.context = context;
        this.display = context.getDisplay();
    }

    @Override
    public void onCreate() {
        this.context.setTextureHost(this.imageHost);

        // Uses the surface and size from the last setSurface call, so setSurface has to come
        // before onCreate.
        eglSurface = this.display.getSurfaceFactory().createSurface(this.surface);
        context.bindSurface(eglSurface, width, height);
    }

    @Override
    public void onStart() {
        context.setTextureHost(null);
        eglSurface.close();
    }

    public void setImageData(int type, int id, float[] matrix) {
        ThreadUtils2.assertCurrentThread(this.display.getLooper());

        this.imageHost.updateImage(type, id, matrix);
    }

    public void setTime(float time) {
        ThreadUtils2.assertCurrentThread(this.display.getLooper());

        TimedValue params = this.params;

        params.value = time;

        this.context.applyParams(params);
    }

    public void setSurface(Surface surface, int width, int height) {
        ThreadUtils2.assertCurrentThread(this.display.getLooper());

        this.surface = surface;
        this.width = width;
        this.height = height;
    }

    public void setCallback(Callback5< SurfaceRenderer > callback) {
        this.callback = callback;
    }

    @Override
    public void onResume() {
        Callback5<SurfaceRenderer> callback = this.callback;
        if (null != callback) {
            callback.accept(this);
        }
    }
}
