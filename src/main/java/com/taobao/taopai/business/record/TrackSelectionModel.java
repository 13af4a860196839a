/*
 * Tracks which video clip of a project is selected and exposes that clip as a bindable property.
 * The selection is stored as the clip's raw index from ProjectTrackUtils, not as its position in
 * the video group. The private helpers scan the group's children to turn a raw index back into a
 * position or a track. Selection changes go through setSelectedIndex, selectTrack or
 * clearSelection, and these raise property change 13 so that bound views refresh.
 */
package com.taobao.taopai.business.record;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.v1.VideoTrack;

public class TrackSelectionModel extends BaseObservable {
    /**
     * When a patch object is set here, each method that checks it forwards its call there and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Marks "no selection" in selectedIndex. It is also returned for positions or raw indices that
     * match no clip.
     */
    public static final int INVALID_ID = -1;

    private final Project project;
    /**
     * Holds the raw index of the selected clip, or INVALID_ID; it starts with no selection.
     */
    private int selectedIndex = INVALID_ID;

    public TrackSelectionModel(Project project) {
        super();
        this.project = project;
    }

    @Bindable
    public int getSelectedIndex() {
        final IpChange $ipChange = TrackSelectionModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return selectedIndex;
    }

    public void setSelectedIndex(long id) {
        final IpChange $ipChange = TrackSelectionModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(id)});
            return;
        }
        // An id equal to the current selection is ignored, and so is an id matching no clip in the
        // group; neither raises a notification.
        if (this.selectedIndex == id) {
            return;
        }

        // The cast keeps only the low 32 bits of id.
        int trackIndex = (int) id;

        if (indexOfTrack(trackIndex) < 0) {
            return;
        }

        this.selectedIndex = trackIndex;
        notifyPropertyChanged(13);
    }

    @Nullable
    public VideoTrack getSelectedTrack() {
        final IpChange $ipChange = TrackSelectionModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (VideoTrack) $ipChange.ipc$dispatch("b.()Lcom/taobao/tixel/dom/v1/VideoTrack;", new Object[]{this});
        }
        // Returns null when nothing is selected or when the selected raw index no longer matches
        // any child of the video group.
        return findTrack(selectedIndex);
    }

    /**
     * Maps a position among the project's video clips to that clip's raw index. It returns
     * INVALID_ID when getVideoTrackAt finds no track at that position.
     */
    public long getTrackId(int rawIndex) {
        final IpChange $ipChange = TrackSelectionModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(I)J", new Object[]{this, new Integer(rawIndex)})).longValue();
        }
        VideoTrack track = ProjectTrackUtils.getVideoTrackAt(project, rawIndex);
        if (null == track) {
            return INVALID_ID;
        }
        return getTrackIndex(track);
    }

    public VideoTrack getTrackAt(int rawIndex) {
        final IpChange $ipChange = TrackSelectionModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (VideoTrack) $ipChange.ipc$dispatch("b.(I)Lcom/taobao/tixel/dom/v1/VideoTrack;", new Object[]{this, new Integer(rawIndex)});
        }
        return ProjectTrackUtils.getVideoTrackAt(project, rawIndex);
    }

    public boolean isSelected(int rawIndex) {
        final IpChange $ipChange = TrackSelectionModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("c.(I)Z", new Object[]{this, new Integer(rawIndex)})).booleanValue();
        }
        // Example: if the clip at position 2 has raw index 5 and selectedIndex is 5, this returns
        // true. A position with no track yields INVALID_ID, so it matches only while nothing is
        // selected.
        long trackIndex = getTrackId(rawIndex);
        return trackIndex == selectedIndex;
    }

    public int getTrackCount() {
        final IpChange $ipChange = TrackSelectionModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        return ProjectTrackUtils.getVideoClipCount(project);
    }


    public void selectTrack(int position) {
        final IpChange $ipChange = TrackSelectionModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d.(I)V", new Object[]{this, new Integer(position)});
            return;
        }
        // The position is turned into the clip's raw index, because that is the form selectedIndex
        // holds.
        int selectedIndex = ProjectTrackUtils.getTrackRawIndex(
                ProjectTrackUtils.getVideoTrackAt(project, position));

        // Selecting the clip that is already selected does nothing and raises no notification.
        if (this.selectedIndex == selectedIndex) {
            return;
        }

        this.selectedIndex = selectedIndex;

        notifyPropertyChanged(13);
    }

    // Removes the selected clip from the project, then selects the last remaining one.
    public void clearSelection() {
        final IpChange $ipChange = TrackSelectionModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // The position is looked up before removal because removeVideoClipAt works by position.
        // selectedIndex is then reset so that selectTrack, called through selectLastTrack, sees
        // the last clip as a new selection and notifies on its own.
        int position = indexOfTrack(selectedIndex);
        ProjectTrackUtils.removeVideoClipAt(project, position);
        selectedIndex = INVALID_ID;
        selectLastTrack();
        // This method notifies on its own only when nothing could be selected afterwards, for
        // example when the project is now empty. That way observers hear of the change once.
        if (selectedIndex == INVALID_ID) {
            notifyPropertyChanged(13);
        }
    }

    public void selectLastTrack() {
        final IpChange $ipChange = TrackSelectionModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // With no clips left, nothing is selected and selectedIndex stays as it is.
        int count = ProjectTrackUtils.getVideoClipCount(project);
        if (count > 0) {
            selectTrack(count - 1);
        }
    }

    /**
     * Does a linear scan that returns the position of the first child whose raw index equals i, or
     * INVALID_ID when none does. Every child of the video group is cast to VideoTrack.
     */
    private int indexOfTrack(int i) {
        final IpChange $ipChange = TrackSelectionModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("e.(I)I", new Object[]{this, new Integer(i)})).intValue();
        }
        int index = 0;
        for (DomNode node : ProjectTrackUtils.getVideoGroup(project).getChildNodes()) {
            if (getTrackIndex((VideoTrack) node) == i) {
                return index;
            }
            ++index;
        }
        return INVALID_ID;
    }

    /**
     * Does the same scan as indexOfTrack but returns the track itself, or null when no child has
     * raw index i.
     */
    private VideoTrack findTrack(int i) {
        final IpChange $ipChange = TrackSelectionModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (VideoTrack) $ipChange.ipc$dispatch("f.(I)Lcom/taobao/tixel/dom/v1/VideoTrack;", new Object[]{this, new Integer(i)});
        }

        for (DomNode node : ProjectTrackUtils.getVideoGroup(project).getChildNodes()) {
            VideoTrack track = (VideoTrack) node;
            if (getTrackIndex(track) == i) {
                return track;
            }
        }

        return null;
    }

    private static int getTrackIndex(@NonNull VideoTrack track) {
        final IpChange $ipChange = TrackSelectionModel.$ipChange;
        if ($ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/VideoTrack;)I", new Object[]{track})).intValue();
        }
        return ProjectTrackUtils.getTrackRawIndex(track);
    }

    /**
     * No method names are handled here, so every call ends in an InstantReloadException that
     * carries the name and its hash.
     */
    public static Object ipc$super(TrackSelectionModel model, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/record/j"));
    }

}
