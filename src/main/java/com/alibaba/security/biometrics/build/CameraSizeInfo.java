package com.alibaba.security.biometrics.build;

/**
 * 摄像头拍照和预览尺寸
 */
public class CameraSizeInfo {
    public int mPictureWidth;
    public int mPictureHeight;
    public int mPreviewWidth;
    public int mPreviewHeight;
}
