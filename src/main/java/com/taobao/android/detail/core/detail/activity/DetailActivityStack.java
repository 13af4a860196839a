/*
 * Tracks open detail activities in registration order in a static list, and mirrors them in a map
 * keyed by each activity's toString. Registering an activity appends it, calls the tracker's
 * registerPlugins when a registry instance exists, and evicts the oldest entry past two;
 * unregistering removes it and calls unregisterPlugins once the list is empty. getCurrent returns
 * the newest record, and getCurrentNode reads the controller's mergeFactory from it. Every method
 * first checks the static $ipChange hook and, when it is set, hands its arguments to ipc$dispatch
 * instead of running its own body.
 */
package com.taobao.android.detail.core.detail.activity;

import com.android.alibaba.ip.runtime.IpChange;

import com.taobao.android.detail.core.utils.LogUtils2;
import com.taobao.android.detail.datasdk.model.datamodel.node.DetailNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import app.core.TrackerRegistry;

public class DetailActivityStack {
    public static transient volatile IpChange $ipChange;

    /**
     * The oldest record sits at the head, where poll takes it, and the newest sits at the tail,
     * where getLast reads it.
     */
    public static LinkedList<ActivityRecord> activities = new LinkedList();

    /**
     * Entries are added and removed in step with the list, so both hold the same activities.
     */
    public static HashMap<String, DetailCoreActivity> activityMap = new HashMap();

    // Keeps at most two detail activities open; the oldest one is finished when a third is added.
    public static void register(DetailCoreActivity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/activity/DetailCoreActivity;)V", new Object[]{activity});
        } else if (activity != null) {
            // Searches by identity, so registering an activity that is already tracked returns
            // early without adding a duplicate or calling registerPlugins again.
            Iterator<ActivityRecord> iterator = activities.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().activity == activity)
                    return;
            }
            // Times the plugin registration so its duration is logged under the DetailTime tag.
            long l = System.currentTimeMillis();
            if ((TrackerRegistry.getInstance()) != null)
                TrackerRegistry.getInstance().registerPlugins();
            LogUtils2.logVerbose("DetailTime", "webview register plugin " + (System.currentTimeMillis() - l));
            activities.add(new ActivityRecord(activity));
            activityMap.put(activity.toString(), activity);
            // With A and B registered, adding C makes the size 3, so A is polled from the head,
            // dropped from the map and finished, leaving B and C.
            if (activities.size() > 2) {
                // The parameter is reused here, so from this point it refers to the evicted
                // activity, not the one just registered.
                activity = ((ActivityRecord) activities.poll()).activity;
                activityMap.remove(activity.toString());
                activity.finish();
            }
        }
    }

    public static void unregister(DetailCoreActivity activity) {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // A null or untracked activity matches no record, and state is left unchanged.
            ActivityRecord activityRecord = null;
            Iterator<ActivityRecord> iterator = activities.iterator();
            while (iterator.hasNext()) {
                ActivityRecord activityRecord1 = iterator.next();
                if (activity == activityRecord1.activity) {
                    activityRecord = activityRecord1;
                    break;
                }
            }
            if (activityRecord != null) {
                activities.remove(activityRecord);
                activityMap.remove(activityRecord.activity.toString());
                // Only removing the last tracked activity calls unregisterPlugins.
                if (activities.isEmpty() && (TrackerRegistry.getInstance() != null)) {
                    TrackerRegistry.getInstance().unregisterPlugins();
                    return;
                }
            }
        } else {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/core/detail/activity/DetailCoreActivity;)V", new Object[]{activity});
        }
    }

    public static ActivityRecord getCurrent() {
        IpChange ipChange = $ipChange;
        // On an empty list this returns a record wrapping null rather than null itself, which
        // isInvalid then reports as invalid.
        return (ipChange instanceof IpChange) ? (ActivityRecord)ipChange.ipc$dispatch("a.()Lcom/taobao/android/detail/core/detail/activity/a$a;", new Object[0]) : (activities.isEmpty() ? new ActivityRecord(null) : activities.getLast());
    }

    private static boolean isInvalid(ActivityRecord paramActivityRecord) {
        boolean bool = false;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            bool = ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/core/detail/activity/a$a;)Z", new Object[]{paramActivityRecord})).booleanValue();
        } else if (paramActivityRecord == null || paramActivityRecord.activity == null || paramActivityRecord.activity.getController() == null)
            bool = true;
        return bool;
    }

    public static DetailNode getCurrentNode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DetailNode)ipChange.ipc$dispatch("b.()Lcom/taobao/android/detail/datasdk/model/datamodel/node/b;", new Object[0]);
        } else {
            ActivityRecord activityRecord = getCurrent();
            // Returns null instead of throwing whenever the chain from the record to the
            // controller is broken.
            return isInvalid(activityRecord) ? null : activityRecord.activity.getController().mergeFactory;
        }
    }

    public static class ActivityRecord {
        public static transient volatile IpChange $ipChange;

        public DetailCoreActivity activity;

        public ActivityRecord(DetailCoreActivity param1DetailCoreActivity) {
            this.activity = param1DetailCoreActivity;
        }
    }
}
