/*
 * Trims the project's video track group to a time range and tells the editor and a listener about
 * it. The group is looked up once at construction. setRange lays its tracks out between position
 * and position + duration. notifyRangeChanged then runs only when the group has children: it marks
 * the cut, seeks and releases the editor's output, and brackets this with the listener's before
 * and after callbacks.
 */
package app.core;

import android.content.Context;
import android.databinding.BaseObservable;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.Session;
import com.taobao.tixel.dom.v1.TrackGroup;

public class RangeViewModel extends BaseObservable implements RefreshableModel {

    private Context context;

    private Project project;

    private ProjectEditor controller;

    private Session session;

    /**
     * Fetched once in the constructor; a null group makes setRange do nothing.
     */
    private final TrackGroup group;

    private RangeListener listener;

    public interface RangeListener {

        void onBeforeChange();

        void onAfterChange(boolean success);
    }

    public RangeViewModel(Context context, Session session, Project project, ProjectEditor controller) {
        this.context = context;
        this.project = project;
        this.controller = controller;
        this.session = session;
        this.group = ProjectTrackUtils.getVideoGroup(project);
    }

    public TrackGroup getGroup() {
        return group;
    }

    public long getDuration() {
        return ProjectTrackUtils.getDurationMs(project);
    }

    public app.media.FrameSequence getStickerSource() {
        return this.session.getComponents().createFileSource(this.session);
    }

    public app.media.FrameDecoder getFontSource() {
        return this.session.getComponents().createCapture(this.session);
    }

    /**
     * Width, or 0 with no project; getHeight follows the same rule.
     */
    public int getWidth() {
        return project != null ? project.getWidth() : 0;
    }

    public int getHeight() {
        return project != null ? project.getHeight() : 0;
    }

    /**
     * Values are in microseconds, as the layout call takes them. For example, position 2,000,000
     * and duration 3,000,000 lay the tracks out from 2,000,000 to 5,000,000. The listener replaces
     * any earlier one and may be null.
     */
    public void setRange(long position, long duration, RangeListener listener) {
        this.listener = listener;
        if (null != group) {
            ProjectTrackUtils.layoutVideoTracksMicros(project.getDocument(), group, position, position + duration);
            notifyRangeChanged();
        }
    }

    private void notifyRangeChanged() {
        if (group.hasChildNodes()) {
            if (null != listener) {
                listener.onBeforeChange();
            }

            ProjectTrackUtils.setCutDelete(project, true);
            if (null != controller) {
                controller.seekLegacy();
                controller.releaseOutput();
            }

            notifyPropertyChanged(8);

            if (null != listener) {
                listener.onAfterChange(true);
            }
        }
    }

    @Override
    public void refresh() {

    }

}
