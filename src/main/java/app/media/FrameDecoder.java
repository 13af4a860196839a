package app.media;

import android.graphics.Bitmap;

import io.reactivex.Single;

public interface FrameDecoder {
    /**
     * Returns the decoded bitmap for one request as an Single result.
     */
    Single<Bitmap> decode(FrameRequest request);
}
