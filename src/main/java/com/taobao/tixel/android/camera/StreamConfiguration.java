package com.taobao.tixel.android.camera;

/**
 * The streams a camera is set up to deliver: the preview and picture sizes and the recording hint;
 * the changes take effect on reconfigure.
 */
public interface StreamConfiguration {
    void setPreviewSize(int[] previewSize);

    int[] getPreviewSize();

    int[] getPictureSize();

    void setPictureSize(int[] pictureSize);

    void setRecordingHint(boolean recordingHint);

    void reconfigure();

    /**
     * Whether the preview size follows the picture size; the cameras here keep the two as they are
     * set.
     */
    default void setSizeSync(boolean sync) {
    }
}
