/*
 * Plays one audio path with its own MediaPlayer and reports load start and playback progress to a
 * MusicStateCallback. play builds a new player for a new path, or while the previous one is still
 * unprepared, and prepares it asynchronously. onPrepared then applies any seek remembered by
 * seekTo, starts playback if autoStart is set and applies looping. While playback runs, a Handler
 * message queued every 16 ms polls the position to report progress. Most controls act only when
 * the player exists and prepared is true.
 */
package app.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 音频播放，播放状态与进度通过{@link  MusicStateCallback}回调
 */
public class SimpleMusicPlayer implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener
,MediaPlayer.OnPreparedListener,Handler.Callback {

    private MediaPlayer mediaPlayer;
    /**
     * Milliseconds to seek to once prepared; 0 means none, so a seek to 0 requested before
     * preparation is not kept.
     */
    private int pendingSeek;
    /**
     * When true, onPrepared starts playback; start sets it when called before preparation
     * finishes.
     */
    private boolean autoStart = true;
    private MusicStateCallback listener;
    private Handler handler;
    private String currentPath;
    public SimpleMusicPlayer(MusicStateCallback listener) {
        this.listener = listener;
        handler = new Handler(this);
    }
    public void setAutoStart(boolean state) {
        this.autoStart = state;
    }

    /**
     * seek to the specific time when the {@link SimpleMusicPlayer} type data have been prepared,
     * otherwise remember the position until preparation finishes
     */
    public void seekTo(int msec) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(msec);
        } else {
            pendingSeek = msec;
        }

    }
    
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }
    private boolean prepared = false;
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            prepared = false;
        }
    }
    /**
     * The handler is dropped along with its queued polls; start creates a new one, and play builds
     * a new MediaPlayer because mediaPlayer is then null.
     */
    public void release() {
        if (mediaPlayer == null) return;
        mediaPlayer.reset();
        mediaPlayer.release();
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        mediaPlayer = null;
    }
    private boolean looping;
    /**
     * you can call this method to get the duration of needed data when {@link #prepared} state is true
     */
    public int getDuration() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * you can call this method to get the current position of playing data when {@link #prepared} state is true
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }
    public void pause(){
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
        }

    }
    public void start(){

        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        } else {
            // Before preparation, only the request is remembered; onPrepared starts playback and
            // queues the first poll.
            autoStart = true;
        }
        if (handler == null) {
            handler = new Handler(this);
        }
        // hasMessages keeps a single chain of polls, so repeated start calls don't multiply
        // progress callbacks.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 16);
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
                Logger7.logError("SimpleMusicPlayer","mediaPlayer playAudio path = " + path);
                return;
            }
            this.looping = looping;
            // A new MediaPlayer is created after release, for a different path or while the same
            // path is not prepared yet; a prepared same path just resumes and updates looping.
            if (mediaPlayer == null || !prepared || !TextUtils.equals(path, currentPath)) {
                currentPath = path;
                prepared = false;
                if (mediaPlayer != null) {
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
            } else {
                Logger7.logError("SimpleMusicPlayer","mediaPlayer.isPlaying() = " + mediaPlayer.isPlaying());
                mediaPlayer.start();
                mediaPlayer.setLooping(looping);
            }

        } catch (IOException e) {
            // Clearing currentPath means a path whose setDataSource failed never counts as the
            // current path.
            currentPath = null;
            e.printStackTrace();
        }
    }


    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // A callback that arrives after release is ignored, because mediaPlayer is then null.
        if (this.mediaPlayer == null)return;
        prepared = true;
        if (listener != null) {
            listener.onLoadStarted(0);
        }
        // Seeking before start makes playback begin at the remembered position; clearing the value
        // afterwards means it is applied only once.
        if (pendingSeek != 0) {
            this.mediaPlayer.seekTo(pendingSeek);
            pendingSeek = 0;
        }
        if (autoStart) {
            this.mediaPlayer.start();
            if (handler != null && !handler.hasMessages(0)) {
                handler.sendEmptyMessageDelayed(0, 16);
            }
        }
        // Looping is set on every preparation, because play stores it before the new player
        // exists.
        this.mediaPlayer.setLooping(looping);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }
    public long getDurationSeconds(){
        int msec = getDuration();
        // Rounds to the nearest second with a floor of 1 second: 2499 ms gives 2, 2500 ms gives 3,
        // and the 0 of an unprepared player gives 1.
        long durationSeconds = Math.round(msec / 1000.0);
        return Math.max(1L, durationSeconds);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Polling stops once playback is no longer running; start() or onPrepared queues it again.
        if ((msg.what == 0) && mediaPlayer != null && mediaPlayer.isPlaying()) {
            // The next poll is queued before reporting, which keeps roughly 16 ms between position
            // reads.
            handler.sendEmptyMessageDelayed(0, 16);
            reportProgress();
        }
        return false;
    }

    private void reportProgress() {
        // getCurrentPosition returns 0 until the player is prepared, so a poll before then reports
        // 0.
        int progress = getCurrentPosition();
        notifyProgress(progress);
    }
    private void notifyProgress(int progress) {
        progress *= 1000;
        if (listener != null) {
            listener.onProgress(0,progress);
        }
    }
}
