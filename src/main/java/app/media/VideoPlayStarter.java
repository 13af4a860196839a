/*
 * Starts video playback for a SimpleVideoView container by deciding whether, and with which URL,
 * the shared IVideoPlay player may start. startPlay prefers a cached local file over the remote
 * URL and then goes through startPlayUrl to doStartPlay. doStartPlay runs a fixed chain of guards
 * and returns false at the first one that fails; only then does it configure and start the player.
 * The container's currentUrl acts as an in-flight marker: it is set when playback starts, cleared
 * after one second, and cleared on most aborts. onPick posts a restart to the container's handler.
 * Each method first checks $ipChange and, when it is set, forwards the call to ipc$dispatch
 * instead of running its own body.
 */
package app.media;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.mediaplay.IVideoPlay;
import com.taobao.homeai.mediaplay.utils.PreferenceUtils;
import com.taobao.homeai.mediaplay.utils.ProjectUtils;
import com.taobao.homeai.mediaplay.utils.TimeUtils;
import com.taobao.homeai.mediaplay.utils.UtTracker;
import com.taobao.homeai.mediaplay.utils.VideoLogUtils;
import com.taobao.homeai.transition.TransitionManager;
import com.taobao.media.MediaAdapteManager;
import com.taobao.media.MediaSystemUtils;
import com.taobao.tao.log.TLog;

import java.io.File;

public class VideoPlayStarter {
    /**
     * While this holds an IpChange, every method here returns whatever ipc$dispatch returns for
     * its signature string and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Static accessor that the anonymous Runnables use to reach the container; it is also routed
     * through $ipChange.
     */
    public static SimpleVideoView getContainer(VideoPlayStarter instance) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SimpleVideoView) ipChange.ipc$dispatch("a.(Ltb/dzp;)Ltb/dzq;", new Object[]{instance});
        }
        return instance.container;
    }

    /**
     * Player view whose state, handler, currentUrl and flags this class reads and writes;
     * startPlay, doStartPlay and onPick dereference it without a null check.
     */
    private SimpleVideoView container;

    public VideoPlayStarter(SimpleVideoView container) {
        this.container = container;
    }

    /**
     * Returns false and logs when state.videoUrl is empty; otherwise the result of startPlayUrl
     * with auto start and manager play both enabled.
     */
    public boolean startPlay() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        VideoLogUtils.log("SimpleVideoView", this.container.getUtPageName(), "#BIZKEY biz startPlay:" + this.container.state.videoUrl + ",thisActivity:" + TimeUtils.getActivityName(this.container.container.getContext()) + "," + this.container.container.hashCode() + ", thread:" + Thread.currentThread().getId(), true);
        if (!TextUtils.isEmpty(this.container.state.videoUrl)) {
            String videoUrl = findCachedVideoPath();
            // No usable local file, so the remote URL is played with auto replay off and its video
            // key recorded in playInfo.
            if (TextUtils.isEmpty(videoUrl)) {
                videoUrl = this.container.state.videoUrl;
                this.container.setAutoReplay(false);
                this.container.state.playInfo.videoKey = TimeUtils.getVideoKey(videoUrl);
            } else {
                // a local copy exists, play it instead of the remote url
                this.container.state.videoUrl = videoUrl;
                this.container.getVideoPlay().setVideoPath(this.container.state.videoUrl);
                this.container.setAutoReplay(true);
                String localVideoTag = "" + TimeUtils.localVideoTag;
            }
            return startPlayUrl(videoUrl, true, true);
        }
        TLog.loge("SimpleVideoView", "please setVideoUrl first!");
        return false;
    }

    /**
     * Returns an existing local file path or null. A non-empty postId takes precedence and is
     * resolved through ProjectUtils. Otherwise state.videoUrl is used only if it starts with "/".
     * For example, with no postId, "/sdcard/a.mp4" is returned if the file exists, while any
     * "http" URL yields null.
     */
    private String findCachedVideoPath() {
        String path;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            path = (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
            return path;
        }
        if (!TextUtils.isEmpty(this.container.state.postId)) {
            path = ProjectUtils.getCachedVideoPath(this.container.container.getContext(), this.container.state.postId);
        } else if (TextUtils.isEmpty(this.container.state.videoUrl) || !this.container.state.videoUrl.startsWith("/")) {
            path = null;
        } else {
            path = this.container.state.videoUrl;
        }
        VideoLogUtils.log("SimpleVideoView", "", "checkCacheLocalVideo postId:" + this.container.state.postId, true);
        // A candidate path is returned only after File.exists confirms it, so a stale cache entry
        // falls back to the remote URL.
        if (!TextUtils.isEmpty(path)) {
            if (new File(path).exists()) {
                VideoLogUtils.log("SimpleVideoView", "", "checkCacheLocalVideo path:" + path, true);
                return path;
            }
            VideoLogUtils.log("SimpleVideoView", "", "checkCacheLocalVideo path not exist:" + path, true);
        }
        return null;
    }

    /**
     * Entry point for plain URL playback; always passes bPlayIndex as false.
     */
    public boolean startPlayUrl(String videoUrl, boolean bAutoStart, boolean playByManager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;ZZ)Z", new Object[]{this, videoUrl, new Boolean(bAutoStart), new Boolean(playByManager)})).booleanValue();
        }
        return doStartPlay(videoUrl, bAutoStart, playByManager, false);
    }

    /**
     * Guards run in this order: debug auto-play switch, empty URL, missing activity, visibility,
     * top activity, repeat URL, user pause, player busy. The activity-missing, other-page, repeat
     * and user-paused aborts return without clearing currentUrl.
     */
    public boolean doStartPlay(String videoUrl, boolean bAutoStart, boolean playByManager, boolean bPlayIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;ZZZ)Z", new Object[]{this, videoUrl, new Boolean(bAutoStart), new Boolean(playByManager), new Boolean(bPlayIndex)})).booleanValue();
        }
        TLog.loge("SimpleVideoView", "startPlay playManager:" + playByManager + ",checkWifi:" + bAutoStart + ",videoUrl:" + videoUrl + "," + this.container.container.hashCode() + ", thread:" + Thread.currentThread().getId());
        // Only in a debuggable build, and only for auto starts, can the "testAutoPlay" preference
        // (default true) block playback.
        if (bAutoStart && MediaSystemUtils.isApkDebuggable() && !PreferenceUtils.getBoolean(this.container.container.getContext(), "testAutoPlay", true)) {
            TLog.loge("SimpleVideoView", "startPlay debug testAutoPlay: false. abort,videoUrl:" + videoUrl + "," + this.container.container.hashCode() + ", thread:" + Thread.currentThread().getId());
            this.container.currentUrl = null;
            return false;
        } else if (TextUtils.isEmpty(videoUrl)) {
            TLog.loge("SimpleVideoView", "check url null");
            this.container.currentUrl = null;
            return false;
        } else {
            Activity activity = TimeUtils.getActivity(this.container.container.getContext());
            if (activity == null) {
                VideoLogUtils.log("SimpleVideoView", this.container.getUtPageName(), "#BIZKEY activity null, abort。 ," + this.container.container.hashCode(), true);
                return false;
            } else if (TransitionManager.getInstance().isTransitioning() || TimeUtils.isVisible(this.container.container)) {
                Activity lastCreated = TimeUtils.getLastCreatedActivity();
                // Only the most recently created activity may start playback, so a container on a
                // page underneath is rejected.
                if (activity != lastCreated) {
                    VideoLogUtils.log("SimpleVideoView", "#BIZKEY other page abort", " thisAct:" + activity + ", lastCreated:" + lastCreated, true);
                    return false;
                } else if (videoUrl.equals(this.container.currentUrl) || (videoUrl.equals(this.container.state.videoUrl) && this.container.isPlaying())) {
                    VideoLogUtils.log("SimpleVideoView", this.container.getUtPageName(), "#BIZKEY repeat trying url, abort。this Url trying:" + this.container.getVideoPlay().isPreparing() + " thisAct:" + activity + "," + this.container.container.hashCode(), true);
                    return false;
                } else {
                    // A user pause blocks only manager-driven starts; the pause is looked up by
                    // the key derived from the URL.
                    if (playByManager && UserPauseManager.getInstance().isUserPaused(TimeUtils.getVideoKey(videoUrl))) {
                        VideoLogUtils.log("SimpleVideoView", this.container.getUtPageName(), "startPlay abort. userPaused:" + videoUrl + ", logHashcode:" + this.container.container.hashCode(), true);
                        return false;
                    }
                    String topCreatedActivity;
                    IVideoPlay videoPlay = this.container.getVideoPlay();
                    // Playback proceeds if it is forced, if the shared player is idle, or if the
                    // player is already bound to this container. Otherwise control falls through
                    // to the "others playing" abort below.
                    if (this.container.state.forcePlay || ((!videoPlay.isPlaying() && !videoPlay.isPreparing()) || this.container.isBoundToContainer())) {
                        // With no start in flight, a paused player and no cover image, the
                        // existing session is resumed and true is returned without calling play.
                        if (this.container.currentUrl == null && this.container.isPausing() && !this.container.isCoverImgShown()) {
                            this.container.resumePlay();
                            VideoLogUtils.log("SimpleVideoView", this.container.getUtPageName(), "#BIZKEY startPlay resume play。" + videoPlay.getPlayingUrl() + ", videoId:" + this.container.getUtVideoId() + ", thisActivity:" + activity.getLocalClassName() + "," + this.container.container.hashCode(), true);
                            return true;
                        } else if (videoUrl.equals(videoPlay.getPlayingUrl()) && TransitionManager.getInstance().isTransitioning()) {
                            VideoLogUtils.log("SimpleVideoView", this.container.getUtPageName(), "#BIZKEY url translating, abort。" + videoPlay.getPlayingUrl() + ", videoId:" + this.container.getUtVideoId() + ", thisActivity:" + activity.getLocalClassName() + "," + this.container.container.hashCode(), true);
                            this.container.currentUrl = null;
                            return false;
                        } else {
                            // Start tracking fires only outside DOUBLE_FEED mode, and only when
                            // the start is manager-driven or forced.
                            if (!(this.container.getUiMode() == IVideoPlay.UIMode.DOUBLE_FEED || !(playByManager || this.container.state.forcePlay))) {
                                UtTracker.trackStartPlay(this.container.state.videoUrl, this.container.getUtParams(), bAutoStart);
                            }
                            // Marks this URL as in flight before play is called. Calls for the
                            // same URL within the next 1000 ms hit the repeat check, and the
                            // delayed Runnable then clears the marker.
                            this.container.currentUrl = videoUrl;
                            // release the pending url after a second so it can be tried again
                            this.container.handler.postDelayed(new Runnable() {
                                public transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange ipChange = $ipChange;
                                    if (ipChange instanceof IpChange) {
                                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                        return;
                                    }
                                    VideoPlayStarter.getContainer(VideoPlayStarter.this).currentUrl = null;
                                }
                            }, 1000);
                            // videoId keeps this URL so that onPick can restart it later.
                            this.container.autoStart = bAutoStart;
                            this.container.videoId = videoUrl;
                            videoPlay.setAspectRatio(this.container.state.aspectRatio);
                            videoPlay.setMuted(this.container.state.autoPlay);
                            // A forced start always bypasses the manager, whatever the caller
                            // passed.
                            if (this.container.state.forcePlay) {
                                playByManager = false;
                            }
                            VideoLogUtils.log("SimpleVideoView", "", "startPlay:" + this.container.state.videoUrl, true);
                            this.container.stopping = false;
                            videoPlay.setUiMode(this.container.getUiMode());
                            // Copies the global config adapter into MediaAdapteManager before
                            // play, so the player sees it when it starts.
                            if (TimeUtils.configAdapter != null) {
                                MediaAdapteManager.mConfigAdapter = TimeUtils.configAdapter;
                            }
                            videoPlay.play(videoUrl, this.container.container, playByManager, bPlayIndex);
                            // The view and owner id are attached after play has been called on the
                            // shared player.
                            videoPlay.setVideoView(this.container);
                            videoPlay.setOwnerId(this.container.container.hashCode());
                            videoPlay.setLooping(this.container.state.muted);
                            return true;
                        }
                    }
                    // Reached when another container holds the busy player; builds a log naming
                    // the activity that owns the playing view.
                    if (lastCreated != null) {
                        topCreatedActivity = lastCreated.getLocalClassName();
                    } else {
                        topCreatedActivity = "";
                    }
                    FrameLayout playingContainer = (FrameLayout) videoPlay.getPlayingView();
                    if (playingContainer != null) {
                        String lastPayingActivity = "";
                        Activity playingActivity = TimeUtils.getActivity(playingContainer.getContext());
                        if (playingActivity != null) {
                            lastPayingActivity = playingActivity.getLocalClassName();
                        }
                        VideoLogUtils.log("SimpleVideoView", this.container.getUtPageName(), "#BIZKEY others playing, abort。" + this.container.state.playInfo.videoKey + ", lastPlayingView" + this.container.state.playInfo.lastPlayingView + ",hashcode:" + playingContainer.hashCode() + "lastPayingActivity:" + lastPayingActivity + ", thisActivity:" + activity.getLocalClassName() + ", topCreatedActivity:" + topCreatedActivity + ",this hashcode:" + this.container.container.hashCode(), true);
                    } else {
                        VideoLogUtils.log("SimpleVideoView", this.container.getUtPageName(), "#BIZKEY others playing, abort。 " + videoPlay.getPlayingUrl() + ", videoId:" + this.container.getUtVideoId() + ", thisActivity:" + activity.getLocalClassName() + ", topCreatedActivity:" + topCreatedActivity + "," + this.container.container.hashCode(), true);
                    }
                    // Releases this container's callbacks and clears the in-flight marker before
                    // reporting failure.
                    this.container.onCallbackRelease();
                    this.container.currentUrl = null;
                    return false;
                }
            } else {
                // The container is neither visible nor in a transition, so the start is refused.
                VideoLogUtils.log("SimpleVideoView", this.container.getUtPageName(), "#BIZKEY not visiable, abort。 thisAct:" + activity + "," + this.container.container.hashCode(), true);
                this.container.currentUrl = null;
                return false;
            }
        }
    }

    /**
     * Called when a URL has been picked. It tracks the pick on the calling thread, then restarts
     * playback on the container's handler.
     */
    public void onPick(final boolean bAutoStart, final String asrResult, final String videoUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZLjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Boolean(bAutoStart), asrResult, videoUrl});
            return;
        }
        TLog.loge("SimpleVideoView", "onPick," + this.container.container.hashCode() + ",pickUrl:" + videoUrl + ", extra:" + asrResult);
        // Pick timestamp and pick tracking are skipped in DOUBLE_FEED mode.
        if (this.container.getUiMode() != IVideoPlay.UIMode.DOUBLE_FEED) {
            VideoLogUtils.pickTime = System.currentTimeMillis();
            UtTracker.trackPick(this.container.getUtParams(), this.container.state.videoUrl);
        }
        if (this.container.videoPlay != null) {
            String srcVideoUrl = this.container.videoPlay.getSourceUrl();
            // A URL change is reported when the picked URL is empty or lacks "_" + key + "_",
            // where the key is derived from the player's source URL. For example, with key "k1", a
            // picked URL containing "_k1_" is not reported.
            if (TextUtils.isEmpty(videoUrl) || !videoUrl.contains("_" + TimeUtils.getUrlKey(srcVideoUrl) + "_")) {
                UtTracker.trackUrlChange(this.container.getUtParams(), videoUrl, srcVideoUrl);
            }
        }
        this.container.handler.post(new Runnable() {
            public transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Clearing currentUrl first stops the repeat check in doStartPlay from rejecting
                // the restart.
                VideoPlayStarter.getContainer(VideoPlayStarter.this).currentUrl = null;
                // If the player exists but is bound to another container, only the cover image is
                // shown.
                if (VideoPlayStarter.getContainer(VideoPlayStarter.this).videoPlay != null && !VideoPlayStarter.getContainer(VideoPlayStarter.this).isBoundToContainer()) {
                    TLog.loge("SimpleVideoView", "onPick not this container, ignore" + VideoPlayStarter.getContainer(VideoPlayStarter.this).container.hashCode());
                    VideoPlayStarter.getContainer(VideoPlayStarter.this).showCoverImg();
                    VideoPlayStarter.getContainer(VideoPlayStarter.this).currentUrl = null;
                } else if (VideoPlayStarter.getContainer(VideoPlayStarter.this).stopping) {
                    TLog.loge("SimpleVideoView", "bStoping not play" + VideoPlayStarter.getContainer(VideoPlayStarter.this).container.hashCode());
                } else if (bAutoStart && TextUtils.isEmpty(asrResult) && !TextUtils.isEmpty(videoUrl)) {
                    startPlayUrl(videoUrl, VideoPlayStarter.getContainer(VideoPlayStarter.this).autoStart, false);
                } else {
                    startPlayUrl(VideoPlayStarter.getContainer(VideoPlayStarter.this).videoId, VideoPlayStarter.getContainer(VideoPlayStarter.this).autoStart, false);
                }
            }
        });
    }
}
