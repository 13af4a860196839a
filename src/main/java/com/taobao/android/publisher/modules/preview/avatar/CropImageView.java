package com.taobao.android.publisher.modules.preview.avatar;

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
 * The avatar crop's photo: the photo is dragged and pinched under the crop area (the image
 * restriction), which it always covers; the state listener hears when a touch starts and ends.
 */
public class CropImageView extends AppCompatImageView {

    public interface StateListener {
        void onTouchStart();

        void onTouchEnd();
    }

    public StateListener mStateListener;

    private Matrix imageMatrix;
    private RectF restriction;
    private GestureDetector dragDetector;
    private ScaleGestureDetector scaleDetector;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                imageMatrix.postTranslate(-distanceX, -distanceY);
                keepCovering();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepCovering();
                return true;
            }
        });
    }

    /** The area the photo must always cover, in this view's coordinates. */
    public void setImageRestriction(RectF rect) {
        restriction = rect;
        fitImage();
    }

    /** The photo's bounds as shown, in this view's coordinates. */
    public void getImageBound(RectF out) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            out.setEmpty();
            return;
        }
        out.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(out);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onTouchStarted();
        }
        scaleDetector.onTouchEvent(event);
        dragDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onTouchEnded();
        }
        return true;
    }

    protected void onTouchStarted() {
        if (mStateListener != null) {
            mStateListener.onTouchStart();
        }
    }

    protected void onTouchEnded() {
        if (mStateListener != null) {
            mStateListener.onTouchEnd();
        }
    }

    /** The photo at the smallest scale that covers the crop area, centred on it. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // the super constructor may set a drawable before this view's fields are made
        if (imageMatrix == null || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF area = area();
        if (area.isEmpty()) {
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        float scale = Math.max(area.width() / width, area.height() / height);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(area.centerX() - width * scale / 2, area.centerY() - height * scale / 2);
        setImageMatrix(imageMatrix);
    }

    /** Scales the photo up where it got smaller than the crop area, then moves it back over it. */
    private void keepCovering() {
        RectF area = area();
        RectF bound = new RectF();
        getImageBound(bound);
        if (bound.width() < area.width() || bound.height() < area.height()) {
            float scale = Math.max(area.width() / bound.width(), area.height() / bound.height());
            imageMatrix.postScale(scale, scale, area.centerX(), area.centerY());
            getImageBound(bound);
        }
        float dx = 0;
        float dy = 0;
        if (bound.left > area.left) {
            dx = area.left - bound.left;
        } else if (bound.right < area.right) {
            dx = area.right - bound.right;
        }
        if (bound.top > area.top) {
            dy = area.top - bound.top;
        } else if (bound.bottom < area.bottom) {
            dy = area.bottom - bound.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    private RectF area() {
        return restriction != null ? restriction : new RectF(0, 0, getWidth(), getHeight());
    }
}
