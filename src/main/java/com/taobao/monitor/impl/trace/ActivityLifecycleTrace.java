/*
 * Publishes activity lifecycle steps to ActivityLifecycleListener subscribers. Each notify method
 * builds an OnUpdateListener that calls the listener method of the same name with the captured
 * arguments, then passes it to the inherited dispatch. Nothing here checks the order of lifecycle
 * calls or keeps any record of past ones, so getting create, resume, pause, stop and destroy in
 * the right order is left to callers.
 */
package com.taobao.monitor.impl.trace;

import android.app.Activity;

import java.util.Map;

public class ActivityLifecycleTrace extends BasePublishController<ActivityLifecycleTrace.ActivityLifecycleListener> {

    /**
     * The params map itself is forwarded, not a copy. Listeners therefore see any later changes
     * the caller makes to it, and every listener works on the same map.
     */
    public void notifyWithParams(final Activity activity, final Map<String, Object> params, final long timestamp) {
        dispatch(new BasePublishController.OnUpdateListener<ActivityLifecycleTrace.ActivityLifecycleListener>() {

            @Override
            public void onUpdate(ActivityLifecycleTrace.ActivityLifecycleListener listener) {
                listener.notifyWithParams(activity, params, timestamp);
            }
        });
    }

    /**
     * Arguments are final parameters so the anonymous callback can still use them when dispatch
     * invokes onUpdate.
     */
    public void notifyCreate(final Activity activity, final long timestamp) {
        dispatch(new BasePublishController.OnUpdateListener<ActivityLifecycleTrace.ActivityLifecycleListener>() {

            @Override
            public void onUpdate(ActivityLifecycleTrace.ActivityLifecycleListener listener) {
                listener.notifyCreate(activity, timestamp);
            }
        });
    }

    /**
     * Resume and pause arrive as separate calls. A listener that pairs them, for example to
     * measure time in the foreground, must keep its own state between calls.
     */
    public void notifyResume(final Activity activity, final long timestamp) {
        dispatch(new BasePublishController.OnUpdateListener<ActivityLifecycleTrace.ActivityLifecycleListener>() {

            @Override
            public void onUpdate(ActivityLifecycleTrace.ActivityLifecycleListener listener) {
                listener.notifyResume(activity, timestamp);
            }
        });
    }

    public void notifyPause(final Activity activity, final long timestamp) {
        dispatch(new BasePublishController.OnUpdateListener<ActivityLifecycleTrace.ActivityLifecycleListener>() {

            @Override
            public void onUpdate(ActivityLifecycleTrace.ActivityLifecycleListener listener) {
                listener.notifyPause(activity, timestamp);
            }
        });
    }

    public void notifyStop(final Activity activity, final long timestamp) {
        dispatch(new BasePublishController.OnUpdateListener<ActivityLifecycleTrace.ActivityLifecycleListener>() {

            @Override
            public void onUpdate(ActivityLifecycleTrace.ActivityLifecycleListener listener) {
                listener.notifyStop(activity, timestamp);
            }
        });
    }

    public void notifyDestroy(final Activity activity, final long timestamp) {
        dispatch(new BasePublishController.OnUpdateListener<ActivityLifecycleTrace.ActivityLifecycleListener>() {

            @Override
            public void onUpdate(ActivityLifecycleTrace.ActivityLifecycleListener listener) {
                listener.notifyDestroy(activity, timestamp);
            }
        });
    }

    /**
     * Implementers get the activity and a timestamp chosen by the caller. notifyWithParams also
     * carries a free-form map whose keys and values this class never inspects.
     */
    public interface ActivityLifecycleListener {
        void notifyWithParams(Activity activity, Map<String, Object> params, long timestamp);

        void notifyCreate(Activity activity, long timestamp);

        void notifyResume(Activity activity, long timestamp);

        void notifyPause(Activity activity, long timestamp);

        void notifyStop(Activity activity, long timestamp);

        void notifyDestroy(Activity activity, long timestamp);
    }

}
