package com.taobao.message.uikit.media.audio.impl;

import android.media.AudioManager;

/**
 * Routes the played sound to the loudspeaker or the earpiece.
 */
public interface StreamRedirectHandler {

    void redirect2LoudSpeaker(AudioManager audioManager);

    void redirect2EarphoneSpeaker(AudioManager audioManager);
}
