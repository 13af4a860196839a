/*
 * Loads images asynchronously through an image library request object held in loader. loadResource
 * returns a Single driven by PhenixOnSubscribe. On subscribe, fetchSafely calls fetch2, which
 * builds a request for the URL and attaches a SuccessListener and a FailureListener bound to the
 * emitter. Those listeners complete the Single with the drawable or an IOException. acquire and
 * recycle2 then extract and release that drawable.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.intf.b;
import com.taobao.phenix.request.d;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.IOException;

public class PhenixBitmapLoader implements BitmapPool2 {
  public static synchronized PhenixBitmapLoader getInstance() {
    if(null == instance) {
      instance = new PhenixBitmapLoader();
    }
    return instance;
  }
  public PhenixBitmapLoader(b loader) {
    this.loader = loader;
  }
  public PhenixBitmapLoader() {
    // getInstance relies on this no-argument form.
    this(b.g());
  }

  @Override
  public Single<Object> loadResource(String source) {
    return Single.create(new PhenixOnSubscribe(this, source));
  }
  public static void fetchSafely(PhenixBitmapLoader loader, String url, SingleEmitter emitter) {
    try {
      loader.fetch2(url, emitter);
    } catch (Throwable t) {
      // Any throwable from fetch2 escapes unchanged, without a throws clause on this method.
      throw sneakyThrow(t);
    }
  }
  private void fetch2(String url, SingleEmitter callback) throws Exception {
    loader.a(d.a(url))
      .releasableDrawable(true)
      .succListener(new SuccessListener(callback))
      .failListener(new FailureListener(callback))
      .fetch();
  }
  public static boolean dispatchSuccess(SingleEmitter callback, ImageSuccessEvent event) {
    return notifySuccess(callback, event);
  }
  public static boolean dispatchError(SingleEmitter callback, ErrorEvent2 event) {
    return notifyFailure(callback, event);
  }
  private static boolean notifySuccess(SingleEmitter callback, ImageSuccessEvent event) {
    // A result that did not come from the memory cache is only logged; it is still delivered.
    if(!event.isFromMemoryCache()) {
      LogFacade.warn("PhenixBitmapLoader", "bitmap is not cached memory: %s", event.getUrl());
    }
    // The cast depends on releasableDrawable(true) in fetch2, and recycle2 later casts the same
    // object back to release it.
    callback.onSuccess((ReleasableBitmapDrawable) event.getDrawable());
    return true;
  }
  private static boolean notifyFailure(SingleEmitter callback, ErrorEvent2 event) {
    // String concatenation turns the event's error into text, giving "null" when it is absent.
    callback.onError(new IOException("" + event.getError()));
    return true;
  }
  @Override
  public Bitmap acquire(Object drawable) {
    // Expects the object emitted by loadResource.
    BitmapDrawable bmpDr = (BitmapDrawable) drawable;
    return bmpDr.getBitmap();
  }
  @Override
  public void recycle2(Object context) {
    final ReleasableBitmapDrawable releasableBitmapDrawable = (ReleasableBitmapDrawable) context;
    releasableBitmapDrawable.release();
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static PhenixBitmapLoader instance;

  private b loader;
}
