/*
 * Resolves and caches the app's storage directories as strings. Paths hang off three roots: the
 * external storage root plus the package name (getRootPath), the app-specific external files
 * directory plus /WXOPENIM (getBasePath), and the internal files directory. Each getter builds its
 * path on first call and stores it in a static field. The application from SysUtil must be
 * available before any getter runs. Only getFilePath and getLogPath create directories, and
 * getLogPath picks between the debug and release log paths once and keeps that choice.
 */
package com.alibaba.mobileim.wxlib.config;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.alibaba.mobileim.wxlib.utils.WxFileUtil;
import com.taobao.homeai.R;

import java.io.File;

/**
 * 文件存储的公共方法
 *
 */

public class StorageConfig {

    private static String packageName = null;
    /**
     * Read once when the class loads, not per call.
     */
    public static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Each cache below stays null until its getter first runs; a null or empty value makes the
     * getter rebuild it.
     */
    private static String rootPath = null;
    private static String basePath = null;
    private static String filePath = null;
    private static String smileyPath = null;
    private static String thumbRootPath = null;
    private static String debugLogcatPath = null;
    private static String releaseLogcatPath = null;
    private static String crashPath = null;
    private static String heapPath = null;
    private static String monitorPath = null;
    private static String headPath = null;
    private static String tcmsLogPath = null;
    private static String patchPath = null;

    private static String expressionPath = null;
    private static String customExpressionPath = null;

    /**
     * /storage/emulated/0/packageName
     */
    public static String getRootPath() {
        if (TextUtils.isEmpty(rootPath)) {
            // Example: root /storage/emulated/0 and package a.b give /storage/emulated/0/a.b.
            rootPath = StorageConfig.ROOT + "/" + getPackageName();
        }
        return rootPath;
    }

    /**
     * /storage/emulated/0/Android/data/packageName/files/WXOPENIM/file
     */
    public static String getFilePath() {
        // Falls back to the base path plus /file only when setFilePath has not supplied a
        // non-empty path.
        if (TextUtils.isEmpty(filePath)) {
            filePath = getBasePath() + "/file";
        }
        File fileDirectory = new File(filePath);
        // Unlike most getters here, the directory and any missing parents are created on every
        // call in which it is absent.
        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs();
        }
        return filePath;
    }

    /**
     * /storage/emulated/0/Android/data/packageName/files/WXOPENIM/smiley
     */
    public static String getSmileyPath() {
        if (TextUtils.isEmpty(smileyPath)) {
            smileyPath = getBasePath() + "/smiley";
        }
        return smileyPath;
    }

    /**
     * /storage/emulated/0/packageName/head
     */
    public static String getHeadPath() {
        if (TextUtils.isEmpty(headPath)) {
            headPath = getRootPath() + "/head";
        }
        return headPath;
    }

    /**
     * /storage/emulated/0/Android/data/packageName/files/WXOPENIM/wxlog/
     */
    public static String getDebugLogcatPath() {
        if (TextUtils.isEmpty(debugLogcatPath)) {
            // Unlike the crash, heap and monitor paths, the log paths keep a trailing slash.
            debugLogcatPath = getBasePath() + "/wxlog/";
        }
        return debugLogcatPath;
    }

    /**
     * /storage/emulated/0/Android/data/packageName/files/WXOPENIM/tcmslog/
     */
    public static String getTcmsLogPath() {
        if (TextUtils.isEmpty(tcmsLogPath)) {
            tcmsLogPath = getBasePath() + "/tcmslog/";
        }
        return tcmsLogPath;
    }

    /**
     * /data/data/packageName/files/wxlog/
     */
    public static String getReleaseLogcatPath() {
        if (TextUtils.isEmpty(releaseLogcatPath)) {
            // Internal app storage, so no external storage is involved.
            releaseLogcatPath = SysUtil.getApplication().getFilesDir().getPath() + "/wxlog/";
        }
        return releaseLogcatPath;
    }

    /**
     * /storage/emulated/0/Android/data/packageName/files/WXOPENIM/crash
     */
    public static String getCrashPath() {
        if (TextUtils.isEmpty(crashPath)) {
            crashPath = getBasePath() + "/crash";
        }
        return crashPath;
    }

    /**
     * /storage/emulated/0/Android/data/packageName/files/WXOPENIM/heap
     */
    public static String getHeapPath() {
        if (TextUtils.isEmpty(heapPath)) {
            heapPath = getBasePath() + "/heap";
        }
        return heapPath;
    }

    /**
     * /storage/emulated/0/Android/data/packageName/files/WXOPENIM/monitor
     */
    public static String getMonitorPath() {
        if (TextUtils.isEmpty(monitorPath)) {
            monitorPath = getBasePath() + "/monitor";
        }
        return monitorPath;
    }

    /**
     * /storage/emulated/0/packageName/ followed by the album name resource
     */
    public static String getThumbRootPath() {
        if (TextUtils.isEmpty(thumbRootPath)) {
            // The last segment comes from a string resource and is fixed once cached.
            thumbRootPath = getRootPath() + File.separator + SysUtil.getApplication().getString(R.string.aliyw_chat_album);
        }
        return thumbRootPath;
    }

    private static String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            packageName = SysUtil.getApplication().getPackageName();
        }
        return packageName;
    }

    /**
     * /storage/emulated/0/Android/data/packageName/files/WXOPENIM
     */
    public static String getBasePath() {
        if (TextUtils.isEmpty(basePath)) {
            // The File from getExternalFilesDir(null) is turned into its path text by string
            // concatenation.
            basePath = SysUtil.getApplication().getExternalFilesDir(null) + "/WXOPENIM";
        }
        return basePath;
    }

    /**
     * Overrides the file path; passing null or empty makes the next getFilePath rebuild the
     * default.
     */
    public static void setFilePath(String path) {
        filePath = path;
    }

    /**
     * /storage/emulated/0/packageName/patch
     */
    public static String getPatchPath() {
        if (TextUtils.isEmpty(patchPath)) {
            patchPath = getRootPath() + "/patch";
        }
        return patchPath;
    }

    /**
     * /storage/emulated/0/packageName/expression
     */
    private static String getExpressionPath() {
        if (TextUtils.isEmpty(expressionPath)) {
            expressionPath = getRootPath() + "/expression";
        }
        return expressionPath;
    }

    /**
     * /storage/emulated/0/packageName/expression/custom
     */
    public static String getCustomExpressionPath() {
        if (TextUtils.isEmpty(customExpressionPath)) {
            customExpressionPath = getExpressionPath() + "/custom";
        }
        return customExpressionPath;
    }

    private static String sLogFilePath;
    public static String getLogPath() {
        // Checked only for null, unlike the other caches.
        if (sLogFilePath != null) {
            return sLogFilePath;
        }
        String logPath;
        // Debug builds log to external storage when an SD card is available or the external
        // storage is not removable; otherwise logs go to internal storage.
        if (SysUtil.isDebug() && (WxFileUtil.isSdCardAvailable() || !Environment.isExternalStorageRemovable())) {
            logPath = getDebugLogcatPath();
        } else {
            logPath = getReleaseLogcatPath();
        }
        File logDir = new File(logPath);
        // Creates the log directory and its parents if missing.
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        // Cached so the choice stays fixed for the process even if the debug or storage state
        // changes later.
        sLogFilePath = logPath;
        return sLogFilePath;
    }
}
