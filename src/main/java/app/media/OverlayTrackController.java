/*
 * Manages a Project's text, image and sticker overlay tracks for a UI, turning per-item and
 * per-type actions into document edits. A TrackItem pairs a type string with its Track and an
 * enabled flag. listItems builds items from the document, enableItem and disableItem add or remove
 * their tracks, and setItemEnabled and setTypeEnabled only rewrite shard masks to 1 or 0. Stickers
 * are handled as a single track per project, and each sticker add or removal is followed by
 * provider.reset. Text, image and sticker changes fire property ids 11, 12 and 14.
 */
package app.media;

import com.taobao.taopai.business.project.ProjectTrackUtils;
import android.databinding.BaseObservable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.project.json.TrackMetadata1;
import com.taobao.taopai.container.edit.comprovider.DelegatingProvider;
import com.taobao.taopai.container.edit.comprovider.ProviderCondition;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.Track;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OverlayTrackController extends BaseObservable implements Refreshable {
    private Project project;
    /**
     * Also read for the recording condition and by findIndex, which decides each listed item's
     * enabled flag; it is used without null checks.
     */
    private DelegatingProvider provider;

    public OverlayTrackController(Project project, DelegatingProvider provider) {
        this.project = project;
        this.provider = provider;
    }

    /**
     * Writes the enabled flag into the track as shard mask 1 or 0, then adds the track to its
     * group. The notification fires even when the track is null or of the wrong class, and an
     * unknown type does nothing.
     */
    public void enableItem(TrackItem item) {
        switch (item.type) {
            case TrackItem.TYPE_FONT:
                if (item.track != null && item.track instanceof TextTrack) {
                    item.track.setShardMask(item.enabled ? 1 : 0);
                    ProjectDocumentHelper.addTextTrack(project, (TextTrack) item.track);
                }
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
                    // In RECORD condition the enabled flag is ignored, so a sticker enabled while
                    // recording always gets mask 131072.
                    if (provider.getCondition() == ProviderCondition.Condition.RECORD) {
                        // shard mask used while recording
                        item.track.setShardMask(131072);
                    } else {
                        item.track.setShardMask(item.enabled ? 1 : 0);
                    }
                    // Puts this sticker into the sticker group in place of any previous
                    // StickerTrack, then resets the provider.
                    ProjectTrackUtils.replaceChildNodeOfType(ProjectDocumentHelper.getStickerGroup(project.getDocument()), StickerTrack.class, (StickerTrack) item.track);
                    provider.reset();
                }
                notifyPropertyChanged(14);
                break;
        }
    }

    /**
     * Removes the item's track from the document and leaves its shard mask as it was; each branch
     * notifies even when nothing was removed.
     */
    public void disableItem(TrackItem item) {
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
                    // Only the sticker now in the document is removed, matched by path, so
                    // disabling a stale sticker item keeps the current one and skips the reset.
                    if (current != null && current.getPath().equals(((StickerTrack) item.track).getPath())) {
                        ProjectTrackUtils.replaceChildNodeOfType(ProjectDocumentHelper.getStickerGroup(project.getDocument()), StickerTrack.class, null);
                        provider.reset();
                    }
                }
                notifyPropertyChanged(14);
                break;
        }
    }

    /**
     * Clears every track of one type with no null or class check to skip. An unknown type does
     * nothing, and a null type throws NullPointerException from the string switch.
     */
    public void deleteTracks(String type) {
        switch (type) {
            case TrackItem.TYPE_FONT:
                ProjectTrackUtils.clearTextTracks(project);
                notifyPropertyChanged(11);
                break;
            case TrackItem.TYPE_IMAGE:
                ProjectTrackUtils.clearImageTracks(project);
                notifyPropertyChanged(12);
                break;
            case TrackItem.TYPE_PASTER:
                ProjectTrackUtils.replaceChildNodeOfType(ProjectDocumentHelper.getStickerGroup(project.getDocument()), StickerTrack.class, null);
                provider.reset();
                notifyPropertyChanged(14);
        }
    }

    /**
     * Builds fresh TrackItem wrappers on each call, so editing an item's enabled field changes
     * nothing until the item is passed to enableItem. An item counts as enabled only when
     * provider.findIndex maps its shard mask to 1, and unknown types give an empty list.
     */
    public List<TrackItem> listItems(String type) {
        List<TrackItem> list = new ArrayList<>();
        switch (type) {
            case TrackItem.TYPE_FONT:
                TrackGroup textGroup = ProjectDocumentHelper.getTextGroup(project);
                // A null or empty text group yields no items.
                if (textGroup != null && textGroup.getChildNodes().getLength() > 0) {
                    for (DomNode i : textGroup.getChildNodes()) {
                        // Every child is cast to TextTrack, so any other node class in the group
                        // throws ClassCastException.
                        TextTrack track = (TextTrack) i;
                        TrackItem item = new TrackItem();
                        item.type = TrackItem.TYPE_FONT;
                        item.track = track;
                        item.enabled = provider.findIndex(track.getShardMask()) == 1;
                        list.add(item);
                    }
                }
                break;
            case TrackItem.TYPE_IMAGE:
                // The image group is used directly, so this branch needs the project to have one.
                for (DomNode i : ProjectDocumentHelper.getImageGroup(project).getChildNodes()) {
                    ImageTrack track = (ImageTrack) i;
                    TrackItem item = new TrackItem();
                    item.type = TrackItem.TYPE_IMAGE;
                    item.track = track;
                    item.enabled = provider.findIndex(track.getShardMask()) == 1;
                    list.add(item);
                }
                break;
            case TrackItem.TYPE_PASTER:
                // At most one sticker is listed, the one getStickerTrack returns.
                StickerTrack track = ProjectDocumentHelper.getStickerTrack(project);
                if (track != null) {
                    TrackItem item = new TrackItem();
                    item.type = TrackItem.TYPE_PASTER;
                    item.track = track;
                    item.enabled = provider.findIndex(track.getShardMask()) == 1;
                    list.add(item);
                }
                break;
        }
        return list;
    }

    /**
     * Only the shard mask changes: the track stays in the document and no property change fires.
     * Text items also release the provider on each call.
     */
    public void setItemEnabled(TrackItem item, boolean value) {
        item.track.setShardMask(value ? 1 : 0);
        if (TrackItem.TYPE_FONT.equals(item.type)) {
            provider.release();
        }
    }

    /**
     * For text, release runs once per item inside setItemEnabled and once more after the loop, so
     * three text tracks mean four release calls; with none it still runs once.
     */
    public void setTypeEnabled(String type, boolean value) {
        switch (type) {
            case TrackItem.TYPE_FONT:
                for (TrackItem item : listItems(TrackItem.TYPE_FONT)) {
                    setItemEnabled(item, value);
                }
                provider.release();
                break;
            case TrackItem.TYPE_IMAGE:
                for (TrackItem item : listItems(TrackItem.TYPE_IMAGE)) {
                    setItemEnabled(item, value);
                }
                break;
            case TrackItem.TYPE_PASTER:
                for (TrackItem item : listItems(TrackItem.TYPE_PASTER)) {
                    setItemEnabled(item, value);
                }
                break;
        }
    }

    @Override
    public void refresh() {
        // Sets every overlay track of all three types to shard mask 1, overwriting a sticker's
        // recording mask, and fires no property change.
        setTypeEnabled(TrackItem.TYPE_FONT, true);
        setTypeEnabled(TrackItem.TYPE_IMAGE, true);
        setTypeEnabled(TrackItem.TYPE_PASTER, true);
    }

    public TextTrack getTextTrack() {
        // Each call goes to ProjectDocumentHelper.createTextTrack; nothing is cached here.
        return ProjectDocumentHelper.createTextTrack(project);
    }

    @NonNull
    public StickerTrack addSticker(@NonNull File stickerFile, @Nullable String tid, @Nullable String stickerName) {
        // This method does not add the node to the sticker group; enableItem with a TYPE_PASTER
        // item does that.
        StickerTrack stickerTrack = this.project.getDocument().createNode(StickerTrack.class);
        stickerTrack.setPath(stickerFile);
        // tid and name may be null and are stored as given in the track's metadata.
        TrackMetadata1 metadata = ProjectDocumentHelper.getTrackMetadata(stickerTrack);
        metadata.tid = tid;
        metadata.name = stickerName;
        return stickerTrack;
    }

    /**
     * Mutable view of one overlay track; the controller acts on it only when type is one of the
     * three TYPE constants.
     */
    public static class TrackItem {
        public static final String TYPE_FONT = "type_font";
        public static final String TYPE_IMAGE = "type_image";
        public static final String TYPE_PASTER = "type_paster";
        public String type;
        /**
         * Starts false. listItems sets it from the provider, and enableItem reads it to choose
         * shard mask 1 or 0.
         */
        public boolean enabled = false;
        public Track track;
    }
}
