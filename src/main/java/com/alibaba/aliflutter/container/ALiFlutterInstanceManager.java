/*
 * Tracks lifecycle events of watched Flutter activities to bring back to the front one that
 * started but never resumed. Activities report each callback by method name through
 * onLifecycleEvent, and parseState turns the name into a state. Only onStart and onPostResume have
 * any effect. onStart appends an (activity, state) pair to stateRecords. onPostResume removes that
 * activity's own start pairs; for each other activity still holding one, it posts a task 100 ms
 * later on the main looper that reorders that activity to the front and deletes its pair.
 */
package com.alibaba.aliflutter.container;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ALiFlutterInstanceManager {
    public static transient volatile IpChange $ipChange;

    /**
     * One value per Activity lifecycle callback name, plus OnUnknown for any name parseState does
     * not recognize.
     */
    public enum FlutterInstanceState {
        FlutterInstanceStateOnUnknown,
        FlutterInstanceStateOnCreate,
        FlutterInstanceStateOnStart,
        FlutterInstanceStateOnResume,
        FlutterInstanceStateOnPostResume,
        FlutterInstanceStateOnPause,
        FlutterInstanceStateOnStop,
        FlutterInstanceStateOnRestart,
        FlutterInstanceStateOnDestroy,
    }

    /**
     * Work handed to postDelayed2 and run on the main looper after the delay.
     */
    private interface DelayedTask {
        void execute();
    }

    private static ALiFlutterInstanceManager instance;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards. The
     * public constructor can still build separate managers, each with its own records.
     */
    public static ALiFlutterInstanceManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ALiFlutterInstanceManager) ipChange.ipc$dispatch("a.()Lcom/alibaba/aliflutter/container/ALiFlutterInstanceManager;", new Object[0]);
        }
        if (instance != null) {
            return instance;
        }

        instance = new ALiFlutterInstanceManager();
        return instance;
    }

    /**
     * Exact classes whose events are tracked: the lookup uses key.getClass(), so a subclass of
     * ALiFlutterActivity is not matched.
     */
    private Set<Class> watchedClasses;
    /**
     * Activity/state pairs in the order recorded. An activity that starts twice without reaching
     * onPostResume appears twice.
     */
    private List<Pair<Object, FlutterInstanceState>> stateRecords;

    public ALiFlutterInstanceManager() {
        watchedClasses = new HashSet<Class>();
        watchedClasses.add(ALiFlutterActivity.class);
        stateRecords = new ArrayList();
    }

    public void onLifecycleEvent(Object key, String names) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;)V", new Object[]{this, key, names});
            return;
        }
        Class clazz = key.getClass();
        if (!watchedClasses.contains(clazz)) {
            return;
        }
        FlutterInstanceState state = parseState(names);
        // Every other state, including OnUnknown, matches no case and is ignored.
        switch (state) {
            case FlutterInstanceStateOnStart: {
                stateRecords.add(new Pair<Object, FlutterInstanceState>(key, state));
            }
            break;
            case FlutterInstanceStateOnPostResume: {
                // Clearing the resuming activity's own start records means a later onPostResume of
                // another activity will not reorder this one to the front.
                removeStates(key, Arrays.asList(new FlutterInstanceState[]{FlutterInstanceState.FlutterInstanceStateOnStart}));
                relaunchPendingActivity(key, state);
            }
            break;
        }
    }

    /**
     * Removes each record whose activity is the very same object as key (identity, not equals) and
     * whose state is listed. Looping over a copy lets stateRecords shrink without a
     * ConcurrentModificationException; remove(Object) drops one equal pair per matching copy
     * entry, so duplicates all go.
     */
    private void removeStates(Object key, List<FlutterInstanceState> removedStates) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/util/List;)V", new Object[]{this, key, removedStates});
            return;
        }
        List<Pair<Object, FlutterInstanceState>> copiedStateRecords = new ArrayList(stateRecords);
        for (Pair<Object, FlutterInstanceState> p : copiedStateRecords) {
            if (p.first == key && removedStates.contains(p.second)) {
                stateRecords.remove(p);
            }
        }
    }

    // Brings back to front, shortly after another Flutter activity has resumed, an activity that was started but never resumed
    private void relaunchPendingActivity(final Object newActivity, FlutterInstanceState state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Lcom/alibaba/aliflutter/container/ALiFlutterInstanceManager$FlutterInstanceState;)V", new Object[]{this, newActivity, state});
            return;
        }
        // Snapshot of the records at this moment. The delayed tasks change the live list later,
        // not this copy.
        List<Pair<Object, FlutterInstanceState>> copiedStateRecords = new ArrayList(stateRecords);
        for (final Pair<Object, FlutterInstanceState> record : copiedStateRecords) {
            Object oldActivity = record.first;
            if (oldActivity == newActivity) {
                continue;
            }
            // Both must be ALiFlutterActivity, because the task uses the new one as the Context
            // and the old one's class for the Intent.
            if (!(oldActivity instanceof ALiFlutterActivity) || !(newActivity instanceof ALiFlutterActivity)) {
                continue;
            }
            // Example: A starts, then B starts and resumes. B's onPostResume finds A's OnStart
            // record and queues A's relaunch for 100 ms later.
            if (state == FlutterInstanceState.FlutterInstanceStateOnPostResume && record.second == FlutterInstanceState.FlutterInstanceStateOnStart) {
                final ALiFlutterActivity newFlutterActivity = (ALiFlutterActivity)newActivity;
                final ALiFlutterActivity oldFlutterActivity = (ALiFlutterActivity)oldActivity;
                postDelayed2(newFlutterActivity, 100, new DelayedTask() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void execute() {
                        IpChange ipChange = $ipChange;
                        if (ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("a.()V", new Object[]{this});
                            return;
                        }
                        // The Intent names only the old activity's class, so REORDER_TO_FRONT
                        // brings forward an existing instance of that class in the task, or starts
                        // a new one if none exists.
                        Intent intent = new Intent(newFlutterActivity, oldFlutterActivity.getClass());
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        newFlutterActivity.startActivity(intent);
                        // The record leaves the live list only when the task runs. Until then,
                        // another onPostResume can schedule the same record again.
                        getPendingStates(ALiFlutterInstanceManager.this).remove(record);
                    }
                });
            }
        }
    }

    /**
     * A Handler on the context's main looper runs the task on the UI thread at least delay
     * milliseconds later. A null task is still posted but does nothing.
     */
    public void postDelayed2(Context context, long delay, final DelayedTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;JLcom/alibaba/aliflutter/container/ALiFlutterInstanceManager$a;)V", new Object[]{this, context, new Long(delay), task});
            return;
        }
        Handler mainHandler = new Handler(context.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                if (task != null) {
                    task.execute();
                }
            }
        }, delay);
    }

    /**
     * Returns the manager's live list, not a copy, so changes made by callers change the manager's
     * records.
     */
    public static List<Pair<Object, FlutterInstanceState>> getPendingStates(ALiFlutterInstanceManager manager) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Lcom/alibaba/aliflutter/container/ALiFlutterInstanceManager;)Ljava/util/List;", new Object[]{manager});
        }
        return manager.stateRecords;
    }

    /**
     * Maps an exact lifecycle method name to its state, building the lookup map on each call. Any
     * other name, null included, yields OnUnknown, since the map holds no null key.
     */
    private static FlutterInstanceState parseState(String wrapName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FlutterInstanceState) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alibaba/aliflutter/container/ALiFlutterInstanceManager$FlutterInstanceState;", new Object[]{wrapName});
        }
        Map<String, FlutterInstanceState> map = new HashMap<String, FlutterInstanceState>() {{
            put("onCreate", FlutterInstanceState.FlutterInstanceStateOnCreate);
            put("onStart", FlutterInstanceState.FlutterInstanceStateOnStart);
            put("onResume", FlutterInstanceState.FlutterInstanceStateOnResume);
            put("onPostResume", FlutterInstanceState.FlutterInstanceStateOnPostResume);
            put("onPause", FlutterInstanceState.FlutterInstanceStateOnPause);
            put("onStop", FlutterInstanceState.FlutterInstanceStateOnStop);
            put("onRestart", FlutterInstanceState.FlutterInstanceStateOnRestart);
            put("onDestroy", FlutterInstanceState.FlutterInstanceStateOnDestroy);
        }};
        return map.containsKey(wrapName) ? map.get(wrapName) : FlutterInstanceState.FlutterInstanceStateOnUnknown;
    }
}
