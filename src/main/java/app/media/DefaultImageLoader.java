/*
 * Puts images into an ImageView by URL, giving scheme-less URLs an https scheme first. A bitmap
 * already held in the loader's shared map, keyed by the normalized URI string, is shown at once.
 * Otherwise an ImageLoadTask downloads and decodes it on a background thread, then on the UI
 * thread sets it on the view and adds it to that same map.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.taobao.pha.core.IImageLoader;

import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Default implementation of {@link IImageLoader}.
 */
public class DefaultImageLoader implements IImageLoader {

  private final WeakHashMap<String, Bitmap> bitmapCache = new WeakHashMap<>();

  public void loadImageWithQuality(ImageView imageView, String url, IImageLoader.ImageQuality imageQuality, IImageLoader.ImageRequest imageRequest) {

    if (imageView == null || url == null) {
      return;
    }

    Uri uri = parseUri(url);
    if (uri == null) {
      return;
    }
    // The task stores its result under the same string it is given at execute, so later lookups
    // with this key find it.
    String cacheKey = uri.toString();
    if (bitmapCache.containsKey(cacheKey)){
      imageView.setImageBitmap(bitmapCache.get(cacheKey));
    } else {
      // Each cache miss starts its own task, so repeated calls for the same URL before the first
      // finishes download it more than once.
      ImageLoadTask imageLoadTask = new ImageLoadTask(imageView, bitmapCache);
      imageLoadTask.execute(uri.toString());
    }
  }

  @Override
  public void loadImage(ImageView imageView, String url) {
    loadImageWithQuality(imageView, url, ImageQuality.ORIGINAL, new ImageRequest());
  }

  /**
   * Returns null when parsing throws, which makes loadImageWithQuality return without touching the
   * view.
   */
  private Uri parseUri(@android.support.annotation.NonNull String url) {
    Uri uri;
    try {
      uri = Uri.parse(url);
    } catch (Throwable e) {
      PhaLogger.logError("DefaultImageLoader", "parse uri error");
      e.printStackTrace();
      return null;
    }
    // URLs without a scheme default to https
    if (uri.getScheme() == null) {
      uri = uri.buildUpon().scheme("https").build();
    }
    return uri;
  }

  public static class ImageLoadTask extends AsyncTask {


    public ImageView imageView;

    public String url;

    public Map<String, Bitmap> cache;

    public ImageLoadTask(@android.support.annotation.NonNull ImageView imageView, Map<String, Bitmap> cache) {
      this.imageView = imageView;
      this.cache = cache;
    }

    @Override
    public Object doInBackground(Object[] args) {
      return downloadBitmap((String) args[0]);
    }

    public Bitmap downloadBitmap(String... params) {
      // Kept in a field so showBitmap can use it as the cache key after the download.
      url = params[0];
      // Stays null when opening, reading or decoding fails, since errors are only logged.
      Bitmap mIcon11 = null;
      InputStream in = null;
      try {
        in = new java.net.URL(url).openStream();
        mIcon11 = BitmapFactory.decodeStream(in);
      } catch (Throwable e) {
        PhaLogger.logError("DefaultImageLoader", e.getMessage());
        e.printStackTrace();
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (java.io.IOException ignored) {
          }
        }
      }
      return mIcon11;
    }

    @Override
    public void onPostExecute(Object bitmap) {
      showBitmap((Bitmap) bitmap);
    }

    public void showBitmap(Bitmap bitmap) {
      // On failure the bitmap is null, which clears whatever the view showed before.
      imageView.setImageBitmap(bitmap);
      //cache
      if (null != url && null != cache && null != bitmap){
        // Only successful downloads are stored, so a failed URL is retried on the next call.
        cache.put(url, bitmap);
      }
      // Clears the view reference so the finished task no longer holds the view.
      imageView = null;
    }
  }
}
