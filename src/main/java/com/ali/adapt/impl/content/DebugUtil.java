/*
 * Caches, for the life of the process, whether the app carries the debuggable flag.
 */
package com.ali.adapt.impl.content;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.ali.adapt.api.AliAdaptServiceManager;
import com.ali.adapt.api.app.AliApplicationService;

public class DebugUtil {

    /**
     * Boxed so that null can mean "not yet computed"; the context given on the first call fixes
     * the value, and contexts passed later are ignored.
     */
    private static Boolean debuggable;

    private DebugUtil() {
    }

    public static boolean isDebuggable(Context context) {
        if (debuggable == null) {
            ApplicationInfo info = context.getApplicationInfo();
            if (info != null) {
                debuggable = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } else {
                // Missing application info counts as not debuggable, and that answer is cached as
                // well.
                debuggable = false;
            }
        }
        return debuggable;
    }

    public static boolean isDebuggable() {
        // The context comes from whichever AliApplicationService the adapt service manager
        // returns.
        return isDebuggable(AliAdaptServiceManager.getInstance().findAliAdaptService(AliApplicationService.class).getApplicationContext());
    }
}
