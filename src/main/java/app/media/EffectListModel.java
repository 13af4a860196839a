/*
 * Data-binding model that reads and writes the project's filter, special-effect, beauty and
 * face-shape settings, each selected by an EffectItem type string. applyItem writes an item into
 * the project through ProjectTrackUtils, sends the provider a matching command and notifies bound
 * observers. getItems reads the same settings back as a list of items. Special effects are stored
 * as track groups: applyEffect sets either the main effect group or an overlay group, and
 * selectedGroup follows the group last built as an overlay or last read by getItems.
 */
package app.media;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.Nullable;

import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.edit.EffectTrackEditor;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.container.edit.comprovider.DelegatingProvider;
import com.taobao.taopai.container.edit.comprovider.ProviderCondition;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;

import java.util.ArrayList;
import java.util.List;

public class EffectListModel extends BaseObservable implements Refreshable2 {
    private Project project;

    /**
     * Its condition chooses between recorder and editor filters, and it receives rewind, mute,
     * skip and enable commands after each change.
     */
    private DelegatingProvider provider;

    public EffectListModel(Project project, DelegatingProvider provider) {
        this.project = project;
        this.provider = provider;
    }

    /**
     * Creates an effect track node in the project's document, usable as a special-effect item's
     * data.
     */
    public EffectTrack newEffectTrack() {
        return project.getDocument().createNode(EffectTrack.class);
    }

    /**
     * An unknown type is ignored; item.type must not be null, since a switch on a null String
     * throws.
     */
    public void applyItem(EffectItem item) {
        switch (item.type) {
            case EffectItem.TYPE_FILTER:
                if (item.data != null && item.data instanceof FilterRes1) {
                    // A RECORD condition sets the recorder filter and a VIDEO condition sets the
                    // editor filter; any other condition writes nothing but still notifies.
                    if (provider.getCondition() == ProviderCondition.Condition.RECORD) {
                        ProjectTrackUtils.setRecorderFilterRes(project, (FilterRes1) item.data);
                    } else if (provider.getCondition() == ProviderCondition.Condition.VIDEO) {
                        ProjectTrackUtils.setFilterRes(project, (FilterRes1) item.data);
                    }
                    // Only an enabled filter item rewinds the provider.
                    if (item.enabled) {
                        provider.rewind();
                    }
                    notifyPropertyChanged(9);
                }
                break;
            case EffectItem.TYPE_SPEFFECT:
                applyEffect(item);
                break;
            case EffectItem.TYPE_BEAUTY:
                // A disabled item leaves the project's beauty flag and data unchanged, yet the
                // provider is muted either way.
                if (item.enabled) {
                    ProjectTrackUtils.setBeautyEnabled(project, true);
                    if (item.data != null && item.data instanceof BeautyData) {
                        ProjectTrackUtils.setBeautyData(project, (BeautyData) item.data);
                    }
                }
                provider.mute();
                notifyPropertyChanged(35);
                break;
            case EffectItem.TYPE_BEAUTYSHAPE:
                // As with beauty, a disabled item changes nothing in the project; the provider is
                // unmuted either way.
                if (item.enabled) {
                    ProjectTrackUtils.setFaceShaperEnabled(project, true);
                    if (item.data != null && item.data instanceof ShapeData) {
                        ProjectTrackUtils.setShapeData(project, (ShapeData) item.data);
                    }
                }
                provider.unmute();
                notifyPropertyChanged(36);
                break;
            default:
                break;
        }
    }

    /**
     * item.data must be an EffectTrack; its effect and in and out points are built into a group
     * over the project's current effect group.
     */
    private void applyEffect(EffectItem item) {
        TixelDocument document = project.getDocument();
        TrackGroup group = ProjectTrackUtils.getEffectGroup(project);

        EffectTrack track = (EffectTrack) item.data;
        // Append mode makes the new group the overlay and selectedGroup and disables the provider.
        // Otherwise the group replaces the main effect group, the overlay is cleared and the
        // provider is enabled.
        if (item.append) {
            selectedGroup = EffectTrackEditor.buildTrackGroup(document, group, track.getEffect(), track.getInPoint(), track.getOutPoint());
            ProjectTrackUtils.setEffectOverlayGroup(project, selectedGroup);
            provider.skip();
            provider.setEnabled(false);
        } else {
            selectedGroup = null;
            TrackGroup effectGroup = EffectTrackEditor.buildTrackGroup(document, group, track.getEffect(), track.getInPoint(), track.getOutPoint());
            ProjectTrackUtils.setEffectGroup(project, effectGroup);
            ProjectTrackUtils.setEffectOverlayGroup(project, null);

            provider.skip();
            provider.setEnabled(true);
        }
        //make sure that changes are notified.
        notifyPropertyChanged(10);
    }

    /**
     * Only the special-effect type acts here; every other type is ignored.
     */
    public void clearSpeffects(String type) {
        switch (type) {
            case EffectItem.TYPE_SPEFFECT:
                ProjectTrackUtils.finalizeEffectGroup(project);
                provider.skip();
                notifyPropertyChanged(10);
                break;
        }
    }

    /**
     * Returns a new list, empty when nothing is set: at most one item for a filter, beauty or
     * shape, and one item per child track for special effects.
     */
    public List<EffectItem> getItems(String type) {
        //one of empty/ valid list.
        List<EffectItem> items = new ArrayList<>();
        switch (type) {
            case EffectItem.TYPE_FILTER:
                FilterRes1 fl = null;
                if (provider.getCondition() == ProviderCondition.Condition.RECORD) {
                    fl = ProjectTrackUtils.getRecorderFilterRes(project);
                } else if (provider.getCondition() == ProviderCondition.Condition.VIDEO) {
                    fl = ProjectTrackUtils.getFilterRes(project);
                }
                if (fl != null) {
                    EffectItem item = new EffectItem();
                    item.type = EffectItem.TYPE_FILTER;
                    item.data = fl;
                    items.add(item);
                }
                break;
            case EffectItem.TYPE_SPEFFECT:
                TrackGroup trackGroup = ProjectTrackUtils.getEffectGroup(project);
                // Reading special effects resets selectedGroup to the main group, replacing any
                // overlay group set by applyEffect.
                selectedGroup = trackGroup;
                if (trackGroup != null) {
                    for (DomNode n : trackGroup.getChildNodes()) {
                        EffectTrack track = (EffectTrack) n;
                        EffectItem item = new EffectItem();
                        item.type = EffectItem.TYPE_SPEFFECT;
                        item.data = track;
                        items.add(item);
                    }
                }
                break;
            case EffectItem.TYPE_BEAUTY:
                BeautyData data = ProjectTrackUtils.getBeautyData(project);
                if (data != null) {
                    // The project's enabled flag is written into the data object's isEnabled
                    // before it is returned.
                    data.isEnabled = ProjectTrackUtils.isBeautyEnabled(project);
                    EffectItem item = new EffectItem();
                    item.type = EffectItem.TYPE_BEAUTY;
                    item.data = data;
                    items.add(item);
                }
                break;
            case EffectItem.TYPE_BEAUTYSHAPE:
                ShapeData shapeData = ProjectTrackUtils.getShapeData(project);
                if (shapeData != null) {
                    shapeData.isEnabled = ProjectTrackUtils.isFaceShaperEnabled(project);
                    EffectItem item = new EffectItem();
                    item.type = EffectItem.TYPE_BEAUTYSHAPE;
                    item.data = shapeData;
                    items.add(item);
                }
                break;
            default:
                break;
        }
        return items;
    }

    /**
     * Group last built in append mode, null after a non-append effect, or the main group after
     * getItems reads special effects.
     */
    private TrackGroup selectedGroup;

    @Nullable
    @Bindable
    public TrackGroup getSelectedGroup() {
        return selectedGroup;
    }

    /**
     * Read fresh from the project on each call; null when there is no project.
     */
    @Nullable
    @Bindable
    public TrackGroup getTrackGroup() {
        return project != null ? ProjectTrackUtils.getEffectGroup(project) : null;
    }

    @Override
    public void refresh() {
    }

    /**
     * Carrier passed in and out of this model: data holds a FilterRes1, EffectTrack, BeautyData or
     * ShapeData according to type. enabled defaults to true and append to false.
     */
    public static class EffectItem {
        public static final String TYPE_FILTER = "type_filter";
        public static final String TYPE_SPEFFECT = "type_speffect";
        public static final String TYPE_BEAUTY = "type_beauty";
        public static final String TYPE_BEAUTYSHAPE = "type_beautyshape";

        public String type;
        public Object data;
        public boolean enabled = true;
        public boolean append = false;
    }
}
