/*
 * Launch task that sets up WebView support by calling WebViewInitializer.init with the application
 * only; the parameter map is not passed on. shouldRun and run first check the static $ipChange
 * field, and when it holds an IpChange they forward to ipc$dispatch instead of running their own
 * bodies.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;

import java.util.HashMap;

import app.media.WebViewInitializer;

public class WebViewInitTask extends ConditionalTask {
    public WebViewInitTask(String name) {
        super(name);
    }

    public static transient volatile IpChange $ipChange;
    @Override
    public boolean shouldRun() {
        if ($ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.()Z",new Object[]{this})).booleanValue();
        }
        // Without a dispatcher the condition is false.
        return false;
    }
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
        WebViewInitializer.init(application);
    }

    /**
     * Throws InstantReloadException for every name it receives.
     */
    public static Object ipc$super(WebViewInitTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/as"));
    }
}
