// Stand-in for the face biometrics SDK's face detection result (com.alibaba.security.biometrics.service.model.result.ALFaceDetectResult): whether and where a face was found in an image of the given size, the image's quality measures, its error codes and whether the detection succeeded.
package com.alibaba.security.biometrics.service.model.result;

import android.graphics.Rect;

import java.io.Serializable;

public class ALFaceDetectResult implements Serializable {
    public int facesDetected;
    public int imageWidth;
    public int imageHeight;
    public Rect faceSize;
    public float brightness;
    public float gaussianBlur;
    public float motionBlur;
    public float faceQuality;
    public int[] errors;
    public boolean success;

    public boolean hasFace() {
        return facesDetected > 0;
    }

    public int facesDetected() {
        return facesDetected;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public Rect getFaceSize() {
        return faceSize;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getGaussianBlur() {
        return gaussianBlur;
    }

    public float getMotionBlur() {
        return motionBlur;
    }

    public float getFaceQuality() {
        return faceQuality;
    }

    public int[] getErrors() {
        return errors;
    }

    public boolean isSuccess() {
        return success;
    }
}
