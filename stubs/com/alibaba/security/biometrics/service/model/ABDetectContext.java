// Stand-in for the face biometrics SDK's detection context (com.alibaba.security.biometrics.service.model.ABDetectContext): the one context of a detection, holding the light level last measured.
package com.alibaba.security.biometrics.service.model;

public class ABDetectContext {
    private static final ABDetectContext INSTANCE = new ABDetectContext();

    private float illuminance;

    public static ABDetectContext getInstance() {
        return INSTANCE;
    }

    public void setIlluminance(float illuminance) {
        this.illuminance = illuminance;
    }
}
