/*
 * Contract for taking a photo; the listener gets the saved image or an error.
 */
package com.taobao.message.ui.photopick;

public interface Camera {

    interface OnCaptureImageListener {
        void onCaptureImageSaveFinish(ImageInfo result);

        void onCaptureImageSaveError();
    }

    void doTakePhoto(OnCaptureImageListener listener);
}
