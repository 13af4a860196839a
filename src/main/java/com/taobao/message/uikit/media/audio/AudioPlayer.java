package com.taobao.message.uikit.media.audio;

/**
 * Plays one voice clip at a time (SystemMediaPlayer) for the audio messages of a chat.
 */
public interface AudioPlayer {

    void play(String filePath);

    void stop();

    void setOnAudioPlayListener(OnAudioPlayListener listener);
}
