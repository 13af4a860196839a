// Stand-in for DingTalk's Opus audio kit (com.alibaba.doraemon.audiobiz.audio.OpusManager): the one manager hands out its recorder and player; no Opus codec is here (see AudioMagician).
package com.alibaba.doraemon.audiobiz.audio;

import android.content.Context;

public class OpusManager {
    private static final OpusManager INSTANCE = new OpusManager();

    private final AudioMagician audioMagician = new AudioMagician();

    public static OpusManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: no codec is here. */
    public void init(Context context) {
    }

    public AudioMagician getAudioMagician() {
        return audioMagician;
    }
}
