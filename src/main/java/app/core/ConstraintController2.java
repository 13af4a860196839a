/*
 * Tracks which work specs a constraint applies to and tells a listener whether their constraint is
 * met, judged from the latest value received. updateWorkSpecs rebuilds the matching id list
 * through matchesWorkSpec and registers this object with the tracker only while that list is
 * non-empty. onResult stores each new value. setListener, updateWorkSpecs and onResult all end in
 * notifyListener, which reports the current ids as met or unmet. Every method first hands off to
 * the $ipChange hook when it is set.
 */
package app.core;

import androidx.work.impl.model.WorkSpec;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public abstract class ConstraintController2<T> implements ResultCallback5<T> {
    public static transient volatile IpChange $ipChange;
    /**
     * Latest value stored by onResult. It stays null until the first value arrives, and null is
     * reported as unmet.
     */
    private T mCurrentValue;
    private Listener mListener;
    /**
     * Ids of the work specs that passed matchesWorkSpec in the last updateWorkSpecs call. This
     * same list object is handed directly to the listener.
     */
    private final List<String> mMatchingWorkSpecIds = new ArrayList<>();
    private androidx.work.impl.constraints.trackers.ConstraintTracker<T> mTracker;

    public interface Listener {
        void onConstraintsUnmet(@NonNull List<String> list);

        void onConstraintsMet(@NonNull List<String> list);
    }

    public abstract boolean isValueValid(@NonNull T t);

    public abstract boolean matchesWorkSpec(@NonNull WorkSpec workSpec);

    public ConstraintController2(androidx.work.impl.constraints.trackers.ConstraintTracker<T> tracker) {
        this.mTracker = tracker;
    }

    public void setListener(Listener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/cq$a;)V", new Object[]{this, listener});
        } else if (this.mListener != listener) {
            this.mListener = listener;
            notifyListener();
        }
    }

    public void updateWorkSpecs(@NonNull List<WorkSpec> workSpecs) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, workSpecs});
            return;
        }
        // The list is rebuilt from scratch on every call, so specs absent from workSpecs drop out.
        this.mMatchingWorkSpecIds.clear();
        for (WorkSpec workSpec : workSpecs) {
            if (matchesWorkSpec(workSpec)) {
                this.mMatchingWorkSpecIds.add(workSpec.id);
            }
        }
        // With no matching ids there is nothing to watch, so this object is removed from the
        // tracker. For example, an empty workSpecs list unregisters it.
        if (this.mMatchingWorkSpecIds.isEmpty()) {
            this.mTracker.removeListener(this);
        } else {
            this.mTracker.addListener(this);
        }
        notifyListener();
    }

    public void reset() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
        } else if (!this.mMatchingWorkSpecIds.isEmpty()) {
            this.mMatchingWorkSpecIds.clear();
            this.mTracker.removeListener(this);
        }
    }

    public boolean isIdMatched(@NonNull String id) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, id})).booleanValue();
        }
        // True only when a value has arrived, isValueValid accepts it, and id is among the matched
        // ids.
        return this.mCurrentValue != null && isValueValid(this.mCurrentValue) && this.mMatchingWorkSpecIds.contains(id);
    }

    private void notifyListener() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.()V", new Object[]{this});
        } else if (!this.mMatchingWorkSpecIds.isEmpty() && this.mListener != null) {
            // A null value, or one for which isValueValid returns true, is reported as unmet. Only
            // a non-null value that isValueValid rejects is reported as met.
            if (this.mCurrentValue == null || isValueValid(this.mCurrentValue)) {
                this.mListener.onConstraintsUnmet(this.mMatchingWorkSpecIds);
            } else {
                this.mListener.onConstraintsMet(this.mMatchingWorkSpecIds);
            }
        }
    }

    @Override
    public void onResult(@Nullable T value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, value});
            return;
        }
        this.mCurrentValue = value;
        notifyListener();
    }
}
