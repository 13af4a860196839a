/*
 * Adapts an image-loading interface to the Phenix library. loadIntoView builds a request from the
 * URL and the optional ImageOptions and loads it straight into an ImageView. loadWithCallback
 * fetches the image and hands the final drawable to a callback. Both methods map center-crop to a
 * thumbnail request, and when disk caching is off they add RotateBitmapProcessor, which turns the
 * bitmap by the EXIF rotation read from the source path. Each method first defers to $ipChange
 * when it holds an instance.
 */
package com.taobao.taopai.business.image.adaptive;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.android.pissarro.util.ImageUtils;

import app.media.BitmapProcessor;
import app.core.EventHandler;
import app.core.FailureEvent;
import app.core.ResultCallback8;
import tb.ImageEvent;
import app.core.ImageLoader3;
import app.core.ImageOptions;
import app.core.ImageResult2;
import app.core.SuccessEvent;

public class AdaptiveImageLoader implements ImageLoader3 {
    public static volatile transient IpChange $ipChange;

    @Override // app.core.ImageLoader3
    public void loadIntoView(String str, ImageOptions imageOptions, ImageView imageView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/drc;Landroid/widget/ImageView;)V", new Object[]{this, str, imageOptions, imageView});
            return;
        }
        int height = 0;
        // The previous request's ticket is kept in the view's tag and is cancelled first, so a
        // reused ImageView does not receive a late result for an older URL.
        if (imageView.getTag() instanceof com.taobao.phenix.intf.c) {
            ((com.taobao.phenix.intf.c) imageView.getTag()).cancel();
        }
        PhenixCreator creator = com.taobao.phenix.intf.b.g().a(str);
        int width = 0;
        if (imageOptions != null) {
            if (imageOptions.isCenterCrop()) {
                creator.asThumbnail(1, true);
            }
            // The rotate processor depends on disk caching being off, not on any rotation option;
            // with disk caching on, no EXIF rotation is applied here.
            if (!imageOptions.isDiskCache()) {
                creator.bitmapProcessors(new RotateBitmapProcessor());
            }
            int placeholderRes = imageOptions.getPlaceholderRes();
            // Zero means no placeholder; a nonzero resource is used for both the loading image and
            // the error image.
            if (placeholderRes != 0) {
                creator.placeholder(placeholderRes);
                creator.error(placeholderRes);
            }
            ImageOptions.Size size = imageOptions.getSize();
            if (size != null) {
                height = size.height;
                width = size.width;
            }
        }
        // Both values stay zero when options are null or carry no size, and then the unsized into
        // is used. Any nonzero value takes the sized call, so width 300 with height 0 still passes
        // 300 and 0.
        if (height == 0 && width == 0) {
            // The returned ticket is stored in the tag so the next call on this view can cancel
            // it.
            imageView.setTag(creator.into(imageView));
        } else {
            imageView.setTag(creator.into(imageView, width, height));
        }
    }

    @Override // app.core.ImageLoader3
    public void loadWithCallback(final String str, ImageOptions imageOptions, final ResultCallback8 imageCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/drc;Ltb/drb;)V", new Object[]{this, str, imageOptions, imageCallback});
            return;
        }
        PhenixCreator creator = com.taobao.phenix.intf.b.g().a(str);
        if (imageOptions != null) {
            if (imageOptions.isCenterCrop()) {
                creator.asThumbnail(1, true);
            }
            ImageOptions.Size size = imageOptions.getSize();
            if (size != null) {
                // Here the size caps the decoded image through limitSize instead of being passed
                // to into.
                creator.limitSize(null, size.width, size.height);
            }
            if (!imageOptions.isDiskCache()) {
                creator.bitmapProcessors(new RotateBitmapProcessor());
            }
        }
        // Animated images come back as a single still image.
        creator.forceAnimationToBeStatic(true);
        creator.succListener(new EventHandler<ImageEvent>() {
            public static volatile transient IpChange $ipChange;

            @Override // app.core.EventHandler
            public boolean onHappen(ImageEvent imageEvent) {
                return handleSuccess((SuccessEvent) imageEvent);
            }

            public boolean handleSuccess(SuccessEvent successEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/dal;)Z", new Object[]{this, successEvent})).booleanValue();
                }
                // Only a final, non-null drawable reaches the callback; results flagged as
                // intermediate are skipped. The callback also receives the requested URL.
                if (successEvent.getDrawable() != null && !successEvent.isIntermediate()) {
                    BitmapDrawable drawable = successEvent.getDrawable();
                    ImageResult2 imageResult = new ImageResult2();
                    imageResult.setDrawable(drawable);
                    imageResult.setUrl(str);
                    imageCallback.onResult(imageResult);
                }
                return false;
            }
        }).failListener(new EventHandler<ImageEvent>() {
            public static volatile transient IpChange $ipChange;

            @Override // app.core.EventHandler
            public boolean onHappen(ImageEvent imageEvent) {
                return handleFailure((FailureEvent) imageEvent);
            }

            public boolean handleFailure(FailureEvent failureEvent) {
                IpChange ipChange = $ipChange;
                // On failure, imageCallback is not called, and the handler returns false.
                return ipChange instanceof IpChange
                        ? ((Boolean) ipChange.ipc$dispatch("a.(Ltb/dae;)Z", new Object[]{this, failureEvent})).booleanValue()
                        : false;
            }
        }).fetch();
    }

    /**
     * Rotates a decoded bitmap by the EXIF orientation of the file named by the key passed to
     * process; getName reports "rotate" as its identifier.
     */
    public class RotateBitmapProcessor implements BitmapProcessor {
        public static volatile transient IpChange $ipChange;

        @Override // app.media.BitmapProcessor
        public String getName() {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this}) : "rotate";
        }

        @Override // app.media.BitmapProcessor
        public Bitmap process(@NonNull String str, @NonNull BitmapProcessor.BitmapCreator processParams, @NonNull Bitmap bitmap) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Bitmap) ipChange.ipc$dispatch("process.(Ljava/lang/String;Ltb/czd$a;Landroid/graphics/Bitmap;)Landroid/graphics/Bitmap;", new Object[]{this, str, processParams, bitmap});
            }
            try {
                // str is read as the image path for EXIF; a rotation of 0 returns the input bitmap
                // unchanged.
                int exifRotation = ImageUtils.getExifRotation(str);
                if (exifRotation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.reset();
                    matrix.setRotate((float) exifRotation);
                    // Builds a new bitmap over the full source with filtering on. For example, a
                    // 90-degree tag turns a 400x300 bitmap into a 300x400 one.
                    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            } catch (OutOfMemoryError e) {
                // If memory runs out while rotating, the code falls through and returns the
                // unrotated input.
                e.printStackTrace();
            }
            return bitmap;
        }
    }
}
