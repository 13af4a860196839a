/*
 * Decides on a background thread whether a piece of text is a share token and reports the yes/no
 * answer to a ResultCallback on the main thread. checkText picks a VerifyMode from the remotely
 * configured path value, which the constructor reads once. verifyByMode then sends the text to a
 * remote judge through TaoPasswordChecker, to a check run inside a LiteVM instance loaded with
 * downloaded bytecode, to a list of configured regular expressions, or straight to an
 * unconditional yes. The LiteVM path first refreshes its bytecode file from a configured URL,
 * checked by size and Base64 MD5 and versioned in the default shared preferences, and falls back
 * to the remote judge on any failure. Answers reach the caller through notifyResult, which posts
 * them to a main-looper Handler.
 */
package com.taobao.share.clipboard;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.litevm.ILiteVMComponent;
import com.alibaba.wireless.security.open.litevm.LiteVMInstance;
import com.alibaba.wireless.security.open.litevm.LiteVMParamType;
import com.alibaba.wireless.security.open.litevm.LiteVMParameterWrapper;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.List;

import app.core.RegexMatcher;
import app.core.ShareErrorLogger;
import app.core.TaoPasswordCallback;
import app.core.TaoPasswordChecker;

public class TextTokenChecker {

    /**
     * When non-null, the methods of this class pass their call and arguments to ipc$dispatch and
     * return its result without running their own bodies.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Receives the verdict on the main thread, because notifyResult posts every call through the
     * main-looper handler.
     */
    public interface ResultCallback{
        void onResult(Boolean isToken);
    }

    /**
     * Selected by the config path string: "0" gives judgeTP, "1" wirelessGuard, "2" regex and "3"
     * passed.
     */
    public enum VerifyMode {
        judgeTP,
        wirelessGuard,
        regex,
        passed;

        public static transient volatile IpChange $ipChange;
    }

    private static final String TAG = TextTokenChecker.class.getSimpleName();
    /**
     * Created on the first wirelessGuard check and reused afterwards, so later checks only reload
     * bytecode into the existing instance.
     */
    private ILiteVMComponent liteVMComponent;
    private LiteVMInstance liteVMInstance;
    /**
     * Bound to the main looper so callbacks run on the UI thread, whichever worker thread produced
     * the result.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Parsed once at construction, so later config changes take effect only in a new checker; it
     * may be null when no config is delivered.
     */
    private ShareReflowBizConfig reflowConfig;

    /**
     * fastjson maps the JSON key "regexList" onto list and "path" onto path.
     */
    public static class ShareReflowBizConfig implements Serializable {
        public static transient volatile IpChange $ipChange;
        @JSONField(name = "regexList")
        public List<String> list;
        @JSONField(name = "path")
        public String path;
    }

    /**
     * Reads the "newsharecheck" key of the "android_share" namespace, with null as the default
     * when it is absent.
     */
    public TextTokenChecker() {
        String shareConfig = OrangeConfig.getInstance().getConfig("android_share", "newsharecheck", null);
        reflowConfig = JSON.parseObject(shareConfig, ShareReflowBizConfig.class);
    }


    /**
     * Returns at once; the verdict arrives later through callback. Empty text or a null callback
     * ends the call with no callback at all.
     */
    public void checkText(final String text, final ResultCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/share/clipboard/TextTokenChecker$a;)V", new Object[]{this, text, callback});
            return;
        }
        if (TextUtils.isEmpty(text) || null == callback) {
            return;
        }

        // A missing config counts as path "0". A config with a null or unrecognised path, for
        // example "7", matches none of the branches below and also stays on judgeTP.
        String path = reflowConfig != null ? reflowConfig.path : "0";
        VerifyMode mode = VerifyMode.judgeTP;

        if ("0".equals(path)) {
            mode = VerifyMode.judgeTP;
        } else if ("1".equals(path)) {
            mode = VerifyMode.wirelessGuard;
        } else if ("2".equals(path)) {
            mode = VerifyMode.regex;
        } else if ("3".equals(path)) {
            mode = VerifyMode.passed;
        }

        // Copied into a final local so the anonymous AsyncTask can capture it; the mode is fixed
        // on the calling thread before any work starts.
        final VerifyMode finalMode = mode;
        new AsyncTask() {
            private transient volatile IpChange $ipChange;

            @Override
            public Object doInBackground(final Object[] objs) {
                return runCheck((String[]) objs);
            }

            // Ignores params and uses the captured text and callback. It always returns true,
            // because the real answer travels through the callback rather than through the task
            // result.
            public Boolean runCheck(final String... params) {
                IpChange ipChange = $ipChange;
                if(ipChange != null) {
                    return (Boolean) ipChange.ipc$dispatch("a.([Ljava/lang/String;)Ljava/lang/Boolean;",new Object[]{this,params});
                }
                verifyByMode(text, finalMode, callback);
                return true;
            }
        }.execute(new String[]{text});
    }


    /**
     * Runs on the AsyncTask worker thread. The regex and passed branches finish here
     * synchronously, while the other two may complete later on other threads.
     */
    private void verifyByMode(String text, VerifyMode mode, ResultCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/share/clipboard/TextTokenChecker$VerifyMode;Lcom/taobao/share/clipboard/TextTokenChecker$a;)V", new Object[]{this, text, mode, callback});
            return;
        }
        ShareErrorLogger.logDebug(TAG, "verify mode : " + mode.name());

        switch (mode) {
            case wirelessGuard:
                wirelessGuardCheck(text, callback);
                break;
            case regex:
                notifyResult(regexCheck(text), callback);
                break;
            case passed:
                notifyResult(true, callback);
                break;
            // judgeTP is also where configured paths that are missing or unknown end up.
            case judgeTP:
                judgeTaoPassword(text, callback);
                break;
            default:
                notifyResult(false, callback);

        }
    }

    /**
     * Always returns false; the verdict is delivered only through the TaoPasswordCallback, whose
     * success and failure handlers both forward to notifyResult. A failure is reported as "not a
     * token".
     */
    private boolean judgeTaoPassword(final String text, final ResultCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/taobao/share/clipboard/TextTokenChecker$a;)Z", new Object[]{this, text, callback});
        }
        TLog.logd(TAG,"judgeTaoPassword");
        Application application = ShareBizAdapter.getInstance().getAppEnv().getApplication();
        TaoPasswordChecker.getInstance().judge(application, text, new TaoPasswordCallback() {
            private transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(boolean isTaoPassword) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, isTaoPassword});
                    return;
                }
                // Records the checked text with the success alarm before the verdict is forwarded.
                AppMonitor.Alarm.commitSuccess("share", "judgepassword", text);
                notifyResult(isTaoPassword, callback);
            }

            @Override
            public void onFail(String errCode, String errMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errCode, errMsg});
                    return;
                }
                AppMonitor.Alarm.commitFail("share", "judgepassword", errCode, errMsg, text);
                notifyResult(false, callback);

            }
        });
        return false;
    }

    /**
     * Every failure here, whether missing bytecode, a SecException or any other exception, falls
     * back to judgeTaoPassword, so the caller still gets exactly one answer from this path.
     */
    private void wirelessGuardCheck(String text, ResultCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Lcom/taobao/share/clipboard/TextTokenChecker$a;)V", new Object[]{this, text, callback});
            return;
        }

        TLog.logd(TAG, "wirelessGuardCheck");
        AppMonitor.Alarm.commitSuccess("Page_Share", "SHARE_WXBB_CHECK_START");
        boolean isPassword;

        try {
            Application application = ShareBizAdapter.getInstance().getAppEnv().getApplication();
            byte[] binaryCode = readBinaryCode(application);
            // A null result covers a failed or refused download, a missing or empty file and a
            // read error, all reported by readBinaryCode.
            if (binaryCode == null) {
                ShareErrorLogger.logDebug(TAG, "judgeTaoPassword from binaryCode is null");
                judgeTaoPassword(text, callback);
                return;
            }

            if (null == liteVMComponent) {
                liteVMComponent = SecurityGuardManager.getInstance(new ContextWrapper(application)).getInterface(ILiteVMComponent.class);
            }
            // The first call creates the instance from the bytecode; later calls reload fresh
            // bytecode into the same instance instead of creating another.
            if (null == liteVMInstance) {
                liteVMInstance = liteVMComponent.createLiteVMInstance("03a6", "lvm_taocode", binaryCode, null);
            } else {
                liteVMComponent.reloadLiteVMInstance(liteVMInstance, binaryCode);
            }

            LiteVMParameterWrapper[] inputArgs = new LiteVMParameterWrapper[4];
            inputArgs[0] = new LiteVMParameterWrapper(LiteVMParamType.PARAM_TYPE.PARAM_TYPE_INT, 0);
            inputArgs[1] = new LiteVMParameterWrapper(LiteVMParamType.PARAM_TYPE.PARAM_TYPE_STRING, text);
            inputArgs[2] = new LiteVMParameterWrapper(LiteVMParamType.PARAM_TYPE.PARAM_TYPE_INT, 0);
            inputArgs[3] = new LiteVMParameterWrapper(LiteVMParamType.PARAM_TYPE.PARAM_TYPE_INT, 0);

            // The VM method returns a long, and only a result of exactly 0 is treated as a token.
            // Any other value, for example 1 or -1, counts as not a token.
            long result = liteVMComponent.callLiteVMLongMethod(liteVMInstance, 0, inputArgs);
            isPassword = (result == 0);
            AppMonitor.Alarm.commitSuccess("Page_Share", "SHARE_WXBB_CHECK_FINISH");
            TLog.logd(TAG, "wirelessGuardCheck isPassword : " + isPassword);
        } catch (SecException e) {
            TBS.Ext.commitEvent("Page_Share", 19999, "WXBBError", null, null, new String[]{e.getErrorCode() + ", " + e.getMessage()});
            AppMonitor.Alarm.commitFail("Page_Share", "Share_GetBCData", "SHARE_WXBB_CREATE_BCDATA_FAILED", "无线保镖实例创建失败");
            judgeTaoPassword(text, callback);
            ShareErrorLogger.logDebug(TAG, "wirelessGuardCheck exp : " + e.getMessage() + " " + e.getErrorCode());
            return;
        } catch (Exception e) {
            TBS.Ext.commitEvent("Page_Share", 19999, "WXBBError", null, null, new String[]{e.getMessage()});
            AppMonitor.Alarm.commitFail("Page_Share", "Share_GetBCData", "SHARE_WXBB_CREATE_BCDATA_ERR", "无线保镖实例创建异常");
            judgeTaoPassword(text, callback);
            ShareErrorLogger.logDebug(TAG, "wirelessGuardCheck exp : " + e.getMessage());
            return;

        }

        // Reached only when the VM call completed without an exception; the catch blocks above
        // return after handing off to judgeTaoPassword.
        notifyResult(isPassword, callback);
    }

    /**
     * Posting to the handler moves the callback off the worker thread. A null callback makes this
     * a no-op.
     */
    private void notifyResult(final boolean isPassword, final ResultCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ZLcom/taobao/share/clipboard/TextTokenChecker$a;)V", new Object[]{this, isPassword, callback});
            return;
        }

        if (null != callback) {
            handler.post(new Runnable() {
                private transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("run.()V",new Object[]{this});
                        return;
                    }
                    TLog.logd(TAG, "isPassword : " + isPassword);
                    callback.onResult(isPassword);
                }
            });
        }
    }

    /**
     * Patterns are tried in list order and the first match stops the loop. A null config, a null
     * list or an empty list all yield false.
     */
    private boolean regexCheck(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, text});
        }
        boolean isMatched = false;
        TLog.logd(TAG, "regexCheck");
        if (null != reflowConfig && null != reflowConfig.list) {
            for (String item : reflowConfig.list) {
                isMatched = RegexMatcher.match(item, text);
                if (isMatched) {
                    break;
                }
            }
        }

        return isMatched;
    }


    /**
     * Returns null unless updateBinaryCode reports the file at filesDir/androidBinaryCode as
     * current or freshly replaced. The caller treats null as a reason to fall back to the remote
     * judge.
     */
    private byte[] readBinaryCode(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (byte[]) ipChange.ipc$dispatch("b.(Landroid/content/Context;)[B", new Object[]{this, context});
        }

        String filePath = context.getFilesDir().getAbsolutePath() + "/" + "androidBinaryCode";

        byte[] binaryCode = null;
        if (updateBinaryCode(context, filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                AppMonitor.Alarm.commitFail("Page_Share", "Share_GetBCData", "SHARE_WXBB_FILE_NOT_EXIST", "二进制文件不存在");
                return null;
            }
            // The length is narrowed to int and used to size a single buffer for the whole file.
            int fileSize = (int) file.length();
            if (fileSize <= 0) {
                AppMonitor.Alarm.commitFail("Page_Share", "Share_GetBCData", "SHARE_WXBB_FILE_SIZE_ZERO", "二进制文件大小为零");
                return null;
            } else {
                binaryCode = new byte[fileSize];
            }
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                inputStream.read(binaryCode);
                inputStream.close();
            } catch (Exception e) {
                binaryCode = null;
                AppMonitor.Alarm.commitFail("Page_Share", "Share_GetBCData", "SHARE_WXBB_READ_FILE_FAILED", "二进制文件读取失败");
            }

        }

        return binaryCode;
    }


    /**
     * Returns true when the local file is already at the configured version or was just replaced
     * by a verified download. Otherwise it returns false, having raised an alarm for most failure
     * cases.
     */
    private boolean updateBinaryCode(Context context, String filePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{this, context, filePath});
        }
        String env = "";


        // When the signing certificate digest equals this fixed value, the config keys gain a
        // "debug_" prefix, so "cdn_url" becomes "debug_cdn_url" and "md5" becomes "debug_md5".
        if ("19446e81f05a3243e11f00bd51b62f9a18d11b8c".equals(getSignatureSha1(context))) {
            env = "debug_";
        }

        String cdnUrl = OrangeConfig.getInstance().getConfig("share_taopassword_bc", env + "cdn_url", null);
        String md5 = OrangeConfig.getInstance().getConfig("share_taopassword_bc", env + "md5", null);
        String newVersion = null;
        try {
            // The version is the binaryVersion query parameter of the download URL. A null or
            // unparsable URL leaves newVersion null, which the check below turns into a false
            // result.
            newVersion = Uri.parse(cdnUrl).getQueryParameter("binaryVersion");
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(md5)) {
            ShareErrorLogger.logDebug(TAG, "parse orangeConfig is empty.");
            AppMonitor.Alarm.commitFail("Page_Share", "Share_GetBCData", "SHARE_WXBB_URL_PARAMETER_FAILED", "文件请求参数获取失败");
            return false;
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String oldVersion = settings.getString("binaryVersion", null);

        File curFile = new File(filePath);
        // The download is skipped only when the file exists, a stored version exists and both
        // versions parse as integers. For example, stored "5" with new "5" returns true, while new
        // "6" proceeds to download. A non-numeric version is logged and also proceeds to download.
        if (curFile.exists() && !TextUtils.isEmpty(oldVersion)) {
            try {
                int newVer = Integer.parseInt(newVersion);
                int oldVer = Integer.parseInt(oldVersion);
                if (newVer <= oldVer) {
                    TLog.logd(TAG, "do not update binary code, because of same version.");
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ShareErrorLogger.logError(TAG, "Integer.parseInt(newVersion) err:" + e.getMessage());

            }
        }


        // The download is written to a ".bak" file first, so the current file is replaced only
        // after the size and hash checks pass.
        String filePathTmp = filePath + ".bak";
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL downUrl = new URL(cdnUrl);
            URLConnection conn = downUrl.openConnection();
            conn.connect();
            inputStream = conn.getInputStream();
            int fileSize = conn.getContentLength();// 根据响应获取文件大小

            // getContentLength returns -1 when the server sends no length, which counts as a
            // failed download here.
            if (fileSize <= 0 || inputStream == null) {
                ShareErrorLogger.logDebug(TAG, "download binary code failed");
                AppMonitor.Alarm.commitFail("Page_Share", "Share_GetBCData", "SHARE_GET_BCDATA_FAILED", "下载BC流失败");
                return false;
            }

            fileOutputStream = new FileOutputStream(filePathTmp);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            byte[] buf = new byte[1024 * 4];
            int ch = -1;
            int count = 0;
            // The MD5 digest is updated with exactly the bytes written, so the hash covers the
            // same content as the saved file.
            while ((ch = inputStream.read(buf)) != -1) {
                messageDigest.update(buf, 0, ch);
                fileOutputStream.write(buf, 0, ch);
                count += ch;
            }

            inputStream.close();
            fileOutputStream.close();
            File file = new File(filePathTmp);
            if (count < fileSize) {
                TLog.logd(TAG, "download binary code failed : check size");
                file.delete();
                AppMonitor.Alarm.commitFail("Page_Share", "Share_GetBCData", "SHARE_CHECK_FILE_SIZE_FAILED", "文件大小检查失败");
                return false;
            }

            byte[] digest = messageDigest.digest();
            // The configured md5 value must be the Base64 form of the raw digest, with the line
            // breaks that Base64.DEFAULT inserts removed.
            String remoteMd5 = new String(Base64.encodeToString(digest, Base64.DEFAULT).replace("\n", ""));
            if (!md5.equals(remoteMd5)) {
                TBS.Ext.commitEvent("Page_Share", 19999, "Share_GetBCData", null, null, new String[]{"-1, SHARE_CHECK_FILE_MD5_FAILED"});
                TLog.logd(TAG, "download binary code failed : check md5 " + remoteMd5);
                AppMonitor.Alarm.commitFail("Page_Share", "Share_GetBCData", "SHARE_CHECK_FILE_MD5_FAILED", "BC流数据校验失败");
                file.delete();
                return false;
            }

            // The version is stored in shared preferences only after a successful rename, so a
            // failed swap leaves the old version in place and the download is retried on the next
            // check.
            boolean isSuc = file.renameTo(curFile);
            file.delete();
            if (isSuc) {
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("binaryVersion", newVersion);
                editor.commit();
                return true;
            } else {
                TLog.logd(TAG, "download binary code failed : rename");
                AppMonitor.Alarm.commitFail("Page_Share", "Share_GetBCData", "SHARE_FILE_RENAME_FAILED", "文件重命名失败");
            }
        } catch (Exception e) {
            TBS.Ext.commitEvent("Page_Share", 19999, "Share_GetBCData", null, null, new String[]{"-1, " + e.getMessage()});
            ShareErrorLogger.logDebug(TAG, "download binary code failed : " + e.getMessage());
            AppMonitor.Alarm.commitFail("Page_Share", "Share_GetBCData", "SHARE_FILE_GET_EXCEPTION", "下载异常 : " + e.getMessage());
        } finally {
            // Closes both streams on every exit path and ignores close errors, including for
            // streams that were already closed above.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception e) {
            }
        }

        return false;
    }


    /**
     * Hashes the first signing certificate of this package with SHA1 and returns it as lowercase
     * hex, or null if any step throws.
     */
    public static String getSignatureSha1(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }

        String pkgName, signatureSha1 = null;
        try {
            pkgName = context.getPackageName();
            byte[] signatureByte = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] signatureSha1Byte = md.digest(signatureByte);
            StringBuilder appendable = new StringBuilder();
            for (byte b : signatureSha1Byte) {
                // OR-ing with 0x100 forces three hex digits, and substring(1, 3) keeps the last
                // two. For example, byte 0x0a gives "10a" and then "0a", and byte -1 gives 0x1ff,
                // "1ff" and then "ff".
                appendable.append(Integer.toHexString(0x100 | (b & 0xff)).substring(1, 3));

            }
            signatureSha1 = appendable.toString();
        } catch (Exception e) {
        }

        return signatureSha1;
    }
}
