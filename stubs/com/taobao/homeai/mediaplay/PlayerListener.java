// Stand-in for com.taobao.homeai.mediaplay.PlayerListener, an interface that the first commit uses and holds in no file of its package, written from its callers: What the shared player tells the container it plays in.
package com.taobao.homeai.mediaplay;

/**
 * What the shared player tells the container it plays in.
 */
public interface PlayerListener {
    void onMediaStart();

    void onMediaPlay();

    void onMediaPause(boolean byUser);

    void onVideoRenderingStart(boolean first);

    void onAudioRenderingStart();

    void onVideoBufferingStart();

    void onVideoBufferingEnd();

    void onProgress(int percent, int position, int duration);

    void onComplete();

    void onMediaError(int what, int extra);

    /** The source picked for the video: whether to start, the picker's extra answer, its url. */
    void onPlayInfo(boolean autoStart, String extra, String videoUrl);
}
