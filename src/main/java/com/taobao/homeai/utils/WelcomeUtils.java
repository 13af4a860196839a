/*
 * Decides whether the welcome provisioning step is done from a shared-preferences flag, and sends
 * an activity to the welcome page. isProvisionDone negates shouldCreateProvision, which reads the
 * flag with a default of true, so until the flag is written as false provisioning counts as not
 * done.
 */
package com.taobao.homeai.utils;

import android.app.Activity;
import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppConfig;
import com.taobao.tao.Globals;

public class WelcomeUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Built once, when the class is initialised.
     */
    private static final String welcomePath = AppConfig.buildUrl("/welcome");

    public static boolean isProvisionDone() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        return !shouldCreateProvision();
    }

    private static boolean shouldCreateProvision() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[0])).booleanValue();
        }
        return Globals.getApplication().getSharedPreferences("com.taobao.tao.welcome.Welcome", Context.MODE_PRIVATE).getBoolean("shouldcreateprovision_3", true);
    }

    public static void jumpToWelcome(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{activity});
        } else if (activity != null) {
            // The activity is finished right after navigation is started. A null activity does
            // nothing.
            Nav.from(activity).toUri(welcomePath);
            activity.finish();
        }
    }
}
