package com.taobao.avplayer;

/**
 * What a player page hears of its video, written from its one user (DWVideoDetailActivity): start,
 * pause, play, seek, prepared, error, info, completion, close, the switches between full and normal
 * screen, and the progress.
 */
public interface VideoLifecycleListener {
    void onVideoStart();

    void onVideoPause(boolean playState);

    void onVideoPlay();

    void onVideoSeekTo(int currentPosition);

    void onVideoPrepared(Object mp);

    void onVideoError(Object mp, int what, int extra);

    void onVideoInfo(Object mp, int what, int extra);

    void onVideoComplete();

    void onVideoClose();

    void onVideoFullScreen();

    void onVideoNormalScreen();

    void onVideoProgressChanged(int currentPosition, int duration, int bufferPercentage);
}
