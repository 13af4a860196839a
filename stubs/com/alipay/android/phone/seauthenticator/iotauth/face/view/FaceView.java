// Stand-in for the IFAA face authenticator's capture view (com.alipay.android.phone.seauthenticator.iotauth.face.view.FaceView), a camera device view: this host has no camera preview, so the view shows only its tip text and each animation ends at once.
package com.alipay.android.phone.seauthenticator.iotauth.face.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FaceView extends TextView {

    public interface AnimationEndCallback {
        void onCheckEnd();

        void onCheckFailEnd();

        void onCheckSuccessEnd();

        void onNoCaptureEnd();
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFaceViewTip(String tip) {
        setText(tip);
    }

    public void startCapture() {
    }

    public void stop() {
    }

    public void captureFail(AnimationEndCallback callback) {
        if (callback != null) {
            callback.onNoCaptureEnd();
        }
    }

    public void startCheck(AnimationEndCallback callback) {
        if (callback != null) {
            callback.onCheckEnd();
        }
    }

    public void checkFail(AnimationEndCallback callback) {
        if (callback != null) {
            callback.onCheckFailEnd();
        }
    }

    public void checkSuccess(AnimationEndCallback callback) {
        if (callback != null) {
            callback.onCheckSuccessEnd();
        }
    }
}
