package com.taobao.mediaplay.player;

import com.taobao.mediaplay.MediaPlayScreenType;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * What a media player's video tells its listeners: start, pause, play, seek, prepared, error,
 * info, completion, screen changes and progress (written from its listeners).
 */
public interface MediaEventListener {
    void onMediaStart();

    void onMediaPause(boolean pickFrameMode);

    void onMediaPlay();

    void onMediaSeekTo(int time);

    void onMediaPrepared(IMediaPlayer player);

    void onMediaError(IMediaPlayer player, int what, int extra);

    void onMediaInfo(IMediaPlayer player, long what, long extra, long extra2, Object info);

    void onMediaComplete();

    void onMediaScreenChanged(MediaPlayScreenType screen);

    void onMediaProgressChanged(int position, int bufferPosition, int duration);
}
