/*
 * Supplies the chat UI with a recorder taken from one AudioRecorderManager built from the
 * nickname, a fresh default player on each request, and an audio-to-text switch decided by the
 * business type.
 */
package com.taobao.message.chatbiz.audio;

import android.text.TextUtils;

import com.taobao.message.uibiz.audiorecorder.AudioRecorderManager;
import com.taobao.message.uikit.media.audio.ChattingPlayer;
import com.taobao.message.uikit.media.audio.ChattingRecorder;
import com.taobao.message.uikit.media.audio.impl.ChattingPlayerDefault;
import com.taobao.message.uikit.provider.AudioMediaProvider;

public class AudioMediaProviderImpl implements AudioMediaProvider {


    private AudioRecorderManager audioRecorderManager;
    private String bizType;

    public AudioMediaProviderImpl(String nickname, String bizType) {
        audioRecorderManager = new AudioRecorderManager(nickname);
        this.bizType = bizType;
    }

    @Override
    public ChattingRecorder getChattingRecorder() {
        return audioRecorderManager.getChattingRecorder();
    }

    @Override
    public ChattingPlayer getChattingPlayer() {
        // Each call creates a new ChattingPlayerDefault, so separate callers never share a player
        // instance.
        return new ChattingPlayerDefault();
    }

    @Override
    public boolean enableAudio2Text() {
        // Audio-to-text is on only when bizType equals "im_bc"; because the literal is never null,
        // a null bizType gives false.
        return TextUtils.equals("im_bc",bizType);
    }
}
