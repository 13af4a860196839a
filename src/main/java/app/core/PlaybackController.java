/*
 * Wraps the shared ProjectEditor with null-guarded playback calls. It also lets the editor change
 * the music track's audio levels and speed on the project it shares with the view models.
 */
package app.core;

import android.databinding.BaseObservable;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.tixel.dom.v1.AudioTrack;

public class PlaybackController extends BaseObservable {

    public static final String STATE_PLAY = "state_play";
    public static final String STATE_PAUSE = "state_pause";

    private ProjectEditor player;
    private Project project;

    public PlaybackController(ProjectEditor player, Project project) {
        this.player = player;
        this.project = project;
    }

    public void play() {
        if (player != null) {
            player.releaseOutput();
        }
    }

    public void pause() {
        if (player != null) {
            player.prepareOutput();
        }
    }

    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void setAudioLevels(float internal, float external, float speed) {
        // When the project has no music track, nothing is changed, no player call is made and no
        // property change is signalled.
        AudioTrack binding = ProjectDocumentHelper.getMusicTrack(project);
        if (binding != null) {
            ProjectDocumentHelper.setAudioLevels(binding, internal, external);
            ProjectDocumentHelper.setSpeed(binding, speed);
            // Unlike the other methods, this call has no null guard, so a controller built with a
            // null player throws NullPointerException here once a music track exists.
            player.endRecording();
            notifyPropertyChanged(2);
        }
    }

    public int getPosition() {
        // Position and duration both fall back to zero when no player is set, so callers cannot
        // tell that case from a real zero.
        int position = 0;
        if (player != null) {
            position = player.getPosition();
        }
        return position;
    }

    public int getDuration() {
        int duration = 0;
        if (player != null) {
            duration = player.getDuration();
        }
        return duration;
    }
}
