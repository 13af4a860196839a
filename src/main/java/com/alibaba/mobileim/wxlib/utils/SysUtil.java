/*
 * Holds process-wide static state for the IM library: the Application, app id and key, IM version,
 * a debug flag, a cached process name, a foreground flag and a set of visibility listeners.
 * register stores the Application, seeds the network state cache in NetworkUtil, subscribes to
 * network changes that overwrite that cache, and hooks activity lifecycle callbacks that keep the
 * foreground flag current and notify listeners on foreground and background transitions. Until an
 * Application is stored, the methods that read it fall back to fixed answers (false, 1, 0).
 * getDataNetworkType returns either the shared cache or a separate state; on the second path it
 * also runs a timeout check that escalates from restarting a connection to restarting a service
 * through reflective calls. Each method except isScreenOn first hands its call to $ipChange when
 * that field is set.
 */
package com.alibaba.mobileim.wxlib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.jni.CallJNI;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.network.NetworkManager;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.util.Env;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SysUtil {

    /**
     * When set, each method (isScreenOn excepted) passes its signature string and arguments to
     * ipc$dispatch and returns that result instead of running its own body; volatile so a value
     * set on one thread is seen by the others.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "SysUtil";
    private static Application sApp;
    /**
     * Set at the end of the first register call; later register calls see it and do nothing.
     */
    private static volatile boolean hasSetApplication;
    private static final int LOGIN_TIMEOUT = 35000; // 35s
    public static int sInetMode = -1;
    private static String appKey;
    /**
     * -1 means not yet resolved; debug() resolves it lazily to 0 or 1, and setDebug can store any
     * value, of which only 1 counts as debug.
     */
    private static int sDebug = -1;
    private static int sAppId;
    private static String sIMVersion;
    /**
     * Raw flag written by the lifecycle callbacks and setForeground; isForeground() also requires
     * the screen to be on before reporting true.
     */
    private static boolean isForeground;
    private static int foregroundActivityCount;
    /**
     * Becomes true the first time a lifecycle callback notifies the listeners; after that, each
     * newly added listener gets an immediate callback with the current state.
     */
    private static boolean hasRepotedAppVisibility;
    private static final Set<AppVisibilityChangedListener> visibilityListeners = new HashSet(2);
    private static String sTTID;
    private static String currentProcessName;
    /**
     * Elapsed-realtime start of the current timeout window in checkAndRestartTCMSService; 0 means
     * no window is open.
     */
    private static long imLoginStartTime = 0;
    /**
     * Reset to 0 when the state is non-zero, when the network is down, and after a service
     * restart.
     */
    private static int restartConnectionCount = 0;   //标记IM在连续登录超时的次数
    private static int sDataNetworkTypeOfTcms;

    /**
     * Stores the Application without the lifecycle and network hooks and without setting
     * hasSetApplication, so a later register call still runs in full.
     */
    public static void setApplication(Application app) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setApplication.(Landroid/app/Application;)V", new Object[]{app});
            return;
        }
        sApp = app;
    }

    public static void register(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("register.(Landroid/app/Application;)V", new Object[]{application});
        } else if (!hasSetApplication) {
            sApp = application;
            registerLifecycleListener(application);
            hasSetApplication = true;
            NetworkUtil.updateNetworkStateCache(sApp);

            NetworkManager.getInstance().addNetworkChangeListener(new NetworkManager.INetworkChangeListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onNetworkChanged(boolean available, int networkType) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onNetworkChanged.(ZI)V", new Object[]{this, new Boolean(available), new Integer(networkType)});
                        return;
                    }
                    WxLog.e("SysUtil", "sDataNetworkTypeOfTcp:" + networkType);
                    // Each change overwrites the cache that getDataNetworkType returns when bit 0
                    // of its argument is clear.
                    NetworkUtil.setNetworkStateCache(networkType);
                }
            });
        }
    }

    public static Application getApplication() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Application) ipChange.ipc$dispatch("getApplication.()Landroid/app/Application;", new Object[0]);
        }
        return sApp;
    }

    public static int getAppId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getAppId.()I", new Object[0])).intValue();
        }
        return sAppId;
    }

    public static void setAppId(int appId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAppId.(I)V", new Object[]{new Integer(appId)});
            return;
        }
        sAppId = appId;
    }

    public static String getAppKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAppKey.()Ljava/lang/String;", new Object[0]);
        }
        return appKey;
    }

    public static void setAppKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAppKey.(Ljava/lang/String;)V", new Object[]{key});
            return;
        }
        appKey = key;
    }

    public static void addAppVisibilityChangedListener(AppVisibilityChangedListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addAppVisibilityChangedListener.(Lcom/alibaba/mobileim/wxlib/utils/SysUtil$AppVisibilityChangedListener;)V", new Object[]{listener});
            return;
        }
        // Locked on the set because the lifecycle callbacks iterate it under the same lock; a
        // HashSet keeps only one copy of an equal listener, but the immediate callback below still
        // fires on a repeated add.
        synchronized (visibilityListeners) {
            visibilityListeners.add(listener);
        }
        // Runs outside the lock; before any transition has been reported, a new listener waits for
        // the first one.
        if (hasRepotedAppVisibility) {
            listener.onAppVisibilityChanged(isForeground());
        }
    }

    public static boolean isForeground() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isForeground.()Z", new Object[0])).booleanValue();
        }
        // Both conditions must hold, so an app whose activities are in front but whose screen is
        // off counts as not in the foreground.
        if (sApp != null) {
            return isForeground && isScreenOn() == 1;
        }
        return false;
    }

    public static void setForeground(boolean isForeground) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setForeground.(Z)V", new Object[]{new Boolean(isForeground)});
        } else {
            SysUtil.isForeground = isForeground;
        }
    }

    public static boolean isDebug() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isDebug.()Z", new Object[0])).booleanValue();
        }
        // Only a debug() value of exactly 1 gives true; 0 and any other value passed to setDebug
        // give false.
        if (debug() == 1) {
            return true;
        }
        return false;
    }

    public static void setDebug(int debug) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDebug.(I)V", new Object[]{new Integer(debug)});
            return;
        }
        sDebug = debug;
    }

    private static int debug() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("debug.()I", new Object[0])).intValue();
        }
        // A non-negative cached value wins, including one stored by setDebug.
        int i = sDebug;
        if (i >= 0) {
            return i;
        }
        // Nothing is cached here, so a call made after register can still detect the debuggable
        // flag.
        if (sApp == null) {
            return 0;
        }
        // Cached as 0 before the lookup, so a PackageManager failure leaves the answer at 0 and
        // the lookup is not tried again.
        sDebug = 0;
        PackageManager pm = sApp.getPackageManager();
        try {
            // Set when the manifest marks
            // the app debuggable.
            if ((pm.getPackageInfo(sApp.getPackageName(), 0).applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE) {
                sDebug = 1;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return sDebug;
    }

    // 记住当前的processName
    public static String getCurProcessName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCurProcessName.()Ljava/lang/String;", new Object[0]);
        } else if (!TextUtils.isEmpty(currentProcessName)) {
            return currentProcessName;
        } else {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager = (ActivityManager) sApp.getSystemService(Context.ACTIVITY_SERVICE);

            if (mActivityManager == null) {
                return getProcessNameFromProc();
            }

            List<ActivityManager.RunningAppProcessInfo> processList = mActivityManager.getRunningAppProcesses();

            if (processList == null || processList.isEmpty()) {
                return getProcessNameFromProc();
            }

            // Matches this process by pid; if no entry matches, the current empty or null value is
            // returned.
            for (ActivityManager.RunningAppProcessInfo process : processList) {
                if (process.pid == pid) {
                    currentProcessName = process.processName;
                    break;
                }
            }
            return currentProcessName;
        }
    }

    /**
     * 从/proc文件夹中获取当前进程名
     */
    private static String getProcessNameFromProc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getProcessNameFromProc.()Ljava/lang/String;", new Object[0]);
        }
        String returnName = "";
        BufferedReader reader = null;
        try {
            // cmdline holds the command line with arguments separated by NUL bytes, so the read
            // loop stops at the first 0 (or at -1 for end of file), keeping only the first
            // argument.
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/" + "cmdline")));
            StringBuilder nameBuffer = new StringBuilder();
            int c;
            while ((c = reader.read()) > 0) {
                nameBuffer.append((char) c);
            }
            returnName = nameBuffer.toString();
            return returnName;
        } catch (Throwable e) {
            e.printStackTrace();
            return returnName;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Times how long the state passed in stays 0 while the network is up. Each time that exceeds
     * LOGIN_TIMEOUT it calls restartTCMSConnection, reopens the window and counts the restart;
     * once three connection restarts in a row have been counted, the fourth timeout calls
     * restartTCMSService and resets the counter instead.
     */
    private static void checkAndRestartTCMSService(int dataNetworkType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("checkAndRestartTCMSService.(I)V", new Object[]{new Integer(dataNetworkType)});
            return;
        }

        // Opens a window when none is open and the state is not 1; for any state other than 0 the
        // branch below closes it again at once, so only 0 is actually timed.
        if(imLoginStartTime == 0 && dataNetworkType != 1) {
            imLoginStartTime = SystemClock.elapsedRealtime();
        }

        // 非0状态时重置登录计时
        if (dataNetworkType != 0) {
            imLoginStartTime = 0;
            restartConnectionCount = 0;
        } else if (!NetworkUtil.isNetworkAvailable()) {
            imLoginStartTime = 0;
            restartConnectionCount = 0;
        } else {
            // The first time this path finds the shared cache at 0, it sets the cache to 4 and
            // asks the push service by reflection for its connection status; because the cache is
            // no longer 0, the request is not repeated until the cache returns to 0.
            if(NetworkUtil.getNetworkStateCache() == 0) {
                NetworkUtil.setNetworkStateCache(4);
                MethodInvoke.invokeVoidStaticMethod("com.alibaba.tcms.VConnManager","asyncCallPushService",new Class[]{String.class,String.class}, "","xpushnative://xpush/getConnectStatus");
            }
            // Example: a window opened at 10,000 ms, checked at 46,000 ms, gives 36,000, which is
            // above 35,000, so a restart fires if the network is still available.
            long interval = SystemClock.elapsedRealtime() - imLoginStartTime;
            WxLog.d(TAG, "interval:" + interval + ",status:" + dataNetworkType);
            if (interval > LOGIN_TIMEOUT && NetworkUtil.isNetworkAvailable()) {
                if (restartConnectionCount >= 3) {
                    //连续3次登录超时后重启TCMS服务
                    MethodInvoke.invokeVoidStaticMethod("com.alibaba.tcms.util.TCMStaticDelegate", "restartTCMSService", null);
                    restartConnectionCount = 0;
                } else {
                    MethodInvoke.invokeVoidStaticMethod("com.alibaba.tcms.util.TCMStaticDelegate", "restartTCMSConnection", null);
                    imLoginStartTime = 0; //重新计算IM空闲时间
                    restartConnectionCount++;
                }
            } else if (interval > LOGIN_TIMEOUT) {
                imLoginStartTime = 0;
            }
        }
    }

    /**
     * Synchronized on the class, so concurrent callers run the timeout bookkeeping one at a time.
     * Bit 0 of subType chooses the path: set, it runs the timeout check and returns
     * sDataNetworkTypeOfTcms; clear, it returns the NetworkUtil cache, first replacing a 0 with 5
     * when the network is available. Example: subType 3 takes the first path and subType 2 the
     * second.
     */
    public static final synchronized int getDataNetworkType(int subType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDataNetworkType.(I)I", new Object[]{new Integer(subType)})).intValue();
        }
        int type = 0;
        if ((subType & 1) == 1) {
            checkAndRestartTCMSService(sDataNetworkTypeOfTcms);
            type = sDataNetworkTypeOfTcms;
        } else {
            if(NetworkUtil.getNetworkStateCache() == 0 && NetworkUtil.isNetworkAvailable()) {
                NetworkUtil.setNetworkStateCache(5);
            }
            type = NetworkUtil.getNetworkStateCache();
        }
        return type;
    }

    /**
     * Returns 1 or 0 rather than a boolean. PowerManager.isScreenOn is looked up by reflection,
     * and if the lookup or the call throws, the screen counts as on.
     */
    public static int isScreenOn() {
        boolean screenOn = true;
        if (sApp == null) {
            return 1; // 为了返回旧的函数值，所以直接返回
        }
        try {
            Method method = PowerManager.class.getMethod("isScreenOn");
            PowerManager mPowerManager = (PowerManager) sApp.getSystemService(Context.POWER_SERVICE);
            screenOn = ((Boolean) method.invoke(mPowerManager)).booleanValue();
        } catch (Exception e) {
        }
        return screenOn ? 1 : 0;
    }

    public static String getIMVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getIMVersion.()Ljava/lang/String;", new Object[0]);
        }
        return sIMVersion;
    }

    public static void setIMVersion(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIMVersion.(Ljava/lang/String;)V", new Object[]{version});
            return;
        }
        sIMVersion = version;
    }

    /**
     * 注册应用程序activity的生命周期变化
     */
    private static void registerLifecycleListener(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerLifecycleListener.(Landroid/app/Application;)V", new Object[]{application});
            return;
        }
        // 直接设置在前台
        if (!isInBackground()) {
            // Listeners present at registration hear the initial foreground state, but
            // hasRepotedAppVisibility stays false, so this alone gives later listeners no
            // immediate callback.
            setForeground(true);
            synchronized (visibilityListeners) {
                for (AppVisibilityChangedListener listener : visibilityListeners) {
                    listener.onAppVisibilityChanged(true);
                }
                WxLog.e(TAG, "App enter foreground!");
            }
        }
        ((Application) application.getApplicationContext())
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    public static transient volatile IpChange $ipChange;

                    // Started, SaveInstanceState, Destroyed and Created only forward to $ipChange;
                    // visibility is tracked through Resumed, Paused and Stopped.
                    @Override
                    public void onActivityStarted(Activity activity) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
                        } else if (SysUtil.isInBackground()) {
                            synchronized (SysUtil.visibilityListeners) {
                                hasRepotedAppVisibility = true;
                                for (SysUtil.AppVisibilityChangedListener listener : visibilityListeners) {
                                    listener.onAppVisibilityChanged(false);
                                }
                                WxLog.e(SysUtil.TAG, "App enter background!");
                            }
                            SysUtil.setForeground(false);
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, outState});
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
                            return;
                        }
                        // 此处要先判断前后台，再增加计数器
                        if (!SysUtil.isInBackground()) {
                            // Listeners hear true only on a transition, when the raw flag was
                            // still false; resuming a second activity while already in front
                            // notifies no one.
                            if (!SysUtil.isForeground) {
                                synchronized (SysUtil.visibilityListeners) {
                                    hasRepotedAppVisibility = true;
                                    for (SysUtil.AppVisibilityChangedListener listener : visibilityListeners) {
                                        listener.onAppVisibilityChanged(true);
                                    }
                                    WxLog.e(SysUtil.TAG, "App enter foreground!");
                                }
                            }
                        }

                        foregroundActivityCount++;
                        // The flag is set only after the check above, so that check sees the state
                        // from before this resume.
                        SysUtil.setForeground(true);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
                            return;
                        }
                        foregroundActivityCount--;
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, savedInstanceState});
                        }
                    }
                });
    }

    /**
     * 提前加载一些需要IM启动前需要加载的so。
     */
    public static void loadSO() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadSO.()V", new Object[0]);
        } else {
            CallJNI.init();
        }
    }

    // 是否在背景
    public static boolean isInBackground() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isInBackground.()Z", new Object[0])).booleanValue();
        }
        // Background state comes from Env, not from the flags kept here; the lifecycle callbacks
        // rely on it to decide transitions.
        return Env.isAppBackground();
    }

    /**
     * 返回当前栈顶的Activity
     */
    public static Activity getCurrentActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Activity) ipChange.ipc$dispatch("getCurrentActivity.()Landroid/app/Activity;", new Object[0]);
        }
        return Env.getCurrentActivity();
    }

    /**
     * Receives true when the app comes to the front and false when it goes to the background, on
     * the thread that delivers activity lifecycle callbacks, or on the caller's thread for the
     * immediate call in addAppVisibilityChangedListener.
     */
    public interface AppVisibilityChangedListener {
        void onAppVisibilityChanged(boolean interactive);
    }
}
