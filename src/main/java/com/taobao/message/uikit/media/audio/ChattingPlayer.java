package com.taobao.message.uikit.media.audio;

import android.media.MediaPlayer;

/**
 * Plays a chat's voice messages (ChattingPlayerDefault on the platform's MediaPlayer): a file,
 * optionally on a given audio stream, with pause, stop and an end listener.
 */
public interface ChattingPlayer {

    void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

    void play(String path);

    void play(String path, int streamType);

    void stop();

    void pause();

    boolean isPlaying();
}
