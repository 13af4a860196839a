/*
 * Element whose content is painted with a Canvas onto a Surface backed by a SurfaceTexture, then
 * exposed to GL as an external OES texture. destroy creates the texture and SurfaceTexture,
 * setSize sets the Surface dimensions, setTime redraws only when marked dirty, and each frame the
 * SurfaceTexture receives is latched and passed to setTexture. removeAllChildren frees the
 * Surface, SurfaceTexture and texture, and a size change drops the Surface so the next setTime
 * rebuilds it.
 */
package com.taobao.taopai.stage;

import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.opengl.GLES10;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.view.Surface;

import com.taobao.tixel.android.graphics.SurfaceTextureCompat;

import app.media.LogFacade;

public class SurfaceTextureElement extends TextureElement implements SurfaceTexture.OnFrameAvailableListener
{
    private final Handler handler;


    private int textureId;
    private SurfaceTexture surfaceTexture;
    private Surface surface;

    private int width;
    private int height;

    private final float[] transformMatrix = new float[16];

    private boolean dirty;

    public SurfaceTextureElement(Handler handler)
    {
        this.handler = handler;
    }

    public final void setSize(int width, int height)
    {

        // A new size releases the Surface, so ensureSurface rebuilds it with the new buffer size;
        // an unchanged size does nothing.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            releaseSurface();
        }
    }

    @Override
    public final void destroy()
    {


        super.destroy();

        int[] texture = new int[1];
        GLES10.glGenTextures(1, texture, 0);

        textureId = texture[0];
        surfaceTexture = new SurfaceTexture(textureId, true);
        // This default size is replaced by width and height when ensureSurface creates the
        // Surface.
        surfaceTexture.setDefaultBufferSize(720, 1280);

        SurfaceTextureCompat.setOnFrameAvailableListener(surfaceTexture, this, handler);

        releaseSurface();
    }

    @Override
    public void removeAllChildren()
    {

        releaseSurface();
        if (null != surfaceTexture) {
            surfaceTexture.release();
            surfaceTexture = null;

            int[] texture = new int[]{textureId};
            GLES10.glDeleteTextures(1, texture, 0);
        }

        clearBitmap();

        super.removeAllChildren();
    }

    @Override
    public final void setTime(float time)
    {

        onUpdate(time);
        // Nothing is drawn until the texture exists and both dimensions are positive; after
        // setSize(0, 720), setTime keeps returning here.
        if (!ensureSurface()) {
            return;
        }
        if (!dirty) {
            return;
        }

        // The SurfaceTexture is in single-buffer mode, so the latched image is released before the
        // Surface is drawn again; failures here are ignored.
        try {
            surfaceTexture.releaseTexImage();
        } catch (IllegalStateException ignore) {
        }
        drawFrame();
        dirty = false;

        clearBitmap();

        // Readiness stays false until the redrawn frame arrives in onFrameAvailable.
        setReady(false);
    }

    private void drawFrame()
    {

        try {
            Canvas canvas = surface.lockCanvas(null);
            try {
                onDraw(canvas);
            } finally {
                // Posting in finally unlocks the canvas even if onDraw throws; any error is only
                // logged.
                surface.unlockCanvasAndPost(canvas);
            }
        } catch (Throwable ex) {
            LogFacade.error("CanvasElement", "", ex);
        }
    }

    public void markDirty()
    {

        dirty = true;
    }

    private void releaseSurface()
    {

        if (null != surface) {
            surface.release();
            surface = null;
        }
        dirty = true;
    }

    // Creates the drawing surface once the texture exists and a positive size is known
    private boolean ensureSurface()
    {

        if (null == surface && null != surfaceTexture && 0 < width && 0 < height) {
            surfaceTexture.setDefaultBufferSize(width, height);
            surface = new Surface(surfaceTexture);
            markDirty();
        }
        return null != surface;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture)
    {


        updateTexture();
    }

    private void updateTexture()
    {

        if (null == surfaceTexture) {
            return;
        }

        // updateTexImage needs the GL context that owns the texture to be current on this thread,
        // so the handler must run on that GL thread.
        GLES10.glActiveTexture(GLES20.GL_TEXTURE0);
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);
        setTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId, transformMatrix);
        setReady(true);
    }

    public void onUpdate(float time)
    {

    }

    public void onDraw(Canvas canvas)
    {

    }
}
