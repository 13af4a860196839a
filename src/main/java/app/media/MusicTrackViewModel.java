/*
 * Edits the project's background music track and its playback values, then informs an optional
 * DelegatingProvider and data-binding observers. setMusic, setVolume and setTiming write through
 * ProjectDocumentHelper or ProjectTrackUtils into the Project's document and then call the
 * provider's prepare. setSpeed calls the provider's start. Each of the four then fires
 * notifyPropertyChanged with its own fixed id. The document is always updated before any listener
 * or observer is told.
 */
package app.media;

import com.taobao.taopai.business.project.ProjectTrackUtils;
import android.databinding.BaseObservable;
import android.text.TextUtils;

import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.container.edit.comprovider.DelegatingProvider;
import com.taobao.tixel.dom.v1.AudioTrack;

public class MusicTrackViewModel extends BaseObservable implements Refreshable {
    private Project project;
    /**
     * May be null, and every use is guarded, so the model works without a listener.
     */
    private DelegatingProvider listener;

    public MusicTrackViewModel(Project project, DelegatingProvider listener) {
        this.project = project;
        this.listener = listener;
    }

    public void setMusic(MusicInfo info){
        // A null info clears the music; otherwise a new track is built, filled from info and put
        // in place of the existing one.
        if(info == null) {
            ProjectDocumentHelper.clearMusic(this.project);
        } else {
            AudioTrack track = ProjectDocumentHelper.createMusicTrack(this.project);
            ProjectDocumentHelper.setMusicInfo(track, info);
            ProjectDocumentHelper.replaceMusicTrack(this.project, track);
        }
        if(listener != null) {
            listener.prepare();
        }
        notifyPropertyChanged(1);
    }

    public MusicInfo getMusic() {
        AudioTrack audioTrack = ProjectDocumentHelper.getMusicTrack(this.project);
        // A track without a path counts as no music, so null is returned instead of metadata.
        if(audioTrack == null || audioTrack.getPath() == null) {
            return null;
        }
        return ProjectDocumentHelper.getMusicInfo(audioTrack);
    }

    public boolean hasNoMusic() {
        // Calls getMusic twice, so the document is read twice; a null or empty filePath also
        // counts as no music.
        return getMusic() == null || TextUtils.isEmpty(getMusic().filePath);
    }

    public void setVolume(float value) {
        // Exact float comparison: only an identical value skips the write, the provider call and
        // the notification.
        if(ProjectDocumentHelper.getMusicVolume(this.project) == value) {
            return;
        }
        ProjectDocumentHelper.setMusicVolume(this.project, value);
        if(listener != null) {
            listener.prepare();
        }
        notifyPropertyChanged(7);
    }

    public void setTiming(float rangeStart, float rangeEnd, float audioStart) {
        AudioTrack track = ProjectDocumentHelper.getMusicTrack(project);
        // Without a music track the timing is dropped and nobody is notified.
        if(track == null) {
            return;
        }
        ProjectTrackUtils.setTimeEditRangeMs(track, rangeStart, rangeEnd);
        ProjectTrackUtils.setAudioStartMs(track, audioStart);
        if(listener != null) {
            listener.prepare();
        }
        notifyPropertyChanged(2);
    }

    public float getVolume() {
        return ProjectDocumentHelper.getMusicVolume(project);
    }

    public void setSpeed(float value) {
        if(ProjectDocumentHelper.getVideoVolume(this.project) == value) {
            return;
        }
        ProjectDocumentHelper.setVideoVolume(this.project, value);
        if(listener != null) {
            listener.start();
        }
        notifyPropertyChanged(6);
    }

    public float getSpeed() {
        return ProjectDocumentHelper.getVideoVolume(this.project);
    }

    public void setEnabled(Boolean value) {
        if(listener != null) {
            // Passes the flag straight through; no document change and no property notification
            // happen here.
            listener.setMuted(value);
        }
    }

    @Override
    public void refresh() {
    }
}
