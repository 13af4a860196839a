/*
 * Routes playback output with AudioManager: the loudspeaker path uses normal mode with the
 * speakerphone on, and the earpiece path uses communication mode with the speakerphone off.
 */
package com.taobao.message.uikit.media.audio.impl;

import android.media.AudioManager;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 重定向 底部扬声器、听筒情况
 */
public class DefaultStreamRedirectHandler implements StreamRedirectHandler {

    public static transient volatile IpChange $ipChange;

    @Override
    public void redirect2LoudSpeaker(AudioManager audioManager) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("redirect2LoudSpeaker.(Landroid/media/AudioManager;)V", new Object[]{this, audioManager});
            return;
        }

        // The mode is changed only when it differs, which avoids a redundant setMode call; a null
        // audioManager throws.
        if(audioManager.getMode() != AudioManager.MODE_NORMAL) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        audioManager.setSpeakerphoneOn(true);
    }

    @Override
    public void redirect2EarphoneSpeaker(AudioManager audioManager) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("redirect2EarphoneSpeaker.(Landroid/media/AudioManager;)V", new Object[]{this, audioManager});
            return;
        }

        // SpecialStreamRedirectHandler overrides this method to use call mode instead of
        // communication mode.
        if (audioManager.getMode()!=AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        audioManager.setSpeakerphoneOn(false);//关闭扬声器
    }
}
