package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.result.ABImageResult;

/**
 * The only step of a face-only session: recognition starts (7); the first frame that passes the
 * check becomes the best image, recognition ends (8) and the result follows.
 */
public class FaceState extends BaseState2 {

    public FaceState(StateMachine machine) {
        super(machine);
    }

    @Override
    public void onEnter() {
        ABDetectContext.i().setCurrentPhase(DetectPhase.RECOGNIZE);
        engine.notifyStatus(7);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 7) {
            return false;
        }
        ABFaceFrame frame = (ABFaceFrame) message.obj;
        if (engine.checkFrame(frame)) {
            engine.processFrame(frame, new ABImageResult());
            engine.notifyStatus(8);
            sendEvent(engine.getResultState());
        }
        return true;
    }

    @Override
    public String getName() {
        return "FaceState";
    }
}
