/*
 * A VideoPlayer that plays nothing: every setter and control call is empty, getView returns null,
 * and each query returns zero or false regardless of earlier calls.
 */
package com.taobao.tbliveweexvideo;

import android.content.Context;
import android.view.View;

public class StubVideoPlayer extends VideoPlayer {

    /**
     * The context is ignored and no state is kept.
     */
    public StubVideoPlayer(Context context) {
    }

    @Override
    public View getView() {
        // No view exists, so there is nothing to place on screen.
        return null;
    }

    @Override
    public void setVideoPath(String source) {

    }

    @Override
    public void setAutoPlay(boolean playRequested) {

    }

    @Override
    public void setControllerShown(boolean visible) {

    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public boolean isMuted() {
        // Reports false even after setMuted(true), because the flag is never stored.
        return false;
    }

    @Override
    public void setLooping(boolean looping) {

    }

    @Override
    public void setScaleMode(String ratio) {

    }

    @Override
    public void setVolume(float volume) {

    }

    @Override
    public void seekTo(long milliseconds) {

    }

    @Override
    public long getCurrentPosition() {
        // Stays 0 after seekTo or start, since no playback happens.
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void start() {

    }

    @Override
    public void release() {

    }

    /**
     * The listener is discarded, so this player never reports events.
     */
    @Override
    public void setListener(VideoPlayerListener listener) {

    }
}
