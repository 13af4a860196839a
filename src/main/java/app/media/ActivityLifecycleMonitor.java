/*
 * Tracks activities through lifecycle notifications and passes them on to per-activity listeners
 * held in two maps keyed by the Activity. notifyWithParams creates and stores a page lifecycle
 * listener. notifyCreate, notifyResume, notifyPause, notifyStop and notifyDestroy look that
 * listener up and forward to it, and notifyCreate may also attach a visibility listener that
 * notifyStop detaches. currentActivity and activityDepth are shared across these calls: the depth
 * rises on create and falls on stop, and currentActivity is cleared when the depth returns to zero
 * or the current activity is destroyed. Each method hands the call to ipc$dispatch instead when
 * the static $ipChange field holds an IpChange, and then skips its local body.
 */
package app.media;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.monitor.impl.trace.ActivityLifecycleTrace;

import java.util.HashMap;
import java.util.Map;

public class ActivityLifecycleMonitor implements ActivityLifecycleTrace.LifecycleCallback {

  public static transient volatile IpChange $ipChange;
  /**
   * Holds the listener created in notifyWithParams until notifyDestroy removes it, so an activity
   * that never went through notifyWithParams gets no lifecycle forwarding from the other
   * callbacks.
   */
  private Map<Activity, ActivityLifecycleListener> lifecycleListeners = new HashMap<>();
  private Map<Activity, PageVisibilityListener> pageCallbacks = new HashMap<>();
  private Activity currentActivity = null;
  /**
   * Number of activities created but not yet stopped; when notifyStop brings it back to zero,
   * currentActivity is cleared.
   */
  private int activityDepth = 0;

  private final Provider<PageLifecycleListener> lifecycleListenerProvider =
      new PageLifecycleListenerProvider();
  private final Provider<DefaultPageInfo> visibilityListenerProvider =
      new DefaultPageInfoProvider();

  @Override
  public void notifyWithParams(Activity activity, Map<String, Object> map, long timestamp) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/util/Map;J)V", new Object[]{this, activity, map, timestamp});
    } else {
      PageLifecycleListener pageLifecycleListener = lifecycleListenerProvider.get();
      if (pageLifecycleListener != null) {
        // A null from the provider leaves this activity unregistered, so later callbacks for it
        // forward nothing.
        lifecycleListeners.put(activity, pageLifecycleListener);
        pageLifecycleListener.onPageCreated(activity, map, timestamp);
      }
      // This is set even when the provider returned null. notifyCreate compares against it, so an
      // activity announced here first gets no visibility listener when it is created.
      currentActivity = activity;
    }
  }

  @Override
  public void notifyCreate(Activity activity, long timestamp) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Landroid/app/Activity;J)V", new Object[]{this, activity, timestamp});
    } else {
      ++activityDepth;

      ActivityLifecycleListener listener = lifecycleListeners.get(activity);

      if (listener != null) {
        listener.onActivityCreated(activity, timestamp);
      }

      // Example: notifyWithParams(A) then notifyCreate(A) finds currentActivity == A and skips
      // this block, while notifyCreate(B) with currentActivity still A attaches a new visibility
      // listener to B.
      if (currentActivity != activity) {
        PageVisibilityListener visibilityListener = visibilityListenerProvider.get();

        if (visibilityListener != null) {
          visibilityListener.onPageEntered(activity);
          pageCallbacks.put(activity, visibilityListener);
        }
      }

      currentActivity = activity;
    }
  }

  @Override
  public void notifyResume(Activity activity, long timestamp) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.(Landroid/app/Activity;J)V", new Object[]{this, activity, timestamp});
    } else {
      final ActivityLifecycleListener listener = lifecycleListeners.get(activity);

      if (listener != null) {
        listener.onActivityStarted(activity, timestamp);
      }
    }
  }

  @Override
  public void notifyPause(Activity activity, long timestamp) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c.(Landroid/app/Activity;J)V", new Object[]{this, activity, timestamp});
    } else {
      final ActivityLifecycleListener listener = lifecycleListeners.get(activity);
      if (listener != null) {
        listener.onActivityResumed(activity, timestamp);
      }
    }
  }

  @Override
  public void notifyStop(Activity activity, long timestamp) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("d.(Landroid/app/Activity;J)V", new Object[]{this, activity, timestamp});
    } else {
      // Example: A and B are created, giving a depth of 2. Stopping A gives 1 and keeps
      // currentActivity; stopping B gives 0 and clears it.
      --activityDepth;
      final ActivityLifecycleListener listener = lifecycleListeners.get(activity);
      if (listener != null) {
        listener.onActivityPaused(activity, timestamp);
      }
      final PageVisibilityListener pageVisibilityListener = pageCallbacks.get(activity);
      if (pageVisibilityListener != null) {
        pageVisibilityListener.onPageExited(activity);
        // Removing the entry means a second notifyStop for the same activity does not fire
        // onPageExited again.
        pageCallbacks.remove(activity);
      }
      if (activityDepth == 0) {
        currentActivity = null;
      }
    }
  }

  @Override
  public void notifyDestroy(final Activity activity, long timestamp) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("e.(Landroid/app/Activity;J)V", new Object[]{this, activity, timestamp});
    } else {
      final ActivityLifecycleListener listener = lifecycleListeners.get(activity);
      if (listener != null) {
        listener.onActivityDestroyed(activity, timestamp);
      }
      // The entry is removed even when no listener was found, so the map keeps no entry for a
      // destroyed activity.
      lifecycleListeners.remove(activity);
      if (activity == currentActivity) {
        currentActivity = null;
      }
    }
  }

  public interface PageVisibilityListener {
    void onPageEntered(Activity activity);

    void onPageExited(Activity activity);
  }

  public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity, long timestamp);

    void onActivityStarted(Activity activity, long timestamp);

    void onActivityResumed(Activity activity, long timestamp);

    void onActivityPaused(Activity activity, long timestamp);

    void onActivityDestroyed(Activity activity, long timestamp);
  }
}
