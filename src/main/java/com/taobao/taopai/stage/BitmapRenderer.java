/*
 * Draws a stored bitmap, optionally cropped to a rectangle, onto the SurfaceTexture of a
 * SurfaceTextureHost that start registers with the owning StageHost as its image host.
 * submitBitmap posts a BitmapUpdateTask to the host's GL render queue, and that task's run stores
 * the bitmap and clip and then redraws. start draws any bitmap already stored, and stop releases
 * the texture host. accept and resume tell the owner about a frame by handing it a new TimedValue
 * through setParams.
 */
package com.taobao.taopai.stage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.support.annotation.Nullable;
import android.view.Surface;

import com.taobao.taopai.opengl.RenderQueue;

import app.core.LogUtils2;

public final
class BitmapRenderer
extends StageComponent
implements Consumer
{
    private final StageHost owner;
    private SurfaceTextureHost texturePainter;

    private Bitmap bitmap;
    private Rect clipRect;

    public
    BitmapRenderer(final StageHost host) {
        this.owner = host;
    }

    @Override
    public
    void start() {
        final RenderQueue glContext = this.owner.getGlContext();
        this.texturePainter = new SurfaceTextureHost(glContext, this);
        this.owner.setImageHost(this.texturePainter);
        // Draws a bitmap stored before start; renderToSurface returns early while none has been
        // stored.
        renderToSurface();
    }

    @Override
    public
    void stop() {
        // With texturePainter null, later stores keep the bitmap but skip drawing until start runs
        // again.
        this.texturePainter.release();
        this.texturePainter = null;
    }

    @Override
    public
    void resume() {
        // Only a dirty texture host is reset and re-announced; otherwise resume does nothing.
        if (this.texturePainter.isDirty()) {
            this.texturePainter.reset();
            notifyFrameReady();
        }
    }

    public
    void submitBitmap(final Bitmap bitmap, final @Nullable Rect rect) {
        // Drawing is deferred to the GL render queue, and the task keeps these same Bitmap and
        // Rect references until it runs.
        this.owner.getGlContext().post(new BitmapUpdateTask(this, bitmap, rect));
    }

    public final
    void updateBitmap(final Bitmap bitmap, final Rect rect) {
        storeBitmap(bitmap, rect);
    }

    private
    void storeBitmap(final Bitmap bitmap, final @Nullable Rect clipRect) {
        // Fields are replaced even while stopped, so start can draw the latest bitmap later.
        this.bitmap = bitmap;
        this.clipRect = clipRect;
        renderToSurface();
    }

    private
    void renderToSurface() {
        if (null == this.texturePainter) {
            return;
        }
        if (null == this.bitmap) {
            return;
        }
        this.texturePainter.reset();
        final int sx, sy, sw, sh;
        // A clip sizes the buffer and shifts the bitmap by its negated corner: clip
        // (10,20)-(110,70) gives a 100x50 buffer with the bitmap drawn at (-10,-20).
        if (null == this.clipRect) {
            sx = 0;
            sy = 0;
            sw = this.bitmap.getWidth();
            sh = this.bitmap.getHeight();
        }
        else {
            sx = this.clipRect.left;
            sy = this.clipRect.top;
            sw = this.clipRect.width();
            sh = this.clipRect.height();
        }
        final SurfaceTexture texture = this.texturePainter.getSurfaceTexture();
        texture.setDefaultBufferSize(sw, sh);
        // A temporary Surface wraps the texture for one draw and is released after it, including
        // after a caught failure.
        final Surface surface = new Surface(texture);
        try {
            drawBitmapToSurface(surface, this.bitmap, -sx, -sy);
        }
        catch (final Exception ex) {
            LogUtils2.logError("BitmapExtension", "", ex);
        }
        surface.release();
    }

    private static
    void drawBitmapToSurface(final Surface surface, final Bitmap bitmap, final int left, final int top)
    throws Exception
    {
        // Locking with a null rect covers the whole buffer, and the finally block posts it even if
        // drawBitmap throws.
        final Canvas canvas = surface.lockCanvas(null);
        try {
            canvas.drawBitmap(bitmap, left, top, null);
        }
        finally {
            surface.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public
    void accept(final Object value) {
        // Does nothing unless the host is usable; a ready owner is released, otherwise a frame is
        // announced.
        if (this.texturePainter.isUsable()) {
            if (this.owner.isReady()) {
                this.owner.release();
            }
            else {
                notifyFrameReady();
            }
        }
    }

    private
    void notifyFrameReady() {
        final TimedValue value = new TimedValue();
        this.owner.setParams(value);
    }
}
