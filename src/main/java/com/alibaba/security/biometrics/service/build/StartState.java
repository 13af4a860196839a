package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.ABDetectContext;

/**
 * The parent of every step of a session. A restart (0) or a stop (998) brings the machine back
 * here; new params (999) go to every step; a frame (7) reaching it while a session runs moves the
 * machine to the session's first step (the face step in face-only mode, else the adjust step),
 * which then gets the frame; the reflection step's done frame (9) ends the reflection and moves
 * on to the upload.
 */
public class StartState extends BaseState2 {

    public StartState(StateMachine machine) {
        super(machine);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
            case 998:
                engine.getActionController().reset();
                sendEvent(this);
                return true;
            case 999:
                updateParams(message.obj);
                return true;
            case 7:
                if (ABDetectContext.i().isRunning() && engine.getCurrentState() == this) {
                    sendEvent(params.faceOnly ? engine.getFaceState() : engine.getPreState());
                    postMessage(Message.obtain(message));
                }
                return true;
            case 9:
                engine.notifyStatus(10);
                sendEvent(engine.getUploadState());
                return true;
            default:
                return false;
        }
    }

    private void updateParams(Object obj) {
        if (!(obj instanceof com.alibaba.security.biometrics.service.model.params.ALBiometricsParams)) {
            return;
        }
        com.alibaba.security.biometrics.service.model.params.ALBiometricsParams newParams =
                (com.alibaba.security.biometrics.service.model.params.ALBiometricsParams) obj;
        BaseState2[] states = {engine.getInitState(), this, engine.getPreState(), engine.getActionState(),
                engine.getFaceCheckState(), engine.getQualityState(), engine.getFaceState(), engine.getRetryState(),
                engine.getRecordState(), engine.getFinishState(), engine.getUploadState(), engine.getResultState()};
        for (BaseState2 state : states) {
            if (state != null) {
                state.setParams(newParams);
            }
        }
    }

    @Override
    public String getName() {
        return "StartState";
    }
}
