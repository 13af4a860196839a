/*
 * Supplies chat audio through Opus-based recorder and player objects. Each is created from the
 * stored Context on its first request and then reused for every later call. Audio-to-text is
 * always off.
 */
package com.taobao.message.chatbiz.audio.dtalk;

import android.content.Context;

import com.taobao.message.uikit.media.audio.ChattingPlayer;
import com.taobao.message.uikit.media.audio.ChattingRecorder;
import com.taobao.message.uikit.provider.AudioMediaProvider;

public class DTalkAudioMediaProviderImpl implements AudioMediaProvider {
    private DtalkAudioOpusPlayer dtalkAudioOpusPlayer;
    private DtalkAudioOpusRecorder dtalkAudioOpusRecorder;
    private Context context;

    public DTalkAudioMediaProviderImpl(Context context) {
       this.context = context;
    }

    @Override
    public ChattingRecorder getChattingRecorder() {
        // Created on first call and cached, so later callers get the same recorder and share its
        // stored waveform samples.
        if (dtalkAudioOpusRecorder == null) {
            dtalkAudioOpusRecorder = new DtalkAudioOpusRecorder(context);
        }
        return dtalkAudioOpusRecorder;
    }

    @Override
    public ChattingPlayer getChattingPlayer() {
        // Cached like the recorder, so every caller shares one player and its last played path.
        if (dtalkAudioOpusPlayer == null) {
            dtalkAudioOpusPlayer = new DtalkAudioOpusPlayer(context);
        }
        return dtalkAudioOpusPlayer;
    }

    @Override
    public boolean enableAudio2Text() {
        return false;
    }
}
