/*
 * Shows the camera preview on a TextureView whose surface is handed to a CameraGlRenderer, so the
 * renderer's SurfaceTexture, not the view's own, is what callers get and what readiness depends
 * on. The inner listener turns TextureView surface events into renderer calls: on creation or
 * resize it passes the surface to the renderer first, then queues size update and surface-changed
 * notification on the renderer's GL thread. Destruction releases the renderer and zeroes the size,
 * and each frame update tells the renderer a frame was consumed.
 */
package com.alibaba.triver.embed.camera.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.embed.camera.base.CameraPreview;
import com.taobao.homeai.R;

public class GlTextureCameraView extends CameraPreview {

    private TextureView textureView;
    private CameraGlRenderer renderer;
    private Context context;

    @Override
    public View getView() {
        return textureView;
    }

    @Override
    public boolean isReady() {
        // Stays false until the renderer has produced a SurfaceTexture, even if the TextureView's
        // own surface already exists.
        return renderer.getSurfaceTexture() != null;
    }

    public GlTextureCameraView(Context context, ViewGroup parentView) {
        this.context = context;
        View viewLayout = View.inflate(context, R.layout.triver_gl_texture_view, parentView);
        textureView = (TextureView) viewLayout.findViewById(R.id.gl_texture_view);
        textureView.setSurfaceTextureListener(new GlSurfaceListener());
        renderer = new CameraGlRenderer((ViewGroup)viewLayout, textureView);
    }

    @Override
    public void setBufferSize(int width, int height) {
        super.setBufferSize(width, height);
        // The camera buffer size is also passed to the renderer as its view size.
        renderer.setViewSize(width, height);
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return renderer.getSurfaceTexture();
    }

    private static CameraGlRenderer getRenderer(GlTextureCameraView textureCameraView) {
        return textureCameraView.renderer;
    }

    /**
     * Both helpers only fire the surface-changed notification; the creation path uses this one and
     * the resize path the other.
     */
    private static void startRendering(GlTextureCameraView pie) {
        pie.dispatchSurfaceChanged();
    }

    private static void refreshRendering(GlTextureCameraView pie) {
        pie.dispatchSurfaceChanged();
    }

    public class GlSurfaceListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
            RVLogger.d("GLSurfaceTextureRender", "onSurfaceTextureAvailable " + width + " " + height);
            // The renderer receives the surface before the queued task runs, so the task's setSize
            // and notification follow surface creation.
            getRenderer(GlTextureCameraView.this).surfaceCreated(surface, width, height);
            // size update and notification run through the renderer
            getRenderer(GlTextureCameraView.this).runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the renderer's GL thread, not the UI thread that delivered the
                    // callback.
                    GlTextureCameraView.this.setSize(width, height);
                    startRendering(GlTextureCameraView.this);
                }
            });
        }

        @Override
        public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
            RVLogger.d("GLSurfaceTextureRender", "onSurfaceChanged " + width + " " + height);
            getRenderer(GlTextureCameraView.this).surfaceChanged(surface, width, height);
            getRenderer(GlTextureCameraView.this).runOnGlThread(new Runnable() {
                @Override
                public void run() {
                    GlTextureCameraView.this.setSize(width, height);
                    refreshRendering(GlTextureCameraView.this);
                }
            });
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning true lets the TextureView release the SurfaceTexture itself once the
            // renderer is released and the size reset to 0x0.
            getRenderer(GlTextureCameraView.this).release();
            setSize(0, 0);
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            RVLogger.d("GLSurfaceTextureRender", "onSurfaceTextureUpdated");
            // Called for every new frame, so the renderer learns each frame has been consumed.
            getRenderer(GlTextureCameraView.this).notifyFrameConsumed();
        }
    }
}
