// Stand-in for the AV SDK's video view (com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView, a native player not rebuilt): the platform VideoView plays the source, and its events go to the listeners registered in the SDK's form.
package com.taobao.taobaoavsdk.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TaoLiveVideoView extends FrameLayout implements a_2, com.taobao.avplayer.player.DWPlayerController {
    private final VideoView video;
    private final List<IMediaPlayer.OnCompletionListener> completionListeners = new ArrayList<>();
    private final List<IMediaPlayer.OnErrorListener> errorListeners = new ArrayList<>();
    private final List<IMediaPlayer.OnInfoListener> infoListeners = new ArrayList<>();
    private final List<IMediaPlayer.OnPreparedListener> preparedListeners = new ArrayList<>();
    private final List<b> startListeners = new ArrayList<>();
    private final List<a_2> pauseListeners = new ArrayList<>();
    private final List<IMediaPlayer.OnBufferingUpdateListener> bufferingListeners = new ArrayList<>();
    private app.core.ConfigAdapter configAdapter;
    private com.taobao.taobaoavsdk.widget.media.c config;
    private c surfaceListener;
    private MediaPlayer player;
    private boolean muted;
    private boolean looping;
    private boolean touchBlocked;
    private int aspectRatio;
    private android.widget.ImageView cover;
    /** The DW player's state: 0 idle, 1 playing, 2 paused, 3 error, 4 completed, 5 prepared, 6 released. */
    private int playerState;
    private long startTime;
    private com.taobao.avplayer.common.PlayerStateCallback playerStateCallback;
    private com.taobao.avplayer.VideoStartCallback videoStartCallback;

    public TaoLiveVideoView(Context context) {
        this(context, null);
    }

    /** As a layout inflates it. */
    public TaoLiveVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaoLiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        video.setOnPreparedListener(mp -> {
            player = mp;
            mp.setLooping(looping);
            mp.setOnBufferingUpdateListener((m, percent) -> {
                for (IMediaPlayer.OnBufferingUpdateListener l : bufferingListeners) {
                    l.onBufferingUpdate(null, percent);
                }
            });
            setMuted(muted);
            setPlayerState(video.isPlaying() ? 1 : 5);
            for (IMediaPlayer.OnPreparedListener l : preparedListeners) {
                l.onPrepared(null);
            }
            if (surfaceListener != null) {
                surfaceListener.a();
            }
        });
        video.setOnCompletionListener(mp -> {
            setPlayerState(4);
            for (IMediaPlayer.OnCompletionListener l : completionListeners) {
                l.onCompletion(null);
            }
        });
        video.setOnErrorListener((mp, what, extra) -> {
            setPlayerState(3);
            for (IMediaPlayer.OnErrorListener l : errorListeners) {
                l.onError(null, what, extra);
            }
            return true;
        });
        video.setOnInfoListener((mp, what, extra) -> {
            // The first frame drawn (3) comes, as from the SDK's player, with when rendering
            // started (the start asked for) and ended.
            Object info = null;
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                java.util.Map<String, Long> times = new java.util.HashMap<>();
                times.put("RENDER_START_TIME", startTime);
                times.put("RENDER_END_TIME", System.currentTimeMillis());
                info = times;
            }
            for (IMediaPlayer.OnInfoListener l : infoListeners) {
                l.onInfo(null, what, extra, 0, info);
            }
            if (info != null) {
                setPlayerState(playerState);
            }
            return true;
        });
    }

    /** The cover image over the video, shown or hidden. */
    public void setCoverImg(android.graphics.drawable.Drawable drawable, boolean show) {
        if (cover == null) {
            cover = new android.widget.ImageView(getContext());
            cover.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        cover.setImageDrawable(drawable);
        cover.setVisibility(show ? VISIBLE : GONE);
    }

    public void initConfig(com.taobao.taobaoavsdk.widget.media.c config) {
        this.config = config;
    }

    /** Told when the surface is ready for the video. */
    public void setSurfaceListener(c listener) {
        this.surfaceListener = listener;
    }

    public void registerOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        completionListeners.add(l);
    }

    public void registerOnErrorListener(IMediaPlayer.OnErrorListener l) {
        errorListeners.add(l);
    }

    public void registerOnInfoListener(IMediaPlayer.OnInfoListener l) {
        infoListeners.add(l);
    }

    public void registerOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        preparedListeners.add(l);
    }

    public void registerOnStartListener(b l) {
        startListeners.add(l);
    }

    public void registerOnPauseListener(a_2 l) {
        pauseListeners.add(l);
    }

    /** Told how much of the source is buffered, in percent. */
    public void registerOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        bufferingListeners.add(l);
    }

    /** The remote settings the player reads (the platform player reads none). */
    public void setConfigAdapter(app.core.ConfigAdapter adapter) {
        this.configAdapter = adapter;
    }

    public void unregisterOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        completionListeners.remove(l);
    }

    public void unregisterOnErrorListener(IMediaPlayer.OnErrorListener l) {
        errorListeners.remove(l);
    }

    public void unregisterOnStartListener(b l) {
        startListeners.remove(l);
    }

    public void unregisterOnPauseListener(a_2 l) {
        pauseListeners.remove(l);
    }

    /** The player's state as the SDK numbers it: 0 idle, 3 playing, 4 paused. */
    public int getCurrentState() {
        return video.isPlaying() ? 3 : player == null ? 0 : 4;
    }

    public void setVideoPath(String path) {
        setPlayerState(0);
        video.setVideoPath(path);
    }

    public void start() {
        startTime = System.currentTimeMillis();
        video.start();
        if (player != null) {
            setPlayerState(1);
        }
        if (videoStartCallback != null) {
            videoStartCallback.onStart();
        }
        for (b l : startListeners) {
            l.onStart(null);
        }
    }

    public void pause() {
        video.pause();
        if (playerState == 1) {
            setPlayerState(2);
        }
        for (a_2 l : pauseListeners) {
            l.onPause(null);
        }
    }

    public void release() {
        video.stopPlayback();
        player = null;
        setPlayerState(6);
    }

    public boolean isPlaying() {
        return video.isPlaying();
    }

    public void seekTo(int msec) {
        video.seekTo(msec);
    }

    public int getCurrentPosition() {
        return video.getCurrentPosition();
    }

    /** The video's length in ms; -1 while it is not known. */
    public int getDuration() {
        return video.getDuration();
    }

    public int getVideoWidth() {
        return player == null ? 0 : player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player == null ? 0 : player.getVideoHeight();
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setVolume(float left, float right) {
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    public void setVolume(float volume) {
        setVolume(volume, volume);
    }

    /** A seek while the finger moves: the platform player seeks at once. */
    public void instantSeekTo(int msec) {
        seekTo(msec);
    }

    @Override
    public int getPlayerState() {
        return playerState;
    }

    /** The state the view shows, numbered as getPlayerState. */
    public int getState() {
        return playerState;
    }

    public boolean isPrepared() {
        return player != null;
    }

    @Override
    public void setPlayerStateCallback(com.taobao.avplayer.common.PlayerStateCallback callback) {
        this.playerStateCallback = callback;
    }

    /** Told each time the view is started. */
    public void setVideoStartCallback(com.taobao.avplayer.VideoStartCallback callback) {
        this.videoStartCallback = callback;
    }

    private void setPlayerState(int state) {
        playerState = state;
        if (playerStateCallback != null) {
            playerStateCallback.onStateChanged(this);
        }
    }

    /** The view the video is drawn in, fitted or filling by its aspect ratio. */
    public com.taobao.taobaoavsdk.widget.media.a_2 getRenderView() {
        return this;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getAspectRatio() {
        return aspectRatio;
    }

    /** While blocked, touches on the video are not handled. */
    public void blockTouchEvent(boolean block) {
        touchBlocked = block;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchBlocked || super.onInterceptTouchEvent(ev);
    }

    /** Told when the surface is ready. */
    public interface c {
        void a();
    }

    /** Told when playback starts. */
    public interface b {
        void onStart(IMediaPlayer mp);
    }

    /** Told when playback pauses. */
    public interface a_2 {
        void onPause(IMediaPlayer mp);
    }
}
