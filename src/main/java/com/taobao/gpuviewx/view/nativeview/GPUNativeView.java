/*
 * Turns a NativeView's drawing into image media that a GPU view can show. The media's constructor
 * asks the render pipeline for an external texture. In the pipeline callback it wraps that texture
 * in a SurfaceTexture sized to the view's measured size, binds it to the NativeView and waits up
 * to one second for the first frame. Each new frame wakes that wait, marks the media ready the
 * first time, and requests a render. getTexture then latches the newest frame and its transform
 * matrix, and fromNativeView builds the view around this media.
 */
package com.taobao.gpuviewx.view.nativeview;

import android.graphics.SurfaceTexture;

import com.taobao.gpuviewx.view.GPUImageMediaView;

import app.media.ExternalTexture;
import com.taobao.gpuviewx.GPULog;
import app.media.GpuCanvas;
import app.media.ImageMedia2;
import app.media.RenderPipeline;
import app.media.StatusCallback;
import app.media.Texture;

public class GPUNativeView extends GPUImageMediaView {
    private static final String TAG = "GPUNativeView";

    public static class NativeViewImageMedia extends ImageMedia2 implements SurfaceTexture.OnFrameAvailableListener {
        //存放图像数据的Surface
        SurfaceTexture surfaceTexture;
        private ExternalTexture texture = new ExternalTexture();
        /**
         * Goes from false to true once, on the first frame, and is never reset.
         */
        private boolean frameReady = false;

        public NativeViewImageMedia(RenderPipeline pipeline, NativeView nativeView, int width, int height) {
            // The pipeline fills the state of the passed texture before initSurface runs, which is
            // why initSurface reads the field rather than the callback array.
            pipeline.runWithCallback(
                    (externalTextures, status) -> initSurface(width, height, pipeline, nativeView, externalTextures, status),
                    new ExternalTexture[]{texture});
        }

        void initSurface(int width, int height, RenderPipeline pipeline, NativeView nativeView, ExternalTexture[] externalTextures, StatusCallback.Status status2) {

            // The texture's state serves as the texture name that SurfaceTexture samples into.
            surfaceTexture = new SurfaceTexture(texture.getState());
            surfaceTexture.setDefaultBufferSize(width, height);

            surfaceTexture.setOnFrameAvailableListener(this);

            nativeView.bindSurfaceTexture(surfaceTexture);
            nativeView.postInvalidate();

            // wait
            synchronized (surfaceTexture) {
                try {
                    GPULog.logDebug("NativeViewImageMedia", "start wait");
                    // Returns on the notify from onFrameAvailable or after 1000 ms, whichever
                    // comes first; an interrupt also ends the wait without any error.
                    surfaceTexture.wait(1000);
                    GPULog.logDebug("NativeViewImageMedia", "finish wait");
                } catch (InterruptedException e) {
                }
            }

        }

        @Override
        public Texture getTexture() {
            // Latches the most recent queued frame into the texture; the matrix is refreshed to
            // match that frame.
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(transformMatrix);
            return texture;
        }

        @Override
        public boolean isReady() {
            return frameReady;
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Locks the same monitor that initSurface waits on, since notify throws
            // IllegalMonitorStateException unless the caller holds it.
            synchronized (this.surfaceTexture) {
                GPULog.logDebug("NativeViewImageMedia", "onFrameAvailable");
                this.surfaceTexture.notify();
            }

            if (!frameReady) {
                GPULog.logFloats(transformMatrix);
                frameReady = true;
                notifyReady();
            }
            // Runs for every frame, not just the first, so each new NativeView frame gets redrawn.
            requestRender(false);
        }
    }

    @Override
    public void onRender(GpuCanvas canvas, boolean isVisible) {
        super.onRender(canvas, isVisible);
    }

    public static final GPUNativeView fromNativeView(RenderPipeline pipeline, NativeView nativeView) {
        GPUNativeView view = new GPUNativeView();
        // Uses the measured size, so the buffer matches the NativeView only if it has been
        // measured before this call.
        NativeViewImageMedia media = new NativeViewImageMedia(pipeline, nativeView, nativeView.getMeasuredWidth(), nativeView.getMeasuredHeight());
        view.setImageMedia(media);
        return view;
    }
}
