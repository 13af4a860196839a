/*
 * Counts activities that are started but not yet stopped across the whole application. When the
 * count goes from 0 to 1 it resumes DeviceLevelManager and calls the evaluator's onForeground;
 * when it returns to 0 it pauses the manager. register creates the single instance and needs a
 * non-null application.
 */
package app.media;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * 判断 app 是否再前台
 */
public class ForegroundMonitor2 implements Application.ActivityLifecycleCallbacks {

    private static ForegroundMonitor2 instance;
    /**
     * Example: A starts (1, resume), B starts (2, nothing), A stops (1), B stops (0, pause).
     */
    private int startedCount = 0;

    private AiLevelEvaluator evaluator;

    private ForegroundMonitor2(AiLevelEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    public static void register(Application application, AiLevelEvaluator evaluator) {

        if (application == null) {
            return;
        }
        // A second call logs an error and keeps the first instance and its evaluator.
        if (instance != null) {
            Log.e("DeviceEvaluator", "register twice!!");
            return;
        }
        instance = new ForegroundMonitor2(evaluator);
        application.registerActivityLifecycleCallbacks(instance);
    }

    /**
     * Only the start and stop callbacks change the count; the others do nothing.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (1 == startedCount) {
            DeviceLevelManager.getInstance().resume();
            evaluator.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (0 == startedCount) {
            DeviceLevelManager.getInstance().pause();
        }
    }

}
