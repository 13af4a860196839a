package app.core;

import android.util.Log;

import androidx.work.impl.Scheduler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stands between WorkManager and one of its schedulers (WorkManagerHook puts it in place of the
 * alarm scheduler): each call goes on to the scheduler, and what it throws is logged, not rethrown.
 */
public class SchedulerProxyHandler implements InvocationHandler {

    private final Scheduler scheduler;

    public SchedulerProxyHandler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(scheduler, args);
        } catch (InvocationTargetException e) {
            Log.e("TWorkManager", "scheduler call failed: " + method.getName(), e.getCause());
            return null;
        }
    }
}
