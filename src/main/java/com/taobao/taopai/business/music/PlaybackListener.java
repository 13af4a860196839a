package com.taobao.taopai.business.music;

/**
 * Playback callbacks from the music players, each tagged with an item position.
 */
public interface PlaybackListener {

    void onPrepared(int position);

    void onProgress(int position, int progress);

    void onStart2(int position);

    void onCompletion(int position);
}
