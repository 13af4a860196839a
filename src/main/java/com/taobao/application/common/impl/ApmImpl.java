/*
 * Singleton ApmService that owns the registries behind the facade and a background HandlerThread
 * named "Apm-Sec". The primary flag splits activity lifecycle callbacks between a primary and a
 * secondary registry, and a ConcurrentHashMap records each registered callback so a repeat
 * registration is rejected. Launch, APM event and page listeners each have their own registry.
 * Getters such as getApmEventListener hand out the registries themselves, cast to the listener
 * interface, so events fed into them reach the registered listeners. The worker Handler behind
 * post and getHandler is where the listener lists do their work.
 */
package com.taobao.application.common.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.application.common.ApmCallbacks;
import com.taobao.application.common.ApmService;
import com.taobao.application.common.ConfigProvider;
import com.taobao.application.common.IApmEventListener;
import com.taobao.application.common.IAppLaunchListener;
import com.taobao.application.common.IPageListener;

import java.util.concurrent.ConcurrentHashMap;

import app.core.ApmLogger;

public class ApmImpl implements ApmCallbacks, ApmService {
    public static transient volatile IpChange $ipChange;
    private final CallbackRegistry<Application.ActivityLifecycleCallbacks> activityCallbacks = new SyncActivityLifecycleDispatcher();
    private final CallbackRegistry<Application.ActivityLifecycleCallbacks> activityCallbacksSecondary = new AsyncActivityLifecycleDispatcher();
    private final ListenerRegistry<IAppLaunchListener> appLaunchListeners = new AppLaunchListenerList();
    private final ListenerRegistry<IApmEventListener> apmEventListeners = new ApmEventListenerList();
    /**
     * Maps each callback to its primary flag; its only use is to detect duplicate registration.
     */
    private ConcurrentHashMap<Application.ActivityLifecycleCallbacks, Boolean> callbackRegistry = new ConcurrentHashMap<>();
    /**
     * Volatile, so an Activity set on one thread is seen by getCurrentActivity on another without
     * locking.
     */
    private volatile Activity currentActivity;
    private final ListenerRegistry<IPageListener> pageListeners = new AsyncPageListenerDispatcher();
    /**
     * Assigned once in the constructor; nothing here quits its thread, so it lives as long as the
     * process.
     */
    private final Handler workerHandler;

    private ApmImpl() {
        // The thread must be started before getLooper, which waits until the looper exists; the
        // Handler on it then runs posted work one item at a time.
        HandlerThread handlerThread = new HandlerThread("Apm-Sec");
        handlerThread.start();
        this.workerHandler = new Handler(handlerThread.getLooper());
        ApmLogger.error("ApmImpl", "init");
    }

    public static ApmImpl getInstance() {
        IpChange ipChange = $ipChange;
        // SingletonHolder is initialized on first access, so the instance and its thread are
        // created lazily and only once, under class-initialization locking.
        return ipChange instanceof IpChange ? (ApmImpl) ipChange.ipc$dispatch("d.()Lcom/taobao/application/common/impl/b;", new Object[0]) : SingletonHolder.INSTANCE;
    }

    @Override // com.taobao.application.common.ApmService
    @TargetApi(14)
    public void registerActivityCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks, boolean primary) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application$ActivityLifecycleCallbacks;Z)V", new Object[]{this, activityLifecycleCallbacks, new Boolean(primary)});
            return;
        }
        // Null is rejected before put because ConcurrentHashMap does not accept null keys.
        if (activityLifecycleCallbacks == null) {
            throw new IllegalArgumentException();
        } else if (this.callbackRegistry.put(activityLifecycleCallbacks, Boolean.valueOf(primary)) != null) {
            throw new IllegalArgumentException();
        } else if (primary) {
            this.activityCallbacks.register(activityLifecycleCallbacks);
        } else {
            this.activityCallbacksSecondary.register(activityLifecycleCallbacks);
        }
    }

    @Override // com.taobao.application.common.ApmService
    public void addAppLaunchListener(IAppLaunchListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/application/common/IAppLaunchListener;)V", new Object[]{this, listener});
        } else {
            // removeListener(Object) of the list registers the listener
            this.appLaunchListeners.removeListener(listener);
        }
    }

    @Override // com.taobao.application.common.ApmService
    public void addApmEventListener(IApmEventListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/application/common/IApmEventListener;)V", new Object[]{this, listener});
        } else {
            // removeListener(Object) of the list registers the listener
            this.apmEventListeners.removeListener(listener);
        }
    }

    @Override // com.taobao.application.common.ApmService
    public void removeApmEventListener(IApmEventListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/application/common/IApmEventListener;)V", new Object[]{this, listener});
        } else {
            // addListener(Object) of the list unregisters the listener
            this.apmEventListeners.addListener(listener);
        }
    }

    @Override // com.taobao.application.common.ApmService
    public ConfigProvider getConfig() {
        IpChange ipChange = $ipChange;
        // Config comes from the ConfigProviderImpl singleton, so values put there are what facade
        // callers read.
        return ipChange instanceof IpChange ? (ConfigProvider) ipChange.ipc$dispatch("a.()Lcom/taobao/application/common/d;", new Object[]{this}) : ConfigProviderImpl.getInstance();
    }

    @Override // com.taobao.application.common.ApmService
    public Activity getCurrentActivity() {
        IpChange ipChange = $ipChange;
        // Null until setCurrentActivity has been called, or after it has been called with null.
        return ipChange instanceof IpChange ? (Activity) ipChange.ipc$dispatch("b.()Landroid/app/Activity;", new Object[]{this}) : this.currentActivity;
    }

    @Override // com.taobao.application.common.ApmService
    public Handler getHandler() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Handler) ipChange.ipc$dispatch("c.()Landroid/os/Handler;", new Object[]{this}) : this.workerHandler;
    }

    @TargetApi(14)
    public Application.ActivityLifecycleCallbacks getActivityCallbacks() {
        IpChange ipChange = $ipChange;
        // Returns the registry itself as the callback; the explicit cast fails with
        // ClassCastException if the dispatcher does not implement ActivityLifecycleCallbacks.
        return ipChange instanceof IpChange ? (Application.ActivityLifecycleCallbacks) ipChange.ipc$dispatch("e.()Landroid/app/Application$ActivityLifecycleCallbacks;", new Object[]{this}) : (Application.ActivityLifecycleCallbacks) unwrap(this.activityCallbacks);
    }

    @TargetApi(14)
    public Application.ActivityLifecycleCallbacks getActivityCallbacksSecondary() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Application.ActivityLifecycleCallbacks) ipChange.ipc$dispatch("f.()Landroid/app/Application$ActivityLifecycleCallbacks;", new Object[]{this}) : (Application.ActivityLifecycleCallbacks) unwrap(this.activityCallbacksSecondary);
    }

    public IPageListener getPageListener() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (IPageListener) ipChange.ipc$dispatch("g.()Lcom/taobao/application/common/IPageListener;", new Object[]{this}) : (IPageListener) unwrap(this.pageListeners);
    }

    public IAppLaunchListener getAppLaunchListener() {
        IpChange ipChange = $ipChange;
        // AppLaunchListenerList implements IAppLaunchListener, so onEvent(type, stage) on the
        // returned object fans out on the worker thread.
        return ipChange instanceof IpChange ? (IAppLaunchListener) ipChange.ipc$dispatch("h.()Lcom/taobao/application/common/IAppLaunchListener;", new Object[]{this}) : (IAppLaunchListener) unwrap(this.appLaunchListeners);
    }

    public IApmEventListener getApmEventListener() {
        IpChange ipChange = $ipChange;
        // ApmEventListenerList implements IApmEventListener, so onEvent on the returned object
        // posts delivery to every registered listener.
        return ipChange instanceof IpChange ? (IApmEventListener) ipChange.ipc$dispatch("i.()Lcom/taobao/application/common/IApmEventListener;", new Object[]{this}) : (IApmEventListener) unwrap(this.apmEventListeners);
    }

    public void setCurrentActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else {
            this.currentActivity = activity;
        }
    }

    public void post(Runnable runnable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
        } else {
            // Queues the runnable on the Apm-Sec thread after all earlier posts; both listener
            // lists depend on this ordering.
            this.workerHandler.post(runnable);
        }
    }

    private <T> T unwrap(Object obj) {
        IpChange ipChange = $ipChange;
        // An identity cast with no check here; a wrong target type fails at the caller's explicit
        // cast instead.
        return ipChange instanceof IpChange ? (T) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj}) : (T) obj;
    }

    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        public static final ApmImpl INSTANCE = new ApmImpl();
    }
}
