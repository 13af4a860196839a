/*
 * Static entry point that forwards each call to one ApmService installed through setDelegate, so
 * callers need no reference to the implementation. Until a delegate is set, registration calls are
 * dropped, getConfig returns ConfigProvider.DEFAULT, and the Activity and Handler getters return
 * null. Each method first reads the static $ipChange hook. When that hook holds an IpChange, the
 * call and its arguments go to ipc$dispatch, and neither the delegate nor the fallback runs.
 */
package com.taobao.application.common;

import android.app.Activity;
import android.os.Handler;

import com.android.alibaba.ip.runtime.IpChange;

public class ApmFacade {

    /**
     * Dispatch hook read at the top of every method; a null value fails the instanceof test, so
     * the normal path runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Target of all forwarding; it stays null until setDelegate runs, and each later call replaces
     * it outright.
     */
    private static ApmService delegate;

    /**
     * The subscriber type extends Application.ActivityLifecycleCallbacks, so it is handed to the
     * service unchanged along with the primary flag.
     */
    public static void registerActivityCallbacks(ApmCallbacks.ActivityLifecycleSubscriber callback, boolean primary) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/application/common/a$a;Z)V", new Object[]{callback, new Boolean(primary)});
        } else if (delegate != null) {
            delegate.registerActivityCallbacks(callback, primary);
        }
    }

    public static void addAppLaunchListener(ApmCallbacks.AppLaunchSubscriber listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/application/common/a$c;)V", new Object[]{listener});
        } else if (delegate != null) {
            delegate.addAppLaunchListener(listener);
        }
    }

    public static ConfigProvider getConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ConfigProvider) ipChange.ipc$dispatch("a.()Lcom/taobao/application/common/d;", new Object[0]);
        } else if (delegate != null) {
            return delegate.getConfig();
        } else {
            // No-op provider whose getters echo the caller's default, so config can be read before
            // a delegate exists without a null check.
            return ConfigProvider.DEFAULT;
        }
    }

    public static Activity getCurrentActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Activity) ipChange.ipc$dispatch("b.()Landroid/app/Activity;", new Object[0]);
        } else if (delegate != null) {
            return delegate.getCurrentActivity();
        } else {
            return null;
        }
    }

    public static void addApmEventListener(IApmEventListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/application/common/IApmEventListener;)V", new Object[]{listener});
        } else if (delegate != null) {
            delegate.addApmEventListener(listener);
        }
    }

    public static void removeApmEventListener(IApmEventListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/application/common/IApmEventListener;)V", new Object[]{listener});
        } else if (delegate != null) {
            delegate.removeApmEventListener(listener);
        }
    }

    public static Handler getHandler() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Handler) ipChange.ipc$dispatch("c.()Landroid/os/Handler;", new Object[0]);
        } else if (delegate != null) {
            return delegate.getHandler();
        } else {
            return null;
        }
    }

    public static void setDelegate(ApmService apmService) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/application/common/e;)V", new Object[]{apmService});
        } else {
            // Must run before the other methods can reach a service; passing null brings back the
            // fallback behaviour.
            delegate = apmService;
        }
    }
}
