/*
 * Tracks two independent stacks of activities, a primary and a secondary one, inside one lazily
 * created process-wide instance. Callers push an activity when it should count as on top and
 * remove it when it goes away, and the top getters read the last pushed entry. Entries are weak
 * references, so a stacked activity can still be garbage collected, and an entry whose activity
 * was collected stays in its list.
 */
package app.media;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack2 {
    /**
     * While this field holds an object, each method below passes its call and arguments to its
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static ActivityStack2 instance;
    /**
     * Entries are appended in call order, so the last element is the top; push does not check for
     * duplicates, so one activity may appear more than once.
     */
    private List<WeakReference<Activity>> primaryActivities = new ArrayList();
    private List<WeakReference<Activity>> secondaryActivities = new ArrayList();

    private ActivityStack2() {
    }

    /**
     * Only this method is synchronized; the first call creates the instance and every later call
     * returns that same one.
     */
    public static synchronized ActivityStack2 getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ActivityStack2) ipChange.ipc$dispatch("a.()Ltb/dqk;", new Object[0]);
        }
        if (instance == null) {
            instance = new ActivityStack2();
        }
        return instance;
    }

    /**
     * Looks only at the last entry: if its activity has been collected, this returns null even
     * when live entries sit below it.
     */
    public Activity getTopActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Activity) ipChange.ipc$dispatch("b.()Landroid/app/Activity;", new Object[]{this});
        }
        List<WeakReference<Activity>> list = this.primaryActivities;
        if (list != null && list.size() > 0) {
            WeakReference<Activity> weakReference = this.primaryActivities.get(this.primaryActivities.size() - 1);
            if (weakReference != null && weakReference.get() != null) {
                return weakReference.get();
            }
        }
        return null;
    }

    public void pushActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else {
            this.primaryActivities.add(new WeakReference<>(activity));
        }
    }

    public void removeActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        // Compares by identity and removes every matching entry; i-- re-examines the slot the next
        // element shifted into. For [A, B, A], removing A drops index 0, rechecks B at index 0,
        // then drops the A now at index 1, leaving [B]. Entries whose activity was collected never
        // match and stay.
        for (int i = 0; i < this.primaryActivities.size(); i++) {
            WeakReference<Activity> weakReference = this.primaryActivities.get(i);
            if (weakReference != null && weakReference.get() != null && weakReference.get() == activity) {
                this.primaryActivities.remove(i--);
            }
        }
    }

    /**
     * Works like pushActivity but on the separate secondary list; the two lists never affect each
     * other.
     */
    public void pushSecondaryActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else {
            this.secondaryActivities.add(new WeakReference<>(activity));
        }
    }

    public void removeSecondaryActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        for (int i = 0; i < this.secondaryActivities.size(); i++) {
            WeakReference<Activity> weakReference = this.secondaryActivities.get(i);
            if (weakReference != null && weakReference.get() != null && weakReference.get() == activity) {
                this.secondaryActivities.remove(i--);
            }
        }
    }

    public Activity getTopSecondaryActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Activity) ipChange.ipc$dispatch("c.()Landroid/app/Activity;", new Object[]{this});
        }
        List<WeakReference<Activity>> list = this.secondaryActivities;
        if (list != null && list.size() > 0) {
            WeakReference<Activity> weakReference = this.secondaryActivities.get(this.secondaryActivities.size() - 1);
            if (weakReference != null && weakReference.get() != null) {
                return weakReference.get();
            }
        }
        return null;
    }

    public boolean isPrimaryEmpty() {
        IpChange ipChange = $ipChange;
        // Counts entries, not live activities, so this returns false while the list still holds a
        // collected reference, even though getTopActivity then returns null.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.primaryActivities.size() == 0 : ((Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this})).booleanValue();
    }

    public boolean isSecondaryEmpty() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.secondaryActivities.size() == 0 : ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue();
    }
}
