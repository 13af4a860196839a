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
}
