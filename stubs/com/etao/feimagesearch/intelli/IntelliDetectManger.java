// Stand-in for the image search's object detector (com.etao.feimagesearch.intelli.IntelliDetectManger, a vision engine not rebuilt): it shows no view and finds no object in a frame.
package com.etao.feimagesearch.intelli;

import android.content.Context;
import android.view.View;

public class IntelliDetectManger {

    /** What the scan page is told of the detector. */
    public interface IntelliDetectCallback {
        void onPrepared();

        boolean onPreResult();

        void onDetectAppear();

        void onDetectDisappear();
    }

    private final IntelliDetectCallback callback;

    private IntelliDetectManger(IntelliDetectCallback callback) {
        this.callback = callback;
    }

    public static IntelliDetectManger createForSys(Context context, IntelliDetectCallback callback) {
        return new IntelliDetectManger(callback);
    }

    public View getRootView() {
        return null;
    }

    public void setOutputSize(int width, int height) {
    }

    public void detectFrame(byte[] frame, boolean rotated, int width, int height) {
    }

    public void onDestroy() {
    }
}
