package com.alibaba.security.biometrics.service.build;

/**
 * The phases of a detection session, in the order a session passes them; frames are fed to the
 * engine only before FINISH.
 */
public enum DetectPhase {
    INIT(0),
    ADJUST(1),
    ACTION(2),
    RECOGNIZE(3),
    RECOGNIZE_END(4),
    REFLECT_BEGIN(5),
    FINISH(6);

    private final int value;

    DetectPhase(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
