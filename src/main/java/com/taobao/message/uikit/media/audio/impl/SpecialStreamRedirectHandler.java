/*
 * Variant of DefaultStreamRedirectHandler that keeps the parent's loudspeaker routing but sends
 * earpiece output using in-call mode instead of communication mode.
 */
package com.taobao.message.uikit.media.audio.impl;

import android.media.AudioManager;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 特殊情况的设备处理
 */
public class SpecialStreamRedirectHandler extends DefaultStreamRedirectHandler {
    public static transient volatile IpChange $ipChange;
    @Override
    public void redirect2EarphoneSpeaker(AudioManager audioManager) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("redirect2EarphoneSpeaker.(Landroid/media/AudioManager;)V", new Object[]{this, audioManager});
            return;
        }

        // Only the mode differs from the parent; the speakerphone is still turned off after the
        // mode is set.
        if (audioManager.getMode()!=AudioManager.MODE_IN_CALL) {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        audioManager.setSpeakerphoneOn(false);//关闭扬声器
    }
}
