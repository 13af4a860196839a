package com.alibaba.security.biometrics.service.build;

import android.graphics.Rect;

/**
 * 人脸区域
 *
 */
public class FaceRegion {

    /*人脸位置*/
    public Rect faceRect;

    /*人脸旋转角度*/
    public int faceAngle;

    /*裁剪的人脸位置*/
    public Rect cropRect;

    /*裁剪时的旋转角度*/
    public int cropAngle;

    /**
     * 设置人脸位置
     *
     * @param faceRect 人脸位置
     */
    public void setFaceRect(Rect faceRect) {
        // The Rect is stored by reference, so later changes the caller makes to it show up here.
        this.faceRect = faceRect;
    }

    /**
     * 获取人脸位置
     *
     * @return faceRect 人脸位置
     */
    public Rect getFaceRect() {
        // Returns the stored instance, so changing it changes this region. It is null until set.
        return faceRect;
    }

    /**
     * 获取裁剪时的旋转角度
     *
     * @return cropAngle 裁剪时的旋转角度
     */
    public int getCropAngle() {
        return cropAngle;
    }

    /**
     * 获取裁剪的人脸位置
     *
     * @return cropRect 裁剪的人脸位置
     */
    public Rect getCropRect() {
        return cropRect;
    }

    /**
     * 获取人脸旋转角度
     *
     * @return int 人脸旋转角度
     */
    public int getFaceAngle() {
        return faceAngle;
    }

    /**
     * 设置裁剪的人脸位置
     *
     * @param cropRect 裁剪的人脸位置
     */
    public void setCropRect(Rect cropRect) {
        // Like faceRect, this is stored by reference and is null until set.
        this.cropRect = cropRect;
    }

    /**
     * 设置人脸旋转角度
     *
     * @param faceAngle 人脸旋转角度
     */
    public void setFaceAngle(int faceAngle) {
        // Any int is accepted, with no range check and no wrap to 0..359.
        this.faceAngle = faceAngle;
    }

    /**
     * 设置裁剪时的旋转角度
     *
     * @param cropAngle 裁剪时的旋转角度
     */
    public void setCropAngle(int cropAngle) {
        this.cropAngle = cropAngle;
    }
}
