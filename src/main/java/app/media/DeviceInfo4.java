/*
 * Static helpers that read device, app, storage, memory and network facts from Android system
 * services, Build and Locale values and a few app libraries, returning mostly strings for logging.
 * The methods share no state: getDeviceId reuses getImei, and getCarrierName reuses getImsi. The
 * telephony lookups and getAppKey swallow exceptions and return null, while the screen, storage
 * and memory helpers catch nothing and let failures reach the caller.
 */
package app.media;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.Display;
import android.view.WindowManager;

import com.taobao.homeai.AppPackageInfo;
import com.taobao.login4android.api.Login;
import com.ut.device.UTDevice;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class DeviceInfo4 {

    /**
     * Returns null when the telephony service is absent or when any exception is thrown, such as
     * the one raised when phone-state permission is missing.
     */
    public static String getImei(Context x) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) x.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
        }

        return imei;
    }
	/**
	 * Same null rules as getImei: a missing service or any exception yields null.
	 */
	public static String getImsi(Context x) {
        String imsi = null;
        try {
            TelephonyManager tm = (TelephonyManager) x.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imsi = tm.getSubscriberId();
            }
        } catch (Exception e) {
        }

        return imsi;
    }

    /**
     * Delegates to getImei, so it is null in exactly the same cases.
     */
    public static String getDeviceId(Context x) {
        return getImei(x);
    }

    public static String getUtdid(Context x) {
        return UTDevice.getUtdid(x);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The processor count is turned into a decimal string, for example 8 becomes "8".
     */
    public static String getCpuCount() {
        int count = Runtime.getRuntime().availableProcessors();
        return String.valueOf(count);
    }

    /**
     * Builds "width*height" from the default display, for example 1080 and 1920 give "1080*1920".
     */
    public static String getScreenResolution(Context x) {
        WindowManager wm = (WindowManager) x.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        String result = display.getWidth() + "*" + display.getHeight();
        return result;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Looks for su in two fixed system paths, checking the second only when the first is absent;
     * any exception while checking makes the result false.
     */
    public static boolean isRooted() {
        try {
            boolean isRooted = false;

            if (!isRooted) {
                File su = new File("/system/bin/su");
                isRooted = su.exists();
            }

            if (!isRooted) {
                File su = new File("/system/xbin/su");
                isRooted = su.exists();
            }

            return isRooted;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Catching Throwable means even errors from AppPackageInfo give null; the context argument is
     * not used.
     */
    public static String getAppKey(Context x) {
        try {
            return AppPackageInfo.getAppKey();
        } catch (Throwable e) {
        }

        return null;
    }

    public static String getAppVersion() {
        return AppPackageInfo.getAppVersion();
    }

    /**
     * Reads the versionName of this app's own package; if the package lookup fails, null is
     * returned.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = null;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }
    public static String getTtid() {
        return AppPackageInfo.getTtid();
    }

    /**
     * Scans the running processes for the entry whose pid equals this process's pid; null if none
     * matches.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        return processName;
    }

    /**
     * Total size is block count times block size in bytes, then turned into a localized size
     * string by Formatter.
     */
    public static String getTotalStorage(Context context) {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return Formatter.formatFileSize(context, totalBlocks * blockSize);
    }

    /**
     * getTotalPrivateDirty is in kilobytes, so dividing by 1024 gives megabytes; for example 51200
     * KB yields "50.0mb的内存".
     */
    public static String getMemoryUsage(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        android.os.Debug.MemoryInfo[] memoryInfoArray = am.getProcessMemoryInfo(new int[]{pid});
        android.os.Debug.MemoryInfo myMemInfo = memoryInfoArray[0];
        return myMemInfo.getTotalPrivateDirty() / 1024.0f + "mb的内存";
    }


    /**
     * Same computation as getTotalStorage, but on the external storage directory.
     */
    public static String getExternalStorageTotal(Context context) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return Formatter.formatFileSize(context, blockSize * totalBlocks);
    }

    /**
     * Uses available blocks instead of the total, so the result is the free space the app can use.
     */
    public static String getExternalStorageAvailable(Context context) {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return Formatter.formatFileSize(context, blockSize * availableBlocks);
    }

    /**
     * Returns the first non-loopback address in enumeration order, which may be IPv4 or IPv6; null
     * if none exists or the interfaces cannot be listed.
     */
    public static String getIpAddress() {
        String ipaddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress()) {
                        ipaddress = ip.getHostAddress().toString();
                        return ipaddress;
                    }
                }
            }
        } catch (SocketException ex) {
            ipaddress = null;
        }
        return ipaddress;
    }
	
	/**
	 * Three kinds of result: "WIFI", or a generation label for known mobile subtypes, when
	 * connected; "NOT_NETWORK" when there is no connected active network; null for other connected
	 * types or unlisted mobile subtypes.
	 */
	public static String getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
		
		if (info != null && info.isConnected()) {
			int netType = info.getType();
  
            if (netType == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                int subNetType = info.getSubtype();
                switch (subNetType) {
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
				case TelephonyManager.NETWORK_TYPE_LTE:
					return "4G";
                default:
                    break;
                }
            }
            // Reached for connected networks that are neither Wi-Fi nor a mapped mobile subtype,
            // so callers must tell this null apart from "NOT_NETWORK".
            return null;
		}
		return "NOT_NETWORK";
    }
	
	public static String getNick(){
		return Login.getNick();
	}
	
	
	/**
	 * Maps the start of the IMSI to a carrier label; for example "46001..." gives 联通, and a null
	 * IMSI or an unmatched start gives null.
	 */
	public static String getCarrierName(Context context){

        String IMSI = getImsi(context);

        if(IMSI!=null){
            if(IMSI.startsWith("46000") || IMSI.startsWith("46002") ){
                return "移动";
            }else if(IMSI.startsWith("46001")){
                return "联通";
            }else if(IMSI.startsWith("46003")){
                return "电信";
            }
        }

        return null;
    }
    
	/**
	 * 获取操作系统名
	 */
	public static String getOsName() {
		return "Android";
	}

	/**
	 * 平台名称
	 */
	public static String getPlatformName() {
		return "Android";
	}
}
