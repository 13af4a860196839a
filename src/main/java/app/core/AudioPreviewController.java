/*
 * Previews a project's music through a MusicPlayerManager. start runs only when isReady passes; it
 * then routes the music track through a trim node as the player's audio sink, starts the player
 * and seeks to the stored position. pause stops the player and release frees it.
 * setPlaybackPosition only stores a value that later starts use, and setVolume goes straight to
 * the player. Each method first hands its call to the static $ipChange hook when that hook is set,
 * and then skips its own body.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.media.MusicPlayerManager;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.clip.ClipManager;
import com.taobao.taopai.mediafw.impl.TimeSource;
import com.taobao.taopai.mediafw.AudioTrackNodes;
import com.taobao.tixel.dom.v1.AudioTrack;

public class AudioPreviewController {

    public static transient volatile IpChange $ipChange;
    private Context context;

    private final boolean loop;
    private final Project project;

    private MusicPlayerManager player;
    private ClipManager clipCallback;
    /**
     * Handed to seekTo on every start and kept afterwards; the default 0 starts from the
     * beginning.
     */
    private int playbackPosition = 0;

    /**
     * Delegates to the full constructor with loop set to false.
     */
    public AudioPreviewController(Context context, Project project, boolean onlyMusic, ClipManager callback) {
        this(context, project, onlyMusic, false, callback);
    }

    public AudioPreviewController(Context context, Project project, boolean onlyMusic, boolean loop, ClipManager callback) {
        this.context = context;
        this.project = project;
        // The player reads the project's music track each time it starts, rather than once here.
        player = new MusicPlayerManager(project);
        this.loop = loop;
        clipCallback = callback;
    }

    /**
     * Static so AudioTrackSupplier can read the music track without a controller instance.
     */
    static public final AudioTrack getAudioTrack(Project project) {
        return ProjectDocumentHelper.getMusicTrack(project);
    }

    public void setVolume(float volume) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(volume)});
            return;
        }
        player.setVolume(volume);
    }

    public void setPlaybackPosition(int pos) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(pos)});
            return;
        }
        playbackPosition = pos;
    }

    public void start() {
        TimeSource timeSource;
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (null != player) {
            if (isReady()) {
                // The audio sink is set before startRecording and the seek comes after it.
                // Example: setPlaybackPosition(3000) then start() starts the player and seeks to
                // 3000; a later start seeks to 3000 again unless the position is changed.
                timeSource = AudioTrackNodes.createTrimNode(ProjectDocumentHelper.getMusicTrack(project));
                player.setAudioSink(timeSource);
                player.startRecording();
                player.seekTo(playbackPosition);
            }
        }
    }


    public void pause() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        if (null != player) {
            player.stopRecording();
        }
    }

    public void release() {
        if (null !=$ipChange){
            $ipChange.ipc$dispatch("c.()V",new Object[]{this});
            return;
        }
        if (null!=player){
            player.release();
        }
    }

    // playback needs the audio that belongs to the project's current mode
    public boolean isReady(){
        if (null !=$ipChange){
            return (Boolean) $ipChange.ipc$dispatch("d.()Z",new Object[]{this});
        }
        // Projects flagged as having no music are ready only if the video's own audio is audible;
        // other projects need a music track. Example: a no-music project with inaudible video
        // gives false, so start does nothing.
        boolean videoMode = ProjectDocumentHelper.isNoMusic(project);

        return videoMode ? ProjectDocumentHelper.isVideoAudible(project) : ProjectDocumentHelper.hasMusic(project);
    }
}
