/*
 * Tracks which video track of a project is selected and publishes changes through data binding.
 * The selection is held as a track id, the raw index that ProjectTrackUtils gives a track, not as
 * a list position. Positional methods convert a position to an id, and the private lookups walk
 * the video group's children to map an id back to a position or a track. Each change of selection
 * fires the same bindable property notification.
 */
package com.taobao.taopai.business.record;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.v1.VideoTrack;

public class TrackSelector extends BaseObservable {

    public static final int INVALID_ID = -1;

    private final Project project;

    /**
     * Holds a track id, not a list position, and is INVALID_ID when nothing is selected.
     */
    private int selectedIndex = -1;

    public TrackSelector(Project project) {
        this.project = project;
    }

    @Bindable
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(long index) {
        // An id is accepted only if some track in the video group carries it; the long argument is
        // narrowed to int before both checks.
        if (selectedIndex != index && indexOfTrackId((int) index) >= 0) {
            selectedIndex = (int) index;
            notifyPropertyChanged(13);
        }
    }

    @Nullable
    public VideoTrack getSelectedTrack() {
        return findTrackById(selectedIndex);
    }

    public long getTrackIdAt(int index) {
        VideoTrack track = ProjectTrackUtils.getVideoTrackAt(project, index);

        return null == track ? INVALID_ID : getTrackId(track);
    }

    public VideoTrack getTrackAt(int index) {
        return ProjectTrackUtils.getVideoTrackAt(project, index);
    }

    public boolean isTrackSelected(int position) {
        return getTrackIdAt(position) == selectedIndex;
    }

    public int getTrackCount() {
        return ProjectTrackUtils.getVideoClipCount(project);
    }

    /**
     * Set the track specified by the provided position selected.
     */
    public void selectTrack(int position) {
        final int id = ProjectTrackUtils.getTrackRawIndex(ProjectTrackUtils.getVideoTrackAt(project, position));

        // simply select the video track.
        if (selectedIndex != id) {
            selectedIndex = id;
            notifyPropertyChanged(13);
        }
    }

    public void clearSelection() {
        // The selected id is turned back into a position because removal works by position.
        final int index = indexOfTrackId(selectedIndex);

        ProjectTrackUtils.removeVideoClipAt(project, index);

        // The selection must be reset since a track is deleted.
        selectedIndex = INVALID_ID;

        // Select the last available track.
        selectLastTrack();

        // When a track remains, selectTrack has already notified if it changed the id, so a
        // notification is sent here only when no track is left.
        if (selectedIndex == INVALID_ID) {
            notifyPropertyChanged(13);
        }
    }

    public void selectLastTrack() {
        final int last = ProjectTrackUtils.getVideoClipCount(project);

        // selecting the last track if available.
        if (last > 0) {
            selectTrack(last - 1);
        }
    }

    /**
     * Returns the position of the first child whose id matches, or -1 if none does.
     */
    private int indexOfTrackId(int trackId) {
        int index = 0;

        for (DomNode child : ProjectTrackUtils.getVideoGroup(project).getChildNodes()) {
            if (getTrackId((VideoTrack) child) != trackId) {
                ++index;
                continue;
            }

            return index;
        }

        return -1;
    }

    @Nullable
    private VideoTrack findTrackById(int trackId) {
        for (DomNode child : ProjectTrackUtils.getVideoGroup(project).getChildNodes()) {
            final VideoTrack track = (VideoTrack) child;

            if (getTrackId(track) == trackId) {
                return track;
            }
        }

        return null;
    }

    private static int getTrackId(@NonNull VideoTrack track) {
        return ProjectTrackUtils.getTrackRawIndex(track);
    }
}
