// Stand-in for the pop-up layer library's request (com.alibaba.poplayer.layermanager.PopRequest): one pop-up asked for on a screen, its state, its track info and track (t), its read count (u) and finish (v).
package com.alibaba.poplayer.layermanager;

import android.app.Activity;

import com.alibaba.poplayer.track.module.OnePopModule;
import com.alibaba.poplayer.trigger.TriggerContext;

import java.lang.ref.WeakReference;

public class PopRequest {
    public WeakReference<Activity> activityRef;
    private final OnePopModule track = new OnePopModule();
    private final TriggerContext.TrackInfo trackInfo = new TriggerContext.TrackInfo();
    private Status status = Status.WAITING;
    private int readTimes;
    private boolean finished;

    /** Where a request stands: its pre-checks running, passed them, or gone. */
    public enum Status {
        WAITING,
        READY,
        REMOVED
    }

    public PopRequest(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public TriggerContext.TrackInfo getTrackInfo() {
        return trackInfo;
    }

    public OnePopModule t() {
        return track;
    }

    /** Counts one more reading of the pop-up. */
    public void u() {
        readTimes++;
    }

    /** Marks the pop-up finished. */
    public void v() {
        finished = true;
    }
}
