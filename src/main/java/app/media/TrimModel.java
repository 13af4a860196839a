/*
 * Trims the project's video track group and exposes trim and recording settings for data binding.
 * The video group is read once, at construction. trim lays its tracks out between the given start
 * and end times, and when the group has tracks it marks the project as cut, stops the provider and
 * notifies observers between the listener's begin and end callbacks. Slider and editability values
 * come straight from the provider, and aspect-ratio calls go to the RecordModel inside the
 * provider's payload.
 */
package app.media;

import android.databinding.BaseObservable;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.container.edit.comprovider.DelegatingProvider;
import com.taobao.taopai.container.record.RecordContainer;
import com.taobao.tixel.dom.v1.TrackGroup;

public class TrimModel extends BaseObservable implements Refreshable2 {
    public interface TrimListener {
        void onTrimBegin();

        void onTrimEnd(boolean refresh);
    }

    private TrimListener listener;
    private Session session;
    private Project project;
    private DelegatingProvider provider;
    /**
     * Captured once, so a later change of the project's video group is not seen here; a null group
     * makes trim do nothing.
     */
    private final TrackGroup trackGroup;

    public TrimModel(Session session, Project project, DelegatingProvider provider) {
        super();
        this.project = project;
        this.provider = provider;
        this.session = session;
        this.trackGroup = ProjectTrackUtils.getVideoGroup(project);
    }

    public TrackGroup getTrackGroup() {
        return trackGroup;
    }

    public long getDuration() {
        return ProjectTrackUtils.getDurationMs(project);
    }

    public FrameSequence getSessionClip() {
        return session.getComponents().createFileSource(session);
    }

    public FrameDecoder getSessionInfo() {
        return session.getComponents().createCapture(session);
    }

    /**
     * Zero when there is no project, as for the height.
     */
    public int getWidth() {
        return project == null ? 0 : project.getWidth();
    }

    public int getHeight() {
        return project == null ? 0 : project.getHeight();
    }

    /**
     * The listener is stored before the null check, so a trim on a missing group still replaces
     * the previous listener but calls neither callback.
     */
    public void trim(long startTime, long endTime, TrimListener listener) {
        this.listener = listener;
        if (trackGroup == null) {
            return;
        }
        ProjectTrackUtils.layoutVideoTracksMicros(project.getDocument(), trackGroup, startTime, endTime);
        applyTrim();
    }

    private void applyTrim() {
        // An empty group gets no callbacks, no cut flag and no notification.
        if (trackGroup.hasChildNodes()) {
            if (listener != null) {
                listener.onTrimBegin();
            }
            ProjectTrackUtils.setCutDelete(project, true);
            if (provider != null) {
                provider.stop();
            }
            notifyPropertyChanged(8);
            if (listener != null) {
                listener.onTrimEnd(true);
            }
        }
    }

    public void setProgress(int value) {
        provider.setMode(value);
    }

    public Integer getMinValue() {
        return provider.getPosition();
    }

    public Integer getMaxValue() {
        return provider.getRotation();
    }

    public boolean isEditable() {
        return provider.isVisible();
    }

    /** The recording's next aspect ratio in its cycle (the record bar's ratio button). */
    public int getNextAspectRatio() {
        return getRecordSession().nextAspectMode();
    }

    public void setAspectRatio(int ratio) {
        getRecordSession().setAspectMode(ratio);
    }

    /** Whether the project's video was imported (its ratio then stays as it came). */
    public boolean isImported() {
        return ProjectTrackUtils.isImportVideoEdited(project);
    }

    /**
     * The provider's payload must be a RecordContainer whose session is a RecordModel, or the
     * casts throw.
     */
    private RecordModel getRecordSession() {
        return (RecordModel) ((RecordContainer) provider.getPayload()).getSession();
    }

    public void reset() {
        provider.flush();
    }

    @Override
    public void refresh() {
    }
}
