// Stand-in for the face biometrics SDK's screen transitions (com.alibaba.security.biometrics.transition.TransitionMode): none, or the side a screen slides in from, in the order ActivityTransitions reads them.
package com.alibaba.security.biometrics.transition;

public enum TransitionMode {
    NULL,
    RIGHT,
    LEFT,
    BOTTOM,
    TOP
}
