/*
 * Tracks how many activities are started in order to tell when the app goes to the background or
 * the foreground. It registers itself once for activity lifecycle callbacks, and keeps a static
 * count seeded from ActivityStack. Each start and stop adjusts the count, flips MiuiUtils' service
 * flag at zero, and notifies the task-switch listener when the main activity starts or stops.
 * Resume events go straight to an optional resume listener.
 */
package app.media;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.message.sdk.init.MessageConfig;
import com.taobao.tao.log.TLog;

public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks
{
    public static transient volatile IpChange $ipChange;

    private static ForegroundMonitor instance;
    /**
     * Static and shared across all callbacks. getInstance seeds it from ActivityStack, then
     * onActivityStarted raises it and onActivityStopped lowers it.
     */
    private static int activityCount = 0;
    private TaskSwitchListener taskSwitchListener;
    private ActivityResumeListener resumeListener;

    public interface TaskSwitchListener
    {
        void onTaskSwitchToBackground();

        void onTaskSwitchToForeground();
    }

    public interface ActivityResumeListener
    {
        void onResumed(Activity activity);
    }

    /**
     * Only the first call creates the instance, seeds the count and registers the callbacks. Later
     * calls ignore their application argument and return the same object.
     */
    public static ForegroundMonitor getInstance(Application application)
    {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ForegroundMonitor)$ipChange.ipc$dispatch("a.(Landroid/app/Application;)Ltb/drs;", new Object[] { application });
        }
        if (instance == null)
        {
            instance = new ForegroundMonitor();
            activityCount = ActivityStack.getInstance().getActivityCount();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[] { this, activity, bundle });
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[] { this, activity });
            return;
        }
        // The service flag is cleared only on a start that follows a count of zero. For example,
        // starting A (0 to 1) clears it, starting B (1 to 2) does not, and stopping A then B (2 to
        // 1 to 0) sets it again in onActivityStopped.
        if (activityCount == 0)
        {
            MiuiUtils.setServiceOpened(false);
        }
        activityCount ++;
        TLog.loge("RouterAdapter","onActivityStarted",""+activityCount);
        // Compares against a literal class name, while onActivityStopped compares against
        // MessageConfig.mainActivityClassName. Only a start of that exact class reports a switch
        // to the foreground.
        if(activity.getClass().getName().equals("com.taobao.homeai.homepage.MainActivity"))
        {
            if (taskSwitchListener!=null)
            {
                taskSwitchListener.onTaskSwitchToForeground();
            }
            TLog.loge("RouterAdapter","onActivityStarted",activityCount + "  说明是从后台到前台");
        }
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[] { this, activity });
            return;
        }
        // Every resumed activity is forwarded when a listener is set. With no listener the event
        // is dropped.
        if (resumeListener != null)
        {
            resumeListener.onResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[] { this, activity });
        }
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[] { this, activity });
            return;
        }
        // Decrements before comparing, so the flag is set only on the stop that brings the count
        // to exactly zero.
        if (--activityCount == 0)
        {
            MiuiUtils.setServiceOpened(true);
        }

        TLog.loge("RouterAdapter","onActivityStopped",""+activityCount);
        // The background switch, and its log, fire only when the stopped activity is the
        // configured main activity and a listener is set.
        if(activity.getClass().getName().equals(MessageConfig.mainActivityClassName))
        {
            if(taskSwitchListener != null)
            {
                taskSwitchListener.onTaskSwitchToBackground();
                TLog.loge("RouterAdapter","onActivityStopped",activityCount + "  说明是从前台到后台");
            }

        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[] { this, activity, bundle });
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[] { this, activity });
        }
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one. Passing null silences
     * task-switch events.
     */
    public void setTaskSwitchListener(TaskSwitchListener taskSwitchListener) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ltb/drs$b;)V", new Object[] { this, taskSwitchListener });
            return;
        }
        this.taskSwitchListener = taskSwitchListener;
    }

    public void setResumeListener(ActivityResumeListener listener)
    {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ltb/drs$a;)V", new Object[] { this, listener });
            return;
        }
        this.resumeListener = listener;
    }
}
