package com.taobao.tbliveweexvideo;

import android.view.View;

/**
 * A player behind the Weex "video" component (TBLiveWeexVideoComponent): the view it shows, the
 * source and play settings a page gives it, and its playback.
 */
public abstract class VideoPlayer {

    public abstract View getView();

    public abstract void setListener(VideoPlayerListener listener);

    public abstract void setVideoPath(String url);

    public abstract void setAutoPlay(boolean autoPlay);

    public abstract void setControllerShown(boolean shown);

    /** "contain" fits the video in its view, "cover" fills the view. */
    public abstract void setScaleMode(String mode);

    public abstract void setMuted(boolean muted);

    public abstract boolean isMuted();

    public abstract void setLooping(boolean looping);

    public abstract void setVolume(float volume);

    public abstract void seekTo(long msec);

    /** The play position in seconds. */
    public abstract long getCurrentPosition();

    public abstract int getVideoWidth();

    public abstract int getVideoHeight();

    public abstract boolean isPlaying();

    public abstract void pause();

    public abstract void start();

    public abstract void release();
}
