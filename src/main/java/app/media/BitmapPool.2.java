package app.media;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.ah;

public interface BitmapPool {
    Bitmap acquire(Object tag);
    void recycle(Object bitmap);

    /**
     * May return null instead of an ah result.
     */
    @Nullable
    ah<Object> loadResource(@NonNull String resource);
}
