/*
 * Tracks whether the app is in the foreground by counting activities that have started but not yet
 * stopped, and tells an optional TaskSwitchListener when that count goes from 0 to 1 or back to 0.
 * getInstance creates one tracker, seeds the count from ActivityStack and registers the tracker
 * with the Application; later calls ignore their argument. An optional ActivityResumeListener
 * hears about every resumed activity. Each method with a body first checks the static $ipChange
 * and, when it is set, passes the call and its arguments to it and returns without running its own
 * code.
 */
package com.taobao.homeai.message.launcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TLog;

import app.media.ActivityStack;

/**
 * 前后台切换监听
 */

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * When non-null, every method below forwards its call to this object in place of its own
     * logic.
     */
    public static transient volatile IpChange $ipChange;
    private static ForegroundTracker instance;
    /**
     * Number of activities between onActivityStarted and onActivityStopped, seeded at the first
     * getInstance. Example: seeded at 2, one start makes it 3 and fires nothing; three stops bring
     * it to 0, which fires the background callback.
     */
    private static int activityCount = 0;

    /**
     * Receives foreground and background transitions; while null, transitions are only logged or
     * ignored.
     */
    private TaskSwitchListener taskSwitchListener;
    private ActivityResumeListener resumeListener;

    public static ForegroundTracker getInstance(Application application) {
        if (null != $ipChange) {
            return (ForegroundTracker) $ipChange.ipc$dispatch("a.(Landroid/app/Application;)Lcom/taobao/homeai/message/launcher/a;", new Object[]{application});
        }
        // Only the first call creates and registers a tracker; the Application passed on later
        // calls is not used.
        if (instance == null) {
            instance = new ForegroundTracker();
            // Seeding before registering means activities already visible count, so the next start
            // does not look like a return from the background.
            activityCount = ActivityStack.getInstance().getActivityCount();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
            return;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        // Logs the count before it is incremented.
        TLog.loge("RouterAdapter", "onActivityStarted", "" + activityCount);
        activityCount++;
        // Only the 0-to-1 step signals a return from the background. When moving between two of
        // the app's activities, Android starts the new one before stopping the old, so the count
        // passes through 2 and back to 1 without firing.
        if (activityCount == 1) {
            if (taskSwitchListener != null) {
                taskSwitchListener.onTaskSwitchToForeground();
            }
            TLog.loge("RouterAdapter", "onActivityStarted", activityCount + "  说明是从后台到前台");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        // Reaching 0 means no activity of the app is started any more.
        activityCount--;
        TLog.loge("RouterAdapter", "onActivityStopped", "" + activityCount);
        // Unlike the foreground case, the log line sits inside the listener check, so without a
        // listener this transition is not logged.
        if (activityCount == 0 && taskSwitchListener != null) {
            taskSwitchListener.onTaskSwitchToBackground();
            TLog.loge("RouterAdapter", "onActivityStopped", activityCount + "  说明是从前台到后台");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        // Called for every resume, not only the first one after a return to the foreground.
        if(resumeListener !=null){
            this.resumeListener.onResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
            return;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
    }

    public interface TaskSwitchListener {
        public void onTaskSwitchToForeground();
        public void onTaskSwitchToBackground();
    }

    public interface ActivityResumeListener{
         void onResumed(Activity activity);
    }

    public void setTaskSwitchListener(TaskSwitchListener taskSwitchListener) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/message/launcher/a$b;)V", new Object[]{this, taskSwitchListener});
            return;
        }
        // Replaces any earlier listener; passing null stops the callbacks.
        this.taskSwitchListener = taskSwitchListener;
    }

    public void setResumeListener(ActivityResumeListener resumeListener) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/message/launcher/a$a;)V", new Object[]{this, resumeListener});
            return;
        }
        // Replaces any earlier resume listener; null turns resume callbacks off.
        this.resumeListener = resumeListener;
    }
}
