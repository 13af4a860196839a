/*
 * Plays a MediaSource onto this view's surface through the package's MediaPlayer and exposes it to
 * a MediaController as its MediaPlayerControl. A player is built only when both a source and a
 * live surface exist, so setVideoSource and surfaceCreated each call openVideo, and whichever
 * comes second does the work. The prepared flag gates the player-control calls: until prepareAsync
 * finishes, start only records the request, seeks are dropped and queries return defaults.
 * Listeners are kept in fields so a player built later gets them. Destroying the surface releases
 * the player until the next surfaceCreated opens it again.
 */
package com.taobao.message.uibiz.mediaviewer.view.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.IOException;

/**
 * Shows a MediaSource played by a MediaPlayer. The player is opened once both the source and the
 * view's surface are there; start() before it is prepared starts it as soon as it is, and a speed
 * set before then is applied then too. A MediaController drives it as its MediaPlayerControl.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaController.MediaPlayerControl {

    private MediaSource source;
    private MediaPlayer player;
    private SurfaceHolder surfaceHolder;
    /**
     * Set only in the prepared callback and cleared by release; while false the player may be null
     * or still preparing, so control methods must not touch it.
     */
    private boolean prepared;
    /**
     * Set only by start before preparation and cleared only by pause and stopPlayback; release
     * leaves it, so a player reopened on a new surface starts once prepared.
     */
    private boolean startWhenPrepared;
    /**
     * 1f is treated as the default, so onPrepared pushes only other values; for example, 1.5f set
     * before preparing is applied when preparation ends.
     */
    private float playbackSpeed = 1f;
    /**
     * Last percent from the buffering callback, reset to 0 by release.
     */
    private int bufferPercentage;

    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private MediaPlayer.OnSeekListener onSeekListener;
    private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The surfaceCreated callback supplies the holder that openVideo waits for.
        getHolder().addCallback(this);
    }

    public void setVideoSource(MediaSource source) {
        this.source = source;
        openVideo();
    }

    private void openVideo() {
        // If either piece is missing, nothing happens yet; the other of setVideoSource or
        // surfaceCreated calls back here later.
        if (source == null || surfaceHolder == null) {
            return;
        }
        // Drops any existing player so that a new source or surface replaces it.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Order matters: prepared goes true first so the caller's listener can already use
                // the control methods, and speed is set before any deferred start.
                prepared = true;
                if (playbackSpeed != 1f) {
                    mediaPlayer.setPlaybackSpeed(playbackSpeed);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mediaPlayer);
                }
                if (startWhenPrepared) {
                    mediaPlayer.start();
                }
            }
        });
        player.setOnCompletionListener(onCompletionListener);
        player.setOnErrorListener(onErrorListener);
        player.setOnInfoListener(onInfoListener);
        // Wrapped rather than set directly so bufferPercentage is tracked; the caller's listener
        // is read when each callback fires.
        setBufferingListener();
        player.setOnSeekListener(onSeekListener);
        player.setOnSeekCompleteListener(onSeekCompleteListener);
        try {
            player.setDataSource(source);
            player.setSurface(surfaceHolder.getSurface());
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A setup failure is reported as MEDIA_ERROR_UNKNOWN with extra 0; the player stays
            // unprepared, so controls remain no-ops.
            if (onErrorListener != null) {
                onErrorListener.onError(player, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Reset even when there was no player, so the getters fall back to their defaults.
        prepared = false;
        bufferPercentage = 0;
    }

    /** Keeps the buffered percentage for the controller, then tells the caller's listener. */
    private void setBufferingListener() {
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                bufferPercentage = percent;
                if (onBufferingUpdateListener != null) {
                    onBufferingUpdateListener.onBufferingUpdate(mediaPlayer, percent);
                }
            }
        });
    }

    @Override
    public void start() {
        if (prepared) {
            player.start();
        } else {
            // The request is remembered and carried out by the prepared callback.
            startWhenPrepared = true;
        }
    }

    @Override
    public void pause() {
        // Cancels a pending deferred start, so a pause before preparation keeps the video from
        // starting.
        startWhenPrepared = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void seekTo(int msec) {
        if (prepared) {
            player.seekTo(msec);
        }
    }

    @Override
    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        if (prepared) {
            player.stop();
        }
        // A later surfaceCreated or setVideoSource opens the source again from scratch.
        release();
    }

    @Override
    public int getDuration() {
        // -1 stands for an unknown duration before preparation.
        return prepared ? player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferPercentage() {
        return bufferPercentage;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // Reads from any existing player, prepared or not; 0 when there is none.
        return player != null ? player.getAudioSessionId() : 0;
    }

    public void setPlaybackSpeed(float speed) {
        playbackSpeed = speed;
        // An unprepared player gets the stored speed in onPrepared instead.
        if (prepared) {
            player.setPlaybackSpeed(speed);
        }
    }

    /**
     * Only stored: the prepared wrapper reads this field when the callback fires, so no player
     * update is needed.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
        // Also pushed to a live player, since the player holds this listener directly.
        if (player != null) player.setOnCompletionListener(listener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
        if (player != null) player.setOnErrorListener(listener);
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
        if (player != null) player.setOnInfoListener(listener);
    }

    /**
     * Only stored, because the buffering wrapper reads this field at callback time.
     */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekListener(MediaPlayer.OnSeekListener listener) {
        onSeekListener = listener;
        if (player != null) player.setOnSeekListener(listener);
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
        if (player != null) player.setOnSeekCompleteListener(listener);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openVideo();
    }

    /**
     * Size or format changes keep the current player.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first so openVideo waits for a new surface; the player is released because its
        // surface is gone.
        surfaceHolder = null;
        release();
    }
}
