/*
 * Wraps each SystemAlarmScheduler in WorkManager's internal scheduler list in a dynamic proxy
 * backed by SchedulerProxyHandler, only for the manufacturer named in the check and below API 23.
 * hookSchedulers reads the private list by reflection, builds a new list in the same order, and
 * writes that one list into both WorkManagerImpl and its Processor.
 */
package app.core;

import android.os.Build;
import android.util.Log;

import androidx.work.impl.Scheduler;
import androidx.work.impl.background.systemalarm.SystemAlarmScheduler;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Workmanager的hook:
 * 只对oppo手机WorkManager进行了hook
 *
 */
public class WorkManagerHook {

    public static transient volatile IpChange $ipChange;

    public static void hookSchedulers() {
        // Returns at once unless both conditions hold, so on any other manufacturer, or on API 23
        // and above, nothing is touched.
        if (!"OPPO".equals(Build.MANUFACTURER.toUpperCase()) || Build.VERSION.SDK_INT >= 23) {
            return;
        }
        try {
            // If getInstance returns null, the getClass call throws and the catch below logs the
            // failure instead of crashing.
            androidx.work.impl.WorkManagerImpl instance = androidx.work.impl.WorkManagerImpl.getInstance();
            // getDeclaredField sees only fields declared on the runtime class itself, so the
            // lookups fail if the instance is a subclass that inherits them.
            Field mSchedulers = instance.getClass().getDeclaredField("mSchedulers");
            Field mProcessor = instance.getClass().getDeclaredField("mProcessor");
            Field mSchedulersField = androidx.work.impl.Processor.class.getDeclaredField("mSchedulers");
            mSchedulers.setAccessible(true);
            mProcessor.setAccessible(true);
            mSchedulersField.setAccessible(true);
            List<Scheduler> schedulers = (List<Scheduler>) mSchedulers.get(instance);
            // A null or empty list skips the hook with no log line.
            if (schedulers != null && schedulers.size() > 0) {
                List<Scheduler> hookLis = new ArrayList<>(schedulers.size());
                for (int i = 0; i < schedulers.size(); i++) {
                    Scheduler scheduler = schedulers.get(i);
                    // For a two-entry list with the alarm scheduler second, the new list keeps the
                    // first object as is and holds in second place a proxy that implements only
                    // Scheduler.
                    if (scheduler instanceof SystemAlarmScheduler) {
                        SchedulerProxyHandler handler = new SchedulerProxyHandler(schedulers.get(i));
                        Object proxy = Proxy.newProxyInstance(SystemAlarmScheduler.class.getClassLoader(), new Class[]{Scheduler.class}, handler);
                        hookLis.add((Scheduler)proxy);
                    } else {
                        hookLis.add(scheduler);
                    }

                }
                // Both fields get the same new list object; the original list is left unchanged.
                mSchedulers.set(instance, hookLis);
                mSchedulersField.set(mProcessor.get(instance), hookLis);
                Log.e("TWorkManager", "hook successfully");
            }
        } catch (Throwable th) {
            Log.e("TWorkManager", "hook failed", th);
        }
    }
}
