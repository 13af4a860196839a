/*
 * Loads bitmaps from local files. loadResource wraps the path in a BitmapDecodeTask, so each
 * subscription decodes the file through decode and BitmapFactory.decodeFile. acquire unwraps the
 * emitted object as a Bitmap, and recycle2 frees it.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import io.reactivex.Single;

public class BitmapFileLoader implements BitmapPool2 {
  /**
   * Creates the shared instance lazily; being synchronized stops two threads from building
   * separate instances.
   */
  public static synchronized BitmapFileLoader getInstance() {
    if(null == instance) {
      instance = new BitmapFileLoader();
    }
    return instance;
  }
  @Override
  public Single<Object> loadResource(@NonNull String source) {
    // fromCallable defers decoding until subscription, and it runs on the subscribing thread.
    return Single.fromCallable(new BitmapDecodeTask(source));
  }
  private static Object decodeFile(String path) throws Exception {
    return BitmapFactory.decodeFile(path);
  }

  @Override
  public Bitmap acquire(Object context) {
    return (Bitmap) context;
  }
  @Override
  public void recycle2(Object context) {
    ((Bitmap) context).recycle();
  }

  private static BitmapFileLoader instance;

  public static Object decode(String path) {
    try {
      return decodeFile(path);
    } catch (Throwable t) {
      // The declared RuntimeException return type lets the call be written as a throw, yet the
      // original throwable escapes unchanged.
      throw sneakyThrow(t);
    }
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
