package com.taobao.homeai.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.homeai.view.video.beans.TransParams;

import app.media.VideoViewListener;

/**
 * A feed card's video: its cover, length and address, the page a tap opens in full, and whether
 * it plays muted. Starting or stopping the play tells the listener the new state.
 */
public class DoubleFeedVideoView extends FrameLayout {
    private String bizCode;
    private String utParams;
    private String coverImg;
    private boolean showCoverAnimation;
    private int duration;
    private String videoUrl;
    private boolean mute;
    private boolean playing;
    private TransParams fullVideoPage;
    private VideoViewListener listener;

    public DoubleFeedVideoView(Context context) {
        super(context);
    }

    public DoubleFeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setUtParams(String utParams) {
        this.utParams = utParams;
    }

    public void setCoverImg(String coverImg) {
        setCoverImg(coverImg, true);
    }

    public void setCoverImg(String coverImg, boolean animate) {
        this.coverImg = coverImg;
        this.showCoverAnimation = animate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setFullVideoPage(TransParams params) {
        this.fullVideoPage = params;
    }

    public void setVideoEventListener(VideoViewListener listener) {
        this.listener = listener;
    }

    public boolean startPlay(String url) {
        setVideoUrl(url);
        setPlaying(true);
        return true;
    }

    /** Plays the address already set. */
    public boolean startPlay() {
        return startPlay(videoUrl);
    }

    public void stopPlay() {
        setPlaying(false);
    }

    private void setPlaying(boolean playing) {
        if (this.playing != playing) {
            this.playing = playing;
            if (listener != null) {
                listener.onStateChanged(playing);
            }
        }
    }
}
