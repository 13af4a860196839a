/*
 * Reports image load outcomes to ImageResultDispatcher.onImageLoaded, together with the request
 * options given at construction. A failure event reports a null bitmap. A success event, arriving
 * through onHappen, reports the final bitmap, either directly or through the callback of
 * com.alibaba.aliweex.utils.a.a when the options carry a positive intrinsic width. Both event
 * handlers return false unless the hook answers. A weakly held callback is notified separately by
 * notifyResult.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class ImageResultHandler implements EventHandler, ImageLoadHandle {

    public static transient volatile IpChange $ipChange;

    private ImageRequest2 options;
    /**
     * Held weakly; once the referent is cleared, notifyResult does nothing.
     */
    private WeakReference<com.taobao.phenix.intf.c> callback;

    public ImageResultHandler(ImageRequest2 options) {
        this.options = options;
    }

    public static ImageRequest2 getOptionsOf(ImageResultHandler imageResultHandler) {
        return imageResultHandler.options;
    }

    public boolean handleEvent(FailureEvent event) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("a.(Ltb/dae;)Z", new Object[]{this, event})).booleanValue();
        } else {
            // A failure is reported as a null bitmap paired with the same options.
            ImageResultDispatcher.onImageLoaded(null, options);
            return false;
        }
    }

    @Override
    public boolean onHappen(Object event) {
        // Unchecked cast: an event that is not a SuccessEvent throws ClassCastException.
        return handleBitmap((SuccessEvent) event);
    }

    public void setCallback(WeakReference<com.taobao.phenix.intf.c> callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/ref/WeakReference;)V", new Object[]{this, callback});
        } else {
            this.callback = callback;
        }
    }

    @Override
    public void notifyResult(String result) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, result});
        } else {
            // The target is called only when both the reference and the result are non-null.
            com.taobao.phenix.intf.c target = callback != null ? callback.get() : null;
            if (target != null) {
                if (result != null) {
                    target.a();
                }

            }
        }
    }

    public boolean handleBitmap(SuccessEvent event) {
        IpChange change = $ipChange;
        boolean handled;
        if (change != null) {
            handled = ((Boolean) change.ipc$dispatch("a.(Ltb/dal;)Z", new Object[]{this, event})).booleanValue();
        } else if (options.getBitmap() != null) {
            handled = false;
        } else {
            BitmapDrawable drawable = event.getDrawable();
            // Only final results are delivered
            if (drawable != null && !event.isIntermediate()) {
                if (event.getDrawable() instanceof com.taobao.phenix.cache.memory.ReleasableBitmapDrawable) {
                    ((com.taobao.phenix.cache.memory.ReleasableBitmapDrawable) event.getDrawable()).notifyUnused();
                }
                Bitmap bitmap = drawable.getBitmap();
                // A drawable without a bitmap is reported like a failure and the method returns
                // early.
                if (bitmap == null) {
                    ImageResultDispatcher.onImageLoaded(null, options);
                    return false;
                }
                // A width of zero or less reports the bitmap unchanged right away. A width such as
                // 200 is instead passed along with the bitmap to com.alibaba.aliweex.utils.a.a.
                if (options.getIntrinsicWidth() <= 0) {
                    ImageResultDispatcher.onImageLoaded(bitmap, options);
                } else {
                    // Process the bitmap first and deliver the result asynchronously
                    com.alibaba.aliweex.utils.a.a(bitmap, options.getIntrinsicWidth(), new com.alibaba.aliweex.utils.a.a_2() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void a(@NonNull Bitmap resultBitmap) {
                            IpChange innerChange = $ipChange;
                            if (innerChange != null) {
                                innerChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, resultBitmap});
                            } else {
                                // Reads the enclosing handler's options, so this path reports
                                // against the same request as the direct path.
                                ImageResultDispatcher.onImageLoaded(resultBitmap, getOptionsOf(ImageResultHandler.this));
                            }
                        }
                    });
                }
            }
            // Null or intermediate drawables reach here without reporting anything, and reported
            // results also return false.
            handled = false;
        }
        return handled;
    }

    @Override
    public ImageRequest2 getRequest() {
        IpChange change = $ipChange;
        return change != null ? (ImageRequest2) change.ipc$dispatch("a.()Ltb/emo;", new Object[]{this}) : options;
    }


}
