/*
 * Plays one audio track at a time through a shared MediaPlayer singleton and reports load start or
 * failure by track index to a MusicStateCallback. play either restarts the current track or calls
 * prepare, which resets the player and prepares the path asynchronously; onPrepared then notifies
 * the listener and starts playback. release also clears the singleton, so the next getInstance
 * builds a new player.
 */
package app.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;

public class MusicPlayer implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener,MediaPlayer.OnPreparedListener{
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built player to other
     * threads.
     */
    private static volatile MusicPlayer instance;
    private MusicStateCallback listener;
    private MediaPlayer mediaPlayer;
    private boolean prepared = false;
    private boolean ready = false;
    private int trackIndex = -1;
    public void setListener(MusicStateCallback listener) {
        this.listener = listener;
    }
    public static MusicPlayer getInstance() {
        if (instance == null) {
            synchronized (MusicPlayer.class) {
                if (instance == null) {
                    instance = new MusicPlayer();
                }
            }
        }
        return instance;
    }
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }
    public MusicPlayer(){

        this.mediaPlayer = new MediaPlayer();
    }
    private void startPlayback(){
        mediaPlayer.start();
        setReady(true);

    }
    public void play(@NonNull String path, boolean loop,int trackIndex) {
        // Only a looping request whose track has already started restarts without preparing; every
        // other request goes through prepare, and a false return is reported as a load failure.
        if (loop && ready) {
            startPlayback();
        } else {
            if (!prepare(path,trackIndex) && listener != null) {
                listener.onLoadFailed(trackIndex);
            }
        }
    }
    private void setReady( boolean ready) {
        this.ready = ready;
    }
    public void release() {
        reset();
        mediaPlayer.release();
        // Clearing instance makes getInstance create a new player, because this one cannot be used
        // after MediaPlayer.release.
        instance = null;
        mediaPlayer = null;
    }
    private void reset() {
        ready = false;
        prepared = false;
        mediaPlayer.reset();
    }
    public void stop() {
        reset();
        if (trackIndex != -1) {
            if (listener != null) {
                trackIndex = -1;
            }
        }
    }
    private boolean prepare(String path,int activityIndex) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            // reset puts the MediaPlayer back in its idle state, which setDataSource requires, and
            // clears both flags.
            reset();
            trackIndex = activityIndex;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
        mediaPlayer.setOnErrorListener(this);
        return true;
    }
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            // When the media server dies, the whole player is released; other errors only reset
            // it, and returning false lets MediaPlayer also call onCompletion.
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                prepared = false;
                release();
                return true;
            default:
                reset();
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (listener != null) {
            listener.onLoadStarted(trackIndex);
        }
        prepared = true;
        startPlayback();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }
}
