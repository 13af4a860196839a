package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.ABDetectContext;

/**
 * The face check after the actions: recognition starts (7); once the last frame holds a face that
 * is sharp and uncovered, the best image is taken (the quality step). A session whose time ran
 * out goes to the retry step.
 */
public class FaceCheckState extends BaseState2 {

    public FaceCheckState(StateMachine machine) {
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
        if (engine.timeoutTimer != null && engine.isTimeoutRunning()) {
            sendEvent(engine.getRetryState());
            return true;
        }
        if (engine.isFaceValid() && engine.checkQuality()) {
            sendEvent(engine.getQualityState());
        }
        return true;
    }

    @Override
    public String getName() {
        return "FaceCheckState";
    }
}
