/*
 * Mutable holder for one player's state: source and cover, playback flags, position, loading state
 * and play history. The constructor starts with position -1, looping off, muted off and a new
 * LoadingState. copyFrom overwrites twelve fields from another instance and leaves loadingState,
 * errorMessage, coverVisible, autoRotate, forcePlay, postId and playInfo as they were.
 */
package app.media;

import android.graphics.drawable.Drawable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.mediaplay.utils.LoadingState;
import com.taobao.mediaplay.player.MediaAspectRatio;

public class MediaState {
    public static transient volatile IpChange $ipChange;
    public MediaAspectRatio aspectRatio;
    public boolean autoPlay;
    public Drawable coverImage;
    public String coverUrl;
    public String errorMessage;
    public boolean fullscreen;
    public LoadingState loadingState;
    public boolean looping;
    public boolean muted;
    public boolean paused;
    /**
     * Starts at -1 from the constructor until a position is assigned or copied in.
     */
    public int position;
    public boolean ready;
    public String title;
    public String videoUrl;
    public boolean coverVisible;
    public boolean autoRotate;
    public boolean forcePlay;
    public String postId;
    /**
     * Final, so each MediaState keeps its own PlayInfo object for its whole life.
     */
    public final PlayInfo playInfo = new PlayInfo();

    /** The source a play starter last tried, and the view that was playing then. */
    public static class PlayInfo {
        public String videoKey;
        public String lastPlayingView;
    }

    public MediaState() {
        this.looping = false;
        this.muted = false;
        this.position = -1;
        this.loadingState = new LoadingState();
    }

    /**
     * Copies by plain assignment, so object fields such as coverImage and aspectRatio end up
     * shared with the source rather than duplicated.
     */
    public void copyFrom(MediaState mediaState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.autoPlay = mediaState.autoPlay;
            this.videoUrl = mediaState.videoUrl;
            this.looping = mediaState.looping;
            this.aspectRatio = mediaState.aspectRatio;
            this.muted = mediaState.muted;
            this.title = mediaState.title;
            this.fullscreen = mediaState.fullscreen;
            this.paused = mediaState.paused;
            this.coverImage = mediaState.coverImage;
            this.coverUrl = mediaState.coverUrl;
            this.ready = mediaState.ready;
            this.position = mediaState.position;
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, mediaState});
    }
}
