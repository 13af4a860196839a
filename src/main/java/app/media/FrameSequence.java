/*
 * Source of decoded frames that hands each Bitmap to a FrameListener, with calls to subscribe,
 * decode a timestamp range into a frame count, seek, or request frames at given timestamps.
 */
package app.media;

import android.graphics.Bitmap;

import io.reactivex.disposables.Disposable;

public interface FrameSequence {
    interface FrameListener {
        void onFrame(FrameSequence source, int length, Bitmap frame);
    }
    void setFrameListener(FrameListener listener);

    Disposable subscribe();

    void decodeRange(long ptsStart, long ptsEnd, int frameCount);

    void seek(int ptsStart);

    void requestFrames(long[] timestamps);
}
