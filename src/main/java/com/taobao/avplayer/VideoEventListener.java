package com.taobao.avplayer;

/**
 * What the player's video tells its instance: start, pause, play, prepared, error, progress, info,
 * seek, completion, close and screen changes (written from DWVideoInstance, which hears them).
 */
public interface VideoEventListener {
    void onVideoStart();

    void onVideoPause(boolean byUser);

    void onVideoPlay();

    void onVideoPrepared(Object player);

    void onVideoError(Object player, int what, int extra);

    void onVideoProgressChanged(int what, int currentPosition, int extra);

    void onVideoInfo(Object player, long what, long extra, long extra2, Object extraObject);

    void onVideoSeekTo(int position);

    void onVideoComplete();

    void onVideoClose();

    void onVideoScreenChanged(DWVideoScreenType screenType);
}
