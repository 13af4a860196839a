package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

/**
 * The adjust step: the user is asked to bring the face into the frame (3, adjust start); once a
 * frame shows it within the valid region and in good light, the adjust ends (4) and the actions
 * begin. A session whose time ran out goes to the retry step.
 */
public class PreState extends BaseState2 {

    public PreState(StateMachine machine) {
        super(machine);
    }

    @Override
    public void onEnter() {
        ABDetectContext.i().setCurrentPhase(DetectPhase.ADJUST);
        engine.notifyStatus(3);
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 7) {
            return false;
        }
        if (engine.timeoutTimer != null && engine.isTimeoutRunning()) {
            sendEvent(engine.getRetryState());
            return true;
        }
        if (message.obj instanceof ABFaceFrame && engine.checkFaceRegion() && engine.checkEnvironment()) {
            engine.notifyStatus(4);
            sendEvent(engine.getActionState());
        }
        return true;
    }

    @Override
    public String getName() {
        return "PreState";
    }
}
