package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.ABDetectContext;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.biometrics.service.model.result.ABActionResult;

/**
 * The action step: each of the session's actions in turn (5 when one starts, 6 when it is done);
 * an action is done when the face engine finishes it on a frame. Once all are done the face
 * check follows. Auxiliary data handed to it (10) is fed to the engine on the worker thread. A
 * session whose time ran out goes to the retry step.
 */
public class ActionState extends BaseState2 {

    public ActionState(StateMachine machine) {
        super(machine);
    }

    @Override
    public void onEnter() {
        ABDetectContext.i().setCurrentPhase(DetectPhase.ACTION);
        engine.getActionController().startAction();
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 7:
                if (engine.timeoutTimer != null && engine.isTimeoutRunning()) {
                    sendEvent(engine.getRetryState());
                    return true;
                }
                if (message.obj instanceof ABFaceFrame && context.isFinished()) {
                    engine.handleActionResult(new ABActionResult(context.getDetectType(), true));
                }
                if (engine.isLivenessPassed()) {
                    sendEvent(engine.getFaceCheckState());
                }
                return true;
            case 10:
                if (message.obj instanceof byte[]) {
                    byte[] data = (byte[]) message.obj;
                    engine.getWorkerHandler().post(new BufferFeedTask(this, data, 0, data.length, 1));
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public String getName() {
        return "ActionState";
    }
}
