package app.media;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Single;

public interface BitmapPool2 {
    Bitmap acquire(Object tag);
    void recycle(Object bitmap);

    /**
     * May return null instead of a Single result.
     */
    @Nullable
    Single<Object> loadResource(@NonNull String resource);
}
