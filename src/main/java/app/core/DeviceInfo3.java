/*
 * Static helpers that read device, app, network and user facts from Android system services, build
 * properties, the file system, and the login and security libraries. Each returns a String, except
 * the root check, which returns a boolean. The methods hold no state; the only reuse is
 * getImeiOrDefault delegating to getDeviceId and getCarrierName building on getSubscriberId. The
 * telephony, security-store, package and IP lookups swallow their exceptions and return null. The
 * display, storage, memory, process and network-type readers let failures reach the caller.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.Display;
import android.view.WindowManager;

import com.taobao.login4android.api.Login;
import com.taobao.tao.TaoPackageInfo;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.ut.device.UTDevice;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceInfo3 {

    /**
     * 序列号--国际移动设备身份码
     */
    public static String getDeviceId(Context context) {
        // Stays null when the telephony service is missing or the call throws, as it does when the
        // phone-state permission is not granted.
        String DeviceId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                DeviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
        }
        return DeviceId;
    }

    /**
     * 国际移动用户识别码
     */
    public static String getSubscriberId(Context context) {
        // Uses the same pattern as getDeviceId: any exception, including a permission failure,
        // yields null.
        String subscriberId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                subscriberId = telephonyManager.getSubscriberId();
            }
        } catch (Exception e) {
        }
        return subscriberId;
    }

    public static String getImeiOrDefault(Context context) {
        // Delegates directly to getDeviceId, so the result can be null.
        return getDeviceId(context);

    }

    public static String getUtdid(Context context) {
        return UTDevice.getUtdid(context);
    }

    /**
     * 品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getCpuCount() {
        // Reports the processors currently available to the JVM as a decimal string, for example
        // "8".
        return String.valueOf(Runtime.getRuntime().availableProcessors());
    }

    /**
     * 屏幕分辨率
     */
    public static String getScreenResolution(Context context) {
        // Joins the default display's pixel width and height with "*"; for example, 1080 by 1920
        // gives "1080*1920".
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getWidth() + "*" + display.getHeight();
    }

    public static String getOsName() {
        return "Android";
    }

    /**
     * 手机操作系统版本
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 厂家
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 国家标识
     */
    public static String getCountry2() {
        return Locale.getDefault().getCountry();
    }

    /**
     * 语言标识
     */
    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isRooted() {
        try {
            // Root is inferred only from an su binary at one of two fixed paths; an exception
            // during the check counts as not rooted.
            return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getPlatformName() {
        return "Android";
    }

    public static String getAppKey(Context context) {
        String verifyUTDID = null;
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            // Reads the app key at index 0 of the security library's static data store. Throwable
            // is caught, so errors as well as exceptions yield null instead of propagating.
            verifyUTDID = securityGuardManager.getStaticDataStoreComp().getAppKeyByIndex(0);
        } catch (Throwable e) {
        }
        return verifyUTDID;
    }

    /**
     * 获取版本号
     */
    public static String getSdkVersion() {
        return TaoPackageInfo.getVersion();
    }

    public static String getAppVersionName(Context context) {
        String appVersionName = null;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            // Flags 0 request only basic package info; a NameNotFoundException leaves the result
            // null.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return appVersionName;

    }

    public static String getTtid() {
        return TaoPackageInfo.getTTID();
    }


    public static String getCurrentProcessName(Context context) {
        // Finds this process by matching its pid against the running app processes; returns null
        // if none matches.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static String getInternalStorageTotal(Context context) {
        File path = Environment.getDataDirectory();
        // Total size of the data partition is block count times block size. For example, 1,000,000
        // blocks of 4096 bytes is 4,096,000,000 bytes, which formatFileSize turns into a readable
        // string for the context's locale.
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long count = stat.getBlockCount();
        long totalBytes = count * blockSize;
        return (android.text.format.Formatter.formatFileSize(context, totalBytes));
    }

    public static String getMemoryUsage(Context context) {
        int currentPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // One pid goes in and one MemoryInfo comes back, so index 0 belongs to this process.
        int[] myMempid = new int[]{currentPid};
        Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(myMempid);
        // getTotalPrivateDirty is in kilobytes, so the float division gives megabytes with a
        // fraction. For example, 51200 becomes 50.0, and the returned string begins with "50.0mb".
        float totalPrivateDirty = memoryInfo[0].getTotalPrivateDirty() / (float) 1024;
        return totalPrivateDirty + "mb的内存";
    }

    /**
     * 外存总容量
     */
    public static String getExternalStorageTotal(Context context) {
        // Uses the same block arithmetic as getInternalStorageTotal, applied to the primary
        // external storage directory.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long count = stat.getBlockCount();
        long totalBytes = count * blockSize;
        return (Formatter.formatFileSize(context, totalBytes));
    }

    /**
     * 外存可用容量
     */
    public static String getExternalStorageAvailable(Context context) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // Counts only the blocks available to apps, so free space here can be less than total
        // minus used.
        return (Formatter.formatFileSize(context, availableBlocks * blockSize));
    }

    public static String getIpAddress() {
        try {
            // Returns the first non-loopback address of the first interface that has one, which
            // depends on enumeration order and may be IPv6. With no such address, or on a
            // SocketException, returns null.
            for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces(); mEnumeration.hasMoreElements(); ) {
                NetworkInterface intf = mEnumeration.nextElement();
                for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses(); enumIPAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIPAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        String strNetworkType = null;
        // A null or disconnected active network gives "NOT_NETWORK". A connected network of
        // another type, or a mobile subtype not listed below, leaves the result null.
        if (networkInfo != null && networkInfo.isConnected()) {
            int type = networkInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = "WIFI";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // Groups mobile subtypes into generation labels; some cases use raw codes instead
                // of named constants.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case 7:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case 11:
                        strNetworkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case 12:
                    case 14:
                    case 15:
                        strNetworkType = "3G";
                        break;
                    case 13:
                        strNetworkType = "4G";
                        break;
                }
            }
        } else {
            strNetworkType = "NOT_NETWORK";
        }
        return strNetworkType;
    }

    public static String getUserNick() {
        // Returns the current login nickname as reported by the login library.
        return Login.getNick();
    }

    public static String getCarrierName(Context context) {
        String mobileType = null;
        // The carrier label comes only from a fixed IMSI prefix; a null IMSI or an unlisted prefix
        // gives null.
        String IMSI = getSubscriberId(context);
        if (IMSI != null) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                mobileType = "移动";
            } else if (IMSI.startsWith("46001")) {
                mobileType = "联通";
            } else if (IMSI.startsWith("46003")) {
                mobileType = "电信";
            }
        }
        return mobileType;
    }

}
