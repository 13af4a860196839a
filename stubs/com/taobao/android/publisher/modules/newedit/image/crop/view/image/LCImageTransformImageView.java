// Stand-in for com.taobao.android.publisher.modules.newedit.image.crop.view.image.LCImageTransformImageView, a class that the first commit uses and holds in no file of its package, written from its callers: The picture of the crop screen, placed by a matrix: it loads the picture (sampled down to fit the largest size it may hold), moves, scales and turns it, and tells its listener each change.
package com.taobao.android.publisher.modules.newedit.image.crop.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * The picture of the crop screen, placed by a matrix: it loads the picture (sampled down to fit
 * the largest size it may hold), moves, scales and turns it, and tells its listener each change.
 * A matrix given from an earlier crop (setTransformMatrix) is put back when the picture is laid
 * out.
 */
public class LCImageTransformImageView extends AppCompatImageView {

    /** Told of the picture's loading and of each turn and scale. */
    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);

        void onRestoreTransform();
    }

    protected final Matrix currentImageMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    protected TransformImageListener transformImageListener;
    /** The matrix of the crop this picture had before, or null. */
    public Matrix mLastCropMatrix;
    protected Bitmap viewBitmap;
    protected Uri imageInputUri;
    protected Uri imageOutputUri;
    private int inSampleSize = 1;
    private int maxBitmapSize;
    protected boolean bitmapLaidOut;
    private boolean loadTold;

    public LCImageTransformImageView(Context context) {
        this(context, null);
    }

    public LCImageTransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    public void setMaxBitmapSize(int maxBitmapSize) {
        this.maxBitmapSize = maxBitmapSize;
    }

    /** Without a size set, a picture may be as large as the screen's diagonal. */
    public int getMaxBitmapSize() {
        if (maxBitmapSize <= 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            maxBitmapSize = (int) Math.sqrt(Math.pow(dm.widthPixels, 2) + Math.pow(dm.heightPixels, 2));
        }
        return maxBitmapSize;
    }

    /** Loads the picture at inputUri; the cut will be saved to outputUri. */
    public void setImageUri(@NonNull Uri inputUri, @NonNull Uri outputUri) throws Exception {
        imageInputUri = inputUri;
        imageOutputUri = outputUri;
        int max = getMaxBitmapSize();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(inputUri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            notifyLoadFailure(new IOException("Bounds for bitmap could not be retrieved from the Uri: " + inputUri));
            return;
        }
        int sample = 1;
        while (options.outWidth / sample > max || options.outHeight / sample > max) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(inputUri, options);
        if (bitmap == null) {
            notifyLoadFailure(new IOException("Bitmap could not be decoded from the Uri: " + inputUri));
            return;
        }
        inSampleSize = sample;
        viewBitmap = bitmap;
        bitmapLaidOut = false;
        setImageBitmap(bitmap);
        requestLayout();
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    private void notifyLoadFailure(Exception e) {
        if (transformImageListener != null) {
            transformImageListener.onLoadFailure(e);
        }
    }

    public Bitmap getViewBitmap() {
        return viewBitmap;
    }

    public int getInSampleSize() {
        return inSampleSize;
    }

    /** The matrix to put back when the picture is laid out; null lays it out afresh. */
    public void setTransformMatrix(Matrix matrix) {
        mLastCropMatrix = matrix;
    }

    public boolean isTransformBefore() {
        return mLastCropMatrix != null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (viewBitmap != null && getWidth() > 0 && (changed || !bitmapLaidOut)) {
            onImageLaidOut();
            if (!loadTold) {
                loadTold = true;
                if (transformImageListener != null) {
                    transformImageListener.onLoadComplete();
                }
            }
        }
    }

    /** Places the picture: the earlier crop's matrix when there is one. */
    public void onImageLaidOut() {
        bitmapLaidOut = true;
        if (mLastCropMatrix != null) {
            setImageMatrix(mLastCropMatrix);
            if (transformImageListener != null) {
                transformImageListener.onRestoreTransform();
            }
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        currentImageMatrix.set(matrix);
    }

    public float getCurrentScale() {
        return getMatrixScale(currentImageMatrix);
    }

    public float getMatrixScale(@NonNull Matrix matrix) {
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2)
                + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    public float getCurrentAngle() {
        return getMatrixAngle(currentImageMatrix);
    }

    public float getMatrixAngle(@NonNull Matrix matrix) {
        return (float) -(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X),
                getMatrixValue(matrix, Matrix.MSCALE_X)) * (180 / Math.PI));
    }

    protected float getMatrixValue(@NonNull Matrix matrix, int index) {
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            currentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(currentImageMatrix);
        }
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            currentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(currentImageMatrix);
            if (transformImageListener != null) {
                transformImageListener.onScale(getMatrixScale(currentImageMatrix));
            }
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            currentImageMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(currentImageMatrix);
            if (transformImageListener != null) {
                transformImageListener.onRotate(getMatrixAngle(currentImageMatrix));
            }
        }
    }

    public void onDestroy() {
        transformImageListener = null;
        viewBitmap = null;
        setImageDrawable(null);
    }
}
