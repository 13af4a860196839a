/*
 * Launch task that reads the LoginState held in LauncherRuntime, which is shared across runs and
 * other code, and fires notifyLogin on LauncherRuntime.sLoginNotifier at the point that state
 * first becomes a logged-in one. When the static $ipChange field holds an IpChange, run forwards
 * to ipc$dispatch instead.
 */
package com.taobao.android.launcher.biz.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.launcher.biz.task.ConditionalTask;
import com.taobao.android.launcher.common.LauncherRuntime;
import com.taobao.android.launcher.common.LoginState;

import java.util.HashMap;

/**
 * Notifies once when the user is logged in and the login state was not checked yet.
 */
public class LoginStateTask extends ConditionalTask {
    public LoginStateTask(String name) {
        super(name);
    }

    public static transient volatile IpChange $ipChange;
    @Override
    public void run(final Application application, final HashMap<String, Object> param) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/app/Application;Ljava/util/HashMap;)V",new Object[]{this, application, param});
            return;
        }
        LoginState loginState = LauncherRuntime.sLoginState;
        // A logged-out state leaves checked false, so a later run made after login can still
        // notify.
        if (!loginState.checked && loginState.isLogin) {
            // The flag is set before notifying, so a later run skips the notification even if
            // notifyLogin throws.
            loginState.checked = true;
            LauncherRuntime.sLoginNotifier.notifyLogin();
        }
    }

    public static Object ipc$super(LoginStateTask task, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/launcher/biz/launcher/ap"));
    }
}
