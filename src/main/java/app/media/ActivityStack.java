package app.media;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, fed by the activity lifecycle callbacks: those created and not yet
 * destroyed, in creation order, and those resumed and not yet paused.
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<WeakReference<Activity>> created = new ArrayList<>();
    private final List<WeakReference<Activity>> resumed = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void onActivityCreated(Activity activity) {
        remove(created, activity);
        created.add(new WeakReference<>(activity));
    }

    public synchronized void onActivityResumed(Activity activity) {
        remove(resumed, activity);
        resumed.add(new WeakReference<>(activity));
    }

    public synchronized void onActivityPaused(Activity activity) {
        remove(resumed, activity);
    }

    public synchronized void onActivityDestroyed(Activity activity) {
        remove(created, activity);
        remove(resumed, activity);
    }

    /** Finishes every open activity. */
    public synchronized void clear() {
        for (WeakReference<Activity> ref : new ArrayList<>(created)) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        created.clear();
        resumed.clear();
    }

    public synchronized List<WeakReference<Activity>> getActivities() {
        return new ArrayList<>(created);
    }

    public synchronized boolean isCreatedStackEmpty() {
        return last(created) == null;
    }

    public synchronized Activity getLastCreatedActivity() {
        return last(created);
    }

    /**
     * How many of the app's screens are in front now (resumed and not yet paused).
     */
    public synchronized int getActivityCount() {
        int count = 0;
        for (WeakReference<Activity> ref : resumed) {
            if (ref.get() != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * In-app notifications of new messages show only while one of the app's screens is in front.
     */
    public synchronized boolean isCustomerNotifyEnabled() {
        return !isResumedStackEmpty();
    }

    public synchronized boolean isResumedStackEmpty() {
        return last(resumed) == null;
    }

    public synchronized Activity getLastResumedActivity() {
        return last(resumed);
    }

    private static void remove(List<WeakReference<Activity>> list, Activity activity) {
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity a = list.get(i).get();
            if (a == null || a == activity) {
                list.remove(i);
            }
        }
    }

    private static Activity last(List<WeakReference<Activity>> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity a = list.get(i).get();
            if (a != null) {
                return a;
            }
        }
        return null;
    }
}
