/*
 * Static helpers for device state, each reading its system service through the application object
 * from Globals: a null-or-"null" string test, a coarse network label, and the default display with
 * its width and height. Width and height both go through getDisplay and fall back to 0 when no
 * window manager is available. Each method first checks the shared static $ipChange and, when it
 * is set, returns whatever its ipc$dispatch call yields for that method's descriptor instead of
 * running the body below.
 */
package com.taobao.android.cmykit.lightvideo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.Globals;

public class DeviceUtils {
  public static transient volatile IpChange $ipChange;
  private static float defaultValue = -1;
  private static int cachedCount = 0;
  public static final String NET_WIFI = "WIFI";
  public static final String NET_2G = "2G";
  public static final String NET_3G = "3G";
  public static final String NET_4G = "4G";

  /**
   * Returns true for null, "" and any casing of the literal text "null"; for example "NULL" gives
   * true, while " " gives false because TextUtils.isEmpty does not trim.
   */
  public static boolean isNullOrEmptyString(String mString) {
    IpChange ipChange = $ipChange;
    return (ipChange != null) ? ((Boolean)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{mString})).booleanValue() : (TextUtils.isEmpty(mString) || "null".equalsIgnoreCase(mString));
  }

  /**
   * Yields WIFI, 2G, 3G, 4G, Unknown, or the raw type name of some other connected network; the
   * label starts as WIFI, so when no network is connected or connecting the result is WIFI.
   */
  public static String getNetworkType2() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String)ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
    }
    String strNetworkType = "WIFI";
    ConnectivityManager connectivityManager = (ConnectivityManager)(Globals.getApplication().getApplicationContext().getSystemService(
        Context.CONNECTIVITY_SERVICE));
    NetworkInfo mNetworkInfo = null;

    try {
      // Only the first entry that is CONNECTED or CONNECTING decides the type, so the order of the
      // returned array matters when several networks are up at once.
      NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
      mNetworkInfo = connectivityManager.getActiveNetworkInfo();
      mNetworkInfo.isAvailable();
      if (networkInfos != null) {
        for (int i = 0; i < networkInfos.length; i++) {
          if (networkInfos[i] != null) {
            NetworkInfo.State state = networkInfos[i].getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
              strNetworkType = networkInfos[i].getTypeName();
              break;
            }

          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception while querying the connectivity service ends here with 3G rather than the
      // WIFI default.
      return "3G";
    }

    // Type names are compared ignoring case, so a lower-case "wifi" is normalised to WIFI and
    // "mobile" still reaches the telephony branch.
    if (strNetworkType.equalsIgnoreCase("WIFI")) {
      strNetworkType = "WIFI";
    } else if (strNetworkType.equalsIgnoreCase("MOBILE")) {
      // For a mobile network the radio type picks the generation; for example NETWORK_TYPE_HSPA
      // maps to 3G and NETWORK_TYPE_LTE to 4G, while any code not listed here becomes Unknown.
      TelephonyManager mTelephonyManager = (TelephonyManager)Globals.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
      int networkType = mTelephonyManager.getNetworkType();
      switch (networkType) {
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
          strNetworkType = "2G";
          break;
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
          strNetworkType = "3G";
          break;
        case TelephonyManager.NETWORK_TYPE_LTE:
          strNetworkType = "4G";
          break;
        default:
          strNetworkType = "Unknown";
      }
    }
    return strNetworkType;
  }

  /**
   * Returns the default display of the application's window manager, or null when that service is
   * not available.
   */
  public static Display getDisplay() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Display)ipChange.ipc$dispatch("b.()Landroid/view/Display;", new Object[0]);
    }
    Display display = null;
    WindowManager mWindowMgr = (WindowManager)Globals.getApplication().getSystemService(Context.WINDOW_SERVICE);
    if (mWindowMgr == null) {
      return display;
    } else {
      display = mWindowMgr.getDefaultDisplay();
    }
    return display;
  }

  /**
   * Width in pixels as reported by Display.getWidth, or 0 when getDisplay returns null.
   */
  public static int getDisplayWidth() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Number)ipChange.ipc$dispatch("c.()I", new Object[0])).intValue();
    }
    int width = 0;
    Display display = getDisplay();
    if (display != null) {
      width = display.getWidth();
    }
    return width;
  }

  /**
   * Follows the same path as getDisplayWidth, giving 0 when no display is available.
   */
  public static int getDisplayHeight() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Number)ipChange.ipc$dispatch("d.()I", new Object[0])).intValue();
    }
    int height = 0;
    Display display = getDisplay();
    if (display != null) {
      height = display.getHeight();
    }
    return height;
  }

}
