package com.taobao.avplayer;

import android.view.View;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import java.util.ArrayList;
import java.util.List;

import app.media.VideoCallbackHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The player's video: its view, playing the context's video on the context's page. A start asks
 * the start listener first (the instance picks the url and calls handleStart); the video plays
 * once its url is set. Its events go to the registered VideoEventListeners.
 */
public class DWVideoViewController {
    private final DWContext context;
    private final TaoLiveVideoView player;
    private final boolean loop;
    private final List<VideoEventListener> eventListeners = new ArrayList<>();
    private final List<LoopCompletionListener> loopListeners = new ArrayList<>();
    private StartListener startListener;
    private RetryListener retryListener;
    private VideoCallbackHolder videoCallback;
    private String source;
    private boolean sourceSet;
    private boolean startRequested;
    private boolean started;

    /** Asked when the video is to start. */
    public interface StartListener {
        void onStart();
    }

    /** Told when the video is tried again after a failure. */
    public interface RetryListener {
        void onRetry();
    }

    public DWVideoViewController(DWContext context, boolean loop) {
        this.context = context;
        this.loop = loop;
        this.player = new TaoLiveVideoView(context.getActivity());
        player.setLooping(loop);
        player.registerOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                for (VideoEventListener l : new ArrayList<>(eventListeners)) {
                    l.onVideoPrepared(mp);
                }
            }
        });
        player.registerOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                for (VideoEventListener l : new ArrayList<>(eventListeners)) {
                    l.onVideoError(mp, what, extra);
                }
                return true;
            }
        });
        player.registerOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, long what, long extra, long extra2, Object info) {
                for (VideoEventListener l : new ArrayList<>(eventListeners)) {
                    l.onVideoInfo(mp, what, extra, extra2, info);
                }
                return true;
            }
        });
        player.registerOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (DWVideoViewController.this.loop) {
                    for (LoopCompletionListener l : new ArrayList<>(loopListeners)) {
                        l.onLoopCompletion();
                    }
                    return;
                }
                started = false;
                for (VideoEventListener l : new ArrayList<>(eventListeners)) {
                    l.onVideoComplete();
                }
            }
        });
    }

    public TaoLiveVideoView getPlayer() {
        return player;
    }

    public View getView() {
        return player;
    }

    /** Where the video is now, in milliseconds. */
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    /** The video's state, numbered as the player's (DWPlayerController). */
    public int getVideoState() {
        return player.getPlayerState();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void play() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void registerVideoEventListener(VideoEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void addLoopCompletionListener(LoopCompletionListener listener) {
        if (!loopListeners.contains(listener)) {
            loopListeners.add(listener);
        }
    }

    public void setStartListener(StartListener listener) {
        this.startListener = listener;
    }

    public void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    public void setVideoCallback(VideoCallbackHolder callback) {
        this.videoCallback = callback;
    }

    /** The url to play; the video starts at once when asked to, or when a start waits for it. */
    public void setVideoSource(String url, boolean autoStart) {
        source = url;
        sourceSet = false;
        if (autoStart || startRequested) {
            handleStart();
        }
    }

    /** Starts the video: the start listener is asked first, else it plays. */
    public void startVideo() {
        if (startListener != null) {
            startListener.onStart();
        } else {
            handleStart();
        }
    }

    /** Plays the url set; without one the start waits for it. */
    public void handleStart() {
        if (source == null || source.length() == 0) {
            startRequested = true;
            return;
        }
        startRequested = false;
        prepareSource();
        player.start();
        boolean first = !started;
        started = true;
        for (VideoEventListener l : new ArrayList<>(eventListeners)) {
            if (first) {
                l.onVideoStart();
            } else {
                l.onVideoPlay();
            }
        }
    }

    /** Readies the url set without playing it. */
    public void preloadVideo() {
        if (source != null && source.length() > 0) {
            prepareSource();
        }
    }

    private void prepareSource() {
        if (!sourceSet) {
            sourceSet = true;
            player.setVideoPath(source);
        }
    }

    public void pauseVideo() {
        player.pause();
        for (VideoEventListener l : new ArrayList<>(eventListeners)) {
            l.onVideoPause(false);
        }
    }

    public void resumeVideo() {
        if (started) {
            handleStart();
        } else {
            startVideo();
        }
    }

    public void seekTo(int msec) {
        player.seekTo(msec);
        for (VideoEventListener l : new ArrayList<>(eventListeners)) {
            l.onVideoSeekTo(msec);
        }
    }

    public void setMute(boolean mute) {
        player.setMuted(mute);
    }

    /** Stops the video; the next start plays it from the beginning. */
    public void stopVideo() {
        player.release();
        sourceSet = false;
        started = false;
    }

    public void closeVideo() {
        started = false;
        for (VideoEventListener l : new ArrayList<>(eventListeners)) {
            l.onVideoClose();
        }
    }

    /** The url could not be picked: the waiting start is dropped. */
    public void onUrlPickFailed() {
        startRequested = false;
    }

    /** Tries the video again after a failure. */
    public void retry() {
        if (retryListener != null) {
            retryListener.onRetry();
        }
        startVideo();
    }

    /** The video's cache: this player keeps none. */
    public boolean isUseCache() {
        return false;
    }

    public boolean isHitCache() {
        return false;
    }

    public boolean isCompleteHitCache() {
        return false;
    }

    public void destroy() {
        player.release();
        eventListeners.clear();
        loopListeners.clear();
    }
}
