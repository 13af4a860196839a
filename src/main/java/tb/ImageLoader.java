package tb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import app.media.ApplicationProvider;

/**
 * The interact picker's picture loader (written from its callers): a picture file decoded off the
 * main thread, sampled down to the size asked (the screen for a page), kept in a small memory cache
 * by path and size, and put in the image view unless the view was given another picture meanwhile.
 */
public class ImageLoader {

    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** The picture at the path in the view, at most the size given. */
    public static void display(final String path, final ImageView imageView, final int maxWidth, final int maxHeight) {
        final String key = path + "@" + maxWidth + "x" + maxHeight;
        imageView.setTag(key);
        Bitmap cached = path == null ? null : CACHE.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (path == null) {
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return decode(path, maxWidth, maxHeight);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    CACHE.put(key, bitmap);
                    if (key.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        }.execute();
    }

    /** The picture at the path in the view, at most the screen's size. */
    public static void load(String path, ImageView imageView) {
        DisplayMetrics metrics = imageView.getResources().getDisplayMetrics();
        display(path, imageView, metrics.widthPixels, metrics.heightPixels);
    }

    /** Decodes the picture at the screen's size into the cache ahead of its preview (on the caller's thread). */
    static void preload(String path) {
        DisplayMetrics metrics = ApplicationProvider.getApplication().getResources().getDisplayMetrics();
        String key = path + "@" + metrics.widthPixels + "x" + metrics.heightPixels;
        if (path != null && CACHE.get(key) == null) {
            Bitmap bitmap = decode(path, metrics.widthPixels, metrics.heightPixels);
            if (bitmap != null) {
                CACHE.put(key, bitmap);
            }
        }
    }

    /** The file's picture sampled down (by powers of two) to at most the size; null when it can't be read. */
    public static Bitmap decode(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0 && (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight)) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
