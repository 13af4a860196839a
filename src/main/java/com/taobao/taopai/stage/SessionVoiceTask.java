package com.taobao.taopai.stage;

import com.taobao.android.librace.platform.IVoiceListener;

/**
 * Runnable that hands the captured voice listener to the engine through
 * RaceCompositor.applyVoiceListener on the GL thread. The listener is passed through unchanged,
 * without wrapping.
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
        RaceCompositor.applyVoiceListener(owner, voiceListener);
    }
}
