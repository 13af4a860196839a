package app.core;

import android.graphics.Bitmap;

import io.reactivex.disposables.Disposable;

/**
 * requestFrames returns nothing; frames reach the caller only through the listener set by
 * setListener.
 */
public interface FrameSource {

    interface Listener {
        void onFrame(app.core.FrameSource source, int tag, Bitmap bitmap);
    }

    /**
     * subscribe the frame source
     */
    Disposable subscribe();

    void setListener(app.core.FrameSource.Listener listener);

    /**
     * Set the maximum size for frame bitmap.
     *
     * @param maxSize The maximum size for frame bitmap
     */
    void setMaxSize(int maxSize);

    void requestFrames(long timeStart, long timeEnd, int count);

}
