/*
 * Plays one locally cached voice clip at a time through an Android MediaPlayer and reports errors
 * and completion to a PlayerCallback as a type code plus a message. play turns a media id into a
 * file through VoiceFileUtils.buildFilePath, builds and synchronously prepares a new MediaPlayer,
 * and then starts it. pause, resume and stop act on that player and are gated by the playing and
 * paused flags. The instance registers itself as the player's completion and error listener, so
 * onCompletion and onError update the same flags and forward to the callback.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;

public class AudioPlayer2 implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * 是否正在播放
     */
    private boolean   playing = false;
    /**
     * 如果暂停了
     */
    private boolean   paused  = false;
    private MediaPlayer player;
    private Context     context;
    private PlayerCallback listener;

    public AudioPlayer2(Context context) {
        this.context = context;
    }

    public void setCallback(PlayerCallback callback) {
        listener = callback;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Returns true only when the player field holds a prepared, unstarted player. An empty path
     * (bad or out-of-folder id, or no cache dir) and a missing file both report FILE_NOT_EXITS.
     * Any failure in setDataSource or prepare releases the new player and reports IO_ERROR.
     */
    private boolean prepare(String mediaId) {
        final String filepath = VoiceFileUtils.buildFilePath(context, mediaId);
        if (TextUtils.isEmpty(filepath)) {
            if (listener != null) {
                listener.onError("FILE_NOT_EXITS", "文件不存在");
            }
            return false;
        }
        File file = new File(filepath);
        if (!file.exists()) {
            if (listener != null) {
                listener.onError("FILE_NOT_EXITS", "文件不存在");
            }
            return false;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.prepare();
            playing = false;
            return true;
        } catch (Exception e) {
            player.release();
            if (listener != null) {
                listener.onError("IO_ERROR", "文件已损坏");
            }
        }
        return false;
    }

    public void play(String mediaId) {
        // A clip that is already playing is stopped and released before the field is replaced, so
        // its player is not left running.
        if (player != null && playing) {
            stop();
        }
        if (prepare(mediaId)) {
            player.start();
            playing = true;
        }
    }

    public void pause() {
        if (player == null) {
            if (listener != null) {
                listener.onError("MEDIA_NOT_INIT", "媒体未初始化");
            }
        }
        else if (playing) {
            // playing stays true while paused, so stop still works on a paused clip.
            player.pause();
            paused = true;
        }
        else {
            if (listener != null) {
                listener.onError("INVALID_ACTION", "无效的行为N");
            }
        }
    }

    public void resume() {
        if (player == null) {
            if (listener != null) {
                listener.onError("MEDIA_NOT_INIT", "媒体未初始化");
            }
        }
        else if (paused) {
            player.start();
            paused = false;
        }
        else {
            if (listener != null) {
                listener.onError("INVALID_ACTION", "无效的行为N");
            }
        }
    }

    public void stop() {
        if (player != null && playing) {
            // After stop, reset and release, the field still holds the released player; with
            // playing false, pause and stop report INVALID_ACTION instead of touching it.
            player.stop();
            player.reset();
            player.release();
            playing = false;
            paused = false;
        }
        else {
            if (listener != null) {
                listener.onError("INVALID_ACTION", "无效的行为N");
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            playing = false;
        }
        if (listener != null) {
            listener.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError("UNKNOWN_ERROR", "未知错误");
        }
        return false;
    }

    public interface PlayerCallback {
        void onError(String errorType, String errorMsg);

        void onComplete();
    }
}
