/*
 * Fans Android activity lifecycle events out to registered callbacks asynchronously: each event
 * method and register wrap their work in a runnable and pass it to ApmImpl through the private
 * post helper. Both adding to the callback list and iterating it happen inside those runnables, so
 * the list is never touched on the thread that reported the event. Registration rejects null at
 * once and ignores duplicates, and no method removes a callback. Every method, post included,
 * first checks the static $ipChange field and, if it is set, forwards the call to it instead of
 * running its own body.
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
 * 异步的activity生命周期监听实现
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class AsyncActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks, CallbackRegistry<Application.ActivityLifecycleCallbacks> {

    /**
     * Registered callbacks in registration order, each entry present once. It is only read or
     * changed inside runnables given to post, and no lock guards it.
     */
    private final ArrayList<Application.ActivityLifecycleCallbacks> callbacks
            = new ArrayList<>();
    @Override
    public void onActivityCreated(final Activity activityParam, final Bundle savedInstanceState) {
        // The volatile hook is read once into a local so the null check and the dispatch use the
        // same object even if the field changes in between. When it is set, the call goes to
        // ipc$dispatch with a name-and-signature string and an array of this plus the arguments,
        // and the body below is skipped.
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V",new Object[]{this,activityParam,savedInstanceState}); return;}

        // Events are not delivered on the caller's thread. Each one is wrapped in a runnable and
        // handed to ApmImpl, so callbacks run later and the activity and bundle stay referenced
        // until then.
        this.post(new Runnable() {
            @Override
            public void run() {
                // The list is read when the runnable runs, not when it is posted, so any callback
                // whose register task ran earlier is included; callbacks are called in
                // registration order.
                for(Application.ActivityLifecycleCallbacks activityLifecycleCallback:callbacks){
                    activityLifecycleCallback.onActivityCreated(activityParam,savedInstanceState);
                }
            }
        });
    }

    @Override
    public void onActivityStarted(final Activity activityParam) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V",new Object[]{this,activityParam}); return;}

        this.post(new Runnable() {
            @Override
            public void run() {
                for(Application.ActivityLifecycleCallbacks activityLifecycleCallback:callbacks){
                    activityLifecycleCallback.onActivityStarted(activityParam);
                }
            }
        });
    }

    @Override
    public void onActivityResumed(final Activity activityParam) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V",new Object[]{this,activityParam}); return;}

        this.post(new Runnable() {
            @Override
            public void run() {
                for(Application.ActivityLifecycleCallbacks activityLifecycleCallback:callbacks){
                    activityLifecycleCallback.onActivityResumed(activityParam);
                }
            }
        });
    }

    @Override
    public void onActivityPaused(final Activity activityParam) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V",new Object[]{this,activityParam}); return;}

        this.post(new Runnable() {
            @Override
            public void run() {
                for(Application.ActivityLifecycleCallbacks activityLifecycleCallback:callbacks){
                    activityLifecycleCallback.onActivityPaused(activityParam);
                }
            }
        });
    }

    @Override
    public void onActivityStopped(final Activity activityParam) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V",new Object[]{this,activityParam}); return;}

        this.post(new Runnable() {
            @Override
            public void run() {
                for(Application.ActivityLifecycleCallbacks activityLifecycleCallback:callbacks){
                    activityLifecycleCallback.onActivityStopped(activityParam);
                }
            }
        });
    }

    @Override
    public void onActivitySaveInstanceState(final Activity activityParam, final Bundle bundle) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V",new Object[]{this,activityParam,bundle}); return;}

        this.post(new Runnable() {
            @Override
            public void run() {
                for(Application.ActivityLifecycleCallbacks activityLifecycleCallback:callbacks){
                    activityLifecycleCallback.onActivitySaveInstanceState(activityParam,bundle);
                }
            }
        });
    }

    @Override
    public void onActivityDestroyed(final Activity activityParam) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V",new Object[]{this,activityParam}); return;}

        this.post(new Runnable() {
            @Override
            public void run() {
                for(Application.ActivityLifecycleCallbacks activityLifecycleCallback:callbacks){
                    activityLifecycleCallback.onActivityDestroyed(activityParam);
                }
            }
        });
    }
    /**
     * Null is rejected on the caller's thread, so IllegalArgumentException reaches the caller at
     * once, but the add itself is posted; whether the new callback sees events posted around the
     * same time depends on the order in which ApmImpl runs the tasks.
     */
    @Override
    public void register(final Application.ActivityLifecycleCallbacks callback){
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("a.(Landroid/app/Application$ActivityLifecycleCallbacks;)V",new Object[]{this,callback}); return;}

        if (callback == null) {
            throw new IllegalArgumentException();
        } else {
            this.post(new Runnable() {
                @Override
                public void run() {
                    // contains compares with equals, so registering the same callback twice leaves
                    // one entry, and it is called once per event.
                    if (!AsyncActivityLifecycleDispatcher.this.callbacks.contains(callback)) {
                        AsyncActivityLifecycleDispatcher.this.callbacks.add(callback);
                    }
                }
            });
        }
    }

    /**
     * The hook check applies here too: when $ipChange is set, the runnable is handed to it instead
     * of to ApmImpl.
     */
    private void post(Runnable runnable) {
        IpChange changeStub = $ipChange;
        if(changeStub!=null&&changeStub instanceof IpChange)
        {changeStub.ipc$dispatch("a.(Ljava/lang/Runnable;)V",new Object[]{this,runnable}); return;}

        // All posting in this class passes through here, so every list access runs wherever
        // ApmImpl runs its tasks.
        ApmImpl.getInstance().post(runnable);
    }

    // 热修复入口，非空时方法调用会被转发给它
    public static transient volatile IpChange $ipChange;
}
