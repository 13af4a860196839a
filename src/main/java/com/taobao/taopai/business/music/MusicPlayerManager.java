/*
 * Process-wide music player built around one MediaPlayer. play either resumes a player that has
 * already started or prepares a new source asynchronously. onPrepared notifies the listener and
 * starts playback, and the listener gets the caller's position index with each event. release
 * tears down the player and clears the singleton, so a later getInstance builds a fresh instance.
 */
package com.taobao.taopai.business.music;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;

public class MusicPlayerManager implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile MusicPlayerManager instance = null;

    private boolean prepared = false;
    private boolean started = false;
    /**
     * Index supplied by the caller and echoed back in listener callbacks; -1 means no current
     * item.
     */
    private int position = -1;
    private MediaPlayer mediaPlayer;
    private PlaybackListener listener;

    public MusicPlayerManager() {
        mediaPlayer = new MediaPlayer();
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * The first null check skips the lock once an instance exists; the second stops two threads
     * that both passed the first from creating two players.
     */
    public static MusicPlayerManager getInstance() {
        if (instance == null) {
            synchronized (MusicPlayerManager.class) {
                if (instance == null) {
                    instance = new MusicPlayerManager();
                }
            }
        }
        return instance;
    }

    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * Sets started, so a later play with start2 takes the resume branch.
     */
    private void startPlayback() {
        mediaPlayer.start();
        setStarted(true);
        if (listener != null) {
            listener.onStart2(position);
        }
    }


    /**
     * The resume branch ignores both arguments. For example, after item 2 has started, play(path,
     * true, 5) restarts the same player and reports onStart2(2), not 5.
     */
    public void play(@NonNull String musicPath, boolean start2, int position) {
        if (start2 && started) {
            startPlayback();
        } else {
            prepare(musicPath, position);
        }
    }

    private void setStarted(boolean started2) {
        started = started2;
    }

    /**
     * Afterwards mediaPlayer is null, so this object must not be used again; callers get a new one
     * from getInstance.
     */
    public void release() {
        reset();
        mediaPlayer.release();
        instance = null;
        mediaPlayer = null;
    }

    /**
     * Returns the MediaPlayer to its idle state so setDataSource can be called on it again.
     */
    private void reset() {
        started = false;
        prepared = false;
        mediaPlayer.reset();
    }

    public void stop() {
        reset();
        // The position is cleared only when a listener is set.
        if (position != -1 && listener != null) {
            position = -1;
        }
    }

    /**
     * Returns true once asynchronous preparation is requested. An empty path does nothing, and
     * IOException or IllegalArgumentException from setDataSource leaves the player reset with
     * false returned.
     */
    private boolean prepare(String musicPath, int position) {
        boolean success = false;
        if (!TextUtils.isEmpty(musicPath)) {
            try {
                reset();
                this.position = position;
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setDataSource(musicPath);
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                success = true;
                mediaPlayer.setOnErrorListener(this);
            } catch (IOException e) {
            } catch (IllegalArgumentException e) {
            }
        }
        return success;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompletion(position);
        }
    }

    /**
     * A dead media server destroys the player and singleton and reports the error as handled; any
     * other error only resets to idle and returns false.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        boolean handled = false;
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                handled = true;
                prepared = false;
                release();
                break;
            default:
                reset();
                break;
        }
        return handled;
    }

    /**
     * The listener hears of preparation before playback starts, and startPlayback then marks the
     * player started so a later play can resume it.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared(position);
        }
        prepared = true;
        startPlayback();
    }
}
