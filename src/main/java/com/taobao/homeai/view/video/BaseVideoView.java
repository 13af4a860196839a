package com.taobao.homeai.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.homeai.transition.TransitionPlayer;
import com.taobao.mediaplay.player.MediaAspectRatio;

import app.media.SimpleVideoView;

/**
 * A feed's video view: the container its presenter (made by initPresenter) plays in, and what a
 * transition to the full video page asks of it.
 */
public abstract class BaseVideoView extends FrameLayout implements TransitionPlayer {
    protected SimpleVideoView videoViewPresenter;

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPresenter();
    }

    private String preloadNextUrl;

    public abstract void initPresenter();

    public abstract boolean startPlay();

    public abstract void resumePlay();

    public void setMute(boolean mute) {
        videoViewPresenter.setMuted(mute);
    }

    /** Whether the video starts again when it ends. */
    public void setLoop(boolean loop) {
        videoViewPresenter.setAutoReplay(loop);
    }

    public MediaAspectRatio getAspectMode() {
        return videoViewPresenter.getAspectRatio();
    }

    /** The video the list shows next, kept for the player to load ahead. */
    public void setPreloadNextUrl(String url) {
        preloadNextUrl = url;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void stopPlay() {
        videoViewPresenter.stopPlay();
    }

    @Override
    public void startTanslation() {
        videoViewPresenter.startTranslation();
    }

    /** Opens the full video page from this view, with its transition. */
    public boolean goFullVideoPage() {
        return videoViewPresenter.tryTransition();
    }
}
