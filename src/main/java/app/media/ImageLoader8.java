/*
 * Static entry points that forward image loading, bitmap fetching and thumbnail URI requests to
 * the shared loader held in ServiceLocator2.imageLoader. Uri, File and options overloads reduce
 * their arguments to strings or options before delegating. createLoader builds the
 * DefaultImageEngine that can serve as that loader, or returns null if construction throws.
 * Thumbnail overloads without a kind pass kind 1.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import io.reactivex.Single;

import java.io.File;

public class ImageLoader8 {

    /**
     * A null Uri is passed on as a null url rather than rejected.
     */
    public static void loadUri(ImageView view, @Nullable Uri uri) {
        loadUrlWithOptions(view, null != uri ? uri.toString() : null, null);
    }

    public static void loadUrl(ImageView view, String url) {
        loadUrlWithOptions(view, url, null);
    }

    /**
     * loadUri and loadUrl end here with null options, while file paths go through loadImageUrl
     * instead.
     */
    public static void loadUrlWithOptions(ImageView view, String url, @Nullable DisplayOptions2 options) {
        ServiceLocator2.imageLoader.loadImageUrlWithOptions(view, url, options);
    }

    /**
     * The File is reduced to its absolute path, so loadFile and loadPath reach the same loader
     * call.
     */
    public static void loadFile(ImageView view, File file) {
        loadPath(view, file.getAbsolutePath());
    }

    public static void loadPath(ImageView view, String filePath) {
        ServiceLocator2.imageLoader.loadImageUrl(view, filePath);
    }

    public static void loadResource(ImageView view, int resId) {
        ServiceLocator2.imageLoader.setImageResource(view, resId);
    }

    public static void loadWithOptions(ImageView view, DisplayOptions2 options) {
        ServiceLocator2.imageLoader.loadImage(view, options);
    }

    @Nullable
    public static ImageLoader7 createLoader() {
        try {
            return new DefaultImageEngine();
        } catch (final Throwable ignored) {
            return null;
        }
    }

    public static Single<BitmapDrawable> fetchBitmap(String url, @Nullable DisplayOptions2 options) {
        return ServiceLocator2.imageLoader.loadBitmap(url, options);
    }

    @NonNull
    public static Uri getImageThumbnailUri(@NonNull final Context context, final long id, final int kind) {
        return ServiceLocator2.imageLoader.getThumbnailUri(context, id, kind);
    }

    @NonNull
    public static Uri getVideoThumbnailUri(@NonNull final Context context, final long id, final int kind) {
        return ServiceLocator2.imageLoader.getPreviewUri(context, id, kind);
    }

    /**
     * Uses kind 1; the video overload below does the same but routes to getPreviewUri rather than
     * getThumbnailUri.
     */
    @NonNull
    public static Uri getImageThumbnailUri(@NonNull final Context context, final long id) {
        return getImageThumbnailUri(context, id, 1);
    }

    @NonNull
    public static Uri getVideoThumbnailUri(@NonNull final Context context, final long id) {
        return getVideoThumbnailUri(context, id, 1);
    }
}
