// Stand-in for the face biometrics SDK's configuration (com.alibaba.security.biometrics.theme.ALBiometricsConfig): built by its Builder; the listener its log records go to (none set by the project).
package com.alibaba.security.biometrics.theme;

import com.alibaba.security.biometrics.service.listener.OnLogTrackListener;

public class ALBiometricsConfig {
    private OnLogTrackListener logListener;

    public OnLogTrackListener getLogListener() {
        return logListener;
    }

    public static class Builder {
        public ALBiometricsConfig build() {
            return new ALBiometricsConfig();
        }
    }
}
