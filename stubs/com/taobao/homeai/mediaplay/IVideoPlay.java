// Stand-in for com.taobao.homeai.mediaplay.IVideoPlay, an interface that the first commit uses and holds in no file of its package, written from its callers: The video player the feed's video views share: one player at a time plays in the container that holds it, and tells that container's listener what it does.
package com.taobao.homeai.mediaplay;

import android.view.View;
import android.widget.FrameLayout;

import com.taobao.mediaplay.MediaPlayCenter;
import com.taobao.mediaplay.player.MediaAspectRatio;

import app.media.SimpleVideoView;

/**
 * The video player the feed's video views share: one player at a time plays in the container that
 * holds it, and tells that container's listener what it does.
 */
public interface IVideoPlay {

    /** How the container around the player shows it. */
    enum UIMode {
        DOUBLE_FEED, EMPTY_VIDEO, SINGLE_FEED_FULL, SINGLE_FEED_NO_CONTROL, SINGLE_FULL
    }

    /** The player's bar of play controls, where it has one. */
    interface MediaController {
        void showBuffering();
    }

    /** Pauses and resumes what the player plays, for those that watch its position. */
    interface VideoController {
        void pause();

        void resume();
    }

    /** What is known of the source playing. */
    class PlaybackInfo {
        public boolean cached;

        public boolean isCached() {
            return cached;
        }
    }

    void play(String url, FrameLayout container, boolean byManager, boolean playIndex);

    boolean resume(UIMode uiMode);

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    boolean isPreparing();

    void setContainer(FrameLayout container);

    FrameLayout getContainer();

    View getPlayingView();

    void setVideoView(SimpleVideoView videoView);

    void setPlayerListener(PlayerListener listener);

    void setOwnerId(int ownerId);

    void setUiMode(UIMode uiMode);

    void setVideoPath(String path);

    String getVideoUrl();

    String getPlayingUrl();

    String getSourceUrl();

    void setMuted(boolean muted);

    void updateMute(boolean muted, boolean byUser);

    void setLooping(boolean looping);

    void setAutoRotate(boolean autoRotate);

    void setAspectRatio(MediaAspectRatio aspectRatio);

    long getPlayedDuration();

    PlaybackInfo getPlaybackInfo();

    MediaController getMediaController();

    MediaPlayCenter getMediaPlayCenter();

    VideoController getVideoController();
}
