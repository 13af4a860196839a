/*
 * Routes a transition from a source to a target through handlers registered under string keys. It
 * tries an exact source-target key and two wildcard forms built with the "?" marker. Each matching
 * handler runs in key order, and its handled flag is OR-ed into the result. A result with
 * stopChain set ends the walk early.
 */
package com.taobao.taopai.business.bizrouter.interceptor;

import android.app.Activity;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BizRouterInterceptor {
    public static transient volatile IpChange $ipChange = null;
    public static final String UNKNOWN_TARGET = "?";
    /**
     * Keys are joinKey results. A handler registered under joinKey("?", "publish") runs for every
     * source heading to "publish".
     */
    public HashMap<String, Interceptor> handlers = new HashMap<>(8);

    /**
     * Plain concatenation with no separator: joinKey("edit", "publish") gives "editpublish", and
     * joinKey("edit", "?") gives "edit?".
     */
    public static String joinKey(String source, String target) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return source + target;
        }
        return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{source, target});
    }

    public boolean intercept(Activity activity, Bundle bundle, String source, String target) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Exact match first, then wildcard source, then wildcard target.
            ArrayList keys = new ArrayList();
            keys.add(joinKey(source, target));
            if (!keys.contains(joinKey(UNKNOWN_TARGET, target))) {
                keys.add(joinKey(UNKNOWN_TARGET, target));
            }
            if (!keys.contains(joinKey(source, UNKNOWN_TARGET))) {
                keys.add(joinKey(source, UNKNOWN_TARGET));
            }
            // If source or target is itself "?", two keys coincide and are tried only once.
            boolean intercepted = false;
            Iterator it = keys.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                if (this.handlers.containsKey(key)) {
                    InterceptResult result = this.handlers.get(key).intercept(activity, bundle);
                    intercepted |= result.handled;
                    // Skips the remaining keys. Handlers that already ran keep their effects and
                    // their handled flags.
                    if (result.stopChain) {
                        break;
                    }
                }
            }
            return intercepted;
        }
        return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Landroid/os/Bundle;Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, activity, bundle, source, target})).booleanValue();
    }
}
