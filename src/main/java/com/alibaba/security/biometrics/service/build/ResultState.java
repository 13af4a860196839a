package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.ABDetectContext;

/**
 * The session passed: it stops and the listener is told it finished with code 0 and its result.
 * Frames that still come are dropped.
 */
public class ResultState extends BaseState2 {

    public ResultState(StateMachine machine) {
        super(machine);
    }

    @Override
    public void onEnter() {
        ABDetectContext.i().setCurrentPhase(DetectPhase.FINISH);
        ABDetectContext.i().stop();
        engine.getActionController().finish(0);
    }

    @Override
    public boolean handleMessage(Message message) {
        return message.what == 7 || message.what == 8;
    }

    @Override
    public String getName() {
        return "ResultState";
    }
}
