package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.ABDetectContext;

/**
 * The session's detection is over: the phase is FINISH (frames are no longer fed to the engine)
 * and the result follows.
 */
public class UploadState extends BaseState2 {

    public UploadState(StateMachine machine) {
        super(machine);
    }

    @Override
    public void onEnter() {
        ABDetectContext.i().setCurrentPhase(DetectPhase.FINISH);
        sendEvent(engine.getResultState());
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public String getName() {
        return "UploadState";
    }
}
