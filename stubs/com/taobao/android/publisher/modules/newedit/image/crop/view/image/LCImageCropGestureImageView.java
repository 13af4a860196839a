// Stand-in for com.taobao.android.publisher.modules.newedit.image.crop.view.image.LCImageCropGestureImageView, a class that the first commit uses and holds in no file of its package, written from its callers: The picture under the crop frame: it keeps the frame covered (scaling up and sliding back when a move leaves a gap, at once or over a short animation), is dragged, pinched and, when allowed, turned with two fingers, and cuts out and saves what lies in the frame.
package com.taobao.android.publisher.modules.newedit.image.crop.view.image;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.taobao.android.publisher.modules.newedit.image.crop.model.CropResult;

import java.io.FileOutputStream;
import java.io.OutputStream;

import app.media.CropCallback;

/**
 * The picture under the crop frame: it keeps the frame covered (scaling up and sliding back when
 * a move leaves a gap, at once or over a short animation), is dragged, pinched and, when allowed,
 * turned with two fingers, and cuts out and saves what lies in the frame.
 */
public class LCImageCropGestureImageView extends LCImageTransformImageView {

    private final RectF cropRect = new RectF();
    private LCImageOverlayView overlayView;
    private float targetAspectRatio;
    private float maxScaleMultiplier = 10.0f;
    private float minScale;
    private float maxScale;
    private long imageToWrapCropBoundsAnimDuration = 500;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private ValueAnimator wrapAnimator;

    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float lastFingerAngle = Float.NaN;

    public LCImageCropGestureImageView(Context context) {
        this(context, null);
    }

    public LCImageCropGestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (getCurrentScale() * factor > maxScale) {
                    factor = maxScale / getCurrentScale();
                }
                postScale(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                postTranslate(-distanceX, -distanceY);
                return true;
            }
        });
    }

    void setOverlayView(LCImageOverlayView overlayView) {
        this.overlayView = overlayView;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        this.maxScaleMultiplier = maxScaleMultiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
        imageToWrapCropBoundsAnimDuration = duration;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    /** The picture's own width by height, 0 before it is loaded. */
    public float getSourceAspectRatio() {
        return viewBitmap == null ? 0 : viewBitmap.getWidth() / (float) viewBitmap.getHeight();
    }

    /** The frame's ratio, width by height; 0 takes the picture's own. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        if (bitmapLaidOut) {
            updateCropBounds();
        }
    }

    private void updateCropBounds() {
        float ratio = targetAspectRatio == 0 ? getSourceAspectRatio() : targetAspectRatio;
        if (overlayView != null) {
            cropRect.set(overlayView.setTargetAspectRatio(ratio, getWidth(), getHeight()));
        } else {
            cropRect.set(0, 0, getWidth(), getHeight());
        }
        minScale = Math.max(cropRect.width() / viewBitmap.getWidth(), cropRect.height() / viewBitmap.getHeight());
        maxScale = minScale * maxScaleMultiplier;
    }

    /** Lays the picture out afresh over the frame (or puts the earlier crop's matrix back). */
    @Override
    public void onImageLaidOut() {
        updateCropBounds();
        if (mLastCropMatrix == null) {
            Matrix matrix = new Matrix();
            matrix.setScale(minScale, minScale);
            matrix.postTranslate(cropRect.centerX() - viewBitmap.getWidth() * minScale / 2,
                    cropRect.centerY() - viewBitmap.getHeight() * minScale / 2);
            setImageMatrix(matrix);
        }
        super.onImageLaidOut();
        if (transformImageListener != null) {
            transformImageListener.onScale(getCurrentScale());
            transformImageListener.onRotate(getCurrentAngle());
        }
    }

    /** Turns the picture about the frame's centre. */
    public void postRotate(float deltaAngle) {
        postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY());
    }

    /** Scales the picture about the frame's centre by the given factor. */
    public void restoreScale(float deltaScale) {
        postScale(deltaScale, cropRect.centerX(), cropRect.centerY());
    }

    public void setImageToWrapCropBounds() {
        setImageToWrapCropBounds(true);
    }

    /** Brings the picture back over the whole frame, over the set duration when animate. */
    public void setImageToWrapCropBounds(boolean animate) {
        if (!bitmapLaidOut || viewBitmap == null) {
            return;
        }
        cancelAllAnimations();
        Matrix target = wrappedMatrix();
        if (!animate || imageToWrapCropBoundsAnimDuration <= 0) {
            setImageMatrix(target);
            return;
        }
        final float[] from = new float[9];
        final float[] to = new float[9];
        currentImageMatrix.getValues(from);
        target.getValues(to);
        final float[] step = new float[9];
        final Matrix stepMatrix = new Matrix();
        wrapAnimator = ValueAnimator.ofFloat(0f, 1f);
        wrapAnimator.setDuration(imageToWrapCropBoundsAnimDuration);
        wrapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                for (int i = 0; i < 9; i++) {
                    step[i] = from[i] + (to[i] - from[i]) * f;
                }
                stepMatrix.setValues(step);
                setImageMatrix(stepMatrix);
            }
        });
        wrapAnimator.start();
    }

    /** The current matrix, scaled up about the frame's centre and slid so the frame is covered. */
    private Matrix wrappedMatrix() {
        Matrix matrix = new Matrix(currentImageMatrix);
        RectF box = cropBoxInBitmap(matrix);
        float w = viewBitmap.getWidth();
        float h = viewBitmap.getHeight();
        float need = Math.max(box.width() / w, box.height() / h);
        if (need > 1) {
            matrix.postScale(need, need, cropRect.centerX(), cropRect.centerY());
            box = cropBoxInBitmap(matrix);
        }
        float[] shift = {0, 0};
        if (box.left < 0) {
            shift[0] = box.left;
        } else if (box.right > w) {
            shift[0] = box.right - w;
        }
        if (box.top < 0) {
            shift[1] = box.top;
        } else if (box.bottom > h) {
            shift[1] = box.bottom - h;
        }
        matrix.mapVectors(shift);
        matrix.postTranslate(shift[0], shift[1]);
        return matrix;
    }

    /** The frame in the picture's pixels (the box around it, when the picture is turned). */
    private RectF cropBoxInBitmap(Matrix matrix) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        inverse.mapPoints(corners);
        RectF box = new RectF(corners[0], corners[1], corners[0], corners[1]);
        for (int i = 2; i < 8; i += 2) {
            box.union(corners[i], corners[i + 1]);
        }
        return box;
    }

    public void cancelAllAnimations() {
        if (wrapAnimator != null) {
            wrapAnimator.cancel();
            wrapAnimator = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!bitmapLaidOut) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            cancelAllAnimations();
        }
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        if (rotateEnabled && event.getPointerCount() > 1) {
            float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (!Float.isNaN(lastFingerAngle) && action == MotionEvent.ACTION_MOVE) {
                postRotate(angle - lastFingerAngle, cropRect.centerX(), cropRect.centerY());
            }
            lastFingerAngle = angle;
        } else {
            lastFingerAngle = Float.NaN;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds();
        }
        return true;
    }

    /**
     * Cuts what lies in the frame out of the picture at its own pixel size (no larger than the
     * result limits when they are set), saves it to the output Uri and tells the callback.
     */
    public void cropAndSaveImage(@NonNull Bitmap.CompressFormat compressFormat, int compressQuality,
                                 @NonNull CropCallback callback) {
        cancelAllAnimations();
        setImageToWrapCropBounds(false);
        try {
            if (viewBitmap == null || cropRect.isEmpty()) {
                throw new IllegalStateException("ViewBitmap is null or crop bounds are empty");
            }
            float scale = getCurrentScale();
            float outScale = 1f / scale;
            if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0) {
                float limit = Math.min(maxResultImageSizeX / cropRect.width(), maxResultImageSizeY / cropRect.height());
                outScale = Math.min(outScale, limit);
            }
            int width = Math.max(1, Math.round(cropRect.width() * outScale));
            int height = Math.max(1, Math.round(cropRect.height() * outScale));
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Matrix draw = new Matrix(currentImageMatrix);
            draw.postTranslate(-cropRect.left, -cropRect.top);
            draw.postScale(outScale, outScale);
            new Canvas(out).drawBitmap(viewBitmap, draw, new Paint(Paint.FILTER_BITMAP_FLAG));
            OutputStream os = "file".equals(imageOutputUri.getScheme())
                    ? new FileOutputStream(imageOutputUri.getPath())
                    : getContext().getContentResolver().openOutputStream(imageOutputUri);
            try {
                out.compress(compressFormat, compressQuality, os);
            } finally {
                if (os != null) {
                    os.close();
                }
            }
            RectF box = cropBoxInBitmap(currentImageMatrix);
            CropResult result = new CropResult();
            result.offsetX = Math.round(box.left);
            result.offsetY = Math.round(box.top);
            result.imageWidth = width;
            result.imageHeight = height;
            result.matrix = new Matrix(currentImageMatrix);
            result.scale = scale;
            result.rotate = getCurrentAngle();
            result.cropRect = new RectF(cropRect);
            Uri input = imageInputUri;
            callback.onBitmapCropped(input, imageOutputUri, result);
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }

    @Override
    public void onDestroy() {
        cancelAllAnimations();
        super.onDestroy();
    }
}
