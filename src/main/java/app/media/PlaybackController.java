/*
 * Wraps a CompositingPlayer for a data-binding UI, turning each call into a no-op or a neutral
 * value while the player is null. Play, pause and seek go straight to the player. getState maps
 * isPlaying to one of the two STATE strings, and the time getters report milliseconds. The project
 * is stored but not read here.
 */
package app.media;

import android.databinding.BaseObservable;

import com.taobao.taopai.business.project.Project;
import com.taobao.tixel.api.media.CompositingPlayer;

public class PlaybackController extends BaseObservable {
    private Project project;
    private CompositingPlayer player;
    public static final String STATE_PAUSE = "state_pause";
    public static final String STATE_PLAY = "state_play";

    public PlaybackController(CompositingPlayer player, Project project) {
        this.player = player;
        this.project = project;
    }

    public void play() {
        if (this.player == null) {
            return;
        }
        this.player.play();
    }

    public void pause() {
        if (this.player == null) {
            return;
        }
        this.player.pause();
    }

    /**
     * msec is passed on without any range check.
     */
    public void seekTo(int msec) {
        if (this.player == null) {
            return;
        }
        this.player.seekTo(msec);
    }

    public String getState() {
        if (this.player == null) {
            // With no player the state reads as paused, and both time getters return 0.
            return STATE_PAUSE;
        }
        return this.player.isPlaying() ? STATE_PLAY : STATE_PAUSE;
    }

    public int getCurrentTime() {
        if (this.player == null) {
            return 0;
        }
        return this.player.getCurrentTimeMillis();
    }

    public int getDuration() {
        if (this.player == null) {
            return 0;
        }
        return this.player.getDurationMillis();
    }
}
