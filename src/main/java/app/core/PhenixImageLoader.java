/*
 * Implements ImageLoader2 on top of the PhenixCreator request builder. displayImage binds a
 * request to an ImageView and stores the returned value as the view's tag, so the next call on
 * that view can cancel it first. loadImage fetches without a view and reports one final drawable,
 * or an error, to a LoadCallback2. Both methods handle fade-in and progressive the same way, and
 * attach RotateProcessor to turn bitmaps by their EXIF rotation when progressive is off.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.taobao.android.pissarro.util.ImageUtils;
import com.taobao.phenix.intf.PhenixCreator;

import app.media.BitmapProcessor;

public class PhenixImageLoader implements ImageLoader2 {
    public PhenixImageLoader() {
    }

    @Override
    public void displayImage(String uri, DisplayOptions2 options, ImageView imageView) {
        // Drop the request still bound to this view before starting a new one
        if (imageView.getTag() instanceof com.taobao.phenix.intf.c) {
            ((com.taobao.phenix.intf.c) imageView.getTag()).cancel();
        }

        PhenixCreator creator = com.taobao.phenix.intf.b.g().a(uri);
        // Zero width and height mean no target size, so the plain into(imageView) call is used
        // below.
        int w = 0;
        int h = 0;
        if (options != null) {
            if (options.isFadeIn()) {
                creator.asThumbnail(1, true);
            }

            if (!options.isProgressive()) {
                creator.bitmapProcessors(new PhenixImageLoader.RotateProcessor());
            }

            int resId = options.getPlaceholderResId();
            // Zero means no placeholder; otherwise the same resource is shown while loading and on
            // error.
            if (resId != 0) {
                creator.placeholder(resId);
                creator.error(resId);
            }

            DisplayOptions2.Size2 size = options.getSize();
            if (size != null) {
                w = size.width;
                h = size.height;
            }
        }

        // A size is passed when either dimension is nonzero, so 200 by 0 still takes the sized
        // call.
        com.taobao.phenix.intf.c ticket = w != 0 || h != 0 ? creator.into(imageView, w, h) : creator.into(imageView);
        imageView.setTag(ticket);
    }

    @Override
    public void loadImage(final String uri, DisplayOptions2 options, final LoadCallback2 callback) {
        PhenixCreator creator = com.taobao.phenix.intf.b.g().a(uri);
        if (options != null) {
            if (options.isFadeIn()) {
                creator.asThumbnail(1, true);
            }

            DisplayOptions2.Size2 params = options.getSize();
            if (params != null) {
                // Here the size limits the fetched image instead of sizing a view target.
                creator.limitSize(null, params.width, params.height);
            }

            if (!options.isProgressive()) {
                creator.bitmapProcessors(new PhenixImageLoader.RotateProcessor());
            }
        }

        // Set on every loadImage request, whatever the options.
        creator.forceAnimationToBeStatic(true);
        creator.succListener(new EventHandler<SuccessEvent>() {
            @Override
            public boolean onHappen(SuccessEvent event) {
                // Intermediate results are skipped, so the callback gets only the final drawable.
                if (event.getDrawable() != null && !event.isIntermediate()) {
                    BitmapDrawable drawable = event.getDrawable();
                    ImageResult imageResult = new ImageResult();
                    imageResult.setDrawable(drawable);
                    imageResult.setUrl(uri);
                    callback.onSuccess(imageResult);
                }

                return false;
            }
        }).failListener(new EventHandler<FailureEvent>() {
            @Override
            public boolean onHappen(FailureEvent event) {
                // Any failure event reaches the callback as onError with no details.
                callback.onError();
                return false;
            }
        }).fetch();
    }

    // Rotates the decoded bitmap by the rotation found for the image path
    public class RotateProcessor implements BitmapProcessor {
        public RotateProcessor() {
        }

        @Override
        public String getName() {
            return "rotate";
        }

        @Override
        public Bitmap process(@NonNull String path, @NonNull BitmapProcessor.BitmapCreator params, @NonNull Bitmap bitmap) {
            try {
                // A rotation of 0 keeps the decoded bitmap unchanged.
                int rotation = ImageUtils.getExifRotation(path);
                if (rotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.reset();
                    matrix.setRotate((float)rotation);
                    // createBitmap with this matrix moves the rotated result back into positive
                    // coordinates, and the filter flag smooths the resampling.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            return bitmap;
        }
    }
}
