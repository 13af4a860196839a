/*
 * Acts as the central singleton of the APM layer. It owns a dedicated Apm-Sec HandlerThread, the
 * current Activity, and one dispatcher for each kind of callback. Callers register activity
 * lifecycle callbacks and APM event and app-launch listeners here. The get…Listener and
 * get…Callbacks methods return the dispatcher objects themselves, typed as the listener interface,
 * so whoever fires events calls those objects and the dispatcher forwards the events.
 * ApmEventDispatcher and AppLaunchDispatcher send their list changes and deliveries back through
 * post, so this manager's handler thread runs them in sequence. getConfig exposes the shared
 * ApmConfigStore.
 */
package com.taobao.application.common.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.taobao.application.common.ApmCallbacks;
import com.taobao.application.common.ApmService;
import com.taobao.application.common.ConfigProvider;
import com.taobao.application.common.IApmEventListener;
import com.taobao.application.common.IAppLaunchListener;
import com.taobao.application.common.IPageListener;

import java.util.concurrent.ConcurrentHashMap;

import app.media.ApmLogger;

/**
 * Apm平台管理器
 */

public class ApmManager implements ApmCallbacks, ApmService {
    /**
     * When set, this hook replaces the body of each method below with a call to ipc$dispatch. This
     * works the same way as in the other classes of the package.
     */
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    /**
     * This dispatcher holds callbacks registered with foreground true. getForegroundCallbacks
     * returns the dispatcher itself as a single ActivityLifecycleCallbacks.
     */
    private final CallbackRegistry<Application.ActivityLifecycleCallbacks> foregroundCallbacks = new SyncActivityLifecycleDispatcher();
    /**
     * This dispatcher holds callbacks registered with foreground false. getBackgroundCallbacks
     * returns it.
     */
    private final CallbackRegistry<Application.ActivityLifecycleCallbacks> backgroundCallbacks = new AsyncActivityLifecycleDispatcher();
    private final  ListenerRegistry<IPageListener> pageListeners = new AsyncPageListenerDispatcher();
    private final ListenerRegistry<IAppLaunchListener> appLaunchListeners = new AppLaunchDispatcher();
    private final ListenerRegistry<IApmEventListener> apmListeners  = new ApmEventDispatcher();

    /**
     * This map records every callback registered so far with its foreground flag, so that a second
     * registration of the same callback is rejected. Nothing in this class removes entries.
     * ConcurrentHashMap.put is atomic, so when two threads register the same callback at once,
     * only one of them gets through.
     */
    private ConcurrentHashMap<Application.ActivityLifecycleCallbacks, Boolean> registeredCallbacks = new ConcurrentHashMap<>();

    /**
     * getLooper blocks until the started thread has prepared its looper, so the handler is ready
     * when the constructor returns. Nothing in this class quits the thread.
     */
    private ApmManager() {
        HandlerThread thread = new HandlerThread("Apm-Sec");
        thread.start();
        handler = new Handler(thread.getLooper());
        ApmLogger.error("ApmImpl","init");
    }

    private final Handler handler;

    public static ApmManager getInstance() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (ApmManager) ipChange.ipc$dispatch("d.()Lcom/taobao/application/common/impl/b;", new Object[0]);
        } else {
            // The manager, and with it the Apm-Sec thread, is created when ManagerHolder is first
            // initialized.
            return ManagerHolder.instance;
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void registerActivityCallbacks(Application.ActivityLifecycleCallbacks cb, boolean foreground) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application$ActivityLifecycleCallbacks;Z)V", new Object[]{this, cb, new Boolean(foreground)});
            return;
        }
        // Null is checked before the map put, because ConcurrentHashMap would throw
        // NullPointerException for a null key.
        if (cb == null) {
            throw new IllegalArgumentException();
        }
        // put returns the previous flag, so any earlier registration fails here, even one with a
        // different foreground flag. The new flag has already replaced the stored one by then. For
        // example, registerActivityCallbacks(cb, true) followed by registerActivityCallbacks(cb,
        // false) makes the second call throw, leaves the map holding false, and keeps cb only in
        // foregroundCallbacks.
        if (registeredCallbacks.put(cb, foreground) != null) {
            throw new IllegalArgumentException();
        }
        // The flag chooses the dispatcher: true selects the SyncActivityLifecycleDispatcher, and
        // false selects the AsyncActivityLifecycleDispatcher.
        if (foreground) {
            foregroundCallbacks.register(cb);
        } else {
            backgroundCallbacks.register(cb);
        }
    }

    @Override
    public void addAppLaunchListener(IAppLaunchListener listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/application/common/IAppLaunchListener;)V", new Object[]{this, listener});
            return;
        }
        // On AppLaunchDispatcher removeListener(Object) adds the listener, so this call registers it.
        appLaunchListeners.removeListener(listener);
    }

    @Override
    public void addApmEventListener(IApmEventListener listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/application/common/IApmEventListener;)V", new Object[]{this, listener});
            return;
        }
        // On ApmEventDispatcher removeListener(Object) adds, so this call registers the listener.
        apmListeners.removeListener(listener);
    }

    @Override
    public void removeApmEventListener(IApmEventListener listener) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/application/common/IApmEventListener;)V", new Object[]{this, listener});
            return;
        }
        // On ApmEventDispatcher addListener(Object) removes, so this call drops the listener.
        apmListeners.addListener(listener);
    }

    @Override
    public ConfigProvider getConfig() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (ConfigProvider) ipChange.ipc$dispatch("a.()Lcom/taobao/application/common/e;", new Object[]{this});
        } else {
            // This returns the process-wide ApmConfigStore, so values written with its put methods
            // are what readers of this ConfigProvider see.
            return ApmConfigStore.getInstance();
        }
    }

    @Override
    public Activity getCurrentActivity() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Activity) ipChange.ipc$dispatch("b.()Landroid/app/Activity;", new Object[]{this});
        } else {
            // This returns whatever setActivity last stored, which may be null. Because the field
            // is volatile, a value set on one thread is visible to readers on other threads.
            return activity;
        }
    }

    @Override
    public Handler getHandler() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Handler) ipChange.ipc$dispatch("c.()Landroid/os/Handler;", new Object[]{this});
        } else {
            // This is the Apm-Sec thread's handler, the same one that post uses. Work that callers
            // post to it is queued alongside the dispatcher tasks.
            return handler;
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public Application.ActivityLifecycleCallbacks getForegroundCallbacks() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Application.ActivityLifecycleCallbacks) ipChange.ipc$dispatch("e.()Landroid/app/Application$ActivityLifecycleCallbacks;", new Object[]{this});
        } else {
            // resolve is an unchecked cast, so the dispatcher object itself comes back. Calling
            // its lifecycle methods is how events reach the callbacks registered as foreground.
            return resolve(foregroundCallbacks);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public Application.ActivityLifecycleCallbacks getBackgroundCallbacks() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (Application.ActivityLifecycleCallbacks) ipChange.ipc$dispatch("f.()Landroid/app/Application$ActivityLifecycleCallbacks;", new Object[]{this});
        } else {
            // The background dispatcher is returned the same way. Its lifecycle methods reach the
            // callbacks registered with foreground false.
            return resolve(backgroundCallbacks);
        }
    }

    public IPageListener getPageListener() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (IPageListener) ipChange.ipc$dispatch("g.()Lcom/taobao/application/common/IPageListener;", new Object[]{this});
        } else {
            return resolve(pageListeners);
        }
    }

    public IAppLaunchListener getAppLaunchListener() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (IAppLaunchListener) ipChange.ipc$dispatch("h.()Lcom/taobao/application/common/IAppLaunchListener;", new Object[]{this});
        } else {
            // This AppLaunchDispatcher is the one addAppLaunchListener fills. Its onEvent queues
            // delivery to those listeners on the Apm-Sec thread.
            return resolve(appLaunchListeners);
        }
    }

    public IApmEventListener getApmEventListener() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (IApmEventListener) ipChange.ipc$dispatch("i.()Lcom/taobao/application/common/IApmEventListener;", new Object[]{this});
        } else {
            // This ApmEventDispatcher is the one that addApmEventListener and
            // removeApmEventListener change. Its onEvent sends an event to the listeners
            // registered when the delivery task runs.
            return resolve(apmListeners);
        }
    }

    public void setActivity(Activity activity) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{this, activity});
            return;
        }
        // No check is made, so passing null clears the current Activity.
        this.activity = activity;
    }

    private volatile Activity activity;

    // 投递到Apm-Sec线程执行
    public void post(Runnable runnable) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
            return;
        }
        // Handler.post appends the runnable to the Apm-Sec looper's queue and returns at once.
        // Tasks run one at a time in queue order. The boolean result of post is ignored.
        handler.post(runnable);
    }

    /**
     * T is inferred from the caller's return type, and the cast is unchecked. A type mismatch
     * would therefore show up as a ClassCastException at the caller, not here.
     */
    private <T> T resolve(Object listeners) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (T) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, listeners});
        } else {
            return (T) listeners;
        }
    }

    public static class ManagerHolder {
        public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

        /**
         * Building this instance starts the Apm-Sec thread, so the first initialization of
         * ManagerHolder also starts that thread.
         */
        public static final ApmManager instance = new ApmManager();
    }

}
