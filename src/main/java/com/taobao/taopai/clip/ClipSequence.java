/*
 * Keeps the ordered list of finished clips for a recording session, plus at most one pending clip
 * whose length grows while recording. Each finished addition or removal is mirrored into the
 * injected Project through ProjectTrackUtils at the same index. A recording runs as startClip,
 * repeated setPendingDuration, then saveClip; appendClip adds a finished file directly.
 * Finished-clip totals are cached by recomputeTotals after every change to clips, and pending time
 * is added on each read. Listeners receive focus indexes and observers receive added or removed
 * segments.
 */
package com.taobao.taopai.clip;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.media.TaopaiFiles;

public class ClipSequence {
    /**
     * When non-null, every method hands its call to ipc$dispatch instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Equals the amount setTrimAndSpeed adds to the trim.
     */
    public static final int DURATION_ERROR_VALUE = 500;
    /**
     * Milliseconds; getDuration converts to seconds and isPendingInRange compares the pending
     * length against it.
     */
    public int duration;
    /**
     * Sums over finished clips only, written solely by recomputeTotals; completedSeconds is
     * speed-scaled, completedMs is raw.
     */
    private float completedSeconds;
    private long completedMs;
    private boolean selected;
    /*
     * clip in progress
     * This clip is incomplete: only the source video is specified.
     * We do not know how long the user will record for.
     */
    private ClipSegment pendingClip;
    /**
     * Zero or negative means no clip count limit, see isUnlimited.
     */
    private int maxClips;
    /**
     * Trim plus 500, in milliseconds; read as seconds by getOffset for the limit checks.
     */
    private int offsetMs;
    /**
     * Scales the remaining time in getRemainingSeconds; separate from each segment's own speed.
     */
    private float speed = 1;
    private final Project project;
    private ArrayList<ClipListener> listeners;
    private List<ClipObserver> observers;
    private List<ClipSegment> clips;

    @Inject
    public ClipSequence(Project project) {
        this.project = project;
        this.listeners = new ArrayList<>();
        this.observers = new ArrayList<>();
        this.clips = new ArrayList<>();
    }

    public void setDuration(int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(duration)});
            return;
        }
        this.duration = duration;
    }

    public float getDuration() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("a.()F", new Object[]{this})).floatValue() : this.duration / 1000.0f;
    }

    @Deprecated
    public int getDurationMs() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue() : this.duration;
    }

    public void setMaxClips(int maxClips) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(maxClips)});
            return;
        }
        this.maxClips = maxClips;
    }

    public void addListener(ClipListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/clip/a$b;)V", new Object[]{this, listener});
            return;
        }
        this.listeners.add(listener);
    }

    public void addObserver(ClipObserver observer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/clip/a$a;)V", new Object[]{this, observer});
            return;
        }
        this.observers.add(observer);
    }

    /**
     * Returns the live list, so changes made through it skip recomputeTotals, the notifications
     * and the project update.
     */
    public List<ClipSegment> getClips() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (List) ipChange.ipc$dispatch("c.()Ljava/util/List;", new Object[]{this}) : this.clips;
    }

    /**
     * Shallow copy: a new list holding the same ClipSegment objects.
     */
    public List<ClipSegment> copyClips() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("d.()Ljava/util/List;", new Object[]{this});
        }
        List<ClipSegment> copy = new ArrayList<>();
        copy.addAll(this.clips);
        return copy;
    }

    /**
     * Replaces any existing pending clip without saving it. The segment stores 1/speed, so at
     * speed 2 it holds 0.5 and 4000 ms recorded counts as 2.0 s. Observers get the segment while
     * its length is still 0.
     */
    public void startClip(String videoFile, float speed) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;F)V", new Object[]{this, videoFile, new Float(speed)});
            return;
        }
        this.pendingClip = new ClipSegment();
        this.pendingClip.speed = 1.0f / speed;
        this.pendingClip.videoFile = videoFile;
        notifyClipAdded(this.pendingClip);
    }

    /**
     * Does nothing when no clip is pending; listeners get clips.size(), which is the pending
     * clip's index in getClip and getClipState.
     */
    public void setPendingDuration(long durationMs) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(durationMs)});
            return;
        }
        ClipSegment clipSegment = this.pendingClip;
        if (clipSegment != null) {
            clipSegment.videoTimeMs = durationMs;
            notifyListeners(this.clips.size());
        }
    }

    /**
     * finalizePendingClip appends at the end, so clips.size() - 1 is the new clip's index, and the
     * project receives its speed-scaled length in microseconds.
     */
    public void saveClip() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        ClipSegment inProgress = finalizePendingClip();
        if (inProgress != null) {
            ProjectTrackUtils.addVideoClipAt(this.project, this.clips.size() - 1, inProgress.videoFile, inProgress.getScaledMicros());
        }
    }

    /**
     * Returns null and keeps the pending clip when there is none or its length is negative. The
     * copy stored in clips is a different object from the one observers got in onClipAdded.
     * pendingClip is cleared before listeners run, so getTotalMs does not count the clip twice.
     */
    private ClipSegment finalizePendingClip() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ClipSegment) ipChange.ipc$dispatch("r.()Lcom/taobao/taopai/clip/c;", new Object[]{this});
        }
        ClipSegment inProgress = this.pendingClip;
        if (inProgress == null || inProgress.videoTimeMs < 0) {
            return null;
        }
        ClipSegment appended = new ClipSegment(this.pendingClip);
        this.clips.add(appended);
        this.pendingClip = null;
        recomputeTotals();
        notifyListeners(this.clips.size() - 1);
        return appended;
    }

    /**
     * The new segment keeps videoTimeMs at 0, so it adds nothing to the totals and the project
     * receives 0 µs. Any pending clip is dropped without observer notification.
     */
    public void appendClip(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, path});
            return;
        }
        ClipSegment clipSegment = new ClipSegment();
        clipSegment.videoFile = path;
        clipSegment.speed = 1.0f;
        this.clips.add(clipSegment);
        this.pendingClip = null;
        recomputeTotals();
        notifyListeners(this.clips.size() - 1);
        ProjectTrackUtils.addVideoClipAt(this.project, this.clips.size() - 1, clipSegment.videoFile, clipSegment.getScaledMicros());
    }

    public void setTrimAndSpeed(int trimMs, float speed) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IF)V", new Object[]{this, new Integer(trimMs), new Float(speed)});
            return;
        }
        // For example, a trim of 2500 ms gives offsetMs 3000, so getOffset returns 3.0.
        this.offsetMs = trimMs + 500;
        this.speed = speed;
    }

    public float getOffset() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("f.()F", new Object[]{this})).floatValue() : this.offsetMs / 1000.0f;
    }

    public boolean isLimitReached() {
        IpChange ipChange = $ipChange;
        // Compares finished plus pending seconds against the offset; with offset 3.0, 2.0 s saved
        // and 1.0 s pending, it returns true.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue() : getTotalSeconds() >= getOffset();
    }

    public boolean isUnlimited() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("h.()Z", new Object[]{this})).booleanValue() : this.maxClips <= 0;
    }

    /**
     * A pending clip counts toward the limit: with maxClips 3, two saved clips plus one pending
     * makes this true.
     */
    public boolean isFull() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue();
        }
        if (isUnlimited()) {
            return false;
        }
        return this.clips.size() + (this.pendingClip == null ? 0 : 1) >= this.maxClips;
    }

    /**
     * Uses raw milliseconds, while getTotalSeconds is speed-scaled: 4000 ms at 0.5 gives 4000 here
     * but 2.0 s there.
     */
    public int getTotalMs() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("j.()I", new Object[]{this})).intValue() : (int) (this.completedMs + getPendingMs());
    }

    public float getTotalSeconds() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("k.()F", new Object[]{this})).floatValue() : this.completedSeconds + getPendingSeconds();
    }

    private long getPendingMs() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("s.()J", new Object[]{this})).longValue();
        }
        ClipSegment clipSegment = this.pendingClip;
        return clipSegment == null ? 0 : clipSegment.videoTimeMs;
    }

    private float getPendingSeconds() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("t.()F", new Object[]{this})).floatValue();
        }
        ClipSegment clipSegment = this.pendingClip;
        if (clipSegment == null) {
            return 0.0f;
        }
        return clipSegment.getDurationSeconds();
    }

    private float getRemainingSeconds() {
        IpChange ipChange = $ipChange;
        // Floors at zero: offset 3.0, total 1.0 and speed 2 give 4.0, and a total past the offset
        // gives 0.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("u.()F", new Object[]{this})).floatValue() : Math.max((getOffset() - getTotalSeconds()) * this.speed, 0.0f);
    }

    /**
     * Seconds are derived from the summed microseconds, so each clip is truncated to whole
     * milliseconds first, as in getDurationMicros.
     */
    private void recomputeTotals() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("v.()V", new Object[]{this});
            return;
        }
        long ms = 0;
        long duration = 0;
        for (ClipSegment clip : this.clips) {
            ms += clip.videoTimeMs;
            duration += clip.getDurationMicros();
        }
        this.completedMs = ms;
        this.completedSeconds = ((float) duration) / 1000000.0f;
    }

    /**
     * Index clips.size() reports CAPTURING whether or not a clip is pending. The last finished
     * clip is SELECTED only when selected is set, and every other index is READY, including
     * out-of-range ones.
     */
    public ClipState getClipState(int which) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ClipState) ipChange.ipc$dispatch("c.(I)Lcom/taobao/taopai/clip/ClipState;", new Object[]{this, new Integer(which)});
        }
        if (which == this.clips.size()) {
            return ClipState.CAPTURING;
        }
        if (which == this.clips.size() - 1) {
            return this.selected ? ClipState.SELECTED : ClipState.READY;
        }
        return ClipState.READY;
    }

    /**
     * Index clips.size() returns pendingClip, which may be null; any other index goes straight to
     * the list and must be in range.
     */
    public ClipSegment getClip(int which) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ClipSegment) ipChange.ipc$dispatch("d.(I)Lcom/taobao/taopai/clip/c;", new Object[]{this, new Integer(which)});
        }
        if (which == this.clips.size()) {
            return this.pendingClip;
        }
        return this.clips.get(which);
    }

    public int getClipCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("l.()I", new Object[]{this})).intValue();
        }
        // Counts the pending clip as one more slot, matching getClip's indexing.
        return this.clips.size() + (this.pendingClip == null ? 0 : 1);
    }

    public boolean isEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("m.()Z", new Object[]{this})).booleanValue();
        }
        // Ignores the pending clip; hasClipsOrPending includes it.
        List<ClipSegment> list = this.clips;
        return list == null || list.isEmpty();
    }

    public boolean hasClipsOrPending() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("n.()Z", new Object[]{this})).booleanValue() : !isEmpty() || this.pendingClip != null;
    }

    /**
     * Removes only finished clips and leaves a pending one untouched. The project track is removed
     * at the same index saveClip or appendClip used when adding it.
     */
    public void removeLastClip() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        final int index = removeLastClipIndex();
        if (index != -1) {
            ProjectTrackUtils.removeVideoClipAt(this.project, index);
        }
    }

    /**
     * Returns -1 for an empty list, otherwise the removed index. The clip's file is deleted and
     * totals are recomputed before observers are told.
     */
    private int removeLastClipIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("w.()I", new Object[]{this})).intValue();
        }
        if (this.clips.isEmpty()) {
            return -1;
        }
        final int index = this.clips.size() - 1;
        ClipSegment toRemove = this.clips.get(index);
        this.clips.remove(index);
        TaopaiFiles.deleteFile(toRemove.videoFile);
        recomputeTotals();
        notifyClipRemoved(toRemove);
        return index;
    }

    private void notifyClipRemoved(ClipSegment clip) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/clip/c;)V", new Object[]{this, clip});
            return;
        }
        for (ClipObserver observer : this.observers) {
            observer.onClipRemoved(this, clip);
        }
    }

    private void notifyClipAdded(ClipSegment clip) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/clip/c;)V", new Object[]{this, clip});
            return;
        }
        for (ClipObserver observer : this.observers) {
            observer.onClipAdded(this, clip);
        }
    }

    private void notifyListeners(int newFocus) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(I)V", new Object[]{this, new Integer(newFocus)});
            return;
        }
        for (ClipListener listener : this.listeners) {
            listener.onClipIndexChanged(this, newFocus);
        }
    }

    /**
     * Receives the index that should take focus after a change.
     */
    public interface ClipListener {
        void onClipIndexChanged(ClipSequence clipSequence, int i);
    }

    /**
     * onClipAdded fires when recording starts and onClipRemoved fires when the last finished clip
     * is deleted.
     */
    public interface ClipObserver {
        void onClipAdded(ClipSequence clipSequence, ClipSegment clipSegment);

        void onClipRemoved(ClipSequence clipSequence, ClipSegment clipSegment);
    }

    public boolean isPendingInRange() {
        IpChange ipChange = $ipChange;
        // True only for a pending clip whose length is at least 0 and strictly below duration in
        // milliseconds.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("p.()Z", new Object[]{this})).booleanValue() : this.pendingClip != null && this.pendingClip.videoTimeMs >= 0 && this.pendingClip.videoTimeMs < ((long) this.duration);
    }

    public boolean isFinished() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("q.()Z", new Object[]{this})).booleanValue();
        }
        // With duration 3000, a remaining 2.5 s gives true and 3.5 s gives false; a remaining time
        // of zero is always finished.
        float seconds = getRemainingSeconds();
        return seconds < getDuration() || seconds <= 0.0f;
    }
}
