// Stand-in for the face biometrics SDK's detection kinds (com.alibaba.security.biometrics.service.model.detector.ABDetectType): the actions a face check asks for (blink, open the mouth, nod, shake the head) and its still and end states.
package com.alibaba.security.biometrics.service.model.detector;

public enum ABDetectType {
    NONE,
    DONE,
    AIMLESS,
    BLINK,
    BLINK_STILL,
    MOUTH,
    MOUTH_STILL,
    POS_PITCH,
    POS_PITCH_UP,
    POS_PITCH_DOWN,
    PITCH_STILL,
    POS_YAW,
    POS_YAW_LEFT,
    POS_YAW_RIGHT,
    YAW_STILL;

    /** The kind's code as the detection engine takes it (its place in this list). */
    public int getValue() {
        return ordinal();
    }

    /** The kind of the given code (see getValue), NONE for a code outside the list. */
    public static ABDetectType valueOf(int value) {
        for (ABDetectType type : values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return NONE;
    }
}
