package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;

import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

/**
 * The detection engine's params read from a Bundle of extras (the action count,
 * KEY_ACTION_COUNT, as the liveness screen reads it); the rest keep their defaults.
 */
public class BiometricsParamsBundle {
    private final ALBiometricsParams params = new ALBiometricsParams();

    public BiometricsParamsBundle(Bundle extras) {
        if (extras != null) {
            params.actionCount = extras.getInt("KEY_ACTION_COUNT", params.actionCount);
        }
    }

    public ALBiometricsParams getParams() {
        return params;
    }
}
