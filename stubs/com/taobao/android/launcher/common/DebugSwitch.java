// Stand-in for the launch framework's debug switches (com.taobao.android.launcher.common.DebugSwitch): a switch is open while a marker file of its name lies in the app's files folder.
package com.taobao.android.launcher.common;

import java.io.File;

/**
 * The launcher's debug switches: one is open while a file of its name (".scene_open_log", ...)
 * lies in the app's files folder.
 */
public class DebugSwitch {

    public static boolean isOpen(String name) {
        return LauncherRuntime.context != null && new File(LauncherRuntime.context.getFilesDir(), name).exists();
    }
}
