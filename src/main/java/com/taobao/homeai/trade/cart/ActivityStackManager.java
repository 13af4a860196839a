/*
 * Keeps a shared static list of at most two activities, finishing the oldest when a third is added
 * and dropping entries on removal. Both methods defer entirely to $ipChange whenever it is set.
 */
package com.taobao.homeai.trade.cart;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Iterator;
import java.util.LinkedList;

public class ActivityStackManager {
    public static transient volatile IpChange $ipChange;
    /**
     * Insertion order is kept, so poll returns the earliest added activity.
     */
    public static LinkedList<Activity> activityStack = new LinkedList<>();

    // Tracks the activity once; when more than two are tracked, the oldest is finished.
    public static void addActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{activity});
        } else if (activity != null) {
            Iterator<Activity> it = activityStack.iterator();
            while (it.hasNext()) {
                // Reference comparison, so a repeat add changes nothing.
                if (it.next() == activity) {
                    return;
                }
            }
            activityStack.add(activity);
            if (activityStack.size() > 2) {
                // With A and B tracked, adding C makes three, so A is removed and finished.
                activityStack.poll().finish();
            }
        }
    }

    public static void removeActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/app/Activity;)V", new Object[]{activity});
        } else {
            // An untracked activity leaves the list unchanged.
            activityStack.remove(activity);
        }
    }
}
