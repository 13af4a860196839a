package app.media;

import android.databinding.BaseObservable;
import android.text.TextUtils;

import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectUtils;
import com.taobao.taopai.container.edit.comprovider.ComponentProvider;
import com.taobao.tixel.dom.v1.AudioTrack;

public class MusicTrackViewModel extends BaseObservable implements Refreshable {
    private Project project;
    private ComponentProvider listener;

    public MusicTrackViewModel(Project project, ComponentProvider listener) {
        this.project = project;
        this.listener = listener;
    }

    public void setMusic(MusicInfo info){
        if(info == null) {
            ProjectUtils.resetAudio(this.project);
        } else {
            AudioTrack track = ProjectUtils.createProjectAudioTrack(this.project);
            ProjectUtils.setMusicInfo(track, info);
            ProjectUtils.replaceMusicTrack(this.project, track);
        }
        if(listener != null) {
            listener.prepare();
        }
        notifyPropertyChanged(1);
    }

    public MusicInfo getMusic() {
        AudioTrack audioTrack = ProjectUtils.getMusicTrack(this.project);
        if(audioTrack == null || audioTrack.getPath() == null) {
            return null;
        }
        return ProjectUtils.getMusicInfo(audioTrack);
    }

    public boolean hasNoMusic() {
        return getMusic() == null || TextUtils.isEmpty(getMusic().filePath);
    }

    public void setVolume(float value) {
        if(ProjectUtils.getMusicVolume(this.project) == value) {
            return;
        }
        ProjectUtils.setMusicVolume(this.project, value);
        if(listener != null) {
            listener.prepare();
        }
        notifyPropertyChanged(7);
    }

    public void setTiming(float rangeStart, float rangeEnd, float audioStart) {
        AudioTrack track = ProjectUtils.getMusicTrack(project);
        if(track == null) {
            return;
        }
        ProjectUtils.setTimeEditRangeMs(track, rangeStart, rangeEnd);
        ProjectUtils.setAudioStartMs(track, audioStart);
        if(listener != null) {
            listener.prepare();
        }
        notifyPropertyChanged(2);
    }

    public float getVolume() {
        return ProjectUtils.getMusicVolume(project);
    }

    public void setSpeed(float value) {
        if(ProjectUtils.getVideoVolume(this.project) == value) {
            return;
        }
        ProjectUtils.setVideoVolume(this.project, value);
        if(listener != null) {
            listener.start();
        }
        notifyPropertyChanged(6);
    }

    public float getSpeed() {
        return ProjectUtils.getVideoVolume(this.project);
    }

    public void setEnabled(Boolean value) {
        if(listener != null) {
            listener.setMuted(value);
        }
    }

    @Override
    public void refresh() {
    }
}
