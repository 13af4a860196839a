/*
 * Feed video view that plays looping, center-cropped video through a SINGLE_FULL presenter, with a
 * loading overlay while buffering. Playback starts only on Wi-Fi or when non-Wi-Fi autoplay is
 * enabled, and after each successful start, resume or media start it reapplies the stored mute
 * setting and center crop. The view itself listens for taps on the player, cover and play icon and
 * opens the full video page, unmuting if that succeeds. Presenter callbacks switch the cover, play
 * icon and loading view as playback moves between states.
 */
package com.taobao.homeai.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.homeai.mediaplay.IVideoPlay;
import com.taobao.homeai.mediaplay.utils.MonitorUtils;
import com.taobao.homeai.mediaplay.utils.UtTracker;
import com.taobao.mediaplay.player.MediaAspectRatio;
import com.taobao.tao.log.TLog;

import app.media.LoadingView;
import app.media.PlayerConfig;
import app.media.SimpleVideoView;
import app.media.VideoCallback;
import app.media.VideoPlayerControl;

public class SingleFeedVideoView extends BaseVideoView implements View.OnClickListener, VideoPlayerControl {

    public SingleFeedVideoView(Context context) {
        this(context, null);
    }

    public SingleFeedVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public void initPresenter() {
        videoViewPresenter = new SimpleVideoView(this, IVideoPlay.UIMode.SINGLE_FULL);
    }


    public SingleFeedVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The presenter is used straight after super returns, so it must already exist by then.
        super(context, attrs, defStyleAttr);

        setBackgroundResource(R.color.single_videoview_background);

        // This view is registered as both click listeners, so all taps end up in onClick.
        videoViewPresenter.setPlayerClickListener(this);
        videoViewPresenter.setUserClickListener(this);


        mLoadingController = new LoadingView(this);

        // The play icon starts hidden; onCoverShown shows it again when autoplay is not allowed.
        videoViewPresenter.getPlayerControl().hidePlayIcon();
        videoViewPresenter.getPlayerControl().setPlayIconClickListener(this);
        videoViewPresenter.getPlayerControl().setCoverClickListener(this);

        setLoop(true);
        videoViewPresenter.setAspectRatio(MediaAspectRatio.DW_CENTER_CROP);

        videoViewPresenter.setVideoPlayCallback(new VideoCallback() {


            @Override
            public void onProgress(int percent, int position, int duration) {
            }

            @Override
            public void onVisibilityChanged(boolean surfaceCreated) {
            }


            @Override
            public void onCoverShown() {
                if (videoViewPresenter.getPlayerControl() != null) {
                    videoViewPresenter.getPlayerControl().showCover();

                    // Example: on a mobile network with non-Wi-Fi autoplay off, checkPlay is
                    // false, so the icon appears over the cover.
                    if (!checkPlay() || videoViewPresenter.isShowPlayIcon()) {
                        videoViewPresenter.getPlayerControl().showPlayIcon();
                        TLog.loge("SimpleVideoView", "SingleFeedVideoView onShowCoverImg bInitShowPlayIcon showPlayIcon " + videoViewPresenter.hashCode());
                    }
                }
            }

            @Override
            public void onCoverHidden() {
                if (videoViewPresenter.getPlayerControl() != null) {
                    videoViewPresenter.getPlayerControl().hidePlayIcon();
                }
            }

            @Override
            public void onMediaPlay() {

            }

            @Override
            public void onMediaStart() {

                // Reapplies stored mute and center crop whenever the player reports a start.
                setPlayControlConfig();
            }

            @Override
            public void onBufferingStart() {
                UtTracker.logStage("开始缓冲", "单排视频", videoViewPresenter.getState().videoUrl);

                // The loading view is shown with the current state, and the play icon is hidden so
                // the two don't overlap.
                mLoadingController.show(videoViewPresenter.getState());

                if (videoViewPresenter.getPlayerControl() != null) {
                    videoViewPresenter.getPlayerControl().hidePlayIcon();
                }
            }

            @Override
            public void onBufferingEnd() {
                UtTracker.logStage("结束缓冲", "单排视频", videoViewPresenter.getState().videoUrl);

                mLoadingController.hide();
            }


            @Override
            public void onError(int what, int extra) {
                // The presenter's resumeVideo is called first, then the error is logged with the
                // video id.
                videoViewPresenter.resumeVideo();
                MonitorUtils.logError("iHomeVideo", videoViewPresenter.getState().loadingState.videoId, "GroupFeedVideoView onMediaError showCover", true);
            }

            @Override
            public void onRelease() {
            }


        });
    }

    /**
     * change video path then start playing
     */
    @Override
    public boolean startPlay(String path) {
        UtTracker.logStage("开始播放", "单排视频", path);
        boolean success = false;
        // Short-circuits: when checkPlay is false the presenter is never asked to load the URL and
        // false is returned; settings are applied only on success.
        if (checkPlay() && videoViewPresenter.setVideoUrlAndPlay(path)) {
            setPlayControlConfig();
            success = true;
        }

        return success;
    }

    @Override
    public boolean startPlay() {
        UtTracker.logStage("开始播放", "单排视频", videoViewPresenter.getState().videoUrl);
        boolean success = false;
        // Same rule as above, but plays the URL already set on the presenter.
        if (checkPlay() && videoViewPresenter.startPlayback()) {
            setPlayControlConfig();
            success = true;
        }
        return success;
    }


    private boolean checkPlay() {
        // Wi-Fi counts only when networkUtil is set; if it is null, the stored autoplay preference
        // alone decides, so a null networkUtil and a false preference block playback.
        return (null != videoViewPresenter.networkUtil && videoViewPresenter.networkUtil.isWifi()) || PlayerConfig.isNotWifiAutoPlay(getContext());
    }

    /**
     * Mute comes from the stored PlayerConfig value, not from any caller.
     */
    private void setPlayControlConfig() {
        videoViewPresenter.setMuted(PlayerConfig.getMute(getContext()));
        videoViewPresenter.setAspectRatio(MediaAspectRatio.DW_CENTER_CROP);
    }

    /**
     * resume playing
     */
    @Override
    public void resumePlay() {


        // Settings are applied only when the presenter reports that it did resume.
        if (videoViewPresenter.resumePlay()) {
            setPlayControlConfig();
        }


    }

    @Override
    public void onClick(View view) {
        TLog.loge("SimpleVideoView", "cover onclick");
        // Needs a non-empty URL and a video play object; otherwise only an error is logged and
        // nothing opens.
        if (!TextUtils.isEmpty(videoViewPresenter.getState().videoUrl) && videoViewPresenter.getVideoPlay() != null) {
            if (super.goFullVideoPage()) {
                // Sound is turned on only when the full page was opened.
                videoViewPresenter.setMuted(false);
            }
        } else {
            MonitorUtils.logError("iHomeVideo", videoViewPresenter.getState().loadingState.videoId, "SingleeedVideoView click startPlay mConfig.videoUrl is null, please initConfig first", true);
        }


    }

    @Override
    public void stopPlay() {
        // Logs the stage with the current URL before stopping.
        UtTracker.logStage("停止播放", "单排视频", videoViewPresenter.getState().videoUrl);
        videoViewPresenter.stopPlay();
    }

    @Override
    public void setMute(boolean isMute) {
        // The stored mute setting is applied instead of the requested value
        videoViewPresenter.setMuted(PlayerConfig.getMute(getContext()));
    }

    @Override
    public void setMediaAspectRatio(MediaAspectRatio mMediaAspectRatio) {
        if (mMediaAspectRatio == null) {
            // A null ratio falls back to center crop, the same default set in the constructor.
            videoViewPresenter.setAspectRatio(MediaAspectRatio.DW_CENTER_CROP);
        } else {
            videoViewPresenter.setAspectRatio(mMediaAspectRatio);
        }

    }

    /**
     * Created in the constructor; shown when buffering starts and hidden when it ends.
     */
    private LoadingView mLoadingController;

}
