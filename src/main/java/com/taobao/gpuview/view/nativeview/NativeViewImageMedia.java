/*
 * Streams a NativeView's rendered content into the render pipeline as a texture. create builds a
 * media object whose render frame is a SurfaceFrameProducer. That producer queues a
 * SurfaceSetupCallback on the pipeline owner, and the callback calls setUpTexture. setUpTexture
 * builds a SurfaceTexture over the external texture, posts FrameListenerRegistrar to the pipeline
 * thread and binds the texture to the view. Each buffer the view posts raises onFrameAvailable,
 * which wakes the setup wait, marks the frame ready and calls prepare() once. produceTexture then
 * latches the latest buffer and returns the external texture.
 */
package com.taobao.gpuview.view.nativeview;

import android.graphics.SurfaceTexture;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.gpuview.DebugLog;
import com.taobao.gpuview.view.GPUImageMediaView;

import app.core.ExternalTexture;
import app.core.Listener2;
import app.core.RenderFrame;
import app.core.RenderThread;
import app.core.Texture;
import app.core.TransformCanvas;

public class NativeViewImageMedia extends GPUImageMediaView {
    public static transient volatile IpChange $ipChange;

    @Override
    public void draw(TransformCanvas canvas) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/cfs;)V", new Object[]{this, canvas});
            return;
        }
        super.draw(canvas);
    }

    /**
     * The buffer size comes from the view's measured size at call time, so call this after the
     * view has been measured; before measurement both values are 0.
     */
    public static final NativeViewImageMedia create(RenderThread pipeline, NativeView view) {
        IpChange change = $ipChange;
        if (change == null) {
            NativeViewImageMedia media = new NativeViewImageMedia();
            media.setRenderFrame(new SurfaceFrameProducer(pipeline, view, view.getMeasuredWidth(),
                    view.getMeasuredHeight()));
            return media;
        } else {
            return (NativeViewImageMedia) change.ipc$dispatch(
                    "a.(Ltb/cfx;Lcom/taobao/gpuview/view/nativeview/NativeView;)Lcom/taobao/gpuview/view/nativeview/a;",
                    new Object[]{pipeline, view});
        }
    }

    /**
     * Only the draw signature is handled; any other signature string throws InstantReloadException
     * with that string and its hash.
     */
    public static Object ipc$super(NativeViewImageMedia media, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -480815000:
                media.super$draw((TransformCanvas) os[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/gpuview/view/nativeview/a"));
        }
    }

    /**
     * Render frame fed by a SurfaceTexture. frameSignalled, with wait/notify on the
     * SurfaceTexture's monitor, hands the first frame to the setup thread, while frameAvailable
     * gates isFrameReady for the renderer.
     */
    public static class SurfaceFrameProducer extends RenderFrame implements SurfaceTexture.OnFrameAvailableListener {
        public static transient volatile IpChange $ipChange;
        private SurfaceTexture surfaceTexture;
        /**
         * External texture whose GL texture id backs the SurfaceTexture; produceTexture returns it
         * for every frame.
         */
        private ExternalTexture dependency = new ExternalTexture();
        private boolean frameAvailable = false;
        /**
         * Set under the surfaceTexture monitor, so a frame that arrives before setUpTexture starts
         * waiting is not missed.
         */
        private boolean frameSignalled = false;


        public SurfaceFrameProducer(RenderThread pipeline, NativeView view, int width, int height) {
            // The SurfaceTexture is not built here but by the queued SurfaceSetupCallback, so
            // surfaceTexture stays null until setUpTexture runs.
            pipeline.getOwner().addTask(new SurfaceSetupCallback(this, width, height, pipeline, view),
                    new ExternalTexture[]{dependency});
        }

        public final void setUpTexture(int width, int height, RenderThread pipeline, NativeView view,
                                       ExternalTexture[] dep, Listener2.Mode mode) {
            surfaceTexture = new SurfaceTexture(dependency.getTextureId());
            surfaceTexture.setDefaultBufferSize(width, height);
            // The registrar is posted only after surfaceTexture is assigned, so
            // attachFrameListener does not see a null field when run from this path.
            pipeline.postToThread(new FrameListenerRegistrar(this));
            // Binding and invalidating make the view draw into the new Surface; posting that
            // buffer is what triggers onFrameAvailable.
            view.bindSurfaceTexture(surfaceTexture);
            view.postInvalidate();
            synchronized (surfaceTexture) {
                try {
                    DebugLog.log(TAG, new String[]{"start wait"});
                    // Blocks the calling thread for at most 1000 ms until onFrameAvailable
                    // signals. If the first frame arrived earlier, the flag skips the wait; a
                    // timeout or interrupt simply lets setup return without a frame.
                    if (!frameSignalled) {
                        surfaceTexture.wait(1000);
                    }
                    DebugLog.log(TAG, new String[]{"finish wait"});
                } catch (InterruptedException e) {

                }
            }
        }

        public final void attachFrameListener() {
            surfaceTexture.setOnFrameAvailableListener(this);
        }

        @Override
        public Texture produceTexture() {
            IpChange change = $ipChange;
            if (change == null) {
                // updateTexImage latches the newest posted buffer into the external texture, and
                // it must run on the thread that holds the GL context owning that texture.
                surfaceTexture.updateTexImage();
                // Writes the 4x4 texture transform into the inherited initStatus array, which must
                // hold at least 16 floats.
                surfaceTexture.getTransformMatrix(initStatus);
                return dependency;
            } else {
                return (Texture) change.ipc$dispatch("d.()Ltb/cgq;", new Object[]{this});
            }

        }

        @Override
        public boolean isFrameReady() {
            IpChange change = $ipChange;
            if (change != null)
                return ((Boolean) change.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
            // False until the first onFrameAvailable and not reset afterwards anywhere in this
            // class.
            return frameAvailable;
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onFrameAvailable.(Landroid/graphics/SurfaceTexture;)V",
                        new Object[]{this, surfaceTexture});
                return;
            }
            // Notify must happen while holding the same monitor setUpTexture waits on; otherwise
            // it throws IllegalMonitorStateException.
            synchronized (this.surfaceTexture) {
                DebugLog.log(TAG, new String[]{"onFrameAvailable"});
                frameSignalled = true;
                this.surfaceTexture.notify();
            }
            // prepare() runs only on the first frame; every frame clears the dirty flag.
            if (!frameAvailable) {
                DebugLog.logStatus(initStatus);
                frameAvailable = true;
                prepare();
            }
            setDirty(false);
        }

    }

    private void super$draw(TransformCanvas canvas) {
        super.draw(canvas);
    }

    private static final String TAG = "NativeViewImageMedia";

}
