/*
 * Delivers Android activity lifecycle events to registered callbacks synchronously: each event
 * method loops over the list on the calling thread and returns only after every callback has run.
 * The list itself is the lock, held by every event loop and by register, so a registration from
 * another thread waits for a dispatch in progress to finish and is never seen halfway. Callbacks
 * can be added but not removed; null is rejected, and a repeated callback is kept once. Each
 * method first defers to $ipChange when it is set.
 */
package com.taobao.application.common.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

/**
 * 本地同步的activity生命周期监听实现
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class SyncActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks, CallbackRegistry<Application.ActivityLifecycleCallbacks> {

    /**
     * Registered callbacks in the order added, and also the monitor for every access; being final
     * keeps all threads locking the same object.
     */
    private final ArrayList<Application.ActivityLifecycleCallbacks> callbacks
            =new ArrayList<Application.ActivityLifecycleCallbacks>();
    @Override
    public void onActivityCreated(final Activity activityParam, final Bundle savedInstanceState) {
        // The hook is copied to a local once; when it is non-null, the event goes to ipc$dispatch
        // with this and its arguments, and no callback here is called.
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V",new Object[]{this,activityParam,savedInstanceState}); return;}

        // The lock is held for the whole loop, including while callbacks run, so a slow callback
        // delays any register call and any event reported from another thread.
        synchronized (callbacks) {
            for(Application.ActivityLifecycleCallbacks activityLifecycleCallback:callbacks){
                // Arguments pass straight through on the same thread, so callbacks see the
                // activity and bundle at the moment of the event, unlike in the asynchronous
                // dispatcher.
                activityLifecycleCallback.onActivityCreated(activityParam,savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityStarted(final Activity activityParam) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V",new Object[]{this,activityParam}); return;}

        synchronized (callbacks) {
            for(Application.ActivityLifecycleCallbacks activityLifecycleCallback:callbacks){
                activityLifecycleCallback.onActivityStarted(activityParam);
            }
        }
    }

    @Override
    public void onActivityResumed(final Activity activityParam) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V",new Object[]{this,activityParam}); return;}

        synchronized (callbacks) {
            for(Application.ActivityLifecycleCallbacks activityLifecycleCallback:callbacks){
                activityLifecycleCallback.onActivityResumed(activityParam);
            }
        }
    }

    @Override
    public void onActivityPaused(final Activity activityParam) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V",new Object[]{this,activityParam}); return;}

        synchronized (callbacks) {
            for(Application.ActivityLifecycleCallbacks activityLifecycleCallback:callbacks){
                activityLifecycleCallback.onActivityPaused(activityParam);
            }
        }
    }

    @Override
    public void onActivityStopped(final Activity activityParam) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V",new Object[]{this,activityParam}); return;}

        synchronized (callbacks) {
            for(Application.ActivityLifecycleCallbacks activityLifecycleCallback:callbacks){
                activityLifecycleCallback.onActivityStopped(activityParam);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(final Activity activityParam, final Bundle bundle) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V",new Object[]{this,activityParam,bundle}); return;}

        synchronized (callbacks) {
            for(Application.ActivityLifecycleCallbacks activityLifecycleCallback:callbacks){
                activityLifecycleCallback.onActivitySaveInstanceState(activityParam,bundle);
            }
        }
    }

    @Override
    public void onActivityDestroyed(final Activity activityParam) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V",new Object[]{this,activityParam}); return;}

        // Destroy events also go to callbacks in registration order; nothing is removed from the
        // list when an activity is destroyed.
        synchronized (callbacks) {
            for(Application.ActivityLifecycleCallbacks activityLifecycleCallback:callbacks){
                activityLifecycleCallback.onActivityDestroyed(activityParam);
            }
        }
    }

    @Override
    public void register(final Application.ActivityLifecycleCallbacks callback) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("a.(Landroid/app/Application$ActivityLifecycleCallbacks;)V",new Object[]{this,callback}); return;}

        // Null fails before the lock is taken, with an IllegalArgumentException that carries no
        // message.
        if (callback == null) {
            throw new IllegalArgumentException();
        } else {
            synchronized (callbacks) {
                // The check and the add happen under one lock, so two threads registering the same
                // callback at once still leave a single entry.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
            }
        }

    }

    // 热修复入口，非空时方法调用会被转发给它
    public static transient volatile IpChange $ipChange;
}
