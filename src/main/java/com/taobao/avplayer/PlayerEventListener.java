package com.taobao.avplayer;

/**
 * Told of what the player does: its lifecycle, start, pause, play, seek, preparation, errors,
 * infos, completion, close, screen changes and progress.
 */
public interface PlayerEventListener {
    void onLifecycleChanged(DWLifecycleType lifecycleType);

    void onVideoStart();

    void onVideoPause(boolean byUser);

    void onVideoPlay();

    void onVideoSeekTo(int position);

    void onVideoPrepared(Object player);

    void onVideoError(Object player, int what, int extra);

    void onVideoInfo(Object player, long what, long extra, long ext2, Object obj);

    void onVideoComplete();

    void onVideoClose();

    void onVideoScreenChanged(DWVideoScreenType screenType);

    void onVideoProgressChanged(int position, int bufferPercent, int duration);
}
