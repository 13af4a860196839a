/*
 * Contract for a named bitmap step that is given a module name, a factory for new bitmaps, and the
 * source bitmap, and returns the processed bitmap.
 */
package app.media;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface BitmapProcessor {

    interface BitmapCreator {
        @NonNull
        Bitmap createBitmap(int width, int height, Bitmap.Config config);
    }

    String getName();

    Bitmap process(@NonNull String module, @NonNull BitmapCreator creator, @NonNull Bitmap bitmap);
}
