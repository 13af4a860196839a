// Stand-in for DingTalk's Opus audio kit (com.alibaba.doraemon.audiobiz.audio.OpusManager): the one manager, set up with the app context, hands out its recorder and player; no Opus codec is here (see AudioMagician).
package com.alibaba.doraemon.audiobiz.audio;

import android.content.Context;

public class OpusManager {
    private static final OpusManager INSTANCE = new OpusManager();

    private final AudioMagician audioMagician = new AudioMagician();
    private Context context;

    public static OpusManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public AudioMagician getAudioMagician() {
        return audioMagician;
    }
}
