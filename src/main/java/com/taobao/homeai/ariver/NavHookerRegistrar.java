/*
 * Registers a TriverNavHooker with Nav through a static install call; when $ipChange is set, the
 * call goes to it and nothing is registered.
 */
package com.taobao.homeai.ariver;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;

public class NavHookerRegistrar
{
    public static transient volatile IpChange $ipChange;

    public static void install()
    {
        IpChange localIpChange = $ipChange;
        if (localIpChange != null) {
            localIpChange.ipc$dispatch("a.()V", new Object[0]);
            return;
        }
        Nav.registerPriorHooker(new TriverNavHooker(), 3);
    }
}
