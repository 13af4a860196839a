/*
 * Contract for applying a named transformation to a bitmap, given a bitmap creator and the image
 * request options.
 */
package app.media;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.taobao.phenix.request.ImageRequest;

public interface BitmapTransformer {

    Bitmap transform(@NonNull String transformerName, @NonNull BitmapProcessor.BitmapCreator bitmapCreator, @NonNull Bitmap bitmap, ImageRequest options);
}
