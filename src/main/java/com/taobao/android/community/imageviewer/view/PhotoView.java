package com.taobao.android.community.imageviewer.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The image viewer's zoomable picture: once enabled, a pinch scales it (1 to 3 times its fitted
 * size), a double tap toggles between fitted and twice that, and a drag pans the zoomed picture.
 * The outer scale and tap listeners are told of each gesture, and the scroll listener of each
 * change of the picture's place.
 */
public class PhotoView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** Told when the picture moves or scales. */
    public interface OnImageScrollListener {
        void onScroll();
    }

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private boolean enabled;
    private ScaleGestureDetector.OnScaleGestureListener scaleGestureListener;
    private GestureDetector.SimpleOnGestureListener gestureListener;
    private OnImageScrollListener scrollListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (scaleGestureListener != null) {
                    scaleGestureListener.onScaleBegin(detector);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleGestureListener != null) {
                    scaleGestureListener.onScale(detector);
                }
                float zoom = getZoom();
                float target = Math.max(1f, Math.min(MAX_SCALE, zoom * detector.getScaleFactor()));
                float factor = target / zoom;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (scaleGestureListener != null) {
                    scaleGestureListener.onScaleEnd(detector);
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onSingleTapUp(e);
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureListener != null) {
                    gestureListener.onDoubleTap(e);
                }
                if (isZoomUp()) {
                    zoomMatrix.reset();
                } else {
                    zoomMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isZoomUp()) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    /** Turns the zoom gestures on. */
    public void enable() {
        enabled = true;
        setScaleType(ScaleType.MATRIX);
        updateBaseMatrix();
    }

    /** The picture is never rotated here; kept for the callers that ask for it. */
    public void disableRotate() {
    }

    public void setScaleGestureListener(ScaleGestureDetector.OnScaleGestureListener listener) {
        this.scaleGestureListener = listener;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        this.gestureListener = listener;
    }

    public void setOnScrollListener(OnImageScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Once zoom is on, the picture is placed by its matrix (fitted to the top, as FIT_START).
        super.setScaleType(enabled ? ScaleType.MATRIX : scaleType);
    }

    /** Whether the picture is shown larger than its fitted size. */
    public boolean isZoomUp() {
        return getZoom() > 1.01f;
    }

    /** Back to the fitted picture. */
    public void resetImage() {
        zoomMatrix.reset();
        applyMatrix();
    }

    /** Where the picture is drawn, in this view's pixels; empty with no picture. */
    public RectF getImgRect() {
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getImageMatrix().mapRect(rect);
        }
        return rect;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        RectF rect = getImgRect();
        return direction < 0 ? rect.top < 0 : rect.bottom > getHeight();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoomMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || handled || scaleDetector.isInProgress();
    }

    private float getZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        if (!enabled || drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.START);
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }
}
