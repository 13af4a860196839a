/*
 * Starts remote logging. init keeps the Application in static mContext and registers a receiver
 * for the home-page-loaded broadcast. It then hands a task to Coordinator.execute that loads
 * levels from resources and builds LogConfig with its uploader, message channel and JS bridges.
 * Values in params override the app key, process, package, version and device ID, each falling
 * back to an app- or device-derived value when missing or empty. initLogForAccs and getContext
 * read the context that init stored, so they need init to run first. The process-name helpers
 * compare the current pid's name with the package name.
 */
package com.taobao.tao.log;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dm.insight.InsightManager;
import com.taobao.android.task.Coordinator;
import com.taobao.android.tlog.message.MessageChannel;
import com.taobao.android.tlog.uploader.FileUploader;
import com.taobao.homeai.R;
import com.taobao.tao.Globals;
import com.taobao.tao.util.GetAppKeyFromSecurity;
import com.taobao.tlog.adapter.AdapterInitializer;
import com.taobao.tlog.adapter.JSLogBridge;
import com.taobao.tlog.adapter.TLogJSBridage;
import com.ut.device.UTDevice;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 远程日志功能入口
 *
 */
public class TRemoteDebuggerInitializer implements Serializable {

    public static transient volatile IpChange $ipChange;

    /**
     * The Application passed to init; it stays null until init runs with a non-null application.
     */
    private static Context mContext;
    private final static String TAG = "TLog.TRemoteDebug";
    private static BroadcastReceiver mReceiver;

    public static class HomePageLoadFinish extends BroadcastReceiver{
        public static transient volatile IpChange $ipChange;
        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            }else{
                AdapterInitializer.init(context);
            }
        }
    }

    public static void init(final Application application, final HashMap<String, Object> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{application, params});
            return;
        }
        // A null application returns before any state is set, so mContext keeps its previous
        // value.
        if (null == application) {
            return;
        }
        mContext = application;
        mReceiver = new HomePageLoadFinish();
        IntentFilter filter = new IntentFilter("com.taobao.event.HomePageLoadFinished");
        // The receiver is registered on the calling thread before the background task runs, so the
        // broadcast can arrive before LogConfig is built.
        mContext.registerReceiver(mReceiver,filter);

        // The app key comes from GetAppKeyFromSecurity only when params is null. With params
        // present, "onlineAppKey" is used as-is, with no fallback, and may be null; a non-String
        // value throws ClassCastException here on the caller's thread.
        final String appKey = (params == null) ? GetAppKeyFromSecurity.getAppKey(0) : (String)params.get("onlineAppKey");
        Coordinator.execute(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }

                // putModuleLevels skips a null or empty map, so resources without module entries
                // leave the overrides unchanged.
                Map<String, LogLevel> map = LogFileUtils.parseLogLevelMap(application.getResources().getString(R.string.tlog_module));
                LogLevelManager.getInstance().putModuleLevels(map);

                // 设置开关关
                LogConfig.getInstance().setEnabled(false);
                String processName = (params == null) ? "": (String)params.get("process");
                if (TextUtils.isEmpty(processName)) {
                    // Example: with params null, processName becomes the current process name,
                    // such as "com.example:push". If that lookup returns null, moduleNamePrefix
                    // falls back to "DEFAULT".
                    processName = TRemoteDebuggerInitializer.getCurProcessName(application);
                }

                String packageName = (params == null) ? "" : (String)params.get("packageName");
                if (TextUtils.isEmpty(packageName)) {
                    packageName = application.getPackageName();
                }

                // moduleNamePrefix：模块名称前缀
                String moduleNamePrefix = TextUtils.isEmpty(processName) ?
                        "DEFAULT" : processName;

                LogLevel level = LogFileUtils
                        .parseLogLevel(application.getResources().getString(R.string.tlog_level));

                //TLOG开关判断
                if (!application.getResources().getBoolean(R.bool.tlog_switch)) {
                    level = LogLevel.N;
                }


                String uuid = TRemoteDebuggerInitializer.getRandomNum();
                try {

                    // 帐号随机数
                    if (uuid == null) {
                        // getRandomNum returns null only if UUID generation throws; this fixed
                        // constant is then used as the account value.
                        uuid = "8951ae070be6560f4fc1401e90a83a4e"; // 初始化设置的值
                    }

                    // 应用版本号
                    String version = (params == null) ? "" : (String)params.get("appVersion");
                    if (TextUtils.isEmpty(version)) {
                        version = Globals.getVersionName();
                    }

                    // 设备ID
                    String deviceId = (params == null) ? "" : (String)params.get("deviceId");
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = UTDevice.getUtdid(application);
                    }

                    // The builder setters run before init(). Any Exception from this block,
                    // including a ClassCastException from a params value, is logged, and the
                    // remaining steps still run.
                    LogConfig.getInstance().builder(application, level, "logs", moduleNamePrefix, appKey, version)
                            .setApplication(application)
                            .setAccountId(uuid)// 离线帐号随机数
                            .setDeviceId(deviceId)// 离线deviceId
                            .setAppId("YOUR_APP_ID@android")
                            .setProcessName(processName)
                            .setPackageName(packageName)
                            .init();

                    LogUploader uploader = new LogUploader();
                    // The context is assigned before uploader.init(), which runs with it already
                    // set.
                    uploader.context = application;
                    uploader.init();
                    //注册文件上传器，无此项目无法上传到后端
                    LogConfig.getInstance().setLogUploader(uploader);

                    //设置文件上传路径，无此项目无法上传到后端
                    LogConfig.getInstance().uploadBizCode = "ha-remote-debug";
                    LogConfig.getInstance().uploadLogType = "motu-debug-log";
                    LogConfig.getInstance().setPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCkljG92+Yqz66N05ou24ZUleqTJspB72jc2jJ2jIAhoXcOVYbc2NR/6lsoAb+LEMP5hYyp8DkVlZOarfDKL3btQdGx/MJP58HRLkwDVeOnqWQ26VLfAgQPN9/isZ1535OqcM9uUJM/P1hk/mtMuAQm0oz6LyOAGTglZFVCuuF9jwIDAQAB\n");

                }catch (Exception e) {
                    Log.e(TAG, "param is unlegal, tlog plugin start failure ", e);
                }

                //js中的日志集成
                JSLogBridge.init();
                TLogJSBridage.init();

                try {
                    //dm监测工具接入
                    InsightManager.getInstance().init();
                }catch (Exception e){
                    Log.e(TAG, "dm insight init error", e);
                }

                // This has its own try, so a failure here leaves the earlier configuration in
                // place. If the FileUploader constructor throws, the message channel is not set
                // either.
                try{
                    // 集成ut打开接口
                    FileUploader utFileUploader = new FileUploader();
                    LogConfig.getInstance().setFileUploader(utFileUploader);

                    //集成ut指令接口
                    MessageChannel utMsgChannel = new MessageChannel();
                    LogConfig.getInstance().setMessageChannel(utMsgChannel);
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });

    }

    public static void initLogForAccs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initLogForAccs.()V", new Object[0]);
            return;
        }
        // The two steps are guarded separately, so a failure in initForAccs still lets the adapter
        // initialize. Exceptions from the adapter are dropped without logging.
        try {
            LogConfig.getInstance().initForAccs();
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //松耦合项目需要调用的方法
            AdapterInitializer.init(getContext());
        }catch (Exception e) {

        }
    }

    /**
     * 用于获取帐号随机数
     *
     * @return
     */
    private static String getRandomNum() {
        IpChange ipChange = $ipChange;
        if ( ipChange != null) {
            return (String) ipChange.ipc$dispatch("getRandomNum.()Ljava/lang/String;", new Object[0]);
        }
        String ret = null;
        try {
            // A random UUID with its four hyphens removed, giving 32 hex characters.
            ret = UUID.randomUUID().toString().replace("-", "");
        } catch (Exception e) {

        }
        return ret;
    }

    public static Context getContext() {
        IpChange ipChange = $ipChange;
        if ( ipChange != null) {
            return (Context) ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[0]);
        }
        return mContext;
    }

    /*
        判断是否是主进程
     */
    public static boolean isMainProcess(Context context) {
        IpChange ipChange = $ipChange;
        if ( ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isMainProcess.(Landroid/content/Context;)Z", new Object[]{context});
        }
        // context must be non-null, because getPackageName is called on it. Example: package
        // "com.example" with process "com.example:push" gives false, and a null process name also
        // gives false.
        String pkname = getCurProcessName(context);
        String mPkname = context.getPackageName();
        boolean ret = false;
        if (pkname != null && mPkname != null) {
            if (pkname.equals(mPkname)) {
                // 主进程
                ret = true;
            }
        }
        return ret;
    }
    /**
     * 获取进程后缀名.
     *
     * @param context
     *            上下文.
     * @return 后缀名.
     */
    public static String getProcessName(Context context) {
        IpChange ipChange = $ipChange;
        if ( ipChange != null) {
            return (String) ipChange.ipc$dispatch("getProcessName.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        // A null context returns null, and the main process returns "".
        if (null == context) {
            return null;
        }
        String pkname = context.getPackageName();
        String name = "packageName : " + pkname;
        String cur = getCurProcessName(context);
        if (!TextUtils.isEmpty(pkname) && !TextUtils.isEmpty(cur) && !pkname.equals(cur)
                && cur.length() > pkname.length()) {
            // One character after the package name is skipped: package "com.example" with process
            // "com.example:push" gives "push", returned as "PUSH".
            name = cur.substring(pkname.length() + 1);
            if (!TextUtils.isEmpty(name)) {
                name = name.toUpperCase();
            }
        } else {
            name = "";
        }
        return name;
    }

    /*
     *
     * 获取当前进程的名字
     */
    private static String getCurProcessName(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCurProcessName.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        if (null == context) {
            return null;
        }
        try {
            // The current pid is matched against ActivityManager's running-process list. A missing
            // manager, an empty list, no matching entry or any exception all give null.
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager
                    .getRunningAppProcesses();
            if (runningAppProcessInfoList == null || runningAppProcessInfoList.size() == 0) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo pInfo : runningAppProcessInfoList) {
                if (pInfo.pid == pid) {
                    return pInfo.processName;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
