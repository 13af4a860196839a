package com.taobao.android.miniimage.ui;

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
 * A previewed picture: shown whole, zoomed by pinching or a double tap (a second double tap shows
 * it whole again) and moved while zoomed. A long press is told to the long-click listener, and so
 * are the moves and fingers that follow it until the finger lifts.
 */
public class PreviewImageView extends AppCompatImageView {

    public interface OnPhotoViewLongClickListener {
        void onLongClick(android.view.View view, MotionEvent event);
    }

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private OnPhotoViewLongClickListener longClickListener;
    private boolean longPressing;
    private Matrix zoom;
    private GestureDetector gestures;
    private ScaleGestureDetector scaleGestures;

    public PreviewImageView(Context context) {
        this(context, null);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoom = new Matrix();
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isScaled()) {
                    zoom.reset();
                } else {
                    zoom.setScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyZoom();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isScaled()) {
                    return false;
                }
                zoom.postTranslate(-distanceX, -distanceY);
                applyZoom();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null && !scaleGestures.isInProgress()) {
                    longPressing = true;
                    longClickListener.onLongClick(PreviewImageView.this, e);
                }
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = scale();
                float factor = Math.max(1f / current, Math.min(detector.getScaleFactor(), MAX_SCALE / current));
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
    }

    public void setOnPhotoViewLongClickLisenter(OnPhotoViewLongClickListener listener) {
        longClickListener = listener;
    }

    /** Whether the picture is shown larger than whole. */
    public boolean isScaled() {
        return zoom != null && scale() > 1.01f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (longPressing && longClickListener != null && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            longClickListener.onLongClick(this, event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            longPressing = false;
        }
        scaleGestures.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoom != null) {
            zoom.reset();
            applyZoom();
        }
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restore();
    }

    private float scale() {
        float[] values = new float[9];
        zoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the zoomed picture over the whole view, with no gap at its edges. */
    private void applyZoom() {
        RectF shown = new RectF(0, 0, getWidth(), getHeight());
        zoom.mapRect(shown);
        float dx = shown.left > 0 ? -shown.left : shown.right < getWidth() ? getWidth() - shown.right : 0;
        float dy = shown.top > 0 ? -shown.top : shown.bottom < getHeight() ? getHeight() - shown.bottom : 0;
        zoom.postTranslate(dx, dy);
        invalidate();
    }
}
