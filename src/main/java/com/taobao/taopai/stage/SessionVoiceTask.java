package com.taobao.taopai.stage;

import com.taobao.android.librace.platform.IVoiceListener;

/**
 * Runnable that forwards the captured voice listener to RaceCompositor.setVoiceListener. The
 * listener is passed through unchanged, without wrapping.
 */
public class SessionVoiceTask implements Runnable {
    private final RaceCompositor owner;
    private final IVoiceListener voiceListener;

    public SessionVoiceTask(RaceCompositor owner, IVoiceListener voiceListener) {
        this.owner = owner;
        this.voiceListener = voiceListener;
    }

    @Override
    public void run() {
        RaceCompositor.setVoiceListener(owner, voiceListener);
    }
}
