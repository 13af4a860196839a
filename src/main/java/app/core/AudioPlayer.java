/*
 * Plays a voice clip named by an encodeFileName token. play resolves the token to a path through
 * AudioFileUtils, builds and synchronously prepares a fresh MediaPlayer, and starts it. The
 * playing and paused flags decide whether pause, resume and stop are accepted. Each rejected
 * action or failure is reported to the optional PlayerListener as a code plus a message, never
 * thrown. The class registers itself as the MediaPlayer's completion and error listener, so the
 * end of playback releases the player and notifies the listener.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.File;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {


    /**
     * A new MediaPlayer is created on each play. After stop or completion this field still refers
     * to the released player, so the flags, not null checks, decide which actions are valid.
     */
    private MediaPlayer player;
    /**
     * Stays true while paused, which lets stop and play release a paused clip.
     */
    private boolean playing = false;
    private boolean paused = false;
    private Context context;
    private PlayerListener listener;
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    public AudioPlayer(Context context) {
        this.context = context;
    }

    public void setListener(PlayerListener listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/eoc$a;)V", new java.lang.Object[]{this, listener});
        } else
            this.listener = listener;
    }

    public boolean isPlaying() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        return ipChange != null ? ((java.lang.Boolean) ipChange.ipc$dispatch("a.()Z", new java.lang.Object[]{this})).booleanValue() : playing;
    }

    /**
     * Reports FILE_NOT_EXITS when the token maps to no path or to a missing file. Reports IO_ERROR
     * when setting the source or preparing throws, and releases the half-built player in that
     * case. Returns true only when player is ready to start.
     */
    private boolean prepare(String voiceName) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((java.lang.Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new java.lang.Object[]{this, voiceName})).booleanValue();
        }
        String path = AudioFileUtils.getVoiceFilePath(context, voiceName);
        if (TextUtils.isEmpty(path)) {
            if (listener != null) listener.onError("FILE_NOT_EXITS", "文件不存在");
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            if (listener != null) listener.onError("FILE_NOT_EXITS", "文件不存在");
            return false;
        }

        player = new MediaPlayer();
        try {
            player.setDataSource(file.getAbsolutePath());
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            // prepare() blocks until the file is ready, and start() is only valid after it; this
            // is why play checks the return value before starting.
            player.prepare();
            playing = false;
        } catch (Exception e) {
            player.release();
            if (listener != null) listener.onError("IO_ERROR", "文件已损坏");
            return false;
        }
        return true;
    }

    public void play(String voiceName) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new java.lang.Object[]{this, voiceName});
        } else {
            // Stopping first releases the current clip so that only one player of this instance is
            // active. This also covers a paused clip, because playing stays true during a pause.
            if (player != null && playing) stop();

            if (prepare(voiceName)) {
                player.start();
                playing = true;
            }
        }
    }

    /**
     * Accepted only while playing. With no player yet it reports MEDIA_NOT_INIT, and after stop or
     * completion it reports INVALID_ACTION. A second call pauses again without error, since
     * playing is not cleared.
     */
    public void pause() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new java.lang.Object[]{this});
        } else if (player == null) {
            if (listener != null) listener.onError("MEDIA_NOT_INIT", "媒体未初始化");
        } else if (playing) {
            player.pause();
            paused = true;
        } else {
            if (listener != null) listener.onError("INVALID_ACTION", "无效的行为N");
        }
    }

    /**
     * Accepted only after pause has set paused; resuming a clip that was never paused reports
     * INVALID_ACTION.
     */
    public void resume() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new java.lang.Object[]{this});
        } else if (player == null) {
            if (listener != null) listener.onError("MEDIA_NOT_INIT", "媒体未初始化");
        } else if (paused) {
            player.start();
            paused = false;
        } else {
            if (listener != null) listener.onError("INVALID_ACTION", "无效的行为N");
        }
    }

    public void stop() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new java.lang.Object[]{this});
        } else if (player != null && playing) {
            player.stop();
            player.reset();
            player.release();
            playing = false;
            paused = false;
        } else if (listener != null) {
            listener.onError("INVALID_ACTION", "无效的行为N");
        }
    }

    public interface PlayerListener {
        void onCompletion();

        void onError(String code, String message);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCompletion.(Landroid/media/MediaPlayer;)V", new java.lang.Object[]{this, mp});
        } else {
            // Releases the finished player but leaves paused as it was, then tells the listener.
            // The listener is told even when no player was ever created.
            if (player != null) {
                player.stop();
                player.reset();
                player.release();
                playing = false;
            }
            if (listener != null) listener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((java.lang.Boolean) ipChange.ipc$dispatch("onError.(Landroid/media/MediaPlayer;II)Z", new java.lang.Object[]{this, mp, java.lang.Integer.valueOf(what), java.lang.Integer.valueOf(extra)})).booleanValue();
        }
        if (listener != null) listener.onError("UNKNOWN_ERROR", "未知错误");
        // Returning false makes MediaPlayer call onCompletion afterwards, so the error is reported
        // here and the player is then released there.
        return false;
    }
}
