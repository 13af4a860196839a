/*
 * Exposes the project's music track, music volume and playback speed as a data-binding observable.
 * Each setter writes through ProjectDocumentHelper, tells the ProjectEditor if there is one, then
 * fires notifyPropertyChanged with a fixed property id. Getters read the project document on every
 * call, so nothing is cached and refresh has nothing to reload.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.taopai.business.music2.request.list.MusicInfo;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.tixel.dom.v1.AudioTrack;

/**
 * this is a view model for audio track, like music.
 */

public class ProjectAudioViewModel
    extends android.databinding.BaseObservable
    implements RefreshableModel
{
	private Project project;
	private ProjectEditor changeListener;

	public ProjectAudioViewModel(Project project, ProjectEditor changeListener) {
		this.project = project;
		this.changeListener = changeListener;
	}

	public void setMusic(MusicInfo musicInfo) {
		// A null music removes the track. Otherwise a new track is created, filled, and then
		// attached in place of the old one.
		if (musicInfo == null) {
			ProjectDocumentHelper.clearMusic(project);
		} else {
			AudioTrack track = ProjectDocumentHelper.createMusicTrack(project);
			ProjectDocumentHelper.setMusicInfo(track, musicInfo);
			ProjectDocumentHelper.replaceMusicTrack(project, track);
		}

		if (this.changeListener != null) {
			this.changeListener.endRecording();
		}
		// Music changes always notify, even when the same music is set again, while volume and
		// speed notify only on an actual change.
		this.notifyPropertyChanged(1);
	}

	public MusicInfo getMusic() {
		AudioTrack track = ProjectDocumentHelper.getMusicTrack(project);
		return track == null ? null : ProjectDocumentHelper.getMusicInfo(track);
	}

	public boolean isMusicEmpty() {
		// Counts as empty when there is no music track or its file path is null or empty; each
		// getMusic call reads the document again.
		return getMusic() == null || TextUtils.isEmpty(getMusic().filePath);
	}

	public void setVolume(float volume) {
		// Uses exact float comparison, so setting the current value again writes nothing and fires
		// no event.
		if (ProjectDocumentHelper.getMusicVolume(project) != volume) {
			ProjectDocumentHelper.setMusicVolume(project, volume);
			if (this.changeListener != null) {
				this.changeListener.endRecording();
			}
			this.notifyPropertyChanged(7);
		}
	}

	public float getVolume() {
		return ProjectDocumentHelper.getMusicVolume(project);
	}

	public void setSpeed(float speed) {
		if (ProjectDocumentHelper.getSpeed(project) != speed) {
			ProjectDocumentHelper.setSpeed(project, speed);
			if (this.changeListener != null) {
				// A speed change cancels recording on the editor, while music and volume changes
				// end it.
				this.changeListener.cancelRecording();
			}
			this.notifyPropertyChanged(6);
		}
	}

	public float getSpeed() {
		return ProjectDocumentHelper.getSpeed(project);
	}

	@Override
	public void refresh()
	{
	}
}
