/*
 * Forwards fragment lifecycle callbacks to a lifecycle dispatcher, tagging each with the current
 * uptime from ClockUtils. While the fragment is resumed, the monitor also listens for window input
 * events. The constructor calls a(), which looks up the dispatcher under the key
 * "FRAGMENT_LIFECYCLE_DISPATCHER". Every callback after that is skipped whenever the f.a check on
 * that dispatcher returns true. On resume the monitor registers itself with the window callback
 * interceptor and passes the activity's decor view to a(View). On stop it calls b() and
 * unregisters, so resume and stop bracket the listening period.
 */
package app.core;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;

public class FragmentLifecycleMonitor extends com.taobao.monitor.impl.data.b<Fragment> implements FragmentHook.FragmentHookListener {

    /**
     * Used only on resume to reach the window's decor view. It may be null, and then resume only
     * dispatches the timestamp.
     */
    private final Activity activity;
    /**
     * Queried on every resume and stop rather than caching the interceptor, because
     * getCallbackInterceptor may return null.
     */
    private WindowHookRegistry hookRegistry;

    public FragmentLifecycleMonitor(Activity activity, Fragment fragment, WindowHookRegistry hookRegistry) {
        super(fragment, null);
        this.activity = activity;
        this.hookRegistry = hookRegistry;
        // Runs after both fields are assigned, so the dispatcher lookup happens once for each
        // monitor instance.
        a();
    }

    /**
     * Stays null when the object registered under the key is not a k.
     */
    private com.taobao.monitor.impl.trace.k lifecycleDispatcher;

    @Override
    public void a() {
        super.a();
        com.taobao.monitor.impl.trace.l fragmentLifecycleDispatcher = com.taobao.monitor.impl.common.a.a("FRAGMENT_LIFECYCLE_DISPATCHER");
        // The instanceof test also rejects a null lookup result, so no cast is ever attempted on
        // null.
        if (fragmentLifecycleDispatcher instanceof com.taobao.monitor.impl.trace.k) {
            this.lifecycleDispatcher = (com.taobao.monitor.impl.trace.k) fragmentLifecycleDispatcher;
        }
    }

    @Override
    public void onFragmentPreAttached(Fragment fragment) {
        if (!com.taobao.monitor.impl.trace.f.a(lifecycleDispatcher)) {
            // Each of the 14 callbacks maps to its own dispatcher method in lifecycle order: a for
            // pre-attached, b for attached, and so on through n for detached.
            lifecycleDispatcher.a(fragment, ClockUtils.getUptime());
        }
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
        if (!com.taobao.monitor.impl.trace.f.a(lifecycleDispatcher)) {
            lifecycleDispatcher.b(fragment, ClockUtils.getUptime());
        }
    }

    @Override
    public void onFragmentPreCreated(Fragment fragment) {
        if (!com.taobao.monitor.impl.trace.f.a(lifecycleDispatcher)) {
            lifecycleDispatcher.c(fragment, ClockUtils.getUptime());
        }
    }

    @Override
    public void onFragmentCreated(Fragment fragment) {
        if (!com.taobao.monitor.impl.trace.f.a(lifecycleDispatcher)) {
            lifecycleDispatcher.d(fragment, ClockUtils.getUptime());
        }
    }

    @Override
    public void onFragmentActivityCreated(Fragment fragment) {
        if (!com.taobao.monitor.impl.trace.f.a(lifecycleDispatcher)) {
            lifecycleDispatcher.e(fragment, ClockUtils.getUptime());
        }
    }

    @Override
    public void onFragmentViewCreated(Fragment fragment) {
        if (!com.taobao.monitor.impl.trace.f.a(lifecycleDispatcher)) {
            lifecycleDispatcher.f(fragment, ClockUtils.getUptime());
        }
    }

    @Override
    public void onFragmentStarted(Fragment fragment) {
        if (!com.taobao.monitor.impl.trace.f.a(lifecycleDispatcher)) {
            lifecycleDispatcher.g(fragment, ClockUtils.getUptime());
        }
    }

    @Override
    public void onFragmentResumed(Fragment fragment) {
        if (!com.taobao.monitor.impl.trace.f.a(lifecycleDispatcher)) {
            // The resumed timestamp is dispatched before any window setup, so it is recorded even
            // when the activity, window or decor view is null.
            lifecycleDispatcher.h(fragment, ClockUtils.getUptime());
        }
        // Start observing the activity's decor view and its touch/key events.
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    WindowCallbackInterceptor windowCallback = hookRegistry.getCallbackInterceptor();
                    // A null interceptor only skips listener registration. The decor view is still
                    // handed to a(View) below.
                    if (windowCallback != null) {
                        // Removed before being added, so repeated resumes without a stop keep
                        // a single entry in the list.
                        windowCallback.removeListener(this);
                        windowCallback.addListener(this);
                    }
                    a(decorView);
                }
            }
        }
    }

    @Override
    public void onFragmentPaused(Fragment fragment) {
        if (!com.taobao.monitor.impl.trace.f.a(lifecycleDispatcher)) {
            lifecycleDispatcher.i(fragment, ClockUtils.getUptime());
        }
    }

    @Override
    public void onFragmentStopped(Fragment fragment) {
        if (!com.taobao.monitor.impl.trace.f.a(lifecycleDispatcher)) {
            lifecycleDispatcher.j(fragment, ClockUtils.getUptime());
        }
        // b() runs before unregistering and does not depend on whether the interceptor exists.
        b();
        WindowCallbackInterceptor windowCallback = hookRegistry.getCallbackInterceptor();
        if (windowCallback != null) {
            // Removing a monitor that was never added is harmless, because List.remove just
            // returns false.
            windowCallback.removeListener(this);
        }
    }

    @Override
    public void onFragmentSaveInstanceState(Fragment fragment) {
        if (!com.taobao.monitor.impl.trace.f.a(lifecycleDispatcher)) {
            lifecycleDispatcher.k(fragment, ClockUtils.getUptime());
        }
    }

    @Override
    public void onFragmentViewDestroyed(Fragment fragment) {
        if (!com.taobao.monitor.impl.trace.f.a(lifecycleDispatcher)) {
            lifecycleDispatcher.l(fragment, ClockUtils.getUptime());
        }
    }

    @Override
    public void onFragmentDestroyed(Fragment fragment) {
        if (!com.taobao.monitor.impl.trace.f.a(lifecycleDispatcher)) {
            lifecycleDispatcher.m(fragment, ClockUtils.getUptime());
        }
    }

    @Override
    public void onFragmentDetached(Fragment fragment) {
        if (!com.taobao.monitor.impl.trace.f.a(lifecycleDispatcher)) {
            lifecycleDispatcher.n(fragment, ClockUtils.getUptime());
        }
    }

}
