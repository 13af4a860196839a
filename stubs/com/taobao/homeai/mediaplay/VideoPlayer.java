// Stand-in for com.taobao.homeai.mediaplay.VideoPlayer, a class that the first commit uses and holds in no file of its package, written from its callers: The shared player: the AV SDK's video view, moved into the container that plays, its events handed to that container's listener.
package com.taobao.homeai.mediaplay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.mediaplay.MediaPlayCenter;
import com.taobao.mediaplay.player.MediaAspectRatio;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import app.media.SimpleVideoView;
import com.taobao.homeai.mediaplay.utils.LoadingState;
import com.taobao.homeai.mediaplay.utils.NetWorkUtil;

import java.util.Map;

/**
 * The shared player: the AV SDK's video view, moved into the container that plays, its events
 * handed to that container's listener.
 */
public class VideoPlayer implements IVideoPlay {
    private final Context context;
    private TaoLiveVideoView videoView;
    private FrameLayout container;
    private PlayerListener listener;
    private SimpleVideoView owner;
    private int ownerId;
    private UIMode uiMode;
    private String videoUrl;
    private String playingUrl;
    private boolean preparing;
    private boolean muted;
    private boolean looping;
    private boolean autoRotate;
    private MediaAspectRatio aspectRatio;
    private long startedAt;
    private long played;
    private final PlaybackInfo playbackInfo = new PlaybackInfo();

    public VideoPlayer(Context context) {
        this.context = context;
    }

    private TaoLiveVideoView view(Context ctx) {
        if (videoView == null || videoView.getContext() != ctx) {
            if (videoView != null) {
                videoView.release();
                detach();
            }
            videoView = new TaoLiveVideoView(ctx);
            videoView.registerOnPreparedListener(mp -> {
                preparing = false;
                if (listener != null) {
                    listener.onVideoRenderingStart(true);
                }
            });
            videoView.registerOnStartListener(mp -> {
                startedAt = System.currentTimeMillis();
                if (listener != null) {
                    listener.onMediaStart();
                }
            });
            videoView.registerOnPauseListener(mp -> {
                countPlayed();
                if (listener != null) {
                    listener.onMediaPause(false);
                }
            });
            videoView.registerOnCompletionListener(mp -> {
                countPlayed();
                if (listener != null) {
                    listener.onComplete();
                }
            });
            videoView.registerOnErrorListener((mp, what, extra) -> {
                preparing = false;
                if (listener != null) {
                    listener.onMediaError(what, extra);
                }
                return true;
            });
        }
        return videoView;
    }

    private void countPlayed() {
        if (startedAt > 0) {
            played += System.currentTimeMillis() - startedAt;
            startedAt = 0;
        }
    }

    private void detach() {
        if (videoView != null && videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
    }

    @Override
    public void play(String url, FrameLayout container, boolean byManager, boolean playIndex) {
        setContainer(container);
        TaoLiveVideoView v = view(container.getContext());
        if (v.getParent() != container) {
            detach();
            // Under the container's controls and cover.
            container.addView(v, 0, new FrameLayout.LayoutParams(-1, -1));
        }
        videoUrl = url;
        playingUrl = url;
        played = 0;
        playbackInfo.cached = url != null && url.startsWith("/");
        preparing = true;
        v.setLooping(looping);
        v.setVideoPath(url);
        v.setMuted(muted);
        v.start();
    }

    @Override
    public boolean resume(UIMode uiMode) {
        if (videoView == null || playingUrl == null) {
            return false;
        }
        this.uiMode = uiMode;
        videoView.start();
        if (listener != null) {
            listener.onMediaPlay();
        }
        return true;
    }

    @Override
    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void stop() {
        if (videoView != null) {
            countPlayed();
            videoView.release();
        }
        preparing = false;
        playingUrl = null;
    }

    @Override
    public void release() {
        stop();
        detach();
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && playingUrl != null && (videoView.isPlaying() || videoView.getPlayerState() == 1);
    }

    @Override
    public boolean isPreparing() {
        return preparing && playingUrl != null;
    }

    @Override
    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    @Override
    public FrameLayout getContainer() {
        return container;
    }

    @Override
    public View getPlayingView() {
        return playingUrl != null ? container : null;
    }

    @Override
    public void setVideoView(SimpleVideoView videoView) {
        // The view that starts a play hears its events.
        this.owner = videoView;
        this.listener = videoView;
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public void setUiMode(UIMode uiMode) {
        this.uiMode = uiMode;
    }

    @Override
    public void setVideoPath(String path) {
        this.videoUrl = path;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public String getPlayingUrl() {
        return playingUrl;
    }

    @Override
    public String getSourceUrl() {
        return videoUrl;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
        if (videoView != null) {
            videoView.setMuted(muted);
        }
    }

    @Override
    public void updateMute(boolean muted, boolean byUser) {
        setMuted(muted);
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (videoView != null) {
            videoView.setLooping(looping);
        }
    }

    @Override
    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    @Override
    public void setAspectRatio(MediaAspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    public long getPlayedDuration() {
        return played + (startedAt > 0 ? System.currentTimeMillis() - startedAt : 0);
    }

    @Override
    public PlaybackInfo getPlaybackInfo() {
        return playbackInfo;
    }

    @Override
    public MediaController getMediaController() {
        return null;
    }

    @Override
    public MediaPlayCenter getMediaPlayCenter() {
        return null;
    }

    /** Plays the current video again in its container; false when there is none. */
    public boolean retryPlay(boolean byUser) {
        if (videoUrl == null || container == null) {
            return false;
        }
        play(videoUrl, container, false, false);
        return true;
    }

    private NetWorkUtil networkState;

    public NetWorkUtil getNetworkState() {
        if (networkState == null) {
            networkState = new NetWorkUtil(context);
        }
        return networkState;
    }

    /** The owning video view's tracking params. */
    public LoadingState getTrackInfo() {
        return owner == null ? null : owner.getUtParams();
    }

    /** Extra tracking args: none are set on this player. */
    public Map<String, String> getTrackExtra() {
        return null;
    }

    private final VideoController videoController = new VideoController() {
        @Override
        public void pause() {
            VideoPlayer.this.pause();
        }

        @Override
        public void resume() {
            VideoPlayer.this.resume(uiMode);
        }
    };

    @Override
    public VideoController getVideoController() {
        return videoController;
    }

    // The play states' view of the player (app.media's StateNode and its states). This player has
    // no control layers of its own: none of the controllers is made here, so the states that need
    // one stop at their null checks.

    private boolean fullScreen;

    /** The AV SDK's view that plays, null before the first play. */
    public View getVideoView() {
        return videoView;
    }

    /** The container the video plays in. */
    public View getContainerView() {
        return container;
    }

    /** The play button panel over the video: none on this player. */
    public com.taobao.homeai.mediaplay.playercontrol.BasePublishController getControlView() {
        return null;
    }

    /** The simple play button panel: none on this player. */
    public com.taobao.homeai.mediaplay.playercontrol.BasePublishController getController() {
        return null;
    }

    /** The progress strip under the video: none on this player. */
    public com.taobao.homeai.mediaplay.playercontrol.TouchStateListener getTouchStateListener() {
        return null;
    }

    /** The full control bar of the normal screen: none on this player. */
    public com.taobao.homeai.mediaplay.playercontrol.MediaPlayNormalController getNormalController() {
        return null;
    }

    /** The full-screen seek bar: none on this player. */
    public com.taobao.homeai.mediaplay.playercontrol.MediaPlayFullController getFullController() {
        return null;
    }

    /** Hides the control bar: this player has none. */
    public void hideController() {
    }

    /** Shows the simple (no control) look: this player has no control layer to change. */
    public void showSimpleUi() {
    }

    /** Whether the user may bring up the controls: not on a player without control layers. */
    public boolean isControlEnabled() {
        return false;
    }

    public UIMode getUIMode() {
        return uiMode;
    }

    /** Who is asked before a tap on the video is handled: this player takes no taps, so none is kept. */
    public void setAvailabilityCheck(app.media.AvailabilityCheck check) {
    }

    /** Who hears the control bar's pauses, seeks and screen changes: this player has no control bar, so none is kept. */
    public void registerListener(com.taobao.homeai.mediaplay.playercontrol.ProjectUtils listener) {
    }

    /** A tap on the play button: pauses what played, plays again what was paused. */
    public void handlePlayClick(boolean wasPlaying) {
        if (wasPlaying) {
            pause();
        } else {
            resume(uiMode);
        }
    }

    /** Plays on in the given mode; null keeps the current one. */
    public void play(UIMode mode) {
        resume(mode != null ? mode : uiMode);
    }

    public void seekTo(int msec) {
        if (videoView != null) {
            videoView.seekTo(msec);
        }
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Full screen on or off; this player has no screen of its own to turn, so it keeps the flag. */
    public void applyFullScreen(boolean fullScreen, boolean byUser) {
        this.fullScreen = fullScreen;
    }

    private final MediaContext mediaContext = new MediaContext();

    public MediaContext getMediaContext() {
        return mediaContext;
    }

    /** How the player shows now. */
    public class MediaContext {
        public com.taobao.mediaplay.MediaPlayScreenType screenType() {
            return fullScreen ? com.taobao.mediaplay.MediaPlayScreenType.PORTRAIT_FULL_SCREEN
                    : com.taobao.mediaplay.MediaPlayScreenType.NORMAL;
        }
    }

    // The same under the short names that ErrorPageState and FullPlayPageState call, each matched
    // by the twin call the other states make in the same place.

    /** The context of the view that plays; null while there is none. */
    public Context t() {
        return videoView == null ? null : videoView.getContext();
    }

    public View F() {
        return getContainerView();
    }

    public FrameLayout h() {
        return container;
    }

    public com.taobao.homeai.mediaplay.playercontrol.BasePublishController v() {
        return getControlView();
    }

    public com.taobao.homeai.mediaplay.playercontrol.TouchStateListener w() {
        return getTouchStateListener();
    }

    public com.taobao.homeai.mediaplay.playercontrol.MediaPlayFullController p() {
        return getFullController();
    }

    public NetWorkUtil l() {
        return getNetworkState();
    }

    public boolean d(boolean byUser) {
        return retryPlay(byUser);
    }

    public boolean g() {
        return isPlaying();
    }

    public void c(boolean wasPlaying) {
        handlePlayClick(wasPlaying);
    }

    public void b(int msec) {
        seekTo(msec);
    }

    public LoadingState k() {
        return getTrackInfo();
    }

    public void a(app.media.AvailabilityCheck check) {
        setAvailabilityCheck(check);
    }

    public void a(UIMode mode) {
        play(mode);
    }

    public void a(boolean fullScreen) {
        setFullScreen(fullScreen);
    }

    public void a(boolean fullScreen, boolean byUser) {
        applyFullScreen(fullScreen, byUser);
    }
}
