/*
 * Declares image loading into an ImageView by URL, by key or from DisplayOptions2. It also
 * declares asynchronous bitmap loading as an RxJava Single, setting a resource image, and building
 * non-null thumbnail and preview Uris from an id and type.
 */
package app.media;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import io.reactivex.Single;

public interface ImageLoader7
{
    void loadImageUrl(ImageView imageView, String url);

    void loadImage(ImageView imageView, DisplayOptions2 options);

    void loadImageUrlWithOptions(ImageView imageView, String url, @Nullable DisplayOptions2 options);

    void loadImageByKey(String url, ImageView imageView);

    Single<BitmapDrawable> loadBitmap(String key, DisplayOptions2 options);

    @NonNull
    Uri getThumbnailUri(@NonNull Context context, long id, int type);

    @NonNull
    Uri getPreviewUri(@NonNull Context context, long id, int type);

    void setImageResource(ImageView imageView, int iconId);
}
