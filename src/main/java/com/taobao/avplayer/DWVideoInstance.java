/*
 * Builds and drives one embedded video player view. The constructor picks a player type from the
 * API level and config, then stacks the video view, thumbnail layer and control layer inside a
 * root FrameLayout. It then starts or defers a URL pick through the play manager. When the pick
 * callback gets a URL, startPlay hands it to the video controller; when it gets none, an error
 * message is posted on the UI thread. Player events come in through the VideoEventListener and
 * LoopCompletionListener methods, which update the controls, a lifecycle value that listeners and
 * the cover logo follow, and once-per-play analytics flags.
 */
package com.taobao.avplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ali.adapt.impl.content.DebugUtil;
import com.taobao.avplayer.core.model.DWStabilityData;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.media.VideoCallbackHolder;
import app.media.PlaySessionUtil;
import app.media.DWScreenUtils;
import app.media.VideoInfoReporter;
import app.media.StringConfigUtil;
import app.media.DWErrorUtils;
import app.media.CdnIpUtil;

/**
 * The instance registers itself as the video's event listener and, when looping is on, as its
 * loop-completion listener, so the overridden callbacks below run on player events.
 */
public class DWVideoInstance implements VideoEventListener, LoopCompletionListener {
    private DWContext context;
    private FrameLayout rootLayout;
    private ImageView coverImage;
    private ThumbnailController thumbnailController;
    private ControlViewController controlViewController;
    private DWVideoViewController videoController;
    private DWVideoContainer container;
    /**
     * Stays null until setLifecycle, onVideoError or onVideoComplete assigns it; the root click
     * listener and the player state listener read it to decide whether to act.
     */
    private DWLifecycleType lifecycle;
    private com.taobao.avplayer.common.VideoEventCallback eventListener;
    private ArrayList<com.taobao.avplayer.common.LifecycleListener> lifecycleListeners;
    private com.taobao.avplayer.common.MutedChangeListener mutedListener;
    /**
     * Set after the first trackFirstPlay call of this instance and never cleared, so "wifiAuto" is
     * true on at most one first-play event, and only when that play was muted.
     */
    private boolean wifiAutoReported;
    /**
     * Guards trackRealPlay to once per play and also gates trackPlayState, which sends nothing
     * until a real play has been reported; it is cleared on complete, loop and close.
     */
    private boolean realPlayReported;
    /**
     * Like wifiAutoReported but for the real-play event; it is never cleared, so only the first
     * muted real play carries wifiAuto=true.
     */
    private boolean realPlayMuteReported;
    private boolean firstPlayReported;
    /**
     * Limits "end" play-state events to one per play; onVideoStart and onLoopCompletion clear it
     * for the next play.
     */
    private boolean endReported;
    /**
     * Makes trackClose run its reporting at most once per instance, even if release is called
     * again.
     */
    private boolean closeReported;
    /**
     * True when config asks for a lazy URL pick; the first of startPlayback, preloadVideo or the
     * start listener to run clears it and starts the pick.
     */
    private boolean deferredInit = false;
    /**
     * Once set, reportError drops further alarms until the retry listener or the pick-failure
     * runnable clears it.
     */
    private boolean alarmReported;
    /**
     * Set when the first-frame info event arrives; it lets the player state listener move the
     * lifecycle to MID.
     */
    public boolean renderStarted;
    private boolean needRestart;
    private com.taobao.mediaplay.PlayManager playManager;
    /**
     * Holds the success flag of the latest URL pick and is reported as "usePlayManger" in alarms
     * and stats.
     */
    private boolean usePlayManager;
    private com.taobao.mediaplay.PlayResultListener urlPickCallback;
    /**
     * True while a URL pick is outstanding; the retry and start listeners check it so they do not
     * start a second pick.
     */
    private boolean playerListening;
    private long urlPickDuration = 0;
    /**
     * Set from the pick-failure code: true for codes shown without a retry button, and then the
     * start listener does not pick again.
     */
    private boolean canRetry;
    /**
     * Set by pauseByUser and cleared by resumeByUser; it suppresses the play button in the start
     * callback, the controller in onVideoPause, and root-view click toggling.
     */
    private boolean userPaused = false;
    /**
     * Wall-clock ms of the last progress, play, prepared or loop mark; 0 means no baseline, so the
     * next progress callback only sets it and adds nothing.
     */
    private long latestTime;
    /**
     * Total ms played by this instance, sent as "playTime"; unlike durationTime it is not reset
     * after an end event.
     */
    private long playTime;
    /**
     * Ms played since the last "end" play-state event; trackPlayState sends it as duration_time
     * and then resets it to 0.
     */
    private int durationTime;
    private int loopCount;
    /**
     * Counts entries into full screen; any nonzero value sends "full"=1 in play-state events.
     */
    private int fullScreenCount;
    /**
     * True only while trackComplete's nested trackPlayState call runs, so that event alone carries
     * complete=1.
     */
    private boolean playComplete;
    /**
     * Number of "end" play-state events sent so far, sent as play_times.
     */
    private int playTimes;
    /**
     * Sent by sendVideoInfo as "bytes", with a floor of 1 MiB.
     */
    private int bufferBytes;
    /**
     * Session id for a single play, regenerated on each video start and loop; instancePlayId stays
     * fixed for the instance.
     */
    private String playSid;
    private String instancePlayId;
    public boolean firstFrameReported;
    
    public DWVideoInstance(DWContext dwContext) {
        context = dwContext;
        rootLayout = new FrameLayout(context.getActivity());
        container = new DWVideoContainer(context);
        // A non-normal initial screen type hides the container with alpha 0; onVideoScreenChanged
        // restores alpha 1 when the screen enters full screen.
        if (context.getInitScreenType() != DWVideoScreenType.NORMAL) {
            container.setAlpha(0);
        }
        rootLayout.addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        lifecycleListeners = new ArrayList<com.taobao.avplayer.common.LifecycleListener>();
        // check config; player types: 1 ijk, 2 media, 3 taobao
        int playerType;
        // Default type: with the custom player allowed and an API level above 18, the type is 3 if
        // the config flag (default "true") parses true and 1 otherwise; in all other cases it is
        // 2. For example, API 28 with default config gives 3.
        if (context.mConfigAdapter != null && context.mConfigAdapter.useCustomPlayer()) {
            if (Build.VERSION.SDK_INT > 18 && StringConfigUtil.parseBoolean(
                    context.mConfigAdapter.getConfig("DWInteractive", "videoUseTaoBaoPlayer", "true"))) {
                playerType = 3;
            } else if (Build.VERSION.SDK_INT > 18) {
                playerType = 1;
            } else {
                playerType = 2;
            }
        } else {
            playerType = 2;
        }
        // Config may override the default for this mFrom; the result then passes two checks that
        // can force it back to 2.
        int configValue = StringConfigUtil.getPlayerType(context.mConfigAdapter, "DWInteractive", context.mFrom, playerType);
        // An API level of 18 or lower with a configured type 3 forces type 2 below.
        boolean useTBPlayer = Build.VERSION.SDK_INT <= 18 && configValue == 3;
        boolean inBlackList = false;
        // If Build.MODEL appears in the configured device list (the default names three models),
        // the type is forced to 2. For example, API 28, configured 3, model not listed ends with
        // type 3.
        if (!useTBPlayer && context.mConfigAdapter != null && StringConfigUtil.isInList(Build.MODEL, context.mConfigAdapter.getConfig(
                "DWInteractive", "mediaDeviceWhiteList", "[\"SM-C5000\",\"TRT-AL00A\",\"TRT-AL00\"]"))) {
            inBlackList = true;
        }
        if (useTBPlayer || inBlackList) {
            playerType = 2;
        } else {
            playerType = configValue;
        }

        // The type is stored on the play context before the video view controller and play manager
        // are built from that context.
        context.mPlayContext.setPlayerType(playerType);
        videoController = new DWVideoViewController(context, context.mLoop);
        context.mPlayContext.mBusinessId = "DWVideo";
        playManager = new com.taobao.mediaplay.PlayManager(context.mPlayContext);
        urlPickCallback = new VideoUrlPickCallback();
        // With a lazy pick the URL is fetched later by startPlayback, preloadVideo or the start
        // listener; otherwise it is fetched now.
        if (context.mConfigAdapter != null && context.mConfigAdapter.isLazyUrlPick(context.mFrom)) {
            deferredInit = true;
        } else {
            // playerListening is raised before the pick starts so a retry or start event arriving
            // meanwhile does not start a second pick.
            playerListening = true;
            playManager.pickVideoUrl(urlPickCallback);
        }
        // context.getVideo() must return this controller before the loop-listener registration and
        // registerVideoEventListener below read it.
        context.setVideo(videoController);
        videoController.setStartListener(new VideoStartListener());
        registerPlayerCallback();
        // Clears latestTime so the next progress callback sets a fresh baseline instead of
        // counting time from before the start. When the prepared player reports state 5, 8 or 2
        // and no ad plays, it resets progress, hides the buffering and loading views, and shows
        // the play button unless config hides it or the user paused.
        videoController.getPlayer().setVideoStartCallback(new VideoStartCallback() {
            @Override
            public void onStart() {
                latestTime = 0;
                if (videoController.getPlayer().isPrepared() &&
                        (videoController.getPlayer().getState() == 5 ||
                                videoController.getPlayer().getState() == 8 ||
                                videoController.getPlayer().getState() == 2) && !isAdPlaying()) {
                    controlViewController.resetProgress();
                    controlViewController.hideBufferingView();
                    controlViewController.hideLoadingView();
                    if (!context.isHiddenThumbnailPlayBtn() && !userPaused) {
                        controlViewController.showPlayButton();
                    }
                }
            }
        });
        // The view order sets the z-order: video at the bottom, then the thumbnail, then the
        // controls on top; createCoverImage later inserts the logo at index 1, just above the
        // video.
        container.addView(videoController.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbnailController = new ThumbnailController(context);
        container.addView(thumbnailController.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        controlViewController = new ControlViewController(context);
        // The control view asks this provider whether the controller uses or fully hits the cache,
        // and routes mute toggles through MuteHandler.
        controlViewController.setControlStateProvider(new CacheStateProvider());
        controlViewController.setMuteCallback(new MuteHandler());
        container.addView(controlViewController.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        context.setDWToastContainer(new com.taobao.avplayer.playercontrol.ToastContainer(controlViewController.getView()));

        // add loop listener, by default false.
        if (context.mLoop) {
            // The loop listener is only added when mLoop is set, so onLoopCompletion runs only for
            // looping videos.
            if (context != null && context.getVideo() != null) {
                context.getVideo().addLoopCompletionListener((LoopCompletionListener) this);
            }
        }
        // Listeners are notified in the order added, so the thumbnail, then the controls, then the
        // container see each lifecycle change.
        addLifecycleListener(thumbnailController);
        addLifecycleListener(controlViewController);
        addLifecycleListener(container);

        controlViewController.setPlayerControlCallback(new ControlCallback());
        container.setOnClickListener(new RootClickListener());
        videoController.setRetryListener(new DWVideoViewController.RetryListener() {
            @Override
            public void onRetry() {
                // Clearing the flag lets the next failure raise a new alarm; a new pick starts
                // only when there is still no URL and none is pending.
                alarmReported = false;
                if (TextUtils.isEmpty(context.mPlayContext.getVideoUrl()) && !playerListening) {
                    playerListening = true;
                    playManager.pickVideoUrl(urlPickCallback);
                }
            }
        });
        // Applies the initial mute to the controls and player; the cover update inside does
        // nothing yet because no cover image exists.
        setMute(context.isMute());
        setControlsVisible(context.isShowInteractive());
        // listen to video events
        context.getVideo().registerVideoEventListener((VideoEventListener) this);
        // init sid
        playSid = PlaySessionUtil.createPlaySid(context.getUserInfoAdapter().getUserId(),
                context.getUserInfoAdapter().getDeviceId());
        // Built from the same user and device ids as playSid, but never regenerated, so it ties
        // together all plays and loops of this instance.
        instancePlayId = PlaySessionUtil.createPlaySid(context.getUserInfoAdapter().getUserId(),
                context.getUserInfoAdapter().getDeviceId());
    }

    /**
     * playing or not.
     */
    public boolean isPlaying() {
        // Delegates to the video controller; with no controller it returns true.
        if (videoController != null) {
            return videoController.isPlaying();
        }
        return true;
    }

    /**
     * show the controls.
     */
    public void showControls() {
        // INVISIBLE keeps the layers' layout space, so showing them again needs no relayout.
        if (thumbnailController != null && thumbnailController.getView() != null) {
            thumbnailController.getView().setVisibility(View.VISIBLE);
        }
        if (controlViewController != null && controlViewController.getView() != null) {
            controlViewController.getView().setVisibility(View.VISIBLE);
        }
        // The cover is only shown if updateCoverVisibility's other conditions (MID lifecycle, not
        // floating, unmuted, screen flag) also hold.
        updateCoverVisibility(true);
    }

    /**
     * hide the controls.
     */
    public void hideControls() {
        if (thumbnailController != null && thumbnailController.getView() != null) {
            thumbnailController.getView().setVisibility(View.INVISIBLE);
        }
        if (controlViewController != null && controlViewController.getView() != null) {
            controlViewController.getView().setVisibility(View.INVISIBLE);
        }
        updateCoverVisibility(false);
    }

    /**
     * Refreshes the thumbnail, and re-runs cover positioning only when the cover is already
     * visible, for example after a size change.
     */
    public void refreshCoverState() {
        if (thumbnailController != null) {
            thumbnailController.refresh();
        }
        // A hidden or missing cover is left alone, so this never makes the cover appear.
        if (coverImage != null && context != null && coverImage.getVisibility() == View.VISIBLE) {
            updateCoverVisibility(true);
        }
    }

    /**
     * set mute change listener.
     */
    public void setMutedChangeListener(com.taobao.avplayer.common.MutedChangeListener listener) {
        mutedListener = listener;
    }

    @Override
    public void onLoopCompletion() {
        //1. complete
        loopCount++;
        trackComplete();
        realPlayReported = false;
        firstPlayReported = false;
        //2. play
        playSid = PlaySessionUtil.createPlaySid(context.getUserInfoAdapter().getUserId(),
                context.getUserInfoAdapter().getDeviceId());
        endReported = false;
        trackFirstPlay(null);
        trackRealPlay();
        // Restarting the baseline keeps the time between loops out of playTime and durationTime.
        latestTime = System.currentTimeMillis();
    }

    /**
     * set control callback
     */
    public void setControlCallback(com.taobao.avplayer.common.ControlListener listener) {
        controlViewController.setControlListener(listener);
    }

    /**
     * play the video
     */
    public void startPlay(boolean autoStart) {
        // Play-experiment params from the play manager are copied into the context before the
        // source is set, so later play-state events can read pctime and pcerror from them.
        context.addPlayExpUtParams(playManager.getPlayExpParams());
        videoController.setVideoSource(context.mPlayContext.getVideoUrl(), autoStart);
    }

    /**
     * pause play with user action.
     */
    public void pauseByUser() {
        // Pausing through the control view and raising userPaused keep taps and pause callbacks
        // from bringing the controller back.
        controlViewController.pauseByUser();
        userPaused = true;
    }

    /**
     * resume play with user action.
     */
    public void resumeByUser() {
        controlViewController.resumeByUser();
        userPaused = false;
    }

    /**
     * player controls init
     */
    public void prepareControls() {
        controlViewController.prepareControls();
    }

    /**
     * show controls
     */
    public void showControlView() {
        controlViewController.showControlView();
    }

    /**
     * hide controls
     */
    public void hideControlView() {
        controlViewController.hideControlView();
    }

    /**
     * show loading view
     */
    public void showLoadingView() {
        controlViewController.showLoadingView();
    }

    /**
     * release resources
     */
    public void releaseControls() {
        // Null-guarded, so it is harmless after release.
        if (controlViewController != null) {
            controlViewController.releaseControls();
        }
    }

    /**
     * attach to the container
     */
    public void attachControls() {
        if (controlViewController != null) {
            controlViewController.attachControls();
        }
    }

    // register player callback
    private void registerPlayerCallback() {
        ((com.taobao.avplayer.player.DWPlayerController) videoController.getPlayer())
                .setPlayerStateCallback(new PlayerStateListener());
    }

    /**
     * set the background color.
     */
    public void setBackgroundColor(int color) {
        if (container != null) {
            container.setBackgroundColor(color);
        }
    }

    /**
     * add overlay view
     */
    public void addOverlayView(View view, ViewGroup.LayoutParams layoutParams) {
        if (container != null && layoutParams != null) {
            container.addView(view, layoutParams);
        }
    }

    /**
     * show error message
     */
    public void showMessage(String message, boolean showButton) {
        // Hides the controller and any old error view first, so only one error view with the new
        // message and button choice is shown.
        if (controlViewController != null) {
            controlViewController.hideController();
            controlViewController.hideErrorView();
            controlViewController.showErrorView(message, showButton);
        }
    }

    /**
     * adjust volume
     */
    public void adjustVolume(float volume) {
        // The volume is only applied when the player is in none of states 6, 3 or 0; the same test
        // guards seek, instant seek and volume in ControlCallback.
        if (videoController.getPlayer() != null
                && videoController.getPlayer().getPlayerState() != 6
                && videoController.getPlayer().getPlayerState() != 3
                && videoController.getPlayer().getPlayerState() != 0) {
            videoController.getPlayer().setVolume(volume);
        }
    }

    /**
     * show touch feedback
     */
    public void showTouchFeedback() {
        controlViewController.showTouchFeedback();
    }

    /**
     * hide touch feedback
     */
    public void hideTouchFeedback() {
        controlViewController.hideTouchFeedback();
    }

    /**
     * the control hook
     */
    public void setControlHook(com.taobao.avplayer.common.ControlHook hook) {
        controlViewController.setControlHook(hook);
    }

    /**
     * set event listener
     */
    public void setEventListener(com.taobao.avplayer.common.VideoEventCallback listener) {
        eventListener = listener;
    }

    /**
     * set control visibility listener
     */
    public void setControlVisibilityListener(com.taobao.avplayer.common.ControlVisibilityListener listener) {
        controlViewController.setControlVisibilityListener(listener);
    }

    /**
     * set touch listener
     */
    public void setTouchHook(com.taobao.avplayer.common.TouchHookListener listener) {
        container.setHookRootViewTouchListener(listener);
    }

    /**
     * lifecycle listener
     */
    public void addLifecycleListener(com.taobao.avplayer.common.LifecycleListener listener) {
        // Duplicates (by equals) are ignored, so re-adding a listener does not notify it twice.
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    /**
     * DWLifecycleType
     */
    public final void setLifecycle(DWLifecycleType type) {
        // The field is stored before listeners are notified, so any that call back into this
        // instance see the new value.
        lifecycle = type;
        notifyLifecycleChanged(type);
        // The cover can only appear in MID; every other lifecycle hides it and clears its image.
        if (lifecycle == DWLifecycleType.MID) {
            updateCoverVisibility(true);
        } else {
            updateCoverVisibility(false);
        }
    }

    private void notifyLifecycleChanged(DWLifecycleType type) {
        for (com.taobao.avplayer.common.LifecycleListener listener : lifecycleListeners)
            listener.onLifecycleChanged(type);
    }

    /**
     * get view
     */
    public View getView() {
        return rootLayout;
    }


    /**
     * seek video
     */
    public void seekTo(int msecond) {
        videoController.seekTo(msecond);
    }

    /**
     * pause the video
     */
    public void pauseVideo() {
        videoController.pauseVideo();
    }

    /**
     * show or hide the interactive controls.
     */
    public void setControlsVisible(boolean visible) {
        if (thumbnailController != null) {
            thumbnailController.setInteractiveVisible(visible);
        }

        if (controlViewController != null) {
            controlViewController.setInteractiveVisible(visible);
        }
    }

    /**
     * set mute
     */
    public void setMute(boolean mute) {
        // The control view, the player and the mute listener are updated in that order; the cover
        // is requested only when unmuted, and updateCoverVisibility checks context.isMute() again.
        controlViewController.setMute(mute);
        videoController.setMute(mute);
        if (mutedListener != null) {
            mutedListener.onMutedChange(mute);
        }
        updateCoverVisibility(!mute);
    }

    /**
     * video start.
     */
    public void startPlayback() {
        // A deferred pick is started here before startVideo; the start listener then sees
        // playerListening raised and does not pick again.
        if (deferredInit) {
            deferredInit = false;
            playerListening = true;
            playManager.pickVideoUrl(urlPickCallback);
        }
        videoController.startVideo();
    }

    // 通知视频编码信息
    private void sendVideoInfo() {
        // Returns early without a URL; otherwise it builds {"bytes",
        // "videoInfoList":[{"encodeType","url","cacheKey"}]} and passes it to VideoInfoReporter.
        if (TextUtils.isEmpty(context.mPlayContext.getVideoUrl()) || context.mPlayContext.getVideoUrl() == null) {
            return;
        }
        try {
            JSONObject videoObject = new JSONObject();
            // bytes is max(bufferBytes, 1048576) as a string; for example, bufferBytes 0 gives
            // "1048576".
            String buffToNative = String.valueOf(bufferBytes > 1024 * 1024 ? bufferBytes : 1024 * 1024);
            videoObject.put("bytes", buffToNative);
            JSONArray videoInfoList = new JSONArray();
            JSONObject infoObject = new JSONObject();
            if (context.mPlayContext.isH265()) { //H265
                infoObject.put("encodeType", "h265");
            } else {  //H264
                infoObject.put("encodeType", "h264");
            }
            String cdnIp;
            String url = context.mPlayContext.getVideoUrl();
            cdnIp = getCdnIp(url);
            // Query parts are joined with "&" only after the first part; for example, a CDN ip X
            // and a token T give "cdnIp=X&playTokenId=T", and with neither the builder stays
            // empty.
            StringBuilder builder = new StringBuilder(100);
            boolean isNotFirst = false;
            if (!TextUtils.isEmpty(cdnIp)) {
                builder.append("cdnIp=" + cdnIp);
                isNotFirst = true;
            }
            if (!TextUtils.isEmpty(context.getPlayToken())) {
                if (isNotFirst) {
                    builder.append("&");
                }
                builder.append("playTokenId=" + context.getPlayToken());
                isNotFirst = true;
            }
            // videoLength is appended only when config enables it and the length is between 1 and
            // 250 MiB exclusive (262144000 bytes).
            if (context.mConfigAdapter != null && context.mConfigAdapter.isVideoLengthEnabled()
                    && context.mPlayContext.getVideoLength() > 0
                    && context.mPlayContext.getVideoLength() < 250 * 1024 * 1024
                    && context.mPlayContext.getVideoLength() != Integer.MAX_VALUE
                    && context.mPlayContext.getVideoLength() > 0) {
                if (isNotFirst) {
                    builder.append("&");
                }
                builder.append("videoLength=" + context.mPlayContext.getVideoLength());
            }
            // appendParams merges the built query into the URL that is sent.
            infoObject.put("url", StringConfigUtil.appendParams(url, builder));
            if (context.mPlayContext.getCacheKey() != null && !TextUtils.isEmpty(context.mPlayContext.getCacheKey())) {
                infoObject.put("cacheKey", context.mPlayContext.getCacheKey());
            }
            videoInfoList.put(infoObject);
            videoObject.put("videoInfoList", videoInfoList);
            VideoInfoReporter.report(context.getActivity(), videoObject);
        } catch (JSONException e) {
        }
    }

    /**
     * Only plain "http:" URLs with the clip-IP config enabled are looked up; all others return
     * null, and so does any Throwable, which just leaves cdnIp out.
     */
    private String getCdnIp(String url) {
        try {
            if (url != null && url.startsWith("http:") && context.mConfigAdapter != null &&
                    StringConfigUtil.parseBoolean(context.mConfigAdapter.getConfig("DWInteractive", "videoClipCDNIpEnable3", "true"))) {
                boolean useIpv6;
                // IPv6 is used only when the global HttpDns IPv6 switch is not disabled and the
                // video IPv6 flag (default "true") is on.
                if (!StringConfigUtil.parseBoolean(context.mConfigAdapter.getConfig(
                        "DWInteractive", "disableTotalHttpDnsIPV6", "false"))) {
                    useIpv6 = StringConfigUtil.parseBoolean(context.mConfigAdapter.getConfig(
                            "DWInteractive", "VideoEnableIPV6", "true"));
                } else {
                    useIpv6 = false;
                }
                String ip = CdnIpUtil.getCdnIp(url, useIpv6);
                return ip;
            } else {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * stop the video.
     */
    public void stopVideo() {
        videoController.stopVideo();
    }

    /**
     * preload video
     */
    public void preloadVideo() {
        // Without a config adapter the disable list is the empty string.
        String bizList = "";
        if (context.mConfigAdapter != null) {
            bizList = context.mConfigAdapter.getConfig("", "disablePreloadBizCodeList", "");
        }
        // A listed mFrom returns before anything else, including the deferred URL pick, so no URL
        // is fetched here for it.
        if (StringConfigUtil.isInList(context.mFrom, bizList)) {
            return;
        }

        if (deferredInit) {
            deferredInit = false;
            playerListening = true;
            playManager.pickVideoUrl(urlPickCallback);
        }
        videoController.preloadVideo();
    }

    /**
     * resume the video.
     */
    public void resumeVideo() {
        videoController.resumeVideo();
    }

    /**
     * release the video.
     */
    public void release() {
        // Close tracking runs first, while the video controller still exists to give the current
        // position and duration.
        trackClose();
        if (videoController != null) {
            videoController.destroy();
        }
        if (controlViewController != null) {
            controlViewController.destroy();
        }
        if (thumbnailController != null) {
            thumbnailController.destroy();
        }
        if (lifecycleListeners != null) {
            // Clearing the list means later setLifecycle calls notify no one.
            lifecycleListeners.clear();
        }
    }


    /**
     * on video start
     */
    @Override
    public void onVideoStart() {
        // Each start shows the playing state and re-initialises container gestures before the
        // per-play reporting.
        controlViewController.showPlayingState();
        if (container != null) {
            container.initGesture();
        }
        // reset
        playSid = PlaySessionUtil.createPlaySid(context.getUserInfoAdapter().getUserId(),
                context.getUserInfoAdapter().getDeviceId());
        endReported = false;
        trackFirstPlay(null);
        trackRealPlay();
        latestTime = System.currentTimeMillis();
        // Reports a successful "videoPlay" stability point; it is only sent when an alarm adapter
        // exists.
        reportVideoPlay();
    }

    private void reportVideoPlay() {
        if (context.mDWAlarmAdapter != null) {
            DWStabilityData stabilityData = new DWStabilityData();
            // The args are comma-separated key=value pairs, for example
            // "bizCode=...,videoId=...,useCache=false"; without a video they are empty.
            StringBuffer sb = new StringBuffer(100);
            if (context.getVideo() != null) {
                sb.append("bizCode=");
                sb.append(context.mFrom);
                sb.append(",videoId=");
                sb.append(context.mVideoId);
                sb.append(",useCache=");
                sb.append(videoController != null ? videoController.isUseCache() : false);
                sb.append(",hitCache=");
                sb.append(videoController != null ? videoController.isHitCache() : false);
                sb.append(",completeHitCache=");
                sb.append(videoController != null ? videoController.isCompleteHitCache() : false);
                sb.append(",url=");
                sb.append(context.mPlayContext.getVideoUrl());
                sb.append(",videoSource=");
                sb.append(context.getVideoSource());
                sb.append(",playerType=");
                sb.append(getPlayerTypeName());
                sb.append(",usePlayManger=");
                sb.append(usePlayManager);
                sb.append(",videoDefinition=");
                sb.append(context.mPlayContext.getVideoDefinition());
                sb.append(",videoUrlPickDuration=");
                sb.append(urlPickDuration);
                sb.append(",useTBNet=");
                sb.append(String.valueOf(context.mPlayContext.isUseTBNet()));
                sb.append(",useHardwareHevc=");
                sb.append(String.valueOf(context.mPlayContext.isHardwareHevc()));
                sb.append(",useHardwareAvc=");
                sb.append(String.valueOf(context.mPlayContext.isHardwareAvc()));
                sb.append(",playToken=");
                sb.append(String.valueOf(context.getPlayToken()));
            }
            stabilityData.args = sb.toString();
            context.mDWAlarmAdapter.commitStability(context.getActivity(), "DWVideo",
                    "videoPlay", true, stabilityData);
        }
    }


    /**
     * Video is paused.
     */
    @Override
    public void onVideoPause(boolean resultCode) {
        // Sends a "pause" play-state event, but trackPlayState ignores it until a real play has
        // been reported; the "TBAudio" source is skipped.
        if (context != null && context.mUTAdapter != null && !"TBAudio".equals(context.mVideoSource)) {
            Map<String, String> args = new HashMap<String, String>();
            if (context.getVideo() != null) {
                args.put("playTime", String.valueOf(playTime));
            }
            trackPlayState(false, args);
        }
        // The controller is brought back on pause only when the video is unmuted and the pause did
        // not come from the user.
        if (!context.isMute() && !userPaused) {
            controlViewController.showController();
        }
        controlViewController.hideLoadingView();
    }

    /**
     * Current video is play.
     */
    @Override
    public void onVideoPlay() {
        if (container != null) {
            container.initGesture();
        }

        // Restarts the time baseline so the time spent paused is not added to playTime.
        latestTime = System.currentTimeMillis();
        controlViewController.hideBufferingView();
        controlViewController.showPlayingState();
        // An error view left over from an earlier failure is removed once playback runs.
        if (controlViewController.isErrorViewShowing()) {
            controlViewController.hideErrorView();
        }
    }

    /**
     * Current video is Prepared.
     */
    @Override
    public void onVideoPrepared(Object player) {
        // Sets the time baseline at prepare so the first progress callback measures from there.
        latestTime = System.currentTimeMillis();
    }

    /**
     * Video is error.
     */
    @Override
    public void onVideoError(Object player, int what, int extra) {
        // what and extra are sent as the alarm's code and message; reportError sends only the
        // first alarm until it is reset.
        reportError("videoPlay", String.valueOf(what), String.valueOf(extra));
        // isAdPlaying returns false here, so errors always move the lifecycle to AFTER and notify
        // listeners.
        if (!isAdPlaying()) {
            lifecycle = DWLifecycleType.AFTER;
            setLifecycle(lifecycle);
        }
        controlViewController.hideLoadingView();
    }

    public void reportError(String appMonitorPoint,
                            String errorCode, String errorMsg) {
        // alarmReported is raised before the adapter check, so without an adapter later calls are
        // still dropped until it is reset.
        if (alarmReported) {
            return;
        }
        alarmReported = true;
        if (context.mDWAlarmAdapter != null) {
            DWStabilityData data = new DWStabilityData();
            data.code = errorCode;
            data.msg = errorMsg;
            StringBuffer stringBuffer = new StringBuffer(100);
            if (context != null && context.getVideo() != null) {
                stringBuffer.append("bizCode=");
                stringBuffer.append(context.mFrom);
                stringBuffer.append(",videoId=");
                stringBuffer.append(context.mVideoId);
                stringBuffer.append(",useCache=");
                stringBuffer.append(videoController != null ? videoController.isUseCache() : false);
                stringBuffer.append(",hitCache=");
                stringBuffer.append(videoController != null ? videoController.isHitCache() : false);
                stringBuffer.append(",completeHitCache=");
                stringBuffer.append(videoController != null ? videoController.isCompleteHitCache() : false);
                stringBuffer.append(",url=");
                // An empty URL is sent as "" rather than "null".
                stringBuffer.append(TextUtils.isEmpty(context.mPlayContext.getVideoUrl()) ? ""
                        : context.mPlayContext.getVideoUrl());
                stringBuffer.append(",videoSource=");
                stringBuffer.append(context.getVideoSource());
                stringBuffer.append(",playerType=");
                stringBuffer.append(getPlayerTypeName());
                stringBuffer.append(",usePlayManger=");
                stringBuffer.append(usePlayManager);
                stringBuffer.append(",videoDefinition=");
                stringBuffer.append(context.mPlayContext.getVideoDefinition());
                stringBuffer.append(",videoUrlPickDuration=");
                stringBuffer.append(urlPickDuration);
                stringBuffer.append(",useTBNet=");
                stringBuffer.append(String.valueOf(context.mPlayContext.isUseTBNet()));
                stringBuffer.append(",useHardwareHevc=");
                stringBuffer.append(String.valueOf(context.mPlayContext.isHardwareHevc()));
                stringBuffer.append(",useHardwareAvc=");
                stringBuffer.append(String.valueOf(context.mPlayContext.isHardwareAvc()));
                stringBuffer.append(",playToken=");
                stringBuffer.append(String.valueOf(context.getPlayToken()));
            }
            data.args = stringBuffer.toString();
            // An empty monitor point falls back to "videoPlay"; the success flag is false, unlike
            // reportVideoPlay.
            context.mDWAlarmAdapter.commitStability(context.getActivity(), "DWVideo",
                    TextUtils.isEmpty(appMonitorPoint) ? "videoPlay"
                            : appMonitorPoint, false, data);
        }
    }

    @Override
    public void onVideoProgressChanged(int what, int currentPosition, int extra) {
        // Adds the elapsed wall time since the last mark to both counters; for example, latestTime
        // 1000 and now 1250 add 250 ms. A latestTime of 0 only sets the baseline.
        if (latestTime != 0) {
            playTime += (System.currentTimeMillis() - latestTime);
            durationTime += (System.currentTimeMillis() - latestTime);
        }
        latestTime = System.currentTimeMillis();
    }

    @Override
    public void onVideoInfo(Object player, long what, long extra, long extra2, Object extraObject) {
        // Only info code 3 carrying a Map is handled; it raises renderStarted and attempts the
        // first-frame stat, and any exception from that, such as a bad value type, is swallowed.
        if (3L == what && extraObject instanceof Map) {
            renderStarted = true;
            try {
                reportFirstFrame((Map) extraObject);
            } catch (Exception e) {
                //ignore
            }
        }
    }


    /**
     * Seeks do not touch the time counters.
     */
    @Override
    public void onVideoSeekTo(int pos) {

    }

    /**
     * video completed.
     */
    @Override
    public void onVideoComplete() {
        // 1. complete
        loopCount++;
        trackComplete();
        realPlayReported = false;
        firstPlayReported = false;
        // 2. normal come into mid state.
        setLifecycle(DWLifecycleType.MID_END);
        controlViewController.hideLoadingView();
        // 3. then come into after state.
        lifecycle = DWLifecycleType.AFTER;
        setLifecycle(lifecycle);
    }

    /**
     * Video is close.
     */
    @Override
    public void onVideoClose() {
        // After a close the next start can send first-play and real-play events again; endReported
        // is left for onVideoStart to clear.
        realPlayReported = false;
        firstPlayReported = false;
    }

    /**
     * Screen type changed.
     */
    @Override
    public void onVideoScreenChanged(DWVideoScreenType screenType) {
        // Going back to the normal screen tracks the window event and, when the floating toggle is
        // on, switches to floating and hides the thumbnail and control layers.
        if (screenType == DWVideoScreenType.NORMAL) {
            // full screen -> window
            trackWindowMode();

            if (context.isFloatingToggle()) {
                context.setFloating(true);
                hideControls();
            }
        } else {
            //  window -> full screen
            fullScreenCount++;
            container.setAlpha(1.0f);
            trackFullScreen();
            showControls();
            context.setFloating(false);
        }
        // mediacontroller change the screen layout when screen mode changed.
        if (coverImage != null && context != null) {
            updateCoverVisibility(true);
        }
    }

    private void trackFullScreen() {
        if (context.mUTAdapter != null && !"TBAudio".equals(context.mVideoSource)) {
            context.mUTAdapter.commitEvent("DWVideo", "Button", "videoFullScreen", context.getUTParams(), null);
        }
    }

    private void trackWindowMode() {
        if (context.mUTAdapter != null && !"TBAudio".equals(context.mVideoSource)) {
            context.mUTAdapter.commitEvent("DWVideo", "Button", "videoWindow", context.getUTParams(), null);
        }
    }

    /**
     * Sends two events: a "videoFirstPlay" button event carrying only wifiAuto and mute, then
     * custom event 12002 with the UT params, spm-url, play_sid and fixed flags merged in.
     */
    private void trackFirstPlay(Map<String, String> playArgs) {
        if (!context.needFirstPlayUT()) {
            return;
        }

        // Once per play: the flag is cleared on complete, loop and close.
        if (firstPlayReported) {
            return;
        }
        //init args for current video play.
        Map<String, String> args = new HashMap<String, String>();
        if (context.isMute() && !wifiAutoReported) {
            args.put("wifiAuto", "true");
        } else {
            args.put("wifiAuto", "false");
        }
        args.put("mute", Boolean.toString(context.isMute()));
        if (playArgs != null) {
            args.putAll(playArgs);
        }
        if (context.mUTAdapter != null && !"TBAudio".equals(context.mVideoSource)) {
            context.mUTAdapter.commitEvent("DWVideo", "Button", "videoFirstPlay", context.getUTParams(), args);
            args.putAll(context.getUTParams());
            Uri uri = context.getActivity().getIntent().getData();
            if (uri != null) {
                String spm = uri.getQueryParameter("spm");
                if (!TextUtils.isEmpty(spm)) {
                    args.put("spm-url", spm);
                }
            }
            args.put("play_sid", playSid);
            args.put("barrage", "false");
            args.put("item", String.valueOf(context.getShowGoodsList()));
            args.put("instance_playid", instancePlayId);
            args.put("likes", "false");
            // video_id is read from the merged args, so it only has a value if getUTParams
            // supplied one.
            context.mUTAdapter.commitCustomEvent(null, null, 12002, args.get("video_id"), "", "", args);
        }
        // The flags are raised even when no adapter is present or the source is "TBAudio", so
        // nothing is sent later for this play.
        firstPlayReported = true;
        //don't need related duplicate wifi Auto event .
        wifiAutoReported = true;
    }

    /**
     * Sends the first-frame render time once per instance; if either timestamp is missing, nothing
     * happens and a later info event can try again.
     */
    private void reportFirstFrame(Map<String, Long> extraObject) {
        if (firstFrameReported) {
            return;
        }
        if (context == null || context.mDWAlarmAdapter == null) {
            return;
        }

        if (extraObject != null && extraObject.get("RENDER_END_TIME") != null
                && extraObject.get("RENDER_START_TIME") != null) {

            // Render time is end minus start; for example, start 5000 and end 5400 give 400, which
            // passes the range check.
            long extra = extraObject.get("RENDER_END_TIME") - extraObject.get("RENDER_START_TIME");

            // Only 1 to 9999 ms is accepted; 0, negative values or 10 s and more go to the
            // "VideoOutInTime" stability alarm and leave firstFrameReported false.
            if (extra < 10 * 1000 && extra != 0 && extra >= 0) {
                Map<String, String> dimensionValues = new HashMap<>();
                dimensionValues.put("player_type", getPlayerTypeName());
                dimensionValues.put("videoUrl", context.mPlayContext.getVideoUrl());
                dimensionValues.put("useCache", String.valueOf(videoController != null ? videoController.isUseCache() : false));
                dimensionValues.put("hitCache", String.valueOf(videoController != null ? videoController.isHitCache() : false));
                dimensionValues.put("completeHitCache", String.valueOf(videoController != null ? videoController.isCompleteHitCache() : false));
                dimensionValues.put("usePlayManger", String.valueOf(usePlayManager));
                dimensionValues.put("videoDefinition", context.mPlayContext.getVideoDefinition());
                dimensionValues.put("useTBNet", String.valueOf(context.mPlayContext.isUseTBNet()));
                dimensionValues.put("useHardwareHevc", String.valueOf(context.mPlayContext.isHardwareHevc()));
                dimensionValues.put("useHardwareAvc", String.valueOf(context.mPlayContext.isHardwareAvc()));
                dimensionValues.put("playToken", String.valueOf(context.getPlayToken()));
                // UT params are merged last, so their keys replace any equal dimension keys set
                // above.
                dimensionValues.putAll(context.getUTParams());

                Map<String, Double> measureValue = new HashMap<>();
                measureValue.put("first_frame_start", Double.valueOf(extraObject.get("RENDER_START_TIME")));
                measureValue.put("first_frame_end", Double.valueOf(extraObject.get("RENDER_END_TIME")));
                measureValue.put("first_frame_render", Double.valueOf(extra));

                context.mDWAlarmAdapter.commitStat("DWVideo", "first_frame_render", dimensionValues, measureValue);

                if (DebugUtil.isDebuggable()) {
                    DWErrorUtils.logInfo(context.mTlogAdapter, "--->commitMediaPlayerRender:" + measureValue.toString()
                            + " dimensionValues:" + dimensionValues.toString());
                }
                // Marked only after a successful commit.
                firstFrameReported = true;
            } else {
                DWStabilityData data = new DWStabilityData();
                data.args = String.valueOf(extra);
                context.mDWAlarmAdapter.commitStability(context.getActivity(), "DWVideo", "VideoOutInTime", false, data);
                return;
            }
        }
    }

    /**
     * Type 1 and type 3 have their own names; type 2 and any other value give "mediaPlayer", and a
     * null context gives "".
     */
    private String getPlayerTypeName() {
        if (context == null) {
            return "";
        }
        int type = context.mPlayContext.getPlayerType();
        switch (type) {
            case 1: {
                return "ijkPlayer";
            }
            case 3: {
                return "taobaoPlayer";
            }
            default: {
                return "mediaPlayer";
            }
        }
    }

    /**
     * Once per play like trackFirstPlay, but realPlayMuteReported is never cleared, so
     * wifiAuto=true appears at most once per instance.
     */
    private void trackRealPlay() {
        if (!context.needFirstPlayUT()) {
            return;
        }

        if (realPlayReported) {
            return;
        }
        Map<String, String> args = new HashMap<String, String>();
        if (context.isMute() && !realPlayMuteReported) {
            args.put("wifiAuto", "true");
        } else {
            args.put("wifiAuto", "false");
        }
        args.put("mute", Boolean.toString(context.isMute()));
        if (context.mUTAdapter != null && !"TBAudio".equals(context.mVideoSource)) {
            context.mUTAdapter.commitEvent("DWVideo", "Button", "videoRealPlay", context.getUTParams(), args);
        }
        // Raising realPlayReported is what lets trackPlayState send pause and end events for this
        // play.
        realPlayReported = true;
        realPlayMuteReported = true;
    }

    /**
     * The close event and an "end" play-state event are sent at most once per instance, only when
     * the context still needs close UT.
     */
    private void trackClose() {
        if (!context.needCloseUT()) {
            return;
        }

        if (closeReported) {
            return;
        }
        if (context.mUTAdapter != null && !"TBAudio".equals(context.mVideoSource)) {
            Map<String, String> args = new HashMap<String, String>();
            if (context.getVideo() != null) {
                // closeTime is the current position and playTime the accumulated total; both are
                // left out when the context has no video.
                args.put("closeTime", String.valueOf(context.getVideo().getCurrentPosition()));
                args.put("playTime", String.valueOf(playTime));
            }

            context.mUTAdapter.commitEvent("DWVideo", "Button", "videoClose", context.getUTParams(), args);
            trackPlayState(true, args);
            context.setNeedCloseUT(true);
        }

        // Set even when nothing was sent, so a later release sends nothing.
        closeReported = true;
    }

    /**
     * play_end true sends an "end" event at most once per play, counts playTimes and then resets
     * durationTime; false sends a "pause" event each time.
     */
    private void trackPlayState(boolean play_end, Map<String, String> args) {
        if (!realPlayReported) {
            return;
        }

        if (endReported && play_end) {
            return;
        }

        // For example, pause then close sends "pause" and then "end" with play_times 1; a second
        // close is dropped until a new start clears endReported.
        if (!endReported && play_end) {
            endReported = true;
        }

        if (play_end) {
            playTimes++;
        }

        if (context.mUTAdapter != null && !"TBAudio".equals(context.mVideoSource)) {
            Uri uri = context.getActivity().getIntent().getData();
            if (uri != null) {
                String spm = uri.getQueryParameter("spm");
                if (!TextUtils.isEmpty(spm)) {
                    args.put("spm-url", spm);
                }
            }
            int videoDuration = videoController.getDuration();
            args.put("video_duration", "" + videoDuration);
            // Durations below 0 or above one hour (3600000 ms) are only logged; the value is still
            // sent.
            if (videoDuration < 0 || videoDuration > 60 * 60 * 1000) {
                DWErrorUtils.log("DWInstance", "get video_duration error, video_duration ="
                        + String.valueOf(videoDuration));
            }
            args.put("complete", playComplete ? "1" : "0");
            args.put("full", fullScreenCount == 0 ? "0" : "1");
            args.put("play_sid", playSid);
            args.put("play_type", play_end ? "end" : "pause");
            args.put("play_times", String.valueOf(playTimes));
            args.put("instance_playid", instancePlayId);
            args.put("duration_time", String.valueOf(durationTime));
            if (durationTime < 0 || durationTime > 60 * 60 * 1000) {
                DWErrorUtils.log("DWInstance", "get duration_time error, mDurationTime ="
                        + String.valueOf(durationTime) + ", mLatestTime = " + String.valueOf(latestTime));
            }
            // UT params are merged after the play fields, so equal keys from them win.
            args.putAll(context.getUTParams());
            if (play_end) {
                // Only end events carry play-experiment values: pctime only when a positive digit
                // string, pcerror always, with 0 for a missing or non-digit value.
                Map<String, String> map = context.getPlayExpUTParams();
                if (map != null) {
                    int pctime = !TextUtils.isEmpty(map.get("pctime")) && TextUtils.isDigitsOnly(map.get("pctime"))
                            ? Integer.parseInt(map.get("pctime")) : 0;
                    if (pctime > 0) {
                        args.put("pctime", "" + pctime);
                    }
                    args.put("pcerror", "" + (!TextUtils.isEmpty(map.get("pcerror")) && TextUtils.isDigitsOnly(map.get("pcerror"))
                            ? Integer.parseInt(map.get("pcerror")) : 0));
                }
            }
            // The playTime arg is only present when the caller put it in args.
            context.mUTAdapter.commitCustomEvent(null, null, 12003, args.get("video_id"), "", args.get("playTime"), args);
        }
        if (play_end) {
            durationTime = 0;
        }
    }

    /**
     * The completion event and a nested "end" play-state event go out together; playComplete is
     * true only during that nested call.
     */
    private void trackComplete() {
        if (context.mUTAdapter != null && !"TBAudio".equals(context.mVideoSource)) {
            Map<String, String> args = new HashMap<String, String>();
            if (context.getVideo() != null) {
                args.put("completeTime", String.valueOf(context.getVideo().getDuration()));
                args.put("playTime", String.valueOf(playTime));
            }

            context.mUTAdapter.commitEvent("DWVideo", "Button", "videoComplete", context.getUTParams(), args);

            playComplete = true;
            trackPlayState(true, args);
            playComplete = false;
        }
    }

    /**
     * root view click listener.
     */
    public class RootClickListener implements View.OnClickListener {
        private RootClickListener() {
        }

        @Override
        public void onClick(View v) {
            // A hook that returns true takes over the tap completely.
            if (eventListener != null && eventListener.hook()) {
                return;
            }

            // In full screen, a tap whose system UI flags differ from 4102 only re-applies them
            // and returns, so that tap does not toggle the controller.
            if (context.screenType() == DWVideoScreenType.PORTRAIT_FULL_SCREEN ||
                    context.screenType() == DWVideoScreenType.LANDSCAPE_FULL_SCREEN) {
                ViewGroup decoreView = (ViewGroup) context.getActivity().getWindow().getDecorView();
                int uiOptions = decoreView.getSystemUiVisibility();
                // 4102: immersive sticky, fullscreen, hidden navigation
                if (Build.VERSION.SDK_INT > 18 && uiOptions != 4102) {
                    decoreView.setSystemUiVisibility(4102);
                    return;
                }
            }
            // Taps are ignored while the video is in state 3 or 6 and the player is missing or not
            // prepared.
            if (context != null && context.getVideo() != null
                    && (context.getVideo().getVideoState() == 3 || context.getVideo().getVideoState() == 6)
                    && (videoController == null || videoController.getPlayer() == null
                    || !videoController.getPlayer().isPrepared()))
                return;

            // Taps are also ignored after playback when a back cover is needed, before playback
            // starts, and while the user has paused.
            if (lifecycle == DWLifecycleType.AFTER && context.isNeedBackCover()) {
                return;
            }

            if (lifecycle == DWLifecycleType.BEFORE || userPaused) {
                return;
            }

            // In mute display mode, unless embedded, every tap hides the controller; otherwise
            // taps toggle it.
            if (controlViewController.isControllerShowing() || (context.mMuteDisplay && !context.mPlayContext.mEmbed)) {
                controlViewController.hideController();
            } else {
                controlViewController.showController();
            }
        }
    }

    /**
     * control callback
     */
    public class ControlCallback implements com.taobao.avplayer.playercontrol.PlayerControlCallback {
        private ControlCallback() {
        }

        @Override
        public void onClose() {
            // The video is paused first, then closed through the controller.
            pauseVideo();
            videoController.closeVideo();
        }

        @Override
        public void onSeek(int delta) {
            // delta is passed to seekTo unchanged, so the callback supplies the seek target.
            if (videoController.getPlayer() != null
                    && videoController.getPlayer().getPlayerState() != 6
                    && videoController.getPlayer().getPlayerState() != 3
                    && videoController.getPlayer().getPlayerState() != 0) {
                videoController.getPlayer().seekTo(delta);
            }
        }

        @Override
        public void onInstantSeek(int currentPos) {
            if (videoController.getPlayer() != null
                    && videoController.getPlayer().getPlayerState() != 6
                    && videoController.getPlayer().getPlayerState() != 3
                    && videoController.getPlayer().getPlayerState() != 0) {
                videoController.getPlayer().instantSeekTo(currentPos);
            }
        }

        @Override
        public boolean onVolumeChange(float volume) {
            if (videoController.getPlayer() != null
                    && videoController.getPlayer().getPlayerState() != 6
                    && videoController.getPlayer().getPlayerState() != 3
                    && videoController.getPlayer().getPlayerState() != 0) {
                videoController.getPlayer().setVolume(volume);
                return true;
            }
            return false;
        }
    }

    /**
     * player controller callback.
     */
    public class PlayerStateListener implements com.taobao.avplayer.common.PlayerStateCallback {
        private PlayerStateListener() {
        }

        @Override
        public void onStateChanged(com.taobao.avplayer.player.DWPlayerController controller) {
            // Once in MID it stays there; only other paths (error, complete) move it on.
            if (lifecycle == DWLifecycleType.MID) {
                return;
            }
            // State 1 moves to MID once a first frame has rendered, or on API levels below 17
            // where no render wait applies; a non-empty video token moves to MID on state 1
            // without waiting.
            if (controller.getPlayerState() == 1 && (renderStarted || Build.VERSION.SDK_INT < 17)) {
                setLifecycle(DWLifecycleType.MID);
            } else if (!TextUtils.isEmpty(context.getVideoToken()) &&
                    controller.getPlayerState() == 1) {
                setLifecycle(DWLifecycleType.MID);
            }
        }
    }

    /**
     * cache state provider for the control view.
     */
    public class CacheStateProvider implements ControlStateProvider {
        @Override
        public boolean isUseCache() {
            if (videoController != null) {
                return videoController.isUseCache();
            }
            return false;
        }

        @Override
        public boolean isCompleteHitCache() {
            if (videoController != null) {
                return videoController.isCompleteHitCache();
            }
            return false;
        }
    }

    /**
     * video start callback.
     */
    public class VideoStartListener implements DWVideoViewController.StartListener {
        private VideoStartListener() {
        }

        @Override
        public void onStart() {
            if (context != null) {
                // The URL logged here may still be empty if the pick has not finished.
                DWErrorUtils.logInfo(context.mTlogAdapter, "ProcessVideoStartEvent.start##DWInstance start video ,videoUrl:"
                        + context.mPlayContext.getVideoUrl());
            }

            // A pick starts when there is no URL, none is pending and the last failure allowed
            // one, or when the pick was deferred.
            if ((TextUtils.isEmpty(context.mPlayContext.getVideoUrl()) && !playerListening && !canRetry)
                    || deferredInit) {
                deferredInit = false;
                playerListening = true;
                playManager.pickVideoUrl(urlPickCallback);
            }
            // The play button and any error view are cleared before the controller handles the
            // start.
            controlViewController.hidePlayButton();
            controlViewController.hideErrorView();
            videoController.handleStart();
        }
    }

    /**
     * mute callback.
     */
    public class MuteHandler implements MuteCallback {
        @Override
        public boolean isMute() {
            return context.isMute();
        }

        @Override
        public void onMute(boolean mute) {
            // The context's mute state is updated first, so the cover check inside setMute sees
            // the new value.
            context.mute(mute);
            setMute(mute);
        }
    }


    /**
     * video playManger pick callback
     */
    public class VideoUrlPickCallback implements com.taobao.mediaplay.PlayResultListener {

        @Override
        public void onPick(boolean success, String code) {
            // The pick is finished, so playerListening drops and later retry or start events may
            // pick again.
            usePlayManager = success;
            playerListening = false;
            if (needRestart) {
                sendVideoInfo();
                needRestart = false;
            }
            // With no URL, the error UI is posted to the root layout's UI thread; with a URL,
            // playback is prepared without autostart.
            if (TextUtils.isEmpty(context.mPlayContext.getVideoUrl())) {
                DWErrorUtils.logError(context.mTlogAdapter, " DWVideoUrlPickCallBack.onPick##"
                        + " can not startVideo , " + " url empty");
                if (rootLayout != null) {
                    rootLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!TextUtils.isEmpty(code)) {
                                    String buttonMessage = "";
                                    boolean buttonType;
                                    // Codes 1001, 1003, 1004 and 1105 show a message without a
                                    // button and set canRetry; any other non-empty code shows the
                                    // server error with a button and clears canRetry.
                                    switch (code) {
                                        case "1001":
                                            buttonMessage = context.getActivity().getResources().
                                                    getString(R.string.dw_tbavsdk_video_error_noexist);
                                            buttonType = false;
                                            break;
                                        case "1003":
                                            buttonMessage = context.getActivity().getResources().
                                                    getString(R.string.dw_tbavsdk_video_error_audit_error);
                                            buttonType = false;
                                            break;
                                        case "1004":
                                            buttonMessage = context.getActivity().getResources().
                                                    getString(R.string.dw_tbavsdk_error_io);
                                            buttonType = false;
                                            break;
                                        case "1105":
                                            buttonMessage = context.getActivity().getResources().
                                                    getString(R.string.dw_tbavsdk_video_error_for_no_copyright);
                                            buttonType = false;
                                            break;
                                        default:
                                            buttonMessage = context.getActivity().getResources().
                                                    getString(R.string.dw_tbavsdk_video_error_for_server);
                                            buttonType = true;
                                            break;
                                    }
                                    canRetry = !buttonType;
                                    showMessage(buttonMessage, buttonType);
                                }
                                // Raises alarm code 20002 with the pick code as message, or "1"
                                // when the code is empty; an empty code shows no message but still
                                // alarms.
                                reportError("videoPlayMtopError", String.valueOf(20002),
                                        TextUtils.isEmpty(code) ? String.valueOf(1) : code);
                                if (videoController != null) {
                                    videoController.onUrlPickFailed();
                                }
                                // Cleared after the alarm so a later playback error can still
                                // report.
                                alarmReported = false;
                            } catch (Exception e) {
                                DWErrorUtils.logError(context.mTlogAdapter, " DWVideoUrlPickCallBack.onPick##"
                                        + " can not startVideo , url empty and exception" + e.getMessage());
                            }
                        }
                    });
                }
            } else {
                try {
                    // startPlay(false) sets the source without autostart; the cover is created
                    // afterwards, once the URL exists.
                    startPlay(false);
                    createCoverImage();
                } catch (Exception e) {
                    DWErrorUtils.logError(context.mTlogAdapter, " DWVideoUrlPickCallBack.onPick##"
                            + " setVideoSource error exception:" + e.getMessage());
                }
            }
        }

    }

    /**
     * whether an ad is playing; false by default.
     */
    public boolean isAdPlaying() {
        return false;
    }

    /**
     * create cover image
     */
    private void createCoverImage() {
        // Built once, and only when a logo URL, positive normal and full sizes and at least one
        // show flag are configured.
        if (coverImage == null && context != null && context.getActivity() != null && container != null
                && context.getDWConfigObject() != null && context.getDWConfigObject().getCoverConfig() != null
                && !TextUtils.isEmpty(context.getDWConfigObject().getCoverConfig().getLogoUrl())
                && context.getDWConfigObject().getCoverConfig().getNormalWidth() > 0
                && context.getDWConfigObject().getCoverConfig().getNormalHeight() > 0
                && (context.getDWConfigObject().getCoverConfig().isNormalScreenShow()
                || context.getDWConfigObject().getCoverConfig().isFullScreenShow())
                && context.getDWConfigObject().getCoverConfig().getFullWidth() > 0
                && context.getDWConfigObject().getCoverConfig().getFullHeight() > 0) {
            coverImage = new ImageView(context.getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DWScreenUtils.dip2px(context.getActivity(),context.getDWConfigObject().getCoverConfig().getNormalWidth())
                    , DWScreenUtils.dip2px(context.getActivity(), context.getDWConfigObject().getCoverConfig().getNormalHeight()));
            // Index 1 puts the logo above the video view and below the thumbnail and control
            // layers.
            container.addView(coverImage, 1, params);
            updateCoverVisibility(true);
        }
    }

    private void updateCoverVisibility(boolean needShow) {
        if (coverImage == null || context == null) {
            return;
        }

        // Shown only when asked, not floating, unmuted, in MID, and allowed by the show flag for
        // the current screen type.
        if (needShow && !context.isFloating() && !context.isMute() && lifecycle == DWLifecycleType.MID &&
                (context.screenType() == DWVideoScreenType.NORMAL ?
                        context.getDWConfigObject().getCoverConfig().isNormalScreenShow()
                        : context.getDWConfigObject().getCoverConfig().isFullScreenShow())) {
            if (coverImage.getVisibility() != View.VISIBLE) {
                coverImage.setVisibility(View.VISIBLE);
            }
            if (context != null && context.mDWImageAdapter != null) {
                context.mDWImageAdapter.loadImage(
                        context.getDWConfigObject().getCoverConfig().getLogoUrl(), coverImage);
            }
            layoutCoverImage(context, (FrameLayout.LayoutParams) coverImage.getLayoutParams());
            coverImage.requestLayout();
        } else {
            if (coverImage.getVisibility() != View.GONE) {
                coverImage.setVisibility(View.GONE);
            }
            // Hiding also loads a null URL so the image view drops its bitmap.
            if (context != null && context.mDWImageAdapter != null) {
                context.mDWImageAdapter.loadImage(null, coverImage);
            }
        }

    }

    /**
     * adjust cover position
     */
    private void layoutCoverImage(DWContext context, FrameLayout.LayoutParams params) {
        if (context == null || params == null || context.getActivity() == null) {
            return;
        }

        int width;
        int height;

        // The layout box is the full-screen size in landscape, the display size in portrait full
        // screen, and the context's mWidth/mHeight otherwise.
        if (context.screenType() == DWVideoScreenType.LANDSCAPE_FULL_SCREEN) {
            width = DWScreenUtils.getFullScreenWidth(context);
            height = DWScreenUtils.getFullScreenHeight(context);
        } else if (context.screenType() == DWVideoScreenType.PORTRAIT_FULL_SCREEN) {
            width = DWScreenUtils.getDisplayWidth((Context) context.getActivity());
            height = DWScreenUtils.getDisplayHeight(context.getActivity());
        } else {
            width = context.mWidth;
            height = context.mHeight;
        }

        // calculate real video width, height.
        float videoScale = (float) context.getVideo().getVideoWidth() / (float) context.getVideo().getVideoHeight();
        int realWidth = 0;
        int realHeight = 0;
        float scale = width / (float) height;
        if (videoScale > scale) {
            realWidth = width;
            realHeight = (int) (width / videoScale);
        } else {
            realHeight = height;
            realWidth = (int) (height * videoScale);
        }

        int coverImageWidth;
        int coverImageHeight;
        if (context.screenType() == DWVideoScreenType.NORMAL) {
            coverImageWidth = context.getDWConfigObject().getCoverConfig().getNormalWidth();
            coverImageHeight = context.getDWConfigObject().getCoverConfig().getNormalHeight();
        } else {
            coverImageWidth = context.getDWConfigObject().getCoverConfig().getFullWidth();
            coverImageHeight = context.getDWConfigObject().getCoverConfig().getFullHeight();
        }
        // The configured dp sizes for the current screen mode become the logo's pixel size.
        params.width = DWScreenUtils.dip2px(context.getActivity(), coverImageWidth);
        params.height = DWScreenUtils.dip2px(context.getActivity(), coverImageHeight);

        float px = 0.0f, py = 0.0f;
        String lo = "";
        if (context.screenType() == DWVideoScreenType.NORMAL) {
            px = context.getDWConfigObject().getCoverConfig().getNormalLocationX();
        } else {
            px = context.getDWConfigObject().getCoverConfig().getFullLocationX();
        }
        if (context.screenType() == DWVideoScreenType.NORMAL) {
            py = context.getDWConfigObject().getCoverConfig().getNormalLocationY();
        } else {
            py = context.getDWConfigObject().getCoverConfig().getFullLocationY();
        }
        if (context.screenType() == DWVideoScreenType.NORMAL) {
            lo = context.getDWConfigObject().getCoverConfig().getNormalOrientation();
        } else {
            lo = context.getDWConfigObject().getCoverConfig().getFullOrientation();
        }
        // A position outside 0 to 1 or an empty orientation falls back to the top-right corner
        // with a 10 dp margin (normal) or 15 dp margin (full screen).
        if (px < 0 || py < 0 || py > 1 || px > 1 || TextUtils.isEmpty(lo)) {
            //set default
            params.rightMargin = context.screenType() == DWVideoScreenType.NORMAL ?
                    DWScreenUtils.dpToPx(context.getActivity(), 10.0F) : DWScreenUtils.dpToPx(context.getActivity(), 15.0F);
            params.topMargin = context.screenType() == DWVideoScreenType.NORMAL ?
                    DWScreenUtils.dpToPx(context.getActivity(), 10.0F) : DWScreenUtils.dpToPx(context.getActivity(), 15.0F);
            params.gravity = Gravity.RIGHT | Gravity.TOP;
        } else {
            //customize
            if(lo.equalsIgnoreCase("RB")) {
                // image point is (top,left)
                params.leftMargin = (int) (realWidth * px);
                params.topMargin = (int) (realHeight * py);
                params.gravity = Gravity.LEFT | Gravity.TOP;
            } else if(lo.equalsIgnoreCase("RT")) {
                // image point is (bottom,left)
                params.leftMargin = (int) (realWidth * px);
                params.bottomMargin = (int) (realHeight * (1 - py));
                params.gravity = Gravity.LEFT | Gravity.BOTTOM;
            } else if(lo.equalsIgnoreCase("LB")) {
                // image point is (top,right)
                params.rightMargin = (int) (realWidth * (1 - px));
                params.topMargin = (int) (realHeight * py);
                params.gravity = Gravity.RIGHT | Gravity.TOP;
            } else if(lo.equalsIgnoreCase("LT")) {
                // image point is (bottom,right)
                params.rightMargin = (int) (realWidth * (1 - px));
                params.bottomMargin = (int) (realHeight * (1 - py));
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            }
        }

        // A narrower video is centred horizontally, so half the spare width is added to the side
        // margin; for example, (1080 - 342) / 2 = 369.
        if (videoScale < scale) {
            int marginTrim = (width - realWidth) / 2;
            if ((params.gravity & Gravity.LEFT) == Gravity.LEFT) {
                params.leftMargin += marginTrim;
            } else if ((params.gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                params.rightMargin += marginTrim;
            }
        } else {
            // Otherwise the offset is (realHeight - height) / 2, zero or negative, and subtracting
            // it adds the top or bottom letterbox; for example, a 1920x1080 video in a 1080x1920
            // box gives realHeight 607, a trim of -656, and a top margin 656 larger.
            int marginTrim = (realHeight - height) / 2;
            if ((params.gravity & Gravity.TOP) == Gravity.TOP) {
                params.topMargin -= marginTrim;
            } else if ((params.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                params.bottomMargin -= marginTrim;
            }
        }
    }

    /**
     * Null-guarded pass-through to the video controller.
     */
    public void setVideoCallback(VideoCallbackHolder callback) {
        if (videoController != null) {
            videoController.setVideoCallback(callback);
        }
    }
}
