package com.alibaba.security.biometrics.service.build;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

/**
 * The running detection session's machine as the states and the action controller reach it:
 * notices to the listener, the checks of a frame, the detect type, and a frame sent back to the
 * machine. With no session running, the notices are dropped and the checks fail.
 */
public class DetectHelper {
    private static StateMachine machine;

    static void attach(StateMachineBase stateMachine) {
        if (stateMachine instanceof StateMachine) {
            machine = (StateMachine) stateMachine;
        }
    }

    static void detach(StateMachineBase stateMachine) {
        if (machine == stateMachine) {
            machine = null;
        }
    }

    public static void notifyStatus(int status) {
        if (machine != null) {
            machine.notifyStatus(status);
        }
    }

    public static void notifyError(int error) {
        if (machine != null) {
            machine.notifyError(error);
        }
    }

    public static boolean isFaceValid() {
        return machine != null && machine.isFaceValid();
    }

    /** Whether the engine's measures of a frame passed its checks. */
    public static boolean checkDetectInfo(DetectInfo info) {
        return machine != null && machine.handleState(info);
    }

    public static boolean checkFrame(ABFaceFrame frame) {
        return machine != null && machine.checkFrame(frame);
    }

    public static void setDetectType(ABDetectType type, boolean checkAudio) {
        if (machine != null) {
            machine.setDetectType(type, checkAudio);
        }
    }

    /** Hands a frame to the machine as the given message. */
    public static void sendFrame(int what, ABFaceFrame frame) {
        if (machine != null) {
            machine.sendObjectMessage(what, frame);
        }
    }
}
