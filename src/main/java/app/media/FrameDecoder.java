package app.media;

import android.graphics.Bitmap;

import io.reactivex.ah;

public interface FrameDecoder {
    /**
     * Returns the decoded bitmap for one request as an ah result.
     */
    ah<Bitmap> decode(FrameRequest request);
}
