package com.taobao.taopai.clip;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;

import app.core.TaopaiFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the committed clips plus at most one pending clip. The pending clip occupies index
 * clips.size(), directly after the committed ones.
 */
public class ClipManager {

    public static interface ClipIndexListener {

        void onIndexChanged(ClipManager arg1, int arg2);
    }

    public static interface ClipListener {

        void onClipRemoved(ClipManager arg1, VideoClip arg2);

        void onClipAdded(ClipManager arg1, VideoClip arg2);
    }

    public static transient volatile IpChange $ipChange;
    /**
     * Added to every offset in setOffsetAndSpeed. For example, an offset of 3000 is stored as
     * 3500, which getOffsetSeconds returns as 3.5.
     */
    public static final int DURATION_ERROR_VALUE = 500;

    private List<VideoClip> clips;
    public int durationMillis;
    private List<ClipListener> clipListeners;
    private int maxClips;
    private float speed;
    private boolean lastSelected;
    private final Project project;
    private ArrayList<ClipIndexListener> indexListeners;
    private float totalClipSeconds;
    private int offsetMillis;
    private long totalClipMillis;
    private VideoClip pendingClip;

    /**
     * The base directory is created up front; mkdirs does nothing if it already exists. maxClips
     * starts at 0, which hasNoLimit treats as unlimited.
     */
    public ClipManager(File baseDirectory, Project project) {
        super();
        this.speed = 1f;
        this.project = project;
        this.indexListeners = new ArrayList<ClipIndexListener>();
        this.clipListeners = new ArrayList<ClipListener>();
        this.clips = new ArrayList<VideoClip>();
        baseDirectory.mkdirs();
    }

    public void setDurationMillis(int Int) {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this, Int};
            $ipChangeLocal.ipc$dispatch("a.(I)V", objects);
            return;
        }
        durationMillis = Int;
    }

    public float getDurationSeconds() {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this};
            return ((Number)$ipChangeLocal.ipc$dispatch("a.()F", objects)).floatValue();
        }
        return durationMillis / 1000f;
    }

    @Deprecated
    public int getDurationMillis() {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this};
            return ((Number)$ipChangeLocal.ipc$dispatch("b.()I", objects)).intValue();
        }
        return durationMillis;
    }

    public void setMaxClips(int maxClips) {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this, maxClips};
            $ipChangeLocal.ipc$dispatch("b.(I)V", objects);
            return;
        }
        this.maxClips = maxClips;
    }

    public void selectClips(int[] indices) {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this, indices};
            $ipChangeLocal.ipc$dispatch("a.([I)V", objects);
            return;
        }

        if (clips == null) {
            return;
        }

        List<VideoClip> sourceClips = clips;
        List<VideoClip> selectedClips = new ArrayList<>();

        // Clips are kept in the order of indices, not their original order. Out-of-range indices
        // are ignored. A duplicate index finds null in its slot and is skipped. Example: clips
        // [A,B,C] with indices [2,0] gives [C,A], and removeClips receives [null,B,null], which
        // keeps the original positions.
        for (int index : indices) {
            if (index >= 0 && index < sourceClips.size()) {
                VideoClip clip = sourceClips.get(index);
                if (clip != null) {
                    sourceClips.set(index, null);
                    selectedClips.add(clip);
                }
            }
        }

        /* pass the clips that were not selected to the project document */
        ProjectDocumentHelper.removeVideoClips(project, sourceClips);
        // The old list, now holding nulls, is dropped. Any reference earlier obtained from
        // getClips still points at it.
        clips = selectedClips;

        recalculateTotals();
    }

    public void clear() {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this};
            $ipChangeLocal.ipc$dispatch("c.()V", objects);
            return;
        }
        // Only the clip list and clip listeners are emptied. Index listeners, the pending clip and
        // the cached totals stay as they are.
        if (clips != null) {
            clips.clear();
        }
        if (clipListeners != null) {
            clipListeners.clear();
        }
    }

    public void addIndexListener(ClipIndexListener listener) {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this, listener};
            $ipChangeLocal.ipc$dispatch("a.(Lcom/taobao/taopai/clip/a$b;)V", objects);
            return;
        }
        indexListeners.add(listener);
    }

    public void addClipListener(ClipListener listener) {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this, listener};
            $ipChangeLocal.ipc$dispatch("a.(Lcom/taobao/taopai/clip/a$a;)V", objects);
            return;
        }
        clipListeners.add(listener);
    }

    public List<VideoClip> getClips() {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this};
            return (List<VideoClip>)$ipChangeLocal.ipc$dispatch("d.()Ljava/util/List;",
                objects);
        }
        // This is the live list, not a copy; changes made through it bypass totals and listeners.
        return clips;
    }

    public List<VideoClip> getClipsCopy() {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this};
            return (List<VideoClip>)$ipChangeLocal.ipc$dispatch("e.()Ljava/util/List;",
                objects);
        }
        // The copy holds committed clips only and never the pending clip.
        List<VideoClip> copy = new ArrayList();
        copy.addAll(clips);
        return copy;
    }

    public void startClip(String file, float speed) {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this, file, Float.valueOf(speed) };
            chg.ipc$dispatch("a.(Ljava/lang/String;F)V", args);
            return;
        }
        pendingClip = new VideoClip();
        // The clip stores the reciprocal of the recording speed. With startClip(file, 2f), speed
        // becomes 0.5, so 4000 ms of footage counts as 2 s. An existing pending clip is replaced
        // without being committed.
        pendingClip.speed = 1f / speed;
        pendingClip.videoFile = file;
        notifyClipAdded(pendingClip);
    }

    public void setPendingDurationMillis(long duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(J)V", new Object[] {
                    this, Long.valueOf(duration)
            });
            return;
        }
        // Does nothing without a pending clip. The notified index is clips.size(), which is the
        // pending slot.
        if (pendingClip != null) {
            pendingClip.durationMillis = duration;
            notifyIndexChanged(clips.size());
        }
    }

    public void applyLastClip() {
        IpChange chg = $ipChange;
        if (chg != null) {
            chg.ipc$dispatch("f.()V", new Object[] {
                this
            });
            return;
        }

        /*
         * commit the pending clip into the normal clip list
         */
        VideoClip lastClip = commitPendingClip();

        /*
         * update project document, if a clip was committed
         */
        if (lastClip != null) {
            // The commit above has already appended the clip, so clips.size() - 1 is its position
            // in the document. Reversing these two steps would give an index one too low.
            ProjectDocumentHelper.addVideoClip(project,
                clips.size() - 1,
                lastClip.videoFile, lastClip.getScaledDurationMicrosRaw());
        }
    }

    private VideoClip commitPendingClip() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (VideoClip)ipChange.ipc$dispatch("t.()Lcom/taobao/taopai/clip/b;", new Object[] {
                this
            });
        }
        // A negative duration leaves the clip pending. The list gets a copy, and totals are
        // recalculated before listeners run, so they see the new sums.
        if (pendingClip != null && 0 <= pendingClip.durationMillis) {
            VideoClip audioClip = new VideoClip(pendingClip);
            clips.add(audioClip);
            pendingClip = null;
            recalculateTotals();
            notifyIndexChanged(clips.size() - 1);
            return audioClip;
        }
        return null;
    }

    public void setOffsetAndSpeed(int offset, float speed) {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this, Integer.valueOf(offset), Float.valueOf(speed) };
            chg.ipc$dispatch("a.(IF)V", args);
            return;
        }
        offsetMillis = offset + DURATION_ERROR_VALUE;
        this.speed = speed;
    }

    public float getOffsetSeconds() {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this };
            return ((Number)chg.ipc$dispatch("g.()F", args)).floatValue();
        }
        return offsetMillis / 1000f;
    }

    public boolean isOffsetReached() {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this };
            return ((Boolean)chg.ipc$dispatch("h.()Z", args)).booleanValue();
        }
        // Uses scaled seconds, including the pending clip, against the offset with its 500 ms
        // margin.
        return getTotalDurationSeconds() >= getOffsetSeconds();
    }

    public boolean hasNoLimit() {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this };
            return ((Boolean)chg.ipc$dispatch("i.()Z", args)).booleanValue();
        }
        // Any maxClips of zero or below means unlimited.
        return 0 >= maxClips;
    }

    public boolean isLimitReached() {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this };
            return ((Boolean)chg.ipc$dispatch("j.()Z", args)).booleanValue();
        }
        // The pending clip counts toward the limit.
        return !hasNoLimit() && (clips.size() + ((pendingClip == null) ? 0 : 1)) >= maxClips;
    }

    public int getTotalDurationMillis() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("k.()I", new Object[] {
                    this
            })).intValue();
        }
        // Sums unscaled milliseconds, whereas getTotalDurationSeconds is speed-scaled. A 4000 ms
        // clip at speed 0.5 gives 4000 here and 2.0 there.
        return (int)(totalClipMillis + getPendingDurationMillis());
    }

    public float getTotalDurationSeconds() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("l.()F", new Object[] {
                    this
            })).floatValue();
        }
        return totalClipSeconds + getPendingDurationSeconds();
    }

    private long getPendingDurationMillis() {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this };
            return ((Number)chg.ipc$dispatch("u.()J", args)).longValue();
        }
        return (pendingClip == null) ? 0L : pendingClip.durationMillis;
    }

    private float getPendingDurationSeconds() {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this };
            return ((Number)chg.ipc$dispatch("v.()F", args)).floatValue();
        }
        return (pendingClip == null) ? 0 : (pendingClip.getScaledDurationSeconds());
    }

    private float getRemainingSeconds() {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this };
            return ((Number)chg.ipc$dispatch("w.()F", args)).floatValue();
        }
        // Clamped at 0 once the total passes the offset; the gap is multiplied by the speed set in
        // setOffsetAndSpeed.
        return Math.max((getOffsetSeconds() - getTotalDurationSeconds()) * speed, 0);
    }

    private void recalculateTotals() {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this };
            chg.ipc$dispatch("x.()V", args);
            return;
        }
        // Covers committed clips only; the pending duration is added at read time. Seconds come
        // from summed micros, so each clip is truncated to whole scaled milliseconds first.
        long millis = 0;
        long micros = 0;
        for (VideoClip clip : clips) {
            millis += clip.durationMillis;
            micros += clip.getScaledDurationMicros();
        }
        totalClipMillis = millis;
        totalClipSeconds = (float)micros / 1000000.f;
    }

    public ClipState getClipState(int index) {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this, index};
            return (ClipState)$ipChangeLocal.ipc$dispatch("c.(I)Lcom/taobao/taopai/clip/ClipState;",
                objects);
        }
        // Index clips.size() reports CAPTURING even when no clip is pending. Any other index,
        // including negative ones, reports READY.
        if (index == clips.size()) {
            return ClipState.CAPTURING;
        } else if (index == clips.size() - 1) {
            if (lastSelected) {
                return ClipState.SELECTED;
            } else {
                return ClipState.READY;
            }
        } else {
            return ClipState.READY;
        }
    }

    public VideoClip getClip(int index) {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this, index};
            return (VideoClip)$ipChangeLocal.ipc$dispatch("d.(I)Lcom/taobao/taopai/clip/b;",
                objects);
        }
        // Returns the pending clip, possibly null, for index clips.size(). Other out-of-range
        // indices throw from List.get.
        if (index == clips.size()) {
            return pendingClip;
        }
        return clips.get(index);
    }

    public int getClipCount() {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this};
            return ((Number)$ipChangeLocal.ipc$dispatch("m.()I", objects)).intValue();
        }
        return clips.size() + ((pendingClip == null) ? 0 : 1);
    }

    public boolean isEmpty() {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this};
            return ((Boolean)$ipChangeLocal.ipc$dispatch("n.()Z", objects)).booleanValue();
        }
        // Ignores the pending clip; hasContent below counts it.
        return clips == null || clips.isEmpty();
    }

    public boolean hasContent() {
        IpChange $ipChangeLocal = $ipChange;
        if ($ipChangeLocal != null) {
            Object[] objects = new Object[] {this};
            return ((Boolean)$ipChangeLocal.ipc$dispatch("o.()Z", objects)).booleanValue();
        }
        return !isEmpty() || pendingClip != null;
    }

    public void removeLastClip() {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this };
            chg.ipc$dispatch("p.()V", args);
            return;
        }

        /* remove last clip from memory */
        final int index = popLastClipIndex();

        /* remove clip from the project document */
        if (index != -1) {
            // Runs only after the clip has been removed from memory; -1 means the list was empty.
            // The pending clip is never touched.
            ProjectDocumentHelper.removeClip(project, index);
        }
    }

    private int popLastClipIndex() {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this };
            return ((Number)chg.ipc$dispatch("y.()I", args)).intValue();
        }
        if (clips.isEmpty()) {
            return -1;
        }

        /* remove last clip from list */
        final int end = clips.size() - 1;
        final VideoClip lastClip = clips.get(end);
        // The file is deleted and totals updated before listeners are told, so they observe the
        // final state.
        clips.remove(end);

        /* delete file */
        TaopaiFileUtils.deleteFile(lastClip.videoFile);

        /* update totals and notify listeners */
        recalculateTotals();
        notifyClipRemoved(lastClip);

        /* return removed clip index */
        return end;
    }

    public void removeAllClips() {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this };
            chg.ipc$dispatch("q.()V", args);
            return;
        }
        // Unlike removeLastClip, no files are deleted, no listeners notified and the project
        // document is left alone.
        clips.clear();
        recalculateTotals();
    }

    private void notifyClipRemoved(VideoClip clip) {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this, clip };
            chg.ipc$dispatch("a.(Lcom/taobao/taopai/clip/b;)V", args);
            return;
        }
        // Iterates the live list; a listener that adds or removes clip listeners during the
        // callback makes the iterator throw ConcurrentModificationException.
        for (ClipListener listener : clipListeners) {
            listener.onClipRemoved(this, clip);
        }
    }

    private void notifyClipAdded(VideoClip clip) {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this, clip };
            chg.ipc$dispatch("b.(Lcom/taobao/taopai/clip/b;)V", args);
            return;
        }
        for (ClipListener listener : clipListeners) {
            listener.onClipAdded(this, clip);
        }
    }

    private void notifyIndexChanged(int index) {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this, index };
            chg.ipc$dispatch("e.(I)V", args);
            return;
        }
        for (ClipIndexListener listener : indexListeners) {
            listener.onIndexChanged(this, index);
        }
    }

    public void setLastSelected(boolean isLastSelected) {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this, isLastSelected };
            chg.ipc$dispatch("a.(Z)V", args);
            return;
        }

        // Ignored while no clip is committed. The flag then stays set across later adds and
        // removals in this class.
        if (!clips.isEmpty()) {
            lastSelected = isLastSelected;
            notifyIndexChanged(clips.size() - 1);
        }
    }

    public boolean isPendingValid() {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this };
            return ((Boolean)chg.ipc$dispatch("r.()Z", args)).booleanValue();
        }
        // The upper bound is strict, so with durationMillis 0 no pending clip is ever valid.
        return pendingClip != null && 0 <= pendingClip.durationMillis
                && pendingClip.durationMillis < durationMillis;
    }

    public boolean canRecordMore() {
        IpChange chg = $ipChange;
        if (chg != null) {
            Object args[] = new Object[] { this };
            return ((Boolean)chg.ipc$dispatch("s.()Z", args)).booleanValue();
        }
        final float remaining = getRemainingSeconds();
        // Example: duration 15 s, offset 3.5 s, no clips, speed 1 gives remaining 3.5 s, which is
        // under 15, so the result is true. It is false only when remaining is positive and at
        // least the full duration.
        return remaining < getDurationSeconds() || remaining <= 0;
    }
}
