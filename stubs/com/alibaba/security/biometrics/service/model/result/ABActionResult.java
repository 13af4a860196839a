// Stand-in for the face biometrics SDK's action result (com.alibaba.security.biometrics.service.model.result.ABActionResult): the action it is for and whether it was done.
package com.alibaba.security.biometrics.service.model.result;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

public class ABActionResult {
    private ABDetectType type;
    private boolean passed;

    public ABActionResult(ABDetectType type, boolean passed) {
        this.type = type;
        this.passed = passed;
    }

    public ABDetectType getType() {
        return type;
    }

    public boolean isPassed() {
        return passed;
    }
}
