/*
 * Keeps one shared list of weak references to activities, so registering an activity does not keep
 * it reachable. Activities are added and later removed by identity. The count and the returned
 * list still include references whose activity has already been cleared.
 */
package app.core;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private List<WeakReference<Activity>> activities = new ArrayList<>();

    private static ActivityStack instance = null;

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (null == instance) {
            instance = new ActivityStack();
        }
        return instance;
    }


    public void addActivity(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }

    public void removeActivity(Activity activity) {
        for (int i = 0; i < activities.size(); i++) {
            WeakReference<Activity> ref = activities.get(i);
            if (ref != null && ref.get() != null) {
                if (ref.get() == activity) {
                    // Stepping i back re-checks the entry that shifted into this slot, so every
                    // duplicate registration of the same activity is removed.
                    activities.remove(i--);
                }
            }

        }
    }

    public List<WeakReference<Activity>> getActivities() {
        return activities;
    }


    public int getActivityCount() {
        return activities.size();
    }
}
