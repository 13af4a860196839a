package tb;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

/**
 * Loads one picture file for the interact picker's crop and filter pages (written from its
 * callers): decoded off the main thread at most at the screen's size; onBitmapLoaded gets it (null
 * when it can't be read).
 */
public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

    private final int maxWidth;
    private final int maxHeight;

    public BitmapLoadTask(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        maxWidth = metrics.widthPixels;
        maxHeight = metrics.heightPixels;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        if (paths == null || paths.length == 0 || paths[0] == null) {
            return null;
        }
        return ImageLoader.decode(paths[0], maxWidth, maxHeight);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        onBitmapLoaded(bitmap);
    }

    /** The picture loaded, or null. */
    public void onBitmapLoaded(Bitmap bitmap) {
    }
}
