/*
 * Runs log uploads on the background thread pool. Each public entry builds or receives a parameter
 * map, calls privateCheckUploadFile, and reports the boolean outcome to the optional callback as
 * onSuccess(true) or onError(0, ""). The gate allows an upload in a debug build, when forced, or
 * on Wi-Fi at least an hour after the last successful upload, which is stored under the
 * "LogUpload" preference key. privateUploadLog hands a cache-dir zip path and the log directory to
 * UploadProcessor, deletes the zip, and on success moves the log directory aside and deletes it.
 */
package com.alibaba.mobileim.wxlib.log.upload;

import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.config.StorageConfig;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.store.ImPreferencesUtil;
import com.alibaba.mobileim.wxlib.utils.AppBuildInfo;
import com.alibaba.mobileim.wxlib.utils.LogUtil;
import com.alibaba.mobileim.wxlib.utils.SysUtil;
import com.alibaba.mobileim.wxlib.utils.WxFileUtil;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LogUpload {

    private static final String TAG = "LogUpload";

    /**
     * 直接上传imlog中的日志
     */
    public static void wxLogUploadIMLog(String uuid, boolean forceUpload,
                                        final IWxCallback cb, final int nTimeOut) {
        // A null nick keeps the stored "Account" value that prepareBasicLogParam puts under
        // "nick".
        wxLogUploadIMLog(null, uuid, forceUpload, cb, nTimeOut);
    }

    public static void wxLogUploadIMLog(final String nick, final String uuid,
                                        final boolean forceUpload, final IWxCallback cb,
                                        final int nTimeOut) {
        BaseRunnable baseRunnable = new BaseRunnable() {
            @Override
            public void execute() {
                HashMap<String, String> param = prepareBasicLogParam();
                // The caller's nick replaces the stored account nick only when it is non-empty.
                if (!TextUtils.isEmpty(nick)) {
                    param.put("nick", nick);
                }
                boolean bRet = privateCheckUploadFile(uuid, forceUpload,
                        param, true);
                if (cb != null) {
                    if (bRet) {
                        cb.onSuccess(true);
                    } else {
                        cb.onError(0, "");
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().doAsyncRun(baseRunnable);
    }

    /**
     * The caller's map is used as given, with no "args" or "nick" entries added, and it is read
     * later on the worker thread rather than at call time.
     */
    public static void wxLogUploadIMLog(final Map<String, String> param,final String uuid, final boolean forceUpload,
                                        final IWxCallback cb) {
        BaseRunnable baseRunnable = new BaseRunnable() {
            @Override
            public void execute() {
                boolean bRet = privateCheckUploadFile(uuid, forceUpload,
                        param, true);
                if (cb != null) {
                    if (bRet) {
                        cb.onSuccess(true);
                    } else {
                        cb.onError(0, "");
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().doAsyncRun(baseRunnable);

    }


    /**
     * 上传指定文件
     */
    public static void wxLogUploadIMLog(final String fName, final IWxCallback cb) {
        //在后台执行上传动作
        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            @Override
            public void execute() {
                HashMap<String, String> param = prepareBasicLogParam();
                // The file name also becomes the zip base name. forceUpload is false, so the Wi-Fi
                // and hour gate applies, and compress is false, so no database copy is made.
                boolean bRet = privateCheckUploadFile(fName, false, param, false);
                if (cb != null) {
                    if (bRet) {
                        cb.onSuccess(true);
                    } else {
                        cb.onError(0, "");
                    }
                }
            }
        });
    }

    private static HashMap<String, String> prepareBasicLogParam() {
        HashMap<String, String> param = new HashMap<>();

        // For example, version name "1.2" and app name "Im" give "1.2_Im".
        param.put("args", AppBuildInfo.getAppVersionName() + "_" + AppBuildInfo.getAppName());
        param.put("nick", ImPreferencesUtil.getString("Account", ""));
        return param;
    }

    private static boolean privateCheckUploadFile(String fName, boolean forceUpload,
                                                  Map<String, String> param, boolean compress) {
        boolean bRet = false;
        //一小时只上传一次
        long currentTimeMillis = System.currentTimeMillis();
        // This is 0 when no upload has succeeded yet, so the first Wi-Fi attempt passes the hour
        // check.
        long timeStamp = ImPreferencesUtil.getLong("LogUpload", 0);
        boolean isWifi = NetworkUtil.isWifi();
        // 特殊版本不受timeStamp限制
        if (SysUtil.isDebug() || forceUpload || (isWifi && (currentTimeMillis - timeStamp >= 60 * 60 * 1000))) {
            if (compress){
                WxFileUtil.copyDataBaseToDirImpl(SysUtil.getApplication(),"allaccounts", StorageConfig.getLogPath());
            }
            ProcessResult uploadRet = privateUploadLog(fName, forceUpload, param);
            if (uploadRet != null && uploadRet.success) {
                WxLog.d(TAG, "uploadLog successfully:" + fName);
                // The timestamp is written only on success, so a failed upload does not start the
                // one-hour wait.
                ImPreferencesUtil.putLong("LogUpload", currentTimeMillis);
                bRet = true;
            } else {
                WxLog.d(TAG, "uploadLog failed:" + fName);
            }
        } else {
            WxLog.d(TAG, "uploadLog isWifi : " + isWifi);
            WxLog.d(TAG, "uploadLog (currTime - timeStamp >= 1 hour) : " + (currentTimeMillis - timeStamp >= 60 * 60 * 1000));
        }
        return bRet;
    }

    // 压缩日志，上传
    private static ProcessResult privateUploadLog(String fName, boolean forceUpload, Map<String, String> param) {
        // For example, fName "abc" gives "<cacheDir>/abc.zip".
        String logZipFile = SysUtil.getApplication().getCacheDir() + "/" + fName + ".zip";
        WxLog.i(TAG, logZipFile);
        String logPath = LogUtil.getLogPath();
        ProcessResult uploadZipResult = null;
        uploadZipResult = new UploadProcessor(logZipFile, logPath,
                forceUpload, param).process();
        // The zip is deleted whether or not the upload worked, so every call builds it again.
        WxFileUtil.deleteFile(new File(logZipFile));
        // 上传成功后，把日志目录重命名为临时目录再删除
        if (uploadZipResult.success) {
            // This expects logPath to end with a separator: "/x/log/" becomes "/x/log_tmp/". The
            // directory is renamed first and then deleted under the new name.
            String newLogPath = logPath.substring(0, logPath.length() - 1)
                    + "_tmp/";
            File newLogDir = new File(newLogPath);
            File logDir = new File(logPath);
            logDir.renameTo(newLogDir);
            WxFileUtil.deleteFile(newLogDir);
        }
        return uploadZipResult;
    }

    private static String getNamedFile(String prefix) {
        // The timestamp uses the pattern yyyyMMdd_HHmmss in the default locale, followed by "_"
        // and the prefix.
        String strDate = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        return strDate + "_" + prefix;
    }
}
