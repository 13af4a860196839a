/*
 * Hosts one video player inside a FrameLayout and keeps its cover image, loading indicator, pause
 * state and analytics in step with the player's callbacks. Callers set a URL, cover and flags that
 * are recorded in a shared MediaState. Playback starts through VideoPlayStarter, or automatically
 * from tryAutoPlay once URL, autoplay flag and title are all present. attachPlayer binds the
 * player to this container and registers this object as its listener, after which the overridden
 * callbacks drive cover, buffering and reporting. Attach and detach of the container trigger auto
 * play and release, except while a transition is in progress.
 */
package app.media;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.mediaplay.IVideoPlay;
import com.taobao.homeai.mediaplay.PlayerListener;
import com.taobao.homeai.mediaplay.VideoEventListener;
import com.taobao.homeai.mediaplay.VideoPlayerFactory;
import com.taobao.homeai.mediaplay.playercontrol.PlayerControlView;
import com.taobao.homeai.mediaplay.utils.NetWorkUtil;
import com.taobao.homeai.mediaplay.utils.TimeUtils;
import com.taobao.homeai.mediaplay.utils.UtReporter;
import com.taobao.homeai.mediaplay.utils.LoadingState;
import com.taobao.homeai.mediaplay.utils.UtTracker;
import com.taobao.homeai.view.video.beans.TransParams;
import com.taobao.homeai.transition.TransitionManager;
import com.taobao.homeai.view.video.BaseVideoView;
import com.taobao.homeai.view.video.GroupFeedVideoView;
import com.taobao.homeai.view.video.SingleFeedVideoView;
import com.taobao.mediaplay.MediaPlayCenter;
import com.taobao.mediaplay.player.MediaAspectRatio;
import com.taobao.tao.log.TLog;

/**
 * Both interfaces' callbacks are overridden below. attachPlayer registers this object with
 * setPlayerListener, so player events arrive here only after that call.
 */
public class SimpleVideoView implements PlayerListener, VideoEventListener {
    public static final String TAG = "SimpleVideoView";
    /**
     * Every method except the constructor first reads this field, and so does each anonymous
     * listener's own copy. When it is set, the call and its arguments are handed to it with a
     * descriptor string, and that result is returned instead of running the body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Host of the controls view and target of the player. Its hashCode tags every log line and is
     * passed to the player as owner id.
     */
    public FrameLayout container;
    /**
     * Cleared to null by pausing, buffering, error, cover, retry and resume paths, and copied by
     * copyFrom.
     */
    public String currentUrl;
    /**
     * Set only through setClickListener.
     */
    public VideoComponentBase statusListener;
    /**
     * Receives cover clicks through onViewChanged and full-screen toggles through onStateChanged.
     * It is set by setStatusListener.
     */
    public VideoViewListener clickListener;
    /**
     * Obtained lazily or shared through copyFrom, so another view may hold the same player.
     * isBoundToContainer checks the player's current container before most calls act on it.
     */
    public IVideoPlay videoPlay;
    public String videoId;
    /**
     * Set by pausePlay(true) and onMediaPause, cleared by onMediaStart and releaseVideo. isPausing
     * and onMediaPlay read it.
     */
    private boolean pausedByUser = false;
    public boolean autoStart = false;
    public boolean showPlayIcon = true;
    /**
     * While true, attach and detach events and stopPlay do nothing, so moving the player between
     * views does not release it.
     */
    public volatile boolean translating = false;
    /**
     * Set by stopPlay and cleared by resumePlay and attachPlayer. While set, stopPlay skips a
     * second releaseVideo.
     */
    public boolean stopping = false;
    private boolean enabled = true;
    /**
     * True from onVideoBufferingStart until onVideoBufferingEnd. onProgress uses it to end
     * buffering on the next progress tick.
     */
    private boolean buffering = false;
    /**
     * Holds URL, cover, flags and analytics parameters. copyFrom replaces the instance, and
     * attachPlayer and restoreCover re-read it.
     */
    public MediaState state = null;
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    private IVideoPlay.UIMode uiMode;
    public NetWorkUtil networkUtil = null;
    public TransParams transParams = null;
    public PlayerControlView playerControl = null;
    /**
     * Receives lifecycle notifications. Every call site checks it for null first, so leaving it
     * unset only drops the notifications.
     */
    private VideoCallback callback = null;
    private View.OnClickListener userClickListener = null;
    /**
     * Built with this object in the constructor. Playback start, playUrl and onPlayInfo are
     * forwarded to it.
     */
    private VideoPlayStarter playController = null;

    /**
     * Setup order matters. The controls view exists before VideoPlayStarter receives this object,
     * and the attach listener is registered last.
     */
    public SimpleVideoView(FrameLayout container, IVideoPlay.UIMode uiMode) {
        this.container = container;
        this.uiMode = uiMode;
        // The controls view starts with its loading indicator shown and fills the container with
        // MATCH_PARENT in both directions.
        this.playerControl = new PlayerControlView(container.getContext());
        this.playerControl.showLoading();
        this.container.addView(this.playerControl.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // state starts as null from its field initializer, so a fresh MediaState is always created
        // here.
        if (this.state == null) {
            this.state = new MediaState();
        }
        this.playController = new VideoPlayStarter(this);
        // Uses the application context so network checks do not keep the container's context
        // alive.
        this.networkUtil = new NetWorkUtil(this.container.getContext().getApplicationContext());
        this.container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onViewAttachedToWindow(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onViewAttachedToWindow.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                TLog.loge(SimpleVideoView.TAG, "onAttachedToWindow ," + SimpleVideoView.this.container.hashCode());
                // A view that is being re-attached as part of a transition keeps its current
                // playback untouched.
                if (SimpleVideoView.this.translating) {
                    return;
                }
                SimpleVideoView.this.currentUrl = null;
                // retry auto play shortly after the view is attached
                SimpleVideoView.this.container.postDelayed(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange ipChange3 = $ipChange;
                        if (ipChange3 != null && (ipChange3 instanceof IpChange)) {
                            ipChange3.ipc$dispatch("run.()V", new Object[]{this});
                        } else {
                            // tryAutoPlay evaluates its conditions when this runs, 10 ms after
                            // attach, not at attach time.
                            SimpleVideoView.triggerAutoPlay(SimpleVideoView.this);
                        }
                    }
                }, 10L);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onViewDetachedFromWindow.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                TLog.loge(SimpleVideoView.TAG, "onDetachedFromWindow ," + SimpleVideoView.this.container.hashCode());
                // Detach during a transition is ignored for the same reason as attach.
                if (SimpleVideoView.this.translating) {
                    return;
                }
                // Buffering is ended first so callbacks see onBufferingEnd before the release.
                // releaseVideo(true) also drops the cached player entry for this video.
                SimpleVideoView.this.onVideoBufferingEnd();
                SimpleVideoView.this.releaseVideo(true);
            }
        });
    }

    /**
     * Static entry point used by the attach runnable. It forwards to tryAutoPlay on the given
     * view.
     */
    public static void triggerAutoPlay(SimpleVideoView simpleVideoView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ltb/dzq;)V", new Object[]{simpleVideoView});
        } else {
            simpleVideoView.tryAutoPlay();
        }
    }

    public MediaState getState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MediaState) ipChange.ipc$dispatch("l.()Ltb/dzn;", new Object[]{this});
        }
        return this.state;
    }

    /**
     * Fetches a player from VideoPlayerFactory with the container's context on first call and
     * caches it in videoPlay. Later calls return the cached one.
     */
    public IVideoPlay getVideoPlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (IVideoPlay) ipChange.ipc$dispatch("m.()Lcom/taobao/homeai/mediaplay/IVideoPlay;", new Object[]{this});
        }
        if (this.videoPlay == null) {
            this.videoPlay = VideoPlayerFactory.getInstance(this.container.getContext());
        }
        return this.videoPlay;
    }

    public MediaAspectRatio getAspectRatio() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MediaAspectRatio) ipChange.ipc$dispatch("n.()Lcom/taobao/mediaplay/player/MediaAspectRatio;", new Object[]{this});
        }
        return this.state.aspectRatio;
    }

    /**
     * Passes the drawable straight to the controls and refreshes the cover. Unlike
     * setCoverDrawableSafe, it records nothing in state, so attachPlayer and restoreCover cannot
     * reapply it.
     */
    public void setCoverDrawable(Drawable drawable, boolean ready, boolean showPlayIcon) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;ZZ)V", new Object[]{this, drawable, new Boolean(ready), new Boolean(showPlayIcon)});
            return;
        }
        this.playerControl.setCoverDrawable(drawable, ready);
        this.showPlayIcon = showPlayIcon;
        this.playerControl.updateCover();
    }

    /**
     * Records the cover URL in state so attachPlayer and restoreCover can reapply it, then sets
     * the controls and a click handler.
     */
    public void setCoverUrl(String url, boolean ready, boolean showPlayIcon) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;ZZ)V", new Object[]{this, url, new Boolean(ready), new Boolean(showPlayIcon)});
            return;
        }
        TLog.loge(TAG, "setCoverImg " + this.container.hashCode());
        // An empty string hides the cover. null also hides it and stops here, while "" continues
        // and stores the empty URL.
        if (TextUtils.isEmpty(url)) {
            this.state.coverVisible = false;
        }
        if (url == null) {
            return;
        }
        MediaState mediaState = this.state;
        // Clearing coverImage matters because attachPlayer and restoreCover prefer a stored
        // drawable. Without it, a newer URL would lose to an older drawable.
        mediaState.coverImage = null;
        mediaState.coverUrl = url;
        mediaState.ready = ready;
        this.playerControl.setCoverUrl(url, ready);
        this.showPlayIcon = showPlayIcon;
        // Cover clicks go to clickListener.onViewChanged, the same target as onCoverClick.
        this.playerControl.setCoverClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else if (SimpleVideoView.this.clickListener != null) {
                    SimpleVideoView.this.clickListener.onViewChanged(view);
                }
            }
        });
        // True only for a non-empty URL, so an earlier visible cover is hidden when "" is passed.
        this.state.coverVisible = !TextUtils.isEmpty(url);
    }

    /**
     * Records the drawable and ready flag in state, so attachPlayer and restoreCover can reapply
     * them. coverUrl is left as it was, but the drawable takes precedence wherever both are
     * checked.
     */
    public void setCoverDrawableSafe(Drawable drawable, boolean ready, boolean showPlayIcon) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Landroid/graphics/drawable/Drawable;ZZ)V", new Object[]{this, drawable, new Boolean(ready), new Boolean(showPlayIcon)});
            return;
        }
        TLog.loge(TAG, "setCoverImg " + this.container.hashCode());
        // A null drawable only hides the cover. The stored drawable, controls and click handler
        // stay as they were.
        if (drawable == null) {
            this.state.coverVisible = false;
            return;
        }
        MediaState mediaState = this.state;
        mediaState.coverImage = drawable;
        mediaState.ready = ready;
        this.playerControl.setCoverDrawable(drawable, ready);
        this.showPlayIcon = showPlayIcon;
        this.playerControl.setCoverClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && (ipChange2 instanceof IpChange)) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else if (SimpleVideoView.this.clickListener != null) {
                    SimpleVideoView.this.clickListener.onViewChanged(view);
                }
            }
        });
        // Unlike setCoverUrl, any non-null drawable marks the cover visible.
        this.state.coverVisible = true;
    }

    public boolean isShowPlayIcon() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("o.()Z", new Object[]{this})).booleanValue();
        }
        return this.showPlayIcon;
    }

    public void setShowPlayIcon(boolean showPlayIcon) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("g.(Z)V", new Object[]{this, new Boolean(showPlayIcon)});
        } else {
            this.showPlayIcon = showPlayIcon;
        }
    }

    /**
     * Empty strings and strings with any non-digit are ignored. "-5" and "12a" leave the position
     * unchanged, while "15" becomes setStartPosition(15). A digit string too long for an int makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void setStartPositionFromString(String position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, position});
        } else if (TextUtils.isEmpty(position) || !TextUtils.isDigitsOnly(position)) {
        } else {
            setStartPosition(Integer.parseInt(position));
        }
    }

    public void setStartPosition(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
            return;
        }
        // The value is multiplied by 1000 before storing: 15 becomes 15000. Products beyond
        // Integer.MAX_VALUE wrap. 3000000 gives -1294967296, which the next check treats as no
        // start position.
        this.state.position = i * 1000;
        MediaState mediaState = this.state;
        // Zero or negative positions are still stored, but the controls are not told about them.
        if (mediaState.position <= 0) {
            return;
        }
        this.playerControl.setStartPosition(mediaState.position);
        this.playerControl.showStartPosition();
    }

    /**
     * Delegates to VideoPlayStarter.startPlay. When it reports failure, the play icon flag is set
     * so the user can start playback by hand.
     */
    public boolean startPlayback() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("p.()Z", new Object[]{this})).booleanValue();
        }
        boolean started = this.playController.startPlay();
        if (!started) {
            setShowPlayIcon(true);
        }
        return started;
    }

    /**
     * Stores the URL and starts playback. It does not update loadingState.videoId, unlike
     * setVideoUrl, and does not restore the play icon on failure.
     */
    @Deprecated
    public boolean setVideoUrlAndPlay(String videoUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{this, videoUrl})).booleanValue();
        }
        this.state.videoUrl = videoUrl;
        return this.playController.startPlay();
    }

    /**
     * Forwards a release notice to the callback, if one is set.
     */
    public void onCallbackRelease() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("q.()V", new Object[]{this});
            return;
        }
        VideoCallback videoCallback = this.callback;
        if (videoCallback == null) {
            return;
        }
        videoCallback.onRelease();
    }

    /**
     * Forwards all four flags unchanged to VideoPlayStarter.doStartPlay and returns its result.
     */
    public boolean playUrl(String videoUrl, boolean autoStart, boolean playByManager, boolean playIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;ZZZ)Z", new Object[]{this, videoUrl, new Boolean(autoStart), new Boolean(playByManager), new Boolean(playIndex)})).booleanValue();
        }
        return this.playController.doStartPlay(videoUrl, autoStart, playByManager, playIndex);
    }

    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("r.()V", new Object[]{this});
        } else {
            pausePlay(true);
        }
    }

    /**
     * Acts only when this container owns a playing or preparing player. isPlaying guarantees
     * videoPlay is non-null before pause is called.
     */
    public void pausePlay(boolean byUser) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("h.(Z)V", new Object[]{this, new Boolean(byUser)});
            return;
        }
        if (isPlaying()) {
            this.videoPlay.pause();
            onVideoBufferingEnd();
            // A user pause is remembered so onMediaPlay later hides the cover again, and the cover
            // is shown now.
            if (byUser) {
                this.pausedByUser = true;
                showCoverImg();
            }
            TLog.loge(TAG, "pausePlay " + byUser + "," + this.container.hashCode());
        }
        // Cleared even when nothing was playing.
        this.currentUrl = null;
    }

    /**
     * False whenever another container holds the player, even if that player is playing. Preparing
     * counts as playing.
     */
    public boolean isPlaying() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("s.()Z", new Object[]{this})).booleanValue();
        }
        return isBoundToContainer() && (this.videoPlay.isPlaying() || this.videoPlay.isPreparing());
    }

    /**
     * Compares this container with the player's current container through equals. A null player
     * counts as unbound.
     */
    public boolean isBoundToContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("t.()Z", new Object[]{this})).booleanValue();
        }
        IVideoPlay iVideoPlay = this.videoPlay;
        return iVideoPlay != null && this.container.equals(iVideoPlay.getContainer());
    }

    /**
     * True only for a bound, non-playing player after a user pause. A player that stopped for
     * other reasons with pausedByUser false reports false.
     */
    public boolean isPausing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("u.()Z", new Object[]{this})).booleanValue();
        }
        // Diagnostic logging only. It runs only when both a URL and a player exist, and has no
        // effect on the result.
        if (this.state.videoUrl != null && this.videoPlay != null) {
            TLog.loge(TAG, "isPausing " + this.state.videoUrl + "==" + this.videoPlay.getVideoUrl() + ", " + this.container.hashCode());
            TLog.loge(TAG, "isPausing !getVideoPlay().isPlaying() " + (!this.videoPlay.isPlaying()) + ", " + this.container.hashCode());
            TLog.loge(TAG, "isPausing bPause " + this.pausedByUser + ", " + this.container.hashCode());
            TLog.loge(TAG, "isPausing this.equals(getVideoPlay().getContainer()) " + this.container.equals(this.videoPlay.getContainer()) + ", " + this.container.hashCode());
        }
        return isBoundToContainer() && !this.videoPlay.isPlaying() && this.pausedByUser;
    }

    /**
     * The first call releases the player and sets stopping. Later calls only log until resumePlay
     * or attachPlayer clears the flag. While translating, the call does nothing.
     */
    public void stopPlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("v.()V", new Object[]{this});
        } else if (this.translating) {
        } else {
            UtTracker.log(TAG, getUtPageName(), "#BIZKEY stopPlay :" + this.translating + ",thisActivity:" + TimeUtils.getActivityName(this.container.getContext()) + "," + this.container.hashCode(), true);
            // releaseVideo runs before stopping is set, so the onVideoBufferingEnd it triggers
            // sees stopping still false.
            if (!this.stopping) {
                releaseVideo(false);
            }
            this.stopping = true;
        }
    }

    /**
     * Returns false when there is no controls view. Otherwise the controls decide.
     */
    public boolean isCoverImgShown() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("w.()Z", new Object[]{this})).booleanValue();
        }
        PlayerControlView playerControlView = this.playerControl;
        if (playerControlView != null) {
            TLog.loge(TAG, "isCoverImgShown true " + this.container.hashCode());
            return playerControlView.isCoverShown();
        }
        return false;
    }

    public View getPlayerView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("x.()Landroid/view/View;", new Object[]{this});
        }
        return this.playerControl.getView();
    }

    public Drawable getCoverDrawable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Drawable) ipChange.ipc$dispatch("y.()Landroid/graphics/drawable/Drawable;", new Object[]{this});
        }
        return this.state.coverImage;
    }

    /**
     * Shows the cover only when state marks it visible, but always clears currentUrl, ends
     * buffering and notifies onCoverShown. pausePlay, releaseVideo and onComplete all use this
     * path.
     */
    @Override
    public void showCoverImg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        PlayerControlView playerControlView = this.playerControl;
        if (playerControlView != null && this.state.coverVisible) {
            playerControlView.showCover();
        }
        this.currentUrl = null;
        onVideoBufferingEnd();
        notifyCoverShown();
        TLog.loge(TAG, "showCoverImg " + this.container.hashCode());
    }

    /**
     * Hides only the cover and leaves the loading indicator as it is. resumePlay uses this after a
     * successful resume.
     */
    public void showVideo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("z.()V", new Object[]{this});
            return;
        }
        PlayerControlView playerControlView = this.playerControl;
        if (playerControlView != null) {
            playerControlView.hideCover();
        }
        hideCoverImg();
    }

    /**
     * Hides both cover and loading indicator. Used once frames render and when playback restarts
     * after a user pause.
     */
    public void resumeVideo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("A.()V", new Object[]{this});
            return;
        }
        PlayerControlView playerControlView = this.playerControl;
        if (playerControlView != null) {
            playerControlView.hideCoverAndLoading();
        }
        hideCoverImg();
    }

    public void notifyCoverShown() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("B.()V", new Object[]{this});
        } else if (this.callback == null) {
        } else {
            this.callback.onCoverShown();
        }
    }

    /**
     * Resets the play icon flag to true on every hide and tells the callback the cover is gone.
     */
    public void hideCoverImg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("C.()V", new Object[]{this});
            return;
        }
        this.showPlayIcon = true;
        TLog.loge(TAG, "simpleVideoView onHideCoverImg bInitShowPlayIcon=true");
        VideoCallback videoCallback = this.callback;
        if (videoCallback == null) {
            return;
        }
        videoCallback.onCoverHidden();
    }

    /**
     * Stores the flag in state.autoPlay, which attachPlayer passes to videoPlay.setMuted later.
     * The live player is changed only when it is bound to this container.
     */
    public void setMuted(boolean muted) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("i.(Z)V", new Object[]{this, new Boolean(muted)});
            return;
        }
        this.state.autoPlay = muted;
        IVideoPlay iVideoPlay = this.videoPlay;
        if (iVideoPlay == null || !isBoundToContainer()) {
            return;
        }
        this.videoPlay.setMuted(muted);
    }

    public void setVideoSize(int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(II)V", new Object[]{this, new Integer(width), new Integer(height)});
        } else {
            this.playerControl.setVideoSize(width, height);
        }
    }

    /**
     * Recorded in state and applied to the controls always. It goes to the player whenever one
     * exists, even if that player currently belongs to another container.
     */
    public void setAspectRatio(MediaAspectRatio mediaAspectRatio) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/mediaplay/player/MediaAspectRatio;)V", new Object[]{this, mediaAspectRatio});
            return;
        }
        this.state.aspectRatio = mediaAspectRatio;
        this.playerControl.setAspectRatio(mediaAspectRatio);
        IVideoPlay iVideoPlay = this.videoPlay;
        if (iVideoPlay == null) {
            return;
        }
        iVideoPlay.setAspectRatio(mediaAspectRatio);
    }

    /**
     * Stored for onContainerClick, which passes it the clicked view or the container.
     */
    public void setUserClickListener(View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/view/View$OnClickListener;)V", new Object[]{this, onClickListener});
        } else {
            this.userClickListener = onClickListener;
        }
    }

    public void setPlayerClickListener(View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Landroid/view/View$OnClickListener;)V", new Object[]{this, onClickListener});
        } else {
            this.playerControl.setPlayerClickListener(onClickListener);
        }
    }

    /**
     * First frames hide the cover and loading indicator. Render timing is reported except in
     * DOUBLE_FEED mode, and the show is recorded under the biz id.
     */
    @Override
    public void onVideoRenderingStart(boolean first) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(first)});
            return;
        }
        TLog.loge(TAG, "onVideoRenerdingStart," + this.container.hashCode());
        UtTracker.logStage("开始显示", "视频," + this.container.hashCode(), this.state.videoUrl);
        onVideoBufferingEnd();
        resumeVideo();
        if (getUiMode() != IVideoPlay.UIMode.DOUBLE_FEED) {
            UtTracker.renderTime = System.currentTimeMillis();
            UtReporter.reportRenderStart(getUtParams(), this.state.videoUrl);
        }
        // The id comes from getBizId, which reads state.errorMessage as set by setBizId.
        VideoShowRecorder.getInstance().onVideoShown(getBizId(), this.container.getContext());
    }

    /**
     * Ends buffering and reports the error together with the player's cached flag and state.muted.
     * Outside DOUBLE_FEED it also reports play end with true as the third argument, where
     * onMediaPause passes false. The callback is notified last.
     */
    @Override
    public void onMediaError(int what, int extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(what), new Integer(extra)});
            return;
        }
        TLog.loge(TAG, "onMediaError:" + what + "," + extra + "," + this.container.hashCode());
        onVideoBufferingEnd();
        this.currentUrl = null;
        // Reads videoPlay directly, so this relies on the player having been set before it reports
        // an error.
        boolean cached = this.videoPlay.getPlaybackInfo().isCached();
        UtReporter.reportError(this.state.videoUrl, getUtParams(), cached, what + "", extra + "", this.state.muted);
        if (getUiMode() != IVideoPlay.UIMode.DOUBLE_FEED) {
            UtTracker.stopTime = System.currentTimeMillis();
            UtReporter.reportPlayEnd(this.state.videoUrl, getUtParams(), true, this.videoPlay.getPlayedDuration());
        }
        VideoCallback videoCallback = this.callback;
        if (videoCallback == null) {
            return;
        }
        videoCallback.onError(what, extra);
    }

    /**
     * Shows loading on both the controls and the player's media controller, when present, and sets
     * buffering so the next onProgress can end it.
     */
    @Override
    public void onVideoBufferingStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        TLog.loge(TAG, "onVideoBufferingStart," + this.container.hashCode());
        this.currentUrl = null;
        PlayerControlView playerControlView = this.playerControl;
        if (playerControlView != null) {
            playerControlView.showLoading();
        }
        IVideoPlay iVideoPlay = this.videoPlay;
        if (iVideoPlay != null && iVideoPlay.getMediaController() != null) {
            this.videoPlay.getMediaController().showBuffering();
        }
        this.buffering = true;
        VideoCallback videoCallback = this.callback;
        if (videoCallback != null) {
            videoCallback.onBufferingStart();
        }
    }

    /**
     * Many callbacks route through here, so it runs far more often than the player reports
     * buffering end. It always clears buffering and notifies onBufferingEnd.
     */
    @Override
    public void onVideoBufferingEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        TLog.loge(TAG, "onVideoBufferingEnd," + this.container.hashCode());
        this.currentUrl = null;
        this.buffering = false;
        // A stop requested while the player still reports playing calls stopPlay again. Its
        // stopping guard keeps releaseVideo from running a second time.
        if (this.stopping && isPlaying()) {
            TLog.loge(TAG, "onVideoBufferingEnd bStoping make stop," + this.container.hashCode());
            stopPlay();
        }
        VideoCallback videoCallback = this.callback;
        if (videoCallback != null) {
            videoCallback.onBufferingEnd();
        }
    }

    /**
     * Player-supplied play info is handed to VideoPlayStarter.onPick unchanged.
     */
    @Override
    public void onPlayInfo(boolean autoStart, String asrResult, String videoUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(ZLjava/lang/String;Ljava/lang/String;)V", new Object[]{this, new Boolean(autoStart), asrResult, videoUrl});
        } else {
            this.playController.onPick(autoStart, asrResult, videoUrl);
        }
    }

    /**
     * Audio starting is treated as the end of buffering, so audio-only starts also clear the
     * loading state.
     */
    @Override
    public void onAudioRenderingStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        TLog.loge(TAG, "onAudioRenderingStart," + this.container.hashCode());
        onVideoBufferingEnd();
    }

    /**
     * Stamps the shared start time and clears pausedByUser, so a fresh start is not treated as a
     * resume from a user pause.
     */
    @Override
    public void onMediaStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        TLog.loge(TAG, "onMediaStart," + this.container.hashCode());
        UtTracker.startTime = System.currentTimeMillis();
        this.pausedByUser = false;
        onVideoBufferingEnd();
        VideoCallback videoCallback = this.callback;
        if (videoCallback != null) {
            videoCallback.onMediaStart();
        }
    }

    /**
     * Releases without removing the cached player entry. Detach uses releaseVideo(true) instead.
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("D.()V", new Object[]{this});
        } else {
            releaseVideo(false);
        }
    }

    /**
     * Pauses and releases the player only when this container owns it. Whatever the case, it
     * resets pause state, ends buffering and shows the cover.
     */
    public void releaseVideo(boolean removeCache) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("j.(Z)V", new Object[]{this, new Boolean(removeCache)});
            return;
        }
        UtTracker.log(TAG, getUtPageName(), "#BIZKEY release " + this.container.hashCode() + ",thisActivity:" + TimeUtils.getActivityName(this.container.getContext()) + "," + this.container.hashCode(), true);
        IVideoPlay iVideoPlay = this.videoPlay;
        if (iVideoPlay != null && isBoundToContainer()) {
            TLog.loge(TAG, "simpleVideoView releaseVideo bInitShowPlayIcon=true");
            this.videoPlay.pause();
            this.videoPlay.release();
        }
        // With removeCache true the cached player for this video is also removed. The key is the tracked
        // video id, or an id derived from the URL when that is empty, so both paths use the same
        // key for the same video.
        if (removeCache) {
            String videoId = this.state.loadingState.videoId;
            if (TextUtils.isEmpty(videoId)) {
                videoId = TimeUtils.getVideoId(this.state.videoUrl);
            }
            PlayerCacheStore.getInstance().remove(videoId);
        }
        // Without this reset, a later onMediaPlay would treat a fresh start as a resume from
        // pause.
        this.pausedByUser = false;
        onVideoBufferingEnd();
        showCoverImg();
    }

    /**
     * Finished playback returns the view to its cover.
     */
    @Override
    public void onComplete() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        TLog.loge(TAG, "onComplete," + this.container.hashCode());
        showCoverImg();
    }

    @Override
    public void onPlayIconClick(boolean play) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f.(Z)V", new Object[]{this, new Boolean(play)});
            return;
        }
        TLog.loge(TAG, "onClickPlayOrPaushIcon," + this.container.hashCode());
        // A pause is reported only when play is false. A true value is only logged.
        if (play) {
            return;
        }
        // The second argument is true here, while onMediaPause reports the same loading state with
        // false.
        UtReporter.reportPause(this.state.loadingState, true);
    }

    /**
     * The parameter is stored in state.autoPlay, the same field setMuted writes. It is then passed
     * to clickListener.onStateChanged and persisted through PlayerConfig.setMute for the
     * container's context.
     */
    @Override
    public void onFullScreenToggle(boolean muted) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(muted)});
            return;
        }
        this.state.autoPlay = muted;
        VideoViewListener videoViewListener = this.clickListener;
        if (videoViewListener != null) {
            videoViewListener.onStateChanged(muted);
        }
        PlayerConfig.setMute(this.container.getContext(), muted);
    }

    /**
     * Forwards to clickListener.onViewChanged when one is set.
     */
    @Override
    public void onCoverClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        VideoViewListener videoViewListener = this.clickListener;
        if (videoViewListener == null) {
            return;
        }
        videoViewListener.onViewChanged(view);
    }

    /**
     * Routes container clicks to the listener from setUserClickListener.
     */
    @Override
    public void onContainerClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        View.OnClickListener onClickListener = this.userClickListener;
        if (onClickListener == null) {
            return;
        }
        // A null view is replaced by the container, so the listener always receives a non-null
        // view.
        if (view == null) {
            onClickListener.onClick(this.container);
        } else {
            onClickListener.onClick(view);
        }
    }

    /**
     * Shows loading first so the retry is visible, then replays the stored URL with the last two
     * flags forced to true.
     */
    @Override
    public boolean onRetryPlay(boolean autoStart) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Z)Z", new Object[]{this, new Boolean(autoStart)})).booleanValue();
        }
        TLog.loge(TAG, "onRetryPlay," + this.container.hashCode());
        this.currentUrl = null;
        onVideoBufferingStart();
        return playUrl(this.state.videoUrl, autoStart, true, true);
    }

    /**
     * Reports play end and the pause. pausedByUser is set whatever byUser is, so onMediaPlay later
     * hides the cover.
     */
    @Override
    public void onMediaPause(boolean byUser) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.(Z)V", new Object[]{this, new Boolean(byUser)});
            return;
        }
        TLog.loge(TAG, "onMediaPause," + this.container.hashCode());
        if (getUiMode() != IVideoPlay.UIMode.DOUBLE_FEED) {
            UtTracker.stopTime = System.currentTimeMillis();
            UtReporter.reportPlayEnd(this.state.videoUrl, getUtParams(), false, this.videoPlay.getPlayedDuration());
        }
        UtReporter.reportPause(this.state.loadingState, false);
        this.pausedByUser = true;
        this.currentUrl = null;
    }

    /**
     * Restarts the shared start time and ends buffering. The cover and loading are hidden only
     * when resuming after a pause, because only then were they shown.
     */
    @Override
    public void onMediaPlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        TLog.loge(TAG, "onMediaPlay," + this.container.hashCode());
        UtTracker.startTime = System.currentTimeMillis();
        onVideoBufferingEnd();
        this.currentUrl = null;
        // pausedByUser is left set here. onMediaStart and releaseVideo are what clear it.
        if (this.pausedByUser) {
            UtTracker.logStage("开始显示", "视频," + this.container.hashCode(), this.state.videoUrl);
            resumeVideo();
        }
        VideoCallback videoCallback = this.callback;
        if (videoCallback == null) {
            return;
        }
        videoCallback.onMediaPlay();
    }

    /**
     * A progress tick means data is flowing, so a pending buffering state is ended before the
     * callback receives the values.
     */
    @Override
    public void onProgress(int percent, int position, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(III)V", new Object[]{this, new Integer(percent), new Integer(position), new Integer(duration)});
            return;
        }
        if (this.buffering) {
            onVideoBufferingEnd();
        }
        VideoCallback videoCallback = this.callback;
        if (videoCallback == null) {
            return;
        }
        videoCallback.onProgress(percent, position, duration);
    }

    /**
     * When the view becomes visible and the full-screen-unmute setting is on, the player is
     * unmuted through both setMuted and updateMute. The callback is told either way.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e.(Z)V", new Object[]{this, new Boolean(visible)});
            return;
        }
        if (visible && PlayerConfig.isFullScreenUnMute(this.container.getContext()) && this.videoPlay != null) {
            this.videoPlay.setMuted(false);
            this.videoPlay.updateMute(false, false);
        }
        VideoCallback videoCallback = this.callback;
        if (videoCallback == null) {
            return;
        }
        videoCallback.onVisibilityChanged(visible);
    }

    public IVideoPlay.UIMode getUiMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (IVideoPlay.UIMode) ipChange.ipc$dispatch("E.()Lcom/taobao/homeai/mediaplay/IVideoPlay$UIMode;", new Object[]{this});
        }
        return this.uiMode;
    }

    /**
     * Clears stopping first, so a later stopPlay releases again. Resumes only a player this
     * container owns, and shows the video on success.
     */
    public boolean resumePlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("F.()Z", new Object[]{this})).booleanValue();
        }
        this.currentUrl = null;
        this.stopping = false;
        // A view that is not visible is still allowed through while a transition is running.
        if (!isUserVisible() && !TransitionManager.getInstance().isTransitioning()) {
            TLog.loge(TAG, "resumePlay isUserVisible false," + this.container.hashCode());
            return false;
        }
        TLog.loge(TAG, "resumePlay," + this.container.hashCode() + ",thisActivity:" + TimeUtils.getActivityName(this.container.getContext()));
        if (this.videoPlay != null && isBoundToContainer()) {
            if (this.videoPlay.resume(getUiMode())) {
                showVideo();
                return true;
            }
            return false;
        }
        return false;
    }

    public MediaPlayCenter getMediaPlayCenter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MediaPlayCenter) ipChange.ipc$dispatch("G.()Lcom/taobao/mediaplay/MediaPlayCenter;", new Object[]{this});
        }
        IVideoPlay iVideoPlay = this.videoPlay;
        if (iVideoPlay != null) {
            return iVideoPlay.getMediaPlayCenter();
        }
        return null;
    }

    /**
     * Stores the URL and derives loadingState.videoId from it, so releaseVideo and getUtVideoId
     * find the same id. Then it tries auto play.
     */
    public void setVideoUrl(String videoUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, videoUrl});
            return;
        }
        this.state.videoUrl = videoUrl;
        this.state.loadingState.videoId = TimeUtils.getVideoId(videoUrl);
        tryAutoPlay();
    }

    /**
     * Stores the flag in state.looping, which tryAutoPlay requires to be true, then tries auto
     * play.
     */
    public void setAutoPlay(boolean autoPlay) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("k.(Z)V", new Object[]{this, new Boolean(autoPlay)});
            return;
        }
        this.state.looping = autoPlay;
        tryAutoPlay();
    }

    /**
     * Starts playback only when state.looping is true, a URL and state.title are both non-empty,
     * and nothing is playing here. setVideoUrl and setAutoPlay call this but setPlaySource does
     * not, so the title must be set before the later of those two calls. The attach runnable also
     * calls it.
     */
    private void tryAutoPlay() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("O.()V", new Object[]{this});
        } else if (!this.state.looping || TextUtils.isEmpty(this.state.videoUrl) || isPlaying() || TextUtils.isEmpty(this.state.title)) {
        } else {
            startPlayback();
        }
    }

    /**
     * Stores the listener in clickListener, which receives cover clicks and full-screen toggles.
     */
    @Deprecated
    public void setStatusListener(VideoViewListener videoViewListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/dzs;)V", new Object[]{this, videoViewListener});
        } else {
            this.clickListener = videoViewListener;
        }
    }

    /**
     * Stores the component in statusListener.
     */
    public void setClickListener(VideoComponentBase videoComponentBase) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/dzr;)V", new Object[]{this, videoComponentBase});
        } else {
            this.statusListener = videoComponentBase;
        }
    }

    /**
     * Writes the page name used by getUtPageName. Nothing happens when no loading state exists.
     */
    @Deprecated
    public void setPlaySourceDeprecated(String playSource) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, playSource});
            return;
        }
        MediaState mediaState = this.state;
        if (mediaState.loadingState == null) {
            return;
        }
        this.state.loadingState.pageName = playSource;
    }

    /**
     * Replaces the analytics state. getUtParams, getUtPageName and getUtVideoId read through it.
     */
    public void setUtParams(LoadingState utParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/mediaplay/utils/i;)V", new Object[]{this, utParams});
        } else {
            this.state.loadingState = utParams;
        }
    }

    /**
     * An empty value is logged but still parsed into a fresh LoadingState, which replaces the old
     * one and drops its video id.
     */
    public void setUtParamsFromString(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{this, value});
            return;
        }
        if (TextUtils.isEmpty(value)) {
            UtTracker.log(TAG, "", "setUtParams null", true);
        }
        LoadingState utParams = new LoadingState();
        utParams.parse(value);
        this.state.loadingState = utParams;
    }

    @Override
    public LoadingState getUtParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LoadingState) ipChange.ipc$dispatch("c.()Lcom/taobao/homeai/mediaplay/utils/i;", new Object[]{this});
        }
        return this.state.loadingState;
    }

    @Override
    public boolean isEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
        }
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("l.(Z)V", new Object[]{this, new Boolean(enabled)});
        } else {
            this.enabled = enabled;
        }
    }

    @Override
    public String getUtPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
        }
        return this.state.loadingState.pageName;
    }

    /**
     * Derives the id from the URL on first use when none is stored, and caches it in loadingState,
     * the same key releaseVideo uses.
     */
    public String getUtVideoId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("H.()Ljava/lang/String;", new Object[]{this});
        }
        if (TextUtils.isEmpty(this.state.loadingState.videoId)) {
            this.state.loadingState.videoId = TimeUtils.getVideoId(this.state.videoUrl);
        }
        return this.state.loadingState.videoId;
    }

    /**
     * Visibility is decided by TimeUtils.isVisibleToUser for the container. A false result is
     * logged.
     */
    public boolean isUserVisible() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("I.()Z", new Object[]{this})).booleanValue();
        }
        if (TimeUtils.isVisibleToUser(this.container)) {
            return true;
        }
        TLog.loge(TAG, "isUserVisible false," + this.container.hashCode());
        return false;
    }

    /**
     * Stored in state.muted, which onMediaError passes to the error report.
     */
    public void setAutoReplay(boolean autoReplay) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("m.(Z)V", new Object[]{this, new Boolean(autoReplay)});
        } else {
            this.state.muted = autoReplay;
        }
    }

    /**
     * Stored in state.title, which tryAutoPlay requires to be non-empty before it starts playback.
     */
    public void setPlaySource(String playSource) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;)V", new Object[]{this, playSource});
        } else {
            this.state.title = playSource;
        }
    }

    /**
     * Stored in state and applied to the player by attachPlayer.
     */
    public void setAutoRotate(boolean autoRotate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("n.(Z)V", new Object[]{this, new Boolean(autoRotate)});
        } else {
            this.state.autoRotate = autoRotate;
        }
    }

    /**
     * While set, attach, detach and stopPlay leave the player alone. Call stopTranslation once the
     * move ends, or later detaches will not release the player.
     */
    public void startTranslation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("J.()V", new Object[]{this});
            return;
        }
        TLog.loge(TAG, "startTanslation ," + this.container.hashCode());
        this.translating = true;
    }

    public void stopTranslation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("K.()V", new Object[]{this});
            return;
        }
        TLog.loge(TAG, "stopTranslation ," + this.container.hashCode());
        this.translating = false;
    }

    /**
     * Copies state into a new MediaState and shares the other view's player reference. It does not
     * bind the player, so attachPlayer must follow before callbacks reach this view.
     */
    public void copyFrom(SimpleVideoView simpleVideoView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/dzq;)V", new Object[]{this, simpleVideoView});
            return;
        }
        this.state = new MediaState();
        this.state.copyFrom(simpleVideoView.state);
        this.currentUrl = simpleVideoView.currentUrl;
        this.videoId = simpleVideoView.videoId;
        this.autoStart = simpleVideoView.autoStart;
        // Both views now point at one player. isBoundToContainer decides which of them acts on it.
        this.videoPlay = simpleVideoView.videoPlay;
    }

    /**
     * Binds the player to this container and reapplies the stored mute and rotate settings. It
     * makes this view the listener and owner, clears stopping and restarts the shared start time.
     */
    public void attachPlayer(boolean applyCover) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("o.(Z)V", new Object[]{this, new Boolean(applyCover)});
            return;
        }
        if (this.videoPlay == null) {
            this.videoPlay = getVideoPlay();
        }
        this.videoPlay.setContainer(this.container);
        // A stored drawable wins over a stored URL. With neither, the controls keep whatever cover
        // they have.
        if (applyCover) {
            if (this.state.coverImage != null) {
                setCoverDrawableSafe(this.state.coverImage, this.state.ready, this.showPlayIcon);
            } else if (!TextUtils.isEmpty(this.state.coverUrl)) {
                setCoverUrl(this.state.coverUrl, this.state.ready, this.showPlayIcon);
            }
        }
        // state.autoPlay holds the value last given to setMuted or onFullScreenToggle.
        this.videoPlay.setMuted(this.state.autoPlay);
        this.videoPlay.setAutoRotate(this.state.autoRotate);
        // From here on, player callbacks arrive at this view instead of whichever view registered
        // before.
        this.videoPlay.setPlayerListener(this);
        this.videoPlay.setOwnerId(this.container.hashCode());
        this.stopping = false;
        UtTracker.startTime = System.currentTimeMillis();
    }

    /**
     * The drawable path uses the passed flags. The URL path ignores them and uses the stored ready
     * flag and current play icon flag.
     */
    public void restoreCover(boolean ready, boolean showPlayIcon) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(ZZ)V", new Object[]{this, new Boolean(ready), new Boolean(showPlayIcon)});
        } else if (this.state != null && this.state.coverImage != null) {
            setCoverDrawableSafe(this.state.coverImage, ready, showPlayIcon);
        } else if (TextUtils.isEmpty(this.state.coverUrl)) {
        } else {
            setCoverUrl(this.state.coverUrl, this.state.ready, this.showPlayIcon);
        }
    }

    /**
     * Stops whatever player is held, without checking that this container owns it.
     */
    public void stopVideo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("L.()V", new Object[]{this});
        } else if (this.videoPlay == null) {
        } else {
            this.videoPlay.stop();
        }
    }

    /**
     * The biz id is kept in state.errorMessage and read back by getBizId.
     */
    public void setBizId(String bizId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("g.(Ljava/lang/String;)V", new Object[]{this, bizId});
        } else {
            this.state.errorMessage = bizId;
        }
    }

    public String getBizId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("M.()Ljava/lang/String;", new Object[]{this});
        }
        return this.state.errorMessage;
    }

    /**
     * Receives buffering, cover, progress, error and play notifications from the callbacks above.
     */
    public void setVideoPlayCallback(VideoCallback videoCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/dzu;)V", new Object[]{this, videoCallback});
        } else {
            this.callback = videoCallback;
        }
    }

    /**
     * Asks the TransitionManager to move from the player's current container to this one. Both are
     * cast to BaseVideoView, so a container of another type throws ClassCastException. With no
     * player, the source is null.
     */
    public boolean tryTransition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("N.()Z", new Object[]{this})).booleanValue();
        }
        IVideoPlay iVideoPlay = this.videoPlay;
        boolean transitioned = TransitionManager.getInstance().startTransition(iVideoPlay != null ? (BaseVideoView) iVideoPlay.getContainer() : null, (BaseVideoView) this.container, this.transParams);
        if (transitioned) {
            FrameLayout frameLayout = this.container;
            // After a successful transition into a feed view on a connected non-WiFi network, the
            // not-WiFi auto play setting is turned on.
            if ((frameLayout instanceof GroupFeedVideoView) || (frameLayout instanceof SingleFeedVideoView)) {
                if (this.networkUtil.isConnected() && !this.networkUtil.isWifi()) {
                    PlayerConfig.setNotWifiAutoPlay(true, this.container.getContext());
                }
            }
        }
        // The transition is reported whether or not it started.
        UtReporter.reportTransition(this.transParams);
        return transitioned;
    }

    public void setTransParams(TransParams transParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/transition/TransParams;)V", new Object[]{this, transParams});
        } else {
            this.transParams = transParams;
        }
    }

    public PlayerControlView getPlayerControl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PlayerControlView) ipChange.ipc$dispatch("k.()Lcom/taobao/homeai/mediaplay/playercontrol/c;", new Object[]{this});
        }
        return this.playerControl;
    }
}
