/*
 * Keeps a process-wide context and the latest network type, plus small string and process helpers.
 * The context must be assigned before updateNetworkType or isMainProcess is used.
 * updateNetworkType reads the active network and writes netType, passing mobile subtypes to
 * mapSubtype; isMainProcess compares process names through ProcessUtils using the same context.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.core.ProcessUtils;

public class NetworkUtils3 {

  public static final int NET_TYPE_UNKNOWN = 0;
  public static final int NET_TYPE_WIFI = 1;
  public static final int NET_TYPE_2G = 2;
  public static final int NET_TYPE_3G = 3;
  public static final int NET_TYPE_4G = 4;

  /**
   * Starts at NET_TYPE_UNKNOWN and is written only by updateNetworkType.
   */
  public static int netType;

  @TargetApi(Build.VERSION_CODES.CUPCAKE)
  public static void updateNetworkType() {
    // Without a context netType keeps its previous value.
    if (context == null) {
      return;
    }
    // Any exception is swallowed and leaves netType as it was.
    try {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo netInfo = cm.getActiveNetworkInfo();

      if (netInfo == null || !netInfo.isConnected()) {
        netType = NET_TYPE_UNKNOWN;
        return;
      }

      // A connected network that is neither mobile nor Wi-Fi, such as Ethernet, returns without
      // writing netType, so the previous value remains.
      if (netInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
          netType = NET_TYPE_WIFI;
        }
        return;
      }

      int subType = netInfo.getSubtype();
      String subtypeName = netInfo.getSubtypeName();
      netType = mapSubtype(subType, subtypeName);
    } catch (Exception e) {
      // ignore
    }
  }

  /**
   * Maps known subtype codes to 2G, 3G or 4G; codes not listed fall to the default branch, where
   * only the subtype names TD-SCDMA, WCDMA and CDMA2000 (any case) give 3G and everything else
   * stays unknown.
   */
  private static int mapSubtype(int subType, String subtypeName) {
    int mobileType = NET_TYPE_UNKNOWN;

    switch (subType) {
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        mobileType = NET_TYPE_2G;
        break;
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
        mobileType = NET_TYPE_3G;
        break;
      case TelephonyManager.NETWORK_TYPE_LTE:
        mobileType = NET_TYPE_4G;
        break;
      default:
        if ("TD-SCDMA".equalsIgnoreCase(subtypeName)
            || "WCDMA".equalsIgnoreCase(subtypeName)
            || "CDMA2000".equalsIgnoreCase(subtypeName)) {
          mobileType = NET_TYPE_3G;
        }
    }
    return mobileType;
  }

  /**
   * Shared by updateNetworkType and isMainProcess; volatile so a value set on one thread is seen
   * on others.
   */
  public static volatile Context context = null;
  public static boolean inited = false;

  /**
   * Null or empty input gives null rather than an empty array. "a_b" gives ["a", "b"], and
   * String.split drops trailing empty parts, so "a_" gives ["a"].
   */
  public static String[] splitUnderscore(String value) {
    if (TextUtils.isEmpty(value)) {
      return null;
    }
    return value.split("_");
  }

  public static String stripQuery(String url) {
    String ret = "";
    if (TextUtils.isEmpty(url)) {
      return ret;
    }
    try {
      if (url.startsWith("//")) {
        url = "http:" + url;
      }
      int index = url.indexOf("?");
      int hashIndex = url.indexOf("#");
      if (hashIndex != -1 && (index == -1 || hashIndex < index)) {
        index = hashIndex;
      }
      if (index != -1) {
        url = url.substring(0, index);
      }

      return url;
    } catch (Exception e) {
    }
    return ret;
  }

  /**
   * Compares names case-insensitively; if either name is empty or anything throws, the result
   * stays true.
   */
  public static boolean isMainProcess() {
    boolean ret = true;
    try {
      String mainPresMemoryName = ProcessUtils.getMainProcessName(context);
      String cuurentProcessName = ProcessUtils.getProcessName(context, Process.myPid());
      if (!TextUtils.isEmpty(mainPresMemoryName) && !TextUtils.isEmpty(cuurentProcessName)) {
        ret = cuurentProcessName.equalsIgnoreCase(mainPresMemoryName);
      }
    } catch (Throwable tb) {
    }
    return ret;
  }
}
