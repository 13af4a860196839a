package com.taobao.android.librace;

/**
 * Native scene recognizer run on a Race engine's frames; results come back as JSON through the
 * listener.
 */
public class AlgRecognizeScene extends RaceHandle {

    public interface CallBackListener {
        void onCallBack(String resultJson);
    }

    public AlgRecognizeScene(long engineHandle, CallBackListener listener) {
        this.contextHandle = engineHandle;
        this.handle = nCreate(engineHandle, listener);
    }

    /**
     * frequency: frames between two recognitions; threshold: the confidence a scene needs (0 to
     * 1); frames: how many frames a result is kept.
     */
    public void setup(int frequency, float threshold, int frames) {
        checkValid();
        nSetup(handle, frequency, threshold, frames);
    }

    public void release() {
        if (isValid()) {
            nRelease(handle);
        }
        reset();
    }

    private static native long nCreate(long engineHandle, CallBackListener listener);

    private static native void nSetup(long handle, int frequency, float threshold, int frames);

    private static native void nRelease(long handle);
}
