// Stand-in for the face biometrics SDK's sound setting (com.alibaba.security.biometrics.component.AudioSettingComponent): whether the voice prompts are muted, for all checks.
package com.alibaba.security.biometrics.component;

public class AudioSettingComponent {
    private boolean muted;

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
