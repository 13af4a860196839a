/*
 * Final state of the face-scan phase. On message 7 it notifies status 8 and ends with an error
 * code chosen by the reflect setting and face validity. On exit it records RECOGNIZE_END as the
 * current phase.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.jni.ALBiometricsJni;
import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

/**
 * 扫脸阶段结束状态
 */
public class RecognizeEndState extends BaseState2 {

    public RecognizeEndState(StateMachine machine) {
        super(machine);
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only message 7 is handled here. Any other message returns false, so it is reported as
        // unhandled.
        switch (message.what) {
            case 7:
                processFrame((ABFaceFrame) message.obj);
                return true;
            default:
                // 这里不处理
                break;
        }
        return false;
    }

    @Override
    public void onExit() {
        // The phase is recorded when leaving this state, not when entering it.
        ABDetectContext.getInstance().setCurrentPhase(DetectPhase.RECOGNIZE_END);
    }

    private void processFrame(ABFaceFrame frame) {
        ALBiometricsJni.bh(15, "");
        // 通知当前状态
        DetectHelper.notifyStatus(8);
        // With reflect enabled and a valid face, error 8 is sent. With an invalid face, reflect
        // adjust code 402 is stored before 887 is sent. With reflect disabled, 887 is always sent.
        if (ProjectUtils.reflectEnable) {
            if (DetectHelper.isFaceValid()) {
                DetectHelper.notifyError(8);
            } else {
                ABDetectContext.getInstance().getResult().setReflectAdjustCode(402);
                DetectHelper.notifyError(887);
            }
        } else {
            DetectHelper.notifyError(887);
        }
    }

    @Override
    public String getName() {
        return "RecognizeEndState";
    }
}
