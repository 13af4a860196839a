/*
 * Makes bitmaps for BitmapProcessor through one shared instance, trying reuse first: from a_2.a()
 * when c.c() holds, otherwise from the BitmapPool held by phenix.
 */
package app.media;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.taobao.pexode.c;
import com.taobao.pexode.common.a_2;
import com.taobao.phenix.intf.b;

public class DefaultBitmapCreator implements BitmapProcessor.BitmapCreator {
    private static final DefaultBitmapCreator INSTANCE = new DefaultBitmapCreator();

    public static DefaultBitmapCreator getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config bitmapConfig) {
        Bitmap bitmap = null;
        if (c.c()) {
            bitmap = a_2.a().b(width, height, bitmapConfig);
        } else {
            BitmapPool pool = b.g().s().a();
            // A null pool skips reuse.
            if (pool != null) {
                bitmap = pool.obtainBitmap(width, height, bitmapConfig);
            }
        }
        // Allocating a new bitmap keeps the @NonNull result when reuse gives nothing.
        return (bitmap != null) ? bitmap : Bitmap.createBitmap(width, height, bitmapConfig);
    }
}
