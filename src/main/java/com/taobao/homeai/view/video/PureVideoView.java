/*
 * Plays video with no extra UI by handing everything to a SimpleVideoView presenter created in
 * EMPTY_VIDEO mode. Each start call logs a playback stage before forwarding, and one click
 * listener is given to the presenter as both its user and player listener. Progress reports go
 * first to the presenter and then to an optional PureVideoEventListener.
 */
package com.taobao.homeai.view.video;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.homeai.mediaplay.IVideoPlay;
import com.taobao.homeai.mediaplay.utils.UtTracker;
import com.taobao.mediaplay.player.MediaAspectRatio;

import app.media.SimpleVideoView;
import app.media.VideoPlayerControl;

public class PureVideoView extends BaseVideoView implements VideoPlayerControl {
    public PureVideoView(Context context) {
        this(context, null);
    }

    public PureVideoView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PureVideoView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPresenter() {
        // EMPTY_VIDEO mode here, unlike the SINGLE_FULL mode the feed view uses.
        videoViewPresenter = new SimpleVideoView(this, IVideoPlay.UIMode.EMPTY_VIDEO);
    }

    @Override
    public boolean startPlay() {
        // Logs the URL already held in the presenter state; the result is whatever startPlayback
        // reports.
        UtTracker.logStage("开始播放", "纯净视频", videoViewPresenter.getState().videoUrl);
        return videoViewPresenter.startPlayback();
    }

    @Override
    public boolean startPlay(String url) {
        UtTracker.logStage("开始播放", "纯净视频", url);
        // Sets the new URL and starts it in one presenter call; returns its success flag.
        return videoViewPresenter.setVideoUrlAndPlay(url);
    }

    @Override
    public void resumePlay() {
        videoViewPresenter.resumePlay();
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Registering the same listener both ways means either kind of tap reaches it.
        videoViewPresenter.setUserClickListener(onClickListener);
        videoViewPresenter.setPlayerClickListener(onClickListener);
    }


    public void setOnPureVideoEvent(PureVideoEventListener pureVideoEventListener) {
        this.pureVideoEventListener = pureVideoEventListener;
    }

    public void onMediaProgressChanged(final int progress, final int duration, final int percent) {
        videoViewPresenter.onProgress(progress, duration, percent);

        // The listener is optional, so progress still reaches the presenter when none is set.
        if (pureVideoEventListener != null) {
            pureVideoEventListener.onProgressChanged(progress, duration, percent);
        }
    }

    @Deprecated
    public void releaseVideo() {
        videoViewPresenter.release();
    }

    @Override
    public void setMediaAspectRatio(MediaAspectRatio mMediaAspectRatio) {
        // A null ratio falls back to fit-center rather than clearing the setting.
        if (mMediaAspectRatio == null) {
            videoViewPresenter.setAspectRatio(MediaAspectRatio.DW_FIT_CENTER);
        } else {
            videoViewPresenter.setAspectRatio(mMediaAspectRatio);
        }

    }

    /**
     * Null until setOnPureVideoEvent is called; passing null turns progress forwarding off again.
     */
    private PureVideoEventListener pureVideoEventListener;

    public interface PureVideoEventListener {
        void onProgressChanged(final int progress, final int duration, final int percent);
    }
}
