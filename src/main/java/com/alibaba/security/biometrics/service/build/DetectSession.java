package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.result.ABImageResult;

/**
 * The quality step: the engine is set to detect no action (posted, as message 4); the first good
 * frame becomes the session's best image, then the reflection step follows when it is on, else
 * the upload. A frame that fails the check ends recognition (the recognize-end step).
 */
public class DetectSession extends BaseState2 {

    public DetectSession(StateMachine machine) {
        super(machine);
    }

    @Override
    public void onEnter() {
        engine.getMainHandler().post(new DetectTypeTask(this, ABDetectType.AIMLESS));
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 7) {
            return false;
        }
        ABFaceFrame frame = (ABFaceFrame) message.obj;
        if (!engine.checkFrame(frame)) {
            sendEvent(engine.getRecordState());
            return true;
        }
        engine.processFrame(frame, new ABImageResult());
        engine.notifyStatus(8);
        if (ProjectUtils.reflectEnable) {
            engine.notifyStatus(9);
            sendEvent(engine.getFinishState());
        } else {
            sendEvent(engine.getUploadState());
        }
        return true;
    }

    @Override
    public String getName() {
        return "DetectSession";
    }
}
