// Stand-in for the face biometrics SDK's detection context (com.alibaba.security.biometrics.service.model.ABDetectContext): the one context of a detection, holding the light level last measured and the check's result.
package com.alibaba.security.biometrics.service.model;

import com.alibaba.security.biometrics.service.model.result.ALBiometricsResult;

public class ABDetectContext {
    private static final ABDetectContext INSTANCE = new ABDetectContext();

    private float illuminance;
    private ALBiometricsResult result = new ALBiometricsResult();

    public static ABDetectContext getInstance() {
        return INSTANCE;
    }

    public void setIlluminance(float illuminance) {
        this.illuminance = illuminance;
    }

    public ALBiometricsResult getResult() {
        return result;
    }

    public void setResult(ALBiometricsResult result) {
        this.result = result;
    }
}
