package com.taobao.tbliveweexvideo;

/**
 * Told of a VideoPlayer's playback: each becomes an event of the Weex "video" component.
 */
public interface VideoPlayerListener {

    void onPrepared();

    void onStart();

    void onPause();

    void onCompletion();

    /** The player's error code. */
    void onError(int code);

    void onBufferingStart();

    void onBufferingEnd();

    void onRenderingStart();

    /** The play position in whole seconds. */
    void onProgress(int seconds);
}
