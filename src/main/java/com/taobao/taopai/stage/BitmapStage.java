/*
 * Shows a single bitmap as a texture stage. Setters run on any thread and post a BitmapDrawTask,
 * so all drawing happens on the display thread. There, drawBitmap stores the bitmap, sizes the
 * buffer and builds an orientation matrix, then redraw paints it through a Surface onto the host's
 * SurfaceTexture. When a Recorder is present, each redraw also starts a recording of the bitmap.
 * Its frames travel through BitmapFrameCallback and FrameDrawTask back to commitContent, which
 * drops any frame whose timestamp no longer matches the current recording.
 */
package com.taobao.taopai.stage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Surface;

import com.taobao.taopai.media.TrackedReference;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.ref.RefCounted;
import com.taobao.taopai.stage.content.FaceBuffer;

import app.media.LogFacade;
import app.media.Orientation;
import app.media.Recorder;

public final class BitmapStage extends StageListenerBase implements ValueListener {

    private final RenderContext context;
    /**
     * Frame sink holding the latest committed content and the timestamp returned by the current
     * recording; that timestamp is what commitContent compares against.
     */
    private final ContentSlot timer;
    private final Recorder listener;
    private SurfaceTextureImageHost surface;

    private Bitmap bitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    private int orientation = 0;
    private final Rect cropRect = new Rect();
    private final Matrix matrix = new Matrix();
    private float opacity = 0.0f;

    /**
     * Bumped once per drawBitmap call and attached to each recorded reference as its timestamp, so
     * every bitmap update has a distinct count.
     */
    private long version = 0;

    public BitmapStage(@NonNull RenderContext context, @Nullable Recorder listener) {
        this.context = context;
        this.listener = listener;
        this.timer = new ContentSlot();
    }

    @Override
    public void onCreate() {
        GlMessageThread display = context.getDisplay();
        surface = new SurfaceTextureImageHost(display, this);
        context.setTextureHost(surface);
        if (null != listener) {
            context.setFrameSink(this.timer);
        }
        redraw();
    }

    @Override
    public void onStart() {
        context.setTextureHost((TextureHost) null);
        this.surface.release();
        this.surface = null;
    }

    @Override
    public void onResume() {
        if (surface.isDirty()) {
            surface.onConsumed();
            publishOpacity();
        }
    }

    @Override
    public void onRelease() {
        if (null != listener) {
            listener.stop();
        }
    }

    /**
     * Sets the Bitmap to be displayed on the Stage.
     */
    public void setBitmap(Bitmap bitmap) {
        // Uses no crop, orientation 1 (the identity case: no branch of applyOrientation matches
        // it) and opacity 0.
        setBitmapWithCrop(bitmap, null);
    }

    public void setBitmapWithCrop(Bitmap bitmap, @Nullable Rect cropRect) {
        setBitmapWithOrientation(bitmap, 1, cropRect);
    }

    public void setBitmapWithOrientation(Bitmap bitmap, int orientation, @Nullable Rect cropRect) {
        setBitmapWithOpacity(bitmap, orientation, cropRect, 0.0f);
    }

    public void setBitmapWithOpacity(Bitmap bitmap, int orientation, @Nullable Rect cropRect, float opacity) {
        // Opacity is stored at once on the caller's thread, while the bitmap itself is only
        // applied later by the posted task.
        this.opacity = opacity;

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        // A null crop leaves all four edges at 0, which gives an empty rect, and drawBitmap then
        // treats it as uncropped.
        if (null != cropRect) {
            left = cropRect.left;
            top = cropRect.top;
            right = cropRect.right;
            bottom = cropRect.bottom;
        }
        context
                .getDisplay()
                .post(new BitmapDrawTask(this, bitmap, orientation, left, top, right, bottom));
    }

    private void drawBitmapDeferred(Bitmap bitmap, int orientation, int left, int top, int right, int bottom) {
        this.drawBitmap(bitmap, orientation, left, top, right, bottom);
    }

    private void drawBitmap(Bitmap bitmap, int orientation, int left, int top, int right, int bottom) {
        ++this.version;
        this.bitmap = bitmap;
        this.orientation = orientation;
        cropRect.set(left, top, right, bottom);
        final int bw = bitmap.getWidth();
        final int bh = bitmap.getHeight();

        // The buffer size follows the crop when it is non-empty; otherwise it follows the oriented
        // bitmap. For example, a 400x300 bitmap with a transposed orientation gives a 300x400
        // buffer.
        if (cropRect.width() > 0 && cropRect.height() > 0) {
            this.bitmapWidth = cropRect.width();
            this.bitmapHeight = cropRect.height();
        } else if (Orientation.isTransposed(orientation)) {
            this.bitmapWidth = bh;
            this.bitmapHeight = bw;
        } else {
            this.bitmapWidth = bw;
            this.bitmapHeight = bh;
        }
        // Built from the unrotated bitmap size; the crop offset is applied afterwards, so crop
        // coordinates are in oriented space.
        applyOrientation(matrix, orientation, cropRect, bw, bh);
        redraw();
    }

    private void redraw() {
        // Nothing can be drawn before onCreate creates the surface, after onStart clears it, or
        // for a missing or recycled bitmap.
        if (null == this.surface) {
            return;
        }
        if (null == bitmap) {
            return;
        }
        if (bitmap.isRecycled()) {
            return;
        }
        this.surface.onConsumed();
        // Clears the previous content before a new recording starts, so stale frames are not shown
        // in the meantime.
        this.timer.clearContent();
        if (null != this.listener) {
            // The reference carries version and orientation; the value returned by startRecording
            // becomes the timestamp that commitContent later checks.
            final TrackedReference ref = new TrackedReference<>(bitmap, BitmapRefCallback.INSTANCE);
            ref.setTimestamp(this.version);
            ref.setIndex(this.orientation);
            final long value = listener.startRecording(ref, new BitmapFrameCallback(this));
            this.timer.setTimestamp(value);
        }

        final SurfaceTexture surfaceTexture = this.surface.getSurfaceTexture();
        // The buffer must match the computed output size, or the matrix result would be clipped or
        // padded.
        surfaceTexture.setDefaultBufferSize(this.bitmapWidth, this.bitmapHeight);
        final Surface stage = new Surface(surfaceTexture);
        try {
            Canvas canvas = stage.lockCanvas(null);
            try {
                canvas.drawBitmap(bitmap, matrix, null);
            } finally {
                // In the finally block, the canvas is posted even if drawing throws; a failure in
                // lockCanvas skips this and is logged below.
                stage.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            LogFacade.error("BitmapExtension", "", e);
        }
        // A new Surface wraps the texture on each redraw and is released every time, whether or
        // not drawing succeeded.
        stage.release();
    }

    private void scheduleContent(FaceBuffer content, long time) {
        final GlMessageThread display = this.context.getDisplay();
        // Frames may arrive on the recorder's thread, so committing is reposted to the display
        // thread, the same thread on which redraw sets the timestamp.
        display.post(new FrameDrawTask(this, content, time));
    }

    private void onContentReady(FaceBuffer updated, long time) {
        commitContent(updated, time);
    }

    private void commitContent(FaceBuffer updated, long time) {
        // ignore content produced for an outdated bitmap
        if (time != this.timer.getTimestamp()) {
            return;
        }
        this.timer.setContent(updated, time);
        this.context.flush();
    }

    @Override
    public void onValue(Object value) {
        // While the context is running, a flush is enough; otherwise the opacity is pushed as a
        // parameter event.
        if (!surface.isUsable()) {
            return;
        }
        if (this.context.isRunning()) {
            this.context.flush();
        } else {
            publishOpacity();
        }
    }

    private void publishOpacity() {
        final TimedValue event = new TimedValue();
        event.value = this.opacity;
        this.context.applyParams(event);
    }

    private static void applyOrientation(Matrix mat, int rotation, Rect crop, int width, int height) {
        // Rotations pivot on the bitmap centre. In case 6 with a 400x300 bitmap, the image is
        // moved by (-200,-150), rotated 90 degrees, then moved by (150,200), so it lands exactly
        // in 0..300 by 0..400.
        final float hw = (float) width / 2.0f;
        final float hh = (float) height / 2.0f;
        mat.reset();
        switch (rotation) {
            case 3:
                mat.postRotate(180f, hw, hh);
                break;

            case 2:
                mat.postScale(-1, 1, hw, 0);
                break;

            case 6:
                mat.postTranslate(-hw, -hh);
                mat.postRotate(90);
                mat.postTranslate(hh, hw);
                break;

            case 5: // flip over y = x
                // rotate 270 deg, flip V, and shift back to the origin
                mat.postTranslate(-hw, -hh);
                mat.postRotate(270);
                mat.postScale(1, -1);
                mat.postTranslate(hh, hw);
                break;

            case 8:
                mat.postTranslate(-hw, -hh);
                mat.postRotate(270);
                mat.postTranslate(hh, hw);
                break;

            case 4:
                // flip vertical
                mat.postScale(1, -1, 0, hh);
                break;

            case 7: // flip over x = -y
                // rotate 90 deg and flip V
                mat.postTranslate(-hw, -hh);
                mat.postRotate(90);
                mat.postScale(1, -1);
                mat.postTranslate(hh, hw);
                break;
        }

        // Shifting by the crop's top-left makes the crop origin the buffer origin, and the smaller
        // buffer clips everything else.
        if (crop.width() > 0 && crop.height() > 0) {
            mat.postTranslate(-crop.left, -crop.top);
        }
    }

    public static void notifyReference(RefCounted ref, int index) {
        // intentionally empty
    }

    /**
     * These static bridges let the task classes in this package reach the private display-thread
     * methods.
     */
    public static void drawBitmapOn(BitmapStage stage, Bitmap bitmap, int orientation, int left, int top, int right,
                                    int bottom) {
        stage.drawBitmapDeferred(bitmap, orientation, left, top, right, bottom);
    }

    public static void scheduleOn(BitmapStage stage, FaceBuffer content, long time) {
        stage.scheduleContent(content, time);
    }

    public static void commitOn(BitmapStage stage, FaceBuffer content, long time) {
        stage.onContentReady(content, time);
    }

}
