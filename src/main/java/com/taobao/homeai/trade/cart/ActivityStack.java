/*
 * Keeps a shared list of tracked activities with the oldest at the head. trackActivity appends an
 * activity unless it is null or already present by reference. Once the list grows past two, it
 * removes and finishes the oldest. untrackActivity drops one entry.
 */
package com.taobao.homeai.trade.cart;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.LinkedList;

public class ActivityStack {

    /**
     * When this hook is set, every method hands its call and arguments to it and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    public static LinkedList<Activity> activities = new LinkedList<>();

    public static void trackActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{activity});
            return;
        }

        if (activity == null) {
            return;
        }
        for (Activity a : activities) {
            if (a == activity) {
                // already here, just return
                return;
            }
        }
        activities.add(activity);
        // keep at most two tracked activities; finish the oldest one
        if (activities.size() > 2) {
            // Example: with A and B tracked, adding C gives A, B, C. poll takes A from the head
            // and A is finished, leaving B, C.
            Activity old = activities.poll();
            old.finish();
        }
    }

    public static void untrackActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/app/Activity;)V", new Object[]{activity});
            return;
        }

        activities.remove(activity);
    }
}
