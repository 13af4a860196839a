/*
 * Builds a play surface: a FrameLayout that holds the video view of a MediaScreenSwitcher and,
 * optionally, a PlayControlView drawn over it. The constructor registers this layer as the
 * player's play listener and callback and installs AutoPlayListener on the player state. It then
 * asks PlayManager to start when there is something to play, and PlayManager reports back through
 * onAutoPlayResult, which plays the resolved URL. Lifecycle stages go through setLifecycleType,
 * which stores the stage and passes it to every registered listener. Player events update the
 * control view, and the first-frame flag set in onMediaInfo decides when AutoPlayListener may move
 * the lifecycle to PLAY.
 */
package com.taobao.mediaplay;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.media.MediaAdapteManager;
import com.taobao.mediaplay.player.MediaPlayListener;
import com.taobao.mediaplay.player.PlayerCallback;
import com.taobao.mediaplay.player.PlayerStateCallback;
import com.taobao.mediaplay.player.PlayerStateHolder;
import com.taobao.mediaplay.playercontrol.ControlViewListener;
import com.taobao.mediaplay.playercontrol.PlayControlView;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import java.util.ArrayList;
import java.util.Map;

import app.media.AvailabilityCheck;
import app.media.StringConfigUtil;
import app.media.VideoCallbackHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;


public class MediaPlayLayer implements LifecycleListener, PlayResultListener, MediaPlayListener, PlayerCallback, ControlViewListener {

    private MediaContext mediaContext;

    /**
     * Owns the video view and screen switching; it is also handed to mediaContext through
     * setVideo, so the context refers to this same instance.
     */
    private MediaScreenSwitcher player;

    /**
     * Last stage passed to setLifecycleType, or BEFORE after reset(); AutoPlayListener stops
     * reacting once it is PLAY.
     */
    private MediaLifecycleType lifecycleType;
    /**
     * Kept free of duplicates by addLifecycleListener, so this layer and the control view each get
     * one call per change, in the order they were added.
     */
    private ArrayList<LifecycleListener> lifecycleListeners;

    private PlayControlView controlView;
    private FrameLayout containerLayout;

    private PlayManager playbackHelper;

    /**
     * Set to true in onMediaInfo and never set back to false in this class, reset() included.
     */
    private boolean firstFrameRendered;

    private AvailabilityCheck clickHandler;

    /**
     * Set through setLiveListener; it is told each auto-play result after this layer has handled
     * it.
     */
    private PlayResultListener externalListener;

    public MediaPlayLayer(MediaContext context) {
        this.mediaContext = context;
        lifecycleListeners = new ArrayList<>();
        containerLayout = new FrameLayout(mediaContext.getContext());
        // Embedded players get a black backdrop around the video.
        if (mediaContext.mMediaPlayContext.mEmbed) {
            containerLayout.setBackgroundColor(Color.BLACK);
        }
        player = new MediaScreenSwitcher(context);
        mediaContext.setVideo(player);
        // The state callback is in place before the play request below is issued.
        setupAutoPlay();
        // Index 0 keeps the video below the control view, which showControlView appends later and
        // so draws on top.
        containerLayout.addView(player.getVideoView(), 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, Gravity.CENTER));
        player.setMediaPlayListener(this);
        player.setPlayerCallback((PlayerCallback) this);
        playbackHelper = new PlayManager(context.mMediaPlayContext);
        // A play request is made only if there is a non-empty video URL, live info or media info
        // params; otherwise playback waits for startPlayback, startLiveStream or onLiveStart.
        if (!TextUtils.isEmpty(mediaContext.mMediaPlayContext.getVideoUrl()) || mediaContext.mMediaPlayContext.mMediaLiveInfo != null || mediaContext
                .mMediaPlayContext.getMediaInfoParams() != null) {
            playbackHelper.requestPlay(this);
        }
        // The layer registers itself as a lifecycle listener, but its own onLifecycleChanged does
        // nothing.
        this.addLifecycleListener(this);
        // Built with isNormalScreen false when the context asks for a control view or does not
        // hide the controls.
        if (mediaContext.isNeedPlayControlView() || !mediaContext.isHideControllder()) {
            showControlView(false);
        }

    }

    public View getContainerView() {
        return containerLayout;
    }

    public View getVideoView() {
        return player.getVideoView();
    }

    /**
     * Moves the lifecycle to PLAY once the player reports state 1.
     */
    public class AutoPlayListener implements PlayerStateCallback {

        /**
         * Only this class can create the listener, which it does in setupAutoPlay.
         */
        private AutoPlayListener() {
        }

        /**
         * Once the stage is PLAY, further state changes are ignored until reset() sets BEFORE.
         * State 1 moves to PLAY if the first frame has been seen or the SDK is below
         * JELLY_BEAN_MR1 (API 17). Otherwise it moves to PLAY if a video token is present. For
         * example, state 1 with no first frame on API 21 and an empty token leaves the stage
         * unchanged.
         */
        @Override
        public void onPlayerStateChanged(PlayerStateHolder userPlayer) {
            if (lifecycleType == MediaLifecycleType.PLAY) {
                return;
            }
            if (userPlayer.getState() == 1 && (firstFrameRendered || Build
                    .VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                setLifecycleType(MediaLifecycleType.PLAY);
                return;
            }
            if (!TextUtils.isEmpty(mediaContext.getVideoToken()) && userPlayer.getState() == 1) {
                setLifecycleType(MediaLifecycleType.PLAY);
            }
        }

    }

    /**
     * The cast throws ClassCastException if the switcher's player interface does not implement
     * PlayerStateHolder.
     */
    private void setupAutoPlay() {
        ((PlayerStateHolder) player.getPlayerInterface()).setStateCallback(new AutoPlayListener());
    }

    public void addLifecycleListener(LifecycleListener listener) {
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    /**
     * Only the first call creates the view, so isNormalScreen has effect only then. The new view
     * is appended above the video, joins the lifecycle listeners and sends its control events back
     * to this layer.
     */
    public void showControlView(boolean isNormalScreen) {
        if (controlView == null) {
            controlView = new PlayControlView(mediaContext, isNormalScreen);
            containerLayout.addView(controlView.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));
            addLifecycleListener(controlView);
            controlView.setControlListener(this);
        }
    }

    public void setScreenType(MediaPlayScreenType type) {
        player.switchScreen(type);
    }

    /**
     * Called from the control view; it always switches to landscape full screen.
     */
    @Override
    public void enterFullScreen() {
        setScreenType(MediaPlayScreenType.LANDSCAPE_FULL_SCREEN);
    }

    /**
     * A missing player interface, or any of the four excluded states, stores the position in
     * mSeekWhenPrepared. For example, seekTo(5000) in such a state stores 5000. A direct seek sets
     * any pending value back to 0.
     */
    @Override
    public void seekTo(int msec) {
        // Seek right away only when the player is in a seekable state, otherwise remember the position
        if (player.getPlayerInterface() != null && player.getPlayerInterface().getState() != 6 && player.getPlayerInterface().getState() != 3
                && player.getPlayerInterface().getState() != 0 && player.getPlayerInterface().getState() != 8) {
            player.getPlayerInterface().seekTo(msec);
            mediaContext.mMediaPlayContext.mSeekWhenPrepared = 0;
        } else {
            mediaContext.mMediaPlayContext.mSeekWhenPrepared = msec;
        }
    }

    /**
     * Returns true only if every step passes: the current URL name is rtcLiveUrl, the error code
     * is in the configured list, PlayManager finds a next URL, and that URL is bfrtcUrl. The list
     * defaults to "[-10604]" when there is no config adapter.
     */
    @Override
    public boolean tryDegradeRtc(int errorCode, int extra) {
        if (!"rtcLiveUrl".equals(mediaContext.mMediaPlayContext.mSelectedUrlName)) {
            return false;
        }
        String rtsErrorCodeList;
        if (MediaAdapteManager.mConfigAdapter != null) {
            rtsErrorCodeList = MediaAdapteManager.mConfigAdapter.getConfig("tblivertc", "RtcLiveDegradeRtsErrorCodeList", "[-10604]");
        } else {
            rtsErrorCodeList = "[-10604]";
        }
        if (!StringConfigUtil.containsCode(errorCode, rtsErrorCodeList)) {
            return false;
        }
        // The name is captured before tryNextUrl changes the selection, so setDegradeCode records
        // the URL name that failed.
        String mSelectedUrlName = mediaContext.mMediaPlayContext.mSelectedUrlName;
        // RTC stays switched off even if one of the later checks returns false.
        mediaContext.mMediaPlayContext.setUseRtcLive(false);
        if (playbackHelper.tryNextUrl() == false) {
            return false;
        }
        if (!"bfrtcUrl".equals(mediaContext.mMediaPlayContext.mSelectedUrlName)) {
            return false;
        }
        mediaContext.mMediaPlayContext.setDegradeCode(errorCode, mSelectedUrlName);
        player.playUrl(mediaContext.mMediaPlayContext.getVideoUrl());
        return true;
    }

    /**
     * The handler is always stored. For live content (mTBLive) the container never takes clicks;
     * otherwise a null handler also turns clicks off.
     */
    public void setClickHandler(AvailabilityCheck clickHandler) {
        this.clickHandler = clickHandler;
        if (mediaContext.mMediaPlayContext.mTBLive) {
            containerLayout.setOnClickListener(null);
            containerLayout.setClickable(false);
        } else {
            if (this.clickHandler == null) {
                containerLayout.setOnClickListener(null);
                containerLayout.setClickable(false);
            } else {
                containerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickHandler != null) {
                            MediaPlayLayer.this.clickHandler.isAvailable();
                        }
                    }
                });
            }
        }
    }

    /**
     * Does nothing unless the content is live and live info is present; startPlayback requests
     * play without these checks.
     */
    public void startLiveStream() {
        if (mediaContext.mMediaPlayContext.mTBLive) {
            if (mediaContext.mMediaPlayContext.mMediaLiveInfo != null) {
                playbackHelper.requestPlay(this);
            }
        }
    }

    public void startPlayback() {
        playbackHelper.requestPlay(this);
    }

    public void addControlOverlay(View view) {
        if (controlView != null) {
            controlView.addOverlayView(view);
        }
    }

    public void dismissControlView() {
        if (controlView != null) {
            controlView.dismiss();
        }
    }

    /**
     * If no control view exists yet, one is built with isNormalScreen true instead of calling
     * show().
     */
    public void showControls() {
        if (controlView != null) {
            controlView.show();
        } else {
            showControlView(true);
        }
    }

    public void pauseControlView() {
        if (controlView != null) {
            controlView.pause();
        }
    }

    /**
     * Same checks as startLiveStream, but passes seekPos on to requestPlayAt.
     */
    public void onLiveStart(int seekPos) {
        if (mediaContext.mMediaPlayContext.mTBLive) {
            if (mediaContext.mMediaPlayContext.mMediaLiveInfo != null) {
                playbackHelper.requestPlayAt(seekPos, this);
            }
        }
    }

    public void startPlayer() {
        if (player != null) {
            player.start();
        }
    }

    public void setVideoClickListener(IMediaPlayer.OnVideoClickListener videoClickListener) {
        if (player != null) {
            player.addVideoClickListener(videoClickListener);
        }
    }

    public void removeVideoClickListener(IMediaPlayer.OnVideoClickListener videoClickListener) {
        if (player != null) {
            player.removeVideoClickListener(videoClickListener);
        }
    }

    public boolean isVideoPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public boolean isPrepared() {
        if (player != null) {
            return player.isPlayerPaused();
        }
        return false;
    }

    /**
     * The position and duration getters return 0, and getCurrentUrl returns an empty string, while
     * there is no player interface.
     */
    public int getCurrentPosition() {
        if (player == null || player.getPlayerInterface() == null) {
            return 0;
        } else {
            return player.getPlayerInterface().getCurrentPosition();
        }
    }

    public String getCurrentUrl() {
        if (player == null || player.getPlayerInterface() == null) {
            return "";
        } else {
            return player.getPlayerInterface().getPlayingUrl();
        }
    }

    public int getDuration() {
        if (player == null || player.getPlayerInterface() == null) {
            return 0;
        } else {
            return player.getPlayerInterface().getDuration();
        }
    }

    public void setMute(boolean mute) {
        if (player != null) {
            player.setMute(mute);
        }
    }


    public void releasePlayer() {
        if (player != null) {
            player.pausePlayer();
        }
    }

    public void setVideoUrl(String mutliRateUrl) {
        if (player != null) {
            player.setVideoUrl(mutliRateUrl);
        }
    }

    public void setLiveUrl(String livingUrl) {
        if (player != null) {
            player.setLiveUrl(livingUrl);
        }

    }

    public void setBackupUrl(String backupUrl) {
        if (player != null) {
            player.setBackupUrl(backupUrl);
        }
    }


    public void setVideoViewListener(TaoLiveVideoView.VideoViewListener listener) {
        if (player != null) {
            player.setVideoViewListener(listener);
        }
    }

    /**
     * Listeners are notified even when the new stage equals the current one, synchronously and on
     * the caller's thread.
     */
    public final void setLifecycleType(MediaLifecycleType lifecycleType) {
        this.lifecycleType = lifecycleType;
        notifyLifecycleChanged(lifecycleType);
    }

    private void notifyLifecycleChanged(MediaLifecycleType lifecycleType) {
        // A listener that adds or removes listeners during this loop makes the ArrayList iterator
        // throw ConcurrentModificationException.
        for (LifecycleListener temp : lifecycleListeners) {
            temp.onLifecycleChanged(lifecycleType);
        }
    }

    @Override
    public void onMediaStart() {
        if (controlView != null) {
            controlView.onPlayStarted();
        }
    }

    @Override
    public void onMediaPause(boolean persistent) {
        if (controlView != null) {
            controlView.onPlayStopped();
        }
    }

    @Override
    public void onMediaPlay() {
        if (controlView != null) {
            controlView.onPlayStarted();
        }
    }

    @Override
    public void onMediaInfo(IMediaPlayer iMediaPlayer, long infoCode, long param, long what, Object obj) {
        if (3L == infoCode) {
            if (obj instanceof Map) {
                firstFrameRendered = true;
            }
        }
    }

    @Override
    public void onMediaSeekTo(int to) {

    }

    @Override
    public void onMediaProgressChanged(int total, int current, int percent) {

    }

    @Override
    public void onMediaComplete() {
        if (controlView != null) {
            controlView.onPlayStopped();
        }
    }

    @Override
    public void onMediaScreenChanged(MediaPlayScreenType screenType) {

    }

    @Override
    public void onMediaError(IMediaPlayer iMediaPlayer, int newWhat, int extra) {

    }

    @Override
    public void onMediaPrepared(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onLifecycleChanged(MediaLifecycleType lifecycleType) {

    }

    public void setLiveListener(PlayResultListener listener) {
        this.externalListener = listener;
    }

    @Override
    public void onAutoPlayResult(boolean success, String info) {

        mediaContext.addPlayExpUtParams(playbackHelper.getPlayExpParams());
        if (success && TextUtils.isEmpty(info)) {
            player.playUrl(mediaContext.mMediaPlayContext.getVideoUrl());
        }
        if (externalListener != null) {
            externalListener.onAutoPlayResult(success, info);
        }

    }

    public void loadVideo(String videoUrl) {
        player.playUrl(videoUrl);
    }

    public void resetPlayer() {
        player.resetPlayer();
    }

    public void destroyPlayer() {
        player.destroyPlayer();
    }

    /**
     * Sets BEFORE without notifying listeners, then releases the player. The control view is taken
     * out of the listener list and the container before it is destroyed, so no later lifecycle
     * change reaches it. The video view and this layer's own registration remain, and the next
     * showControlView or showControls builds a new control view.
     */
    public void reset() {
        lifecycleType = MediaLifecycleType.BEFORE;
        player.release();
        if (controlView != null) {
            lifecycleListeners.remove(controlView);
            containerLayout.removeView(controlView.getView());
            controlView.destroy();
            controlView = null;
        }
    }

    public void setPlayerConfig(VideoCallbackHolder holder) {
        if (player != null) {
            player.setPlayerConfig(holder);
        }
    }

}
