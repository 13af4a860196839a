// Stand-in for DingTalk's Opus kit's playback listener (com.alibaba.doraemon.audiobiz.audio.OnPlayListener), with the calls the app's player takes.
package com.alibaba.doraemon.audiobiz.audio;

public interface OnPlayListener {
    void onPlayStateListener(String path, int state);

    void onProgressListener(String path, int position, int duration);

    void onPlayErrorListener(String path, int errorCode, String errorMsg);
}
