/*
 * Chooses the folder for log files, creates it if needed and caches the path, so only the first
 * call does any work.
 */
package com.alibaba.mobileim.wxlib.utils;

import android.os.Environment;

import com.alibaba.mobileim.wxlib.config.StorageConfig;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class LogUtil {
    public static transient volatile IpChange $ipChange;
    public static boolean sEnableLogToFile = true;
    private static String sLogFilePath;

    public static String getLogPath() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getLogPath.()Ljava/lang/String;", new Object[] {});
        }
        if (sLogFilePath != null)
            return sLogFilePath;
        String logFolder;
        // Debug builds use the debug path when an SD card is available or primary external storage
        // is not removable. All other cases use the release path.
        if (SysUtil.isDebug() && (WxFileUtil.isSdCardAvailable() || !Environment.isExternalStorageRemovable())) {
            // debug和有sd卡的情况下放在sd卡上
            logFolder = StorageConfig.getDebugLogcatPath();
        } else {
            logFolder = StorageConfig.getReleaseLogcatPath();
        }
        final File file = new File(logFolder);
        // The result of mkdirs is not checked, and the path is cached either way, so later calls
        // never check for the folder again.
        if (!file.exists()) {
            file.mkdirs();
        }
        sLogFilePath = logFolder;
        return sLogFilePath;
    }
}
