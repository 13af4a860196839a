/*
 * Applies special-effect and filter choices to a project's document and notifies data binding.
 * applyItem routes each item by its type: filters are written straight into the project, while
 * effects go to applyEffect. applyEffect builds a track group from the item's EffectTrack and
 * either keeps it as the overlay group or stores it as the project's effect group. The effectGroup
 * field holds that overlay between applyEffect and getEffectGroup. Each effect change flushes the
 * ProjectEditor, sets its mute state and releases its output.
 */
package app.core;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.support.annotation.Nullable;

import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.edit.EffectTrackEditor;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;

public class EffectViewModel extends BaseObservable implements RefreshableModel {

    /**
     * One selectable entry. type picks the branch in applyItem, value holds an EffectTrack for
     * effects or a FilterRes1 for filters, and isAdd chooses overlay versus effect group.
     */
    public static class EffectItem {
        public static final String TYPE_SPEFFECT = "type_speffect";

        public static final String TYPE_FILTER = "type_filter";

        public String type;

        public Object value;

        public boolean enabled = true;

        public boolean isAdd = false;
    }

    private Project project;

    private ProjectEditor controller;

    /**
     * Overlay group built by the last add, and set to null when an effect is stored as the
     * project's effect group.
     */
    private TrackGroup effectGroup;

    public EffectViewModel(Project project, ProjectEditor controller) {
        this.project = project;
        this.controller = controller;
    }

    public EffectTrack createEffectTrack() {
        return this.project.getDocument().createNode(EffectTrack.class);
    }

    public void applyItem(EffectItem item) {
        // A null type throws here from the string switch, and a type matching neither constant
        // does nothing.
        switch (item.type) {
            case EffectItem.TYPE_SPEFFECT:
                applyEffect(item);
                break;
            case EffectItem.TYPE_FILTER:
                // Recording starts only for enabled filters. A value that is not a FilterRes1
                // skips everything, including the notification.
                if (item.value != null && item.value instanceof FilterRes1) {
                    ProjectDocumentHelper.setFilterRes(project, (FilterRes1) item.value);
                    if (item.enabled) {
                        controller.beginRecording();
                    }
                    notifyPropertyChanged(9);
                }
                break;
        }

    }

    private void applyEffect(EffectItem item) {
        TixelDocument document = project.getDocument();
        TrackGroup effectTrackGroup = ProjectDocumentHelper.getEffectGroup(project);
        // Throws ClassCastException unless value is an EffectTrack.
        EffectTrack currentEffectTrack = (EffectTrack) item.value;
        if (item.isAdd) {
            effectGroup = EffectTrackEditor.buildTrackGroup(document, effectTrackGroup, currentEffectTrack.getEffect(),
                    currentEffectTrack.getInPoint(), currentEffectTrack.getOutPoint());
            ProjectDocumentHelper.setEffectOverlayGroup(project, effectGroup);
            controller.flushLegacy();
            controller.setMuted(false);
            controller.releaseOutput();

        } else {
            // The built group replaces the project's effect group, the overlay is cleared and
            // output is muted.
            effectGroup = null;
            TrackGroup removeGroup = EffectTrackEditor.buildTrackGroup(document, effectTrackGroup, currentEffectTrack.getEffect(),
                    currentEffectTrack.getInPoint(), currentEffectTrack.getOutPoint());
            ProjectDocumentHelper.setEffectGroup(project, removeGroup);
            ProjectDocumentHelper.setEffectOverlayGroup(project, null);
            controller.flushLegacy();
            controller.setMuted(true);
            controller.releaseOutput();
        }
        notifyPropertyChanged(10);
    }

    public void clearSpecialEffect(String type) {
        switch (type) {
            case EffectItem.TYPE_SPEFFECT:
                ProjectDocumentHelper.setEffectGroup(project, null);
                controller.flushLegacy();
                notifyPropertyChanged(10);
                break;
        }
    }

    @Nullable
    @Bindable
    public TrackGroup getEffectGroup() {
        return this.effectGroup;
    }

    @Nullable
    @Bindable
    public TrackGroup getProjectGroup() {
        return this.project != null ? ProjectDocumentHelper.getEffectGroup(project) : null;
    }

    @Override
    public void refresh() {
    }
}
