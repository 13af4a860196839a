/*
 * Single-track audio player that builds a new MediaPlayer for each new path and prepares it
 * asynchronously. onPrepared applies any pending seek, starts playback if playWhenReady is set,
 * and applies looping. A Handler using this class as its callback ticks every 16 ms while audio
 * plays and reports progress through listener.onProgress. The prepared flag gates seeking,
 * pausing, stopping and the position getters; seekTo and start made before preparation are saved
 * and applied when preparation finishes.
 */
package com.taobao.taopai.business.music;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;

import app.core.LogUtils2;

public class SimpleMusicPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        Handler.Callback {
    private boolean prepared = false;
    /**
     * True by default, so a prepared track plays at once unless setPlayWhenReady(false) was
     * called.
     */
    private boolean playWhenReady = true;
    /**
     * Pending seek in milliseconds, saved while unprepared; 0 means none, so a seek to 0 before
     * preparation has no effect.
     */
    private int seekPosition;
    private boolean looping;
    private String currentPath;
    private MediaPlayer mediaPlayer;
    private PlaybackListener listener;
    /**
     * Created on the constructing thread, which needs a Looper; progress ticks run there.
     */
    private Handler progressHandler;

    public SimpleMusicPlayer(PlaybackListener listener) {
        this.listener = listener;
        progressHandler = new Handler(this);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /**
     * For example, seekTo(5000) before preparation stores 5000, and onPrepared seeks there and
     * clears it.
     */
    public void seekTo(int value) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(value);
        } else {
            seekPosition = value;
        }
    }

    public boolean isPlaying() {
        boolean result = false;
        if (mediaPlayer != null) {
            result = mediaPlayer.isPlaying();
        }
        return result;
    }

    /**
     * currentPath is kept, but prepared becomes false, so the next play with the same path builds
     * a new player.
     */
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            prepared = false;
        }
    }

    /**
     * Dropping the handler stops pending ticks; start creates a new handler if play is called
     * later.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            if (progressHandler != null) {
                progressHandler.removeCallbacksAndMessages(null);
                progressHandler = null;
            }
            mediaPlayer = null;
        }
    }

    public int getDuration() {
        int result = 0;
        if (mediaPlayer != null && prepared) {
            result = mediaPlayer.getDuration();
        }
        return result;
    }

    public int getCurrentPosition() {
        int result = 0;
        if (mediaPlayer != null && prepared) {
            result = mediaPlayer.getCurrentPosition();
        }
        return result;
    }

    public void pause() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
        }
    }

    /**
     * Before preparation this only sets playWhenReady. The first tick then finds nothing playing
     * and ends the progress loop, and onPrepared queues it again. The 16 ms tick is queued only
     * once.
     */
    public void start() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        } else {
            playWhenReady = true;
        }
        if (progressHandler == null) {
            progressHandler = new Handler(this);
        }
        if (!progressHandler.hasMessages(0)) {
            progressHandler.sendEmptyMessageDelayed(0, 16);
        }
    }

    public void stop() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
        }
    }

    public void play(String path, boolean looping) {
        try {
            if (TextUtils.isEmpty(path)) {
                LogUtils2.logError("SimpleMusicPlayer", "mediaPlayer playAudio path = " + path);
            } else {
                this.looping = looping;
                // Only a prepared player with the same path is reused: it is started again and its
                // looping is updated.
                if (mediaPlayer != null && prepared && TextUtils.equals(path, currentPath)) {
                    LogUtils2.logError("SimpleMusicPlayer", "mediaPlayer.isPlaying() = " + mediaPlayer.isPlaying());
                    mediaPlayer.start();
                    mediaPlayer.setLooping(looping);
                } else {
                    currentPath = path;
                    prepared = false;
                    if (mediaPlayer != null) {
                        // The old player is reset and released before the new one is created.
                        mediaPlayer.reset();
                        mediaPlayer.release();
                    }
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(this);
                    mediaPlayer.setOnErrorListener(this);
                    mediaPlayer.setOnCompletionListener(this);
                }
            }
        } catch (IOException e) {
            // Clearing the path means a retry with the same path is treated as new.
            currentPath = null;
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false reports the error as not handled here.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Skips everything if the player was released while preparation was pending.
        if (mediaPlayer != null) {
            prepared = true;
            if (listener != null) {
                listener.onPrepared(0);
            }
            // seekPosition is cleared once applied, so it only affects this preparation.
            if (seekPosition != 0) {
                mediaPlayer.seekTo(seekPosition);
                seekPosition = 0;
            }
            if (playWhenReady) {
                mediaPlayer.start();
                // Queued only when no tick is pending, so two tick chains never run at once.
                if (progressHandler != null && !progressHandler.hasMessages(0)) {
                    progressHandler.sendEmptyMessageDelayed(0, 16);
                }
            }
            // Looping is applied after any start, so the flag given to play takes effect here.
            mediaPlayer.setLooping(looping);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * Rounded to whole seconds with a minimum of 1: 1499 ms gives 1, 2500 ms gives 3, and an
     * unprepared player (0 ms) still gives 1.
     */
    public long getDurationSeconds() {
        return Math.max(1L, Math.round(getDuration() / 1000.0));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 播放期间每16ms刷新一次进度
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    // The next tick is queued before reporting. Once playback pauses or ends
                    // nothing is queued, and the loop stays stopped until start or onPrepared
                    // queues a tick again.
                    progressHandler.sendEmptyMessageDelayed(0, 16);
                    reportProgress();
                }
        }
        return false;
    }

    private void reportProgress() {
        int position = getCurrentPosition();
        notifyProgress(position);
    }

    private void notifyProgress(int position) {
        // The position in milliseconds is multiplied by 1000, so 2500 ms is reported as 2,500,000.
        int seconds = position;
        seconds *= 1000;
        if (listener != null) {
            listener.onProgress(0, seconds);
        }
    }
}
