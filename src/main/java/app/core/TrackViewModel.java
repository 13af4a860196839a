/*
 * Edits the text, image and sticker tracks of a project and reports each change to data binding.
 * Text and image tracks are added or removed one at a time, while stickers occupy a single slot
 * that is replaced as a whole. A track's shard mask carries its enabled state, 1 when enabled and
 * 0 when not. applyTrackChange and setTrackEnabled write that mask and getTracks reads it back.
 * refresh re-enables every track of all three types.
 */
package app.core;

import android.databinding.BaseObservable;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;
import java.util.List;

public class TrackViewModel extends BaseObservable implements RefreshableModel {

    /**
     * Wrapper pairing a track with its type constant and an enabled flag that defaults to false.
     */
    public static class TrackItem {
        public static final String TYPE_PASTER = "type_paster";

        public static final String TYPE_IMAGE = "type_image";

        public static final String TYPE_FONT = "type_font";

        public String type;

        public Track track;

        public boolean enabled;

        public TrackItem() {
            this.enabled = false;
        }
    }

    private Project project;

    private ProjectEditor controller;

    public TrackViewModel(Project project, ProjectEditor controller) {
        this.project = project;
        this.controller = controller;
    }

    public void applyTrackChange(TrackItem item) {
        // A null type throws from the string switch; unknown types do nothing.
        switch (item.type) {
            case TrackItem.TYPE_FONT:
                if (item.track != null && item.track instanceof TextTrack) {
                    item.track.setShardMask(item.enabled ? 1 : 0);
                    ProjectDocumentHelper.addTextTrack(project, (TextTrack) item.track);
                }
                // Fires even when the track was null or not a TextTrack, so bindings are notified
                // either way.
                notifyPropertyChanged(11);
                break;
            case TrackItem.TYPE_IMAGE:
                if (item.track != null && item.track instanceof ImageTrack) {
                    item.track.setShardMask(item.enabled ? 1 : 0);
                    ProjectDocumentHelper.addImageTrack(project, (ImageTrack) item.track);
                }
                notifyPropertyChanged(12);
                break;
            case TrackItem.TYPE_PASTER:
                if (item.track != null && item.track instanceof StickerTrack) {
                    item.track.setShardMask(item.enabled ? 1 : 0);
                    // Replaces the StickerTrack child of the sticker group; removeTrack and
                    // removeTracksOfType use the same call with null to clear it.
                    ProjectDocumentHelper.replaceChildOfType(ProjectDocumentHelper.getStickerGroup(project.getDocument()), StickerTrack.class, (StickerTrack) item.track);
                    controller.setContentType(8);
                }
                notifyPropertyChanged(14);
                break;
        }
    }

    public void removeTrack(TrackItem item) {
        switch (item.type) {
            case TrackItem.TYPE_FONT:
                if (item.track != null && item.track instanceof TextTrack) {
                    ProjectDocumentHelper.removeTextTrack(project, (TextTrack) item.track);
                }
                notifyPropertyChanged(11);
                break;
            case TrackItem.TYPE_IMAGE:
                if (item.track != null && item.track instanceof ImageTrack) {
                    ProjectDocumentHelper.removeImageTrack(project, (ImageTrack) item.track);
                }
                notifyPropertyChanged(12);
                break;
            case TrackItem.TYPE_PASTER:
                if (item.track != null && item.track instanceof StickerTrack) {
                    StickerTrack current = ProjectDocumentHelper.getStickerTrack(project);
                    // Only the sticker currently in the project is removed, matched by path. A
                    // different sticker leaves the document unchanged, though the notification
                    // below still fires.
                    if (current != null && current.getPath().equals(((StickerTrack) item.track).getPath())) {
                        ProjectDocumentHelper.replaceChildOfType(ProjectDocumentHelper.getStickerGroup(project.getDocument()), StickerTrack.class, null);
                        controller.setContentType(8);
                    }
                }
                notifyPropertyChanged(14);
                break;
        }
    }

    /**
     * Clears every track of one type. For stickers that means emptying the single slot by
     * replacing it with null.
     */
    public void removeTracksOfType(String type) {
        switch (type) {
            case TrackItem.TYPE_FONT:
                ProjectDocumentHelper.clearTexts(project);
                notifyPropertyChanged(11);
                break;
            case TrackItem.TYPE_IMAGE:
                ProjectDocumentHelper.clearImages(project);
                notifyPropertyChanged(12);
                break;
            case TrackItem.TYPE_PASTER:
                ProjectDocumentHelper.replaceChildOfType(ProjectDocumentHelper.getStickerGroup(project.getDocument()), StickerTrack.class, null);
                controller.setContentType(8);
                notifyPropertyChanged(14);
                break;
        }
    }

    /**
     * Builds a fresh list on each call, wrapping the live track nodes, so setTrackEnabled on an
     * item changes those nodes. Stickers give at most one item.
     */
    public List<TrackItem> getTracks(String type) {
        List<TrackItem> items = new ArrayList<>();
        switch (type) {
            case TrackItem.TYPE_FONT:
                TrackGroup g = ProjectDocumentHelper.getTextGroup(project);
                // A missing or empty text group yields no items.
                if (g != null && g.getChildNodes().getLength() > 0) {
                    for (DomNode node : g.getChildNodes()) {
                        TextTrack track = (TextTrack) node;
                        TrackItem item = new TrackItem();
                        item.type = TrackItem.TYPE_FONT;
                        item.track = track;
                        // enabled holds only when the mask ANDed with controller.getDuration() is
                        // exactly 1, so a mask of 0 always gives false.
                        item.enabled = (track.getShardMask() & controller.getDuration()) == 1;
                        items.add(item);
                    }
                }
                break;
            case TrackItem.TYPE_IMAGE:
                for (DomNode node : ProjectDocumentHelper.getImageGroup(project).getChildNodes()) {
                    ImageTrack track = (ImageTrack) node;
                    TrackItem item = new TrackItem();
                    item.type = TrackItem.TYPE_IMAGE;
                    item.track = track;
                    item.enabled = (track.getShardMask() & controller.getDuration()) == 1;
                    items.add(item);
                }
                break;
            case TrackItem.TYPE_PASTER:
                StickerTrack track = ProjectDocumentHelper.getStickerTrack(project);
                if (null != track) {
                    TrackItem item = new TrackItem();
                    item.type = TrackItem.TYPE_PASTER;
                    item.track = track;
                    item.enabled = (track.getShardMask() & controller.getDuration()) == 1;
                    items.add(item);
                }
                break;
        }
        return items;
    }

    /**
     * Only the mask changes here. Text tracks also call resumeLegacy on the editor; image and
     * sticker tracks do not.
     */
    public void setTrackEnabled(TrackItem item, boolean enabled) {
        item.track.setShardMask(enabled ? 1 : 0);
        if (TrackItem.TYPE_FONT.equals(item.type)) {
            controller.resumeLegacy();
        }
    }

    public void setTypeEnabled(String type, boolean enabled) {
        switch (type) {
            case TrackItem.TYPE_FONT:
                for (TrackItem item : getTracks(TrackItem.TYPE_FONT)) {
                    setTrackEnabled(item, enabled);
                }
                // Runs once more after the loop, so it is called even when there are no text
                // tracks.
                controller.resumeLegacy();
                break;
            case TrackItem.TYPE_IMAGE:
                for (TrackItem item : getTracks(TrackItem.TYPE_IMAGE)) {
                    setTrackEnabled(item, enabled);
                }
                break;
            case TrackItem.TYPE_PASTER:
                for (TrackItem item : getTracks(TrackItem.TYPE_PASTER)) {
                    setTrackEnabled(item, enabled);
                }
                break;
        }
    }

    @Override
    public void refresh() {
        // 恢复trackview enable
        setTypeEnabled(TrackItem.TYPE_FONT, true);
        setTypeEnabled(TrackItem.TYPE_IMAGE, true);
        setTypeEnabled(TrackItem.TYPE_PASTER, true);
    }

    /**
     * Delegates to ProjectDocumentHelper.getTextTrack; no other method here uses it.
     */
    public TextTrack getFontTrack() {
        return ProjectDocumentHelper.getTextTrack(project);
    }
}
