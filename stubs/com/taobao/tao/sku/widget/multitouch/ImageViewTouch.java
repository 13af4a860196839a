// Stand-in for com.taobao.tao.sku.widget.multitouch.ImageViewTouch, a class that the first commit uses and holds in no file of its package, written from its callers: The SKU picture popup's zoomable picture (written from {@code SkuImagePopup}'s calls): the bitmap is fitted into the view ({@code mBaseZoom}, the fit's scale), and zoomed on top of that between {@code mMinZoom} (1, the fit) and {@code mMaxZoom} (3); pans move it, and {@code center} keeps it on screen (centred on an axis where it is smaller than the view).
package com.taobao.tao.sku.widget.multitouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The SKU picture popup's zoomable picture (written from {@code SkuImagePopup}'s calls): the
 * bitmap is fitted into the view ({@code mBaseZoom}, the fit's scale), and zoomed on top of that
 * between {@code mMinZoom} (1, the fit) and {@code mMaxZoom} (3); pans move it, and
 * {@code center} keeps it on screen (centred on an axis where it is smaller than the view).
 */
public class ImageViewTouch extends ImageView {
    public float mBaseZoom = 1f;
    public float mMinZoom = 1f;
    public float mMaxZoom = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private Bitmap bitmap;

    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the bitmap fitted to the view; with reset, any zoom and pan are dropped. */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean reset) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
        fitBase();
        if (reset) {
            suppMatrix.reset();
        }
        applyMatrix();
    }

    /** Drops the picture and its zoom. */
    public void clear() {
        bitmap = null;
        setImageDrawable(null);
        suppMatrix.reset();
    }

    /** The zoom over the fit (1 when not zoomed). */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void zoomTo(float scale) {
        zoomToPoint(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public void zoomToPoint(float scale, float x, float y) {
        zoomToNoCenter(scale, x, y);
        center(true, true);
    }

    /** Zooms about the point, keeping the zoom within its bounds, without re-centring. */
    public void zoomToNoCenter(float scale, float x, float y) {
        zoomToNoCenterValue(Math.max(mMinZoom, Math.min(mMaxZoom, scale)), x, y);
    }

    /** Zooms about the point to exactly the scale given. */
    public void zoomToNoCenterValue(float scale, float x, float y) {
        float current = getScale();
        if (current == 0f) {
            return;
        }
        float step = scale / current;
        suppMatrix.postScale(step, step, x, y);
        applyMatrix();
    }

    public void panBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /** Moves the picture back on screen on the axes asked for. */
    public void center(boolean horizontal, boolean vertical) {
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getDisplayMatrix().mapRect(rect);
        float dx = 0f;
        float dy = 0f;
        if (horizontal) {
            dx = offset(rect.left, rect.right, getWidth());
        }
        if (vertical) {
            dy = offset(rect.top, rect.bottom, getHeight());
        }
        if (dx != 0f || dy != 0f) {
            panBy(dx, dy);
        }
    }

    private static float offset(float start, float end, int size) {
        float length = end - start;
        if (length < size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0f;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (bitmap != null) {
            fitBase();
            applyMatrix();
        }
    }

    private void fitBase() {
        baseMatrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            mBaseZoom = 1f;
            return;
        }
        mBaseZoom = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        baseMatrix.postScale(mBaseZoom, mBaseZoom);
        baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * mBaseZoom) / 2f,
                (getHeight() - bitmap.getHeight() * mBaseZoom) / 2f);
    }

    private Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    private void applyMatrix() {
        if (getScaleType() == ScaleType.MATRIX) {
            setImageMatrix(getDisplayMatrix());
        }
    }
}
