// Stand-in for the face biometrics SDK's configuration (com.alibaba.security.biometrics.theme.ALBiometricsConfig): built by its Builder; the listener its log records go to (none set by the project) and whether leaving a check asks first (it does unless the builder says not).
package com.alibaba.security.biometrics.theme;

import com.alibaba.security.biometrics.service.listener.OnLogTrackListener;

public class ALBiometricsConfig {
    private OnLogTrackListener logListener;
    private boolean shouldAlertOnExit = true;

    public OnLogTrackListener getLogListener() {
        return logListener;
    }

    public boolean isShouldAlertOnExit() {
        return shouldAlertOnExit;
    }

    public static class Builder {
        private boolean shouldAlertOnExit = true;

        public Builder setShouldAlertOnExit(boolean shouldAlertOnExit) {
            this.shouldAlertOnExit = shouldAlertOnExit;
            return this;
        }

        public ALBiometricsConfig build() {
            ALBiometricsConfig config = new ALBiometricsConfig();
            config.shouldAlertOnExit = shouldAlertOnExit;
            return config;
        }
    }
}
