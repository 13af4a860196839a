/*
 * Hooks Nav navigation so that hierarchical URIs carrying an app id are handed to
 * com.alibaba.triver.b.a. The three-argument a() forwards to interceptNav, which checks the URI
 * with UrlChecker and consults isWmlCodePriority, read from Orange config. interceptNav returns
 * false only when that call returns true. The two-argument a() returns false whenever $ipChange is
 * unset, and NavHookerRegistrar registers an instance with Nav.
 */
package com.taobao.homeai.ariver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

import app.core.UrlChecker;

public class TriverNavHooker
        implements Nav.d
{
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean a(Context paramContext, Nav paramNav, Intent intent)
    {
        IpChange $ipChange = TriverNavHooker.$ipChange;
        if ($ipChange != null) {
            return ((Boolean)$ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/android/nav/Nav;Landroid/content/Intent;)Z", new Object[] { this, paramContext, paramNav, intent })).booleanValue();
        }

        // The result of interceptNav is returned unchanged to Nav.
        return interceptNav(paramContext, intent);
    }

    @Override
    public boolean a(Context paramContext, Intent intent)
    {
        IpChange $ipChange = TriverNavHooker.$ipChange;
        if ($ipChange != null) {
            return ((Boolean)$ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/content/Intent;)Z", new Object[] { this, paramContext, intent })).booleanValue();
        }
        return false;
    }

    /**
     * Returns true by default. It returns false only when the URI passes the checks below and
     * com.alibaba.triver.b.a returns true; a Throwable thrown by the checks or the call is logged
     * and also ends in true.
     */
    private boolean interceptNav(Context paramContext, Intent paramIntent)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean)ipChange.ipc$dispatch("b.(Landroid/content/Context;Landroid/content/Intent;)Z", new Object[] { this, paramContext, paramIntent })).booleanValue();
        }
        if ((paramIntent != null) && (paramIntent.getData() != null)) {
            Uri localUri = paramIntent.getData();
            if (localUri != null) {
                if (localUri.isHierarchical()) {
                    try {
                        // A URI with an app id qualifies unless it also has a wml code and the
                        // config flag is on. For example, app id plus wml code with
                        // wmlCodePriority "true" falls through to true, while the same URI with
                        // the flag absent is handed on.
                        if (UrlChecker.hasAppId(localUri)
                                && (!UrlChecker.hasWmlCode(localUri) || !isWmlCodePriority())) {
                            Bundle localBundle = new Bundle();
                            // The elapsedRealtime value is stored under "jumpAppStartTimeStamp" in
                            // the bundle passed to com.alibaba.triver.b.a.
                            localBundle.putLong("jumpAppStartTimeStamp", SystemClock.elapsedRealtime());
                            RVLogger.printPerformanceLog("Nav", "Nav Hit");

                            boolean started = com.alibaba.triver.b.a(paramContext, localUri, localBundle);
                            if (!started) {
                                RVLogger.d("AriverTriver:TriverNavHooker", "hook url and start app :" + localUri.toString());
                            }
                            // 小程序已启动时拦截本次跳转
                            if (started) {
                                return false;
                            }
                        }
                    } catch (Throwable localThrowable) {
                        RVLogger.e("AriverTriver:TriverNavHooker", "not hierarchical uri", localThrowable);
                    }
                }
            }
        }

        return true;
    }

    /**
     * Reads group "triver_common_config" from OrangeConfig and is true only when its
     * "wmlCodePriority" value equals the string "true"; a missing group, a missing key or any
     * other value such as "TRUE" gives false.
     */
    public static boolean isWmlCodePriority()
    {
        boolean bool = false;

        IpChange ipChange = $ipChange;
        if(ipChange!=null)
        {
            return((Boolean)ipChange.ipc$dispatch("a.()Z",new Object[0])).booleanValue();
        }

        Map<String, String> map = OrangeConfig.getInstance().getConfigs("triver_common_config");
        if ((map != null) && ("true".equals(map.get("wmlCodePriority")))) {
            bool = true;
        }
        return bool;
    }
}
