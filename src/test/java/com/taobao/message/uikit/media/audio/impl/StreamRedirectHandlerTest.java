package com.taobao.message.uikit.media.audio.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The voice player's routing (SystemMediaPlayer's handler from AudioConfigBuilder): loudspeaker in normal mode, earpiece in communication mode. */
@RunWith(RobolectricTestRunner.class)
public class StreamRedirectHandlerTest {

    private final AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.AUDIO_SERVICE);

    @Test
    public void defaultConfigRoutesBetweenLoudspeakerAndEarpiece() {
        StreamRedirectHandler handler = new AudioConfigBuilder().build().streamRedirectHandler;

        handler.redirect2EarphoneSpeaker(audioManager);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.getMode());
        assertFalse(audioManager.isSpeakerphoneOn());

        handler.redirect2LoudSpeaker(audioManager);
        assertEquals(AudioManager.MODE_NORMAL, audioManager.getMode());
        assertTrue(audioManager.isSpeakerphoneOn());
    }
}
