package com.taobao.taopai.business.image.edit.crop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.taobao.homeai.R;

import app.core.FloatListener;

/**
 * The picture under the crop frame: dragged and pinched (and turned, where enabled) by touch,
 * always covering the crop bounds once a gesture ends. It tells its listener the picture's own
 * aspect ratio when no target ratio is set, and cuts the bounds out of the picture in its pixels.
 */
public class GestureCropImageView extends ImageView {

    private final Matrix imageMatrix = new Matrix();
    private final RectF cropRect = new RectF();
    private float targetAspectRatio;
    private float currentAngle;
    private float maxScale = 10f;
    private boolean rotateEnabled = true;
    private FloatListener cropBoundsChangeListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.min(detector.getScaleFactor(), maxScale / getCurrentScale());
                imageMatrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                imageMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    public void processStyledAttributes(TypedArray a) {
        maxScale = a.getFloat(R.styleable.PissarroCropView_taopai_crop_max_scale, maxScale);
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setCropBoundsChangeListener(FloatListener listener) {
        cropBoundsChangeListener = listener;
    }

    /** The crop frame's ratio, width over height; 0 takes the picture's own. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        if (getDrawable() != null) {
            onImageLaidOut();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        onImageLaidOut();
    }

    /** Tells the listener the frame's ratio and fits the picture to the bounds anew. */
    public void onImageLaidOut() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float ratio = targetAspectRatio > 0 ? targetAspectRatio
                : (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        if (cropBoundsChangeListener != null) {
            cropBoundsChangeListener.onFloatChanged(ratio);
        }
        imageMatrix.reset();
        currentAngle = 0;
        if (!cropRect.isEmpty()) {
            float scale = Math.max(cropRect.width() / drawable.getIntrinsicWidth(), cropRect.height() / drawable.getIntrinsicHeight());
            imageMatrix.postScale(scale, scale);
            imageMatrix.postTranslate(cropRect.centerX() - drawable.getIntrinsicWidth() * scale / 2,
                    cropRect.centerY() - drawable.getIntrinsicHeight() * scale / 2);
        }
        setImageMatrix(imageMatrix);
    }

    public void setCropRect(RectF rect) {
        boolean first = cropRect.isEmpty();
        cropRect.set(rect);
        if (first) {
            onImageLaidOut();
        } else {
            setImageToWrapCropBounds();
        }
    }

    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    public void setImageToWrapCropBounds() {
        setImageToWrapCropBounds(true);
    }

    /** Scales up and moves the picture so that it covers the crop bounds. */
    public void setImageToWrapCropBounds(boolean animate) {
        Drawable drawable = getDrawable();
        if (drawable == null || cropRect.isEmpty()) {
            return;
        }
        RectF bounds = mappedImageBounds(drawable);
        if (bounds.width() < cropRect.width() || bounds.height() < cropRect.height()) {
            float scale = Math.max(cropRect.width() / bounds.width(), cropRect.height() / bounds.height());
            imageMatrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
            bounds = mappedImageBounds(drawable);
        }
        float dx = 0;
        float dy = 0;
        if (bounds.left > cropRect.left) {
            dx = cropRect.left - bounds.left;
        } else if (bounds.right < cropRect.right) {
            dx = cropRect.right - bounds.right;
        }
        if (bounds.top > cropRect.top) {
            dy = cropRect.top - bounds.top;
        } else if (bounds.bottom < cropRect.bottom) {
            dy = cropRect.bottom - bounds.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }

    public void postRotate(float degrees) {
        imageMatrix.postRotate(degrees, cropRect.centerX(), cropRect.centerY());
        currentAngle += degrees;
        setImageMatrix(imageMatrix);
    }

    public void postScale(float scale) {
        imageMatrix.postScale(scale, scale, cropRect.centerX(), cropRect.centerY());
        setImageMatrix(imageMatrix);
    }

    public float getCurrentAngle() {
        return currentAngle;
    }

    public Matrix getCurrentImageMatrix() {
        return new Matrix(imageMatrix);
    }

    /** The picture under the crop bounds, at the picture's own resolution; null without a picture. */
    public Bitmap getCroppedBitmap() {
        Drawable drawable = getDrawable();
        if (!(drawable instanceof BitmapDrawable) || cropRect.isEmpty()) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        float toSource = 1f / getCurrentScale();
        int width = Math.max(1, Math.round(cropRect.width() * toSource));
        int height = Math.max(1, Math.round(cropRect.height() * toSource));
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.scale(toSource, toSource);
        canvas.translate(-cropRect.left, -cropRect.top);
        canvas.drawBitmap(source, imageMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return cropped;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds();
        }
        return true;
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        return scale > 0 ? scale : 1f;
    }

    private RectF mappedImageBounds(Drawable drawable) {
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(bounds);
        return bounds;
    }
}
