// Stand-in for the face biometrics SDK's event listener types (com.alibaba.security.biometrics.service.model.ALBiometricsEvents): one listener a step of a detection session (its start, adjust, actions, recognition, reflection, frames, messages and end), all of which the engine's listener is.
package com.alibaba.security.biometrics.service.model;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.result.ABImageResult;

public interface ALBiometricsEvents {
    interface OnDetectStartListener {
        void onDetectStart();
    }

    interface OnDetectContinueListener {
        void onDetectContinue(ABImageResult result);
    }

    interface OnAdjustStartListener {
        void onAdjustStart();
    }

    interface OnAdjustEndListener {
        void onAdjustEnd();
    }

    interface OnActionStartListener {
        void onActionStart(ABDetectType type, int index, int total);
    }

    interface OnActionEndListener {
        void onActionEnd(ABDetectType type, int index, int total);
    }

    interface OnRecognizeStartListener {
        void onRecognizeStart();
    }

    interface OnRecognizeEndListener {
        void onRecognizeEnd();
    }

    interface OnReflectStartListener {
        void onReflectStart();
    }

    interface OnReflectEndListener {
        void onReflectEnd();
    }

    interface OnFrameDetectedListener {
        void onFrameDetected(ABFaceFrame frame);
    }

    interface OnMessageListener {
        void onMessage(int code, Bundle data);
    }

    interface OnFinishListener {
        void onFinish(int code, Bundle data);
    }
}
