/*
 * Contract for producing a Bitmap for a FrameRequest asynchronously, as an RxJava Single.
 */
package app.core;

import android.graphics.Bitmap;

public interface FrameProvider {
    io.reactivex.Single<Bitmap> provide(FrameRequest request);
}
