// Stand-in for the launch framework's flags (com.taobao.android.launcher.common.LauncherFlags): the debug switches under the name part of the code reads them by.
package com.taobao.android.launcher.common;

/**
 * The launcher's debug flags: the same switches as DebugSwitch.
 */
public class LauncherFlags {

    public static boolean isEnabled(String name) {
        return DebugSwitch.isOpen(name);
    }
}
