/*
 * Reports the device's network state in several forms: a connected flag, a NETWORK_* level, a
 * connection-type string, a description string, a carrier display name, and a ping-based
 * reachability check. Most answers come from ConnectivityManager: either the single active network
 * through getActiveNetworkInfo, or a scan of every network. getNetworkState maps the active
 * network to a level, and isBadNetworkStatus reads that level live. The same level can also be
 * kept in a static cache that callers fill with updateNetworkStateCache or setNetworkStateCache
 * and read back with getNetworkStateCache. Failures from system services are caught and turn into
 * a neutral result such as false, null, 0, "none" or "unknown".
 */
package com.taobao.message.kit.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import java.io.Closeable;
import java.io.IOException;

public class NetworkUtil {
    // Hot-patch hook; when set, every call is dispatched to it instead.
    public static transient volatile IpChange $ipChange;

    /**
     * These values match the strings getNetConnType returns: "wifi" wins over "gprs", and "none"
     * is the fallback.
     */
    public final static String CONN_TYPE_NONE = "none";
    public final static String CONN_TYPE_GPRS = "gprs";
    public final static String CONN_TYPE_WIFI = "wifi";

    private final static String TAG = "Network";

    /**
     * These levels are the integers getNetworkState returns as literals: 0 none, 1 wifi, 2 through
     * 4 for 2G to 4G, and 5 for any other mobile subtype.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_2G = NETWORK_WIFI + 1;
    public static final int NETWORK_3G = NETWORK_2G + 1;
    public static final int NETWORK_4G = NETWORK_3G + 1;
    public static final int NETWORK_MOBILE = NETWORK_4G + 1;

    public static boolean proxy = false;

    /**
     * Carrier codes numbered 1 to 3 by chaining; getProvidersName returns display strings instead
     * of these ints.
     */
    public static final int CHINA_MOBILE = 1;
    public static final int CHINA_UNICOM = CHINA_MOBILE + 1;
    public static final int CHINA_TELECOM = CHINA_UNICOM + 1;

    /**
     * Chained downward, so SIM_OK is 0, SIM_NO is -1 and SIM_UNKNOW is -2.
     */
    public static final int SIM_OK = 0;
    public static final int SIM_NO = SIM_OK-1;
    public static final int SIM_UNKNOW = SIM_NO-1;

    public static boolean isNetworkAvailable(){
        // Each dispatch key is the method name followed by its JVM descriptor, so overloads such
        // as the two isNetworkAvailable methods get distinct keys.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isNetworkAvailable.()Z", new Object[0])).booleanValue();
        } else {
            // Looks only at the active network, and counts it only when it is fully connected; a
            // connecting network yields false.
            NetworkInfo activeNetInfo = getActiveNetworkInfo(Env.getApplication());
            return activeNetInfo != null ? activeNetInfo.isConnected() : false;
        }
    }

    public static boolean isWifi() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isWifi.()Z", new Object[0])).booleanValue();
        } else {
            NetworkInfo activeNetInfo = getActiveNetworkInfo(Env.getApplication());
            // Needs the active network to be available, of type 1 (the value getNetConnType
            // queries as TYPE_WIFI), and in state CONNECTED. Wifi that is still CONNECTING gives
            // false here, even though getNetworkState already reports it as NETWORK_WIFI.
            return (activeNetInfo == null || !activeNetInfo.isAvailable()) ? false : (activeNetInfo.getType() == 1 && activeNetInfo.getState() == NetworkInfo.State.CONNECTED);
        }
    }

    public static boolean isBadNetworkStatus() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isBadNetworkStatus.()Z", new Object[0])).booleanValue();
        } else {
            boolean isNetBad = false;
            // Computed fresh on each call rather than read from the static cache.
            int netType = getNetworkState(Env.getApplication());
            // None, 2G and 3G count as bad; wifi, 4G and the generic mobile level 5 count as good.
            switch (netType) {
                case NETWORK_NONE:
                case NETWORK_2G:
                case NETWORK_3G:
                    isNetBad = true;
                    break;
            }

            return isNetBad;
        }
    }

    /**
     * Returns null when the connectivity service is missing or when any exception is thrown.
     * Callers treat null as having no network.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (NetworkInfo)ipChange.ipc$dispatch("getActiveNetworkInfo.(Landroid/content/Context;)Landroid/net/NetworkInfo;", new Object[]{context});
        } else {
            NetworkInfo info = null;

            try {
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
                if (cm == null) {
                    return null;
                }

                info = cm.getActiveNetworkInfo();
                // On API 23 and later, a null from getActiveNetworkInfo gets a second try through
                // getActiveNetwork. Whatever getNetworkInfo returns is passed straight back, and
                // that may be null.
                if (info == null && Build.VERSION.SDK_INT >= 23) {
                    Network activeNW = cm.getActiveNetwork();
                    return cm.getNetworkInfo(activeNW);
                }
            } catch (Exception e) {
            }
            return info;
        }
    }

    private static BroadcastReceiver connChangerRvr = null;
    /**
     * Holds the last level stored by updateNetworkStateCache or setNetworkStateCache. It reads 0,
     * which equals NETWORK_NONE, until one of them runs, and it is not refreshed automatically.
     */
    private static int sDataNetworkTypeOfTcp;

    /**
     * Takes a live reading through getNetworkState and stores it, so later getNetworkStateCache
     * calls avoid querying system services.
     */
    public static void updateNetworkStateCache(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateNetworkStateCache.(Landroid/content/Context;)V", new Object[]{context});
        } else {
            sDataNetworkTypeOfTcp = getNetworkState(context);
        }
    }

    /**
     * Stores the given value as is, with no range check, so a caller can push a level it learned
     * elsewhere.
     */
    public static void setNetworkStateCache(int networkTypeOfTcp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNetworkStateCache.(I)V", new Object[]{Integer.valueOf(networkTypeOfTcp)});
        } else {
            sDataNetworkTypeOfTcp = networkTypeOfTcp;
        }
    }

    public static int getNetworkStateCache() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange?((Number)ipChange.ipc$dispatch("getNetworkStateCache.()I", new Object[0])).intValue():sDataNetworkTypeOfTcp;
    }

    /**
     * Returns 0 when there is no connectivity service, or when the active network is null,
     * unavailable, or neither connected nor connecting.
     */
    public static int getNetworkState(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getNetworkState.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        } else {
            ConnectivityManager connManager = (ConnectivityManager)context.getSystemService("connectivity");
            if (connManager == null) {
                return 0;
            } else {
                NetworkInfo activeNetInfo = getActiveNetworkInfo(context);
                if (activeNetInfo != null && activeNetInfo.isAvailable()) {
                    boolean wifiNetworkInfo;
                    // Type 1 counts as wifi once CONNECTED or CONNECTING. Otherwise control falls
                    // through to the mobile subtype mapping below.
                    if (activeNetInfo.getType() == 1) {
                        NetworkInfo.State state = activeNetInfo.getState();
                        wifiNetworkInfo = state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING);
                        if (wifiNetworkInfo) {
                            return 1;
                        }
                    }

                    if (activeNetInfo != null) {
                        NetworkInfo.State state = activeNetInfo.getState();
                        String name = activeNetInfo.getSubtypeName();
                        // Like the wifi branch, this also counts a CONNECTING network. For
                        // example, a subtype 13 network that is still connecting already returns
                        // 4.
                        wifiNetworkInfo = state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING);
                        if (wifiNetworkInfo) {
                            // Known subtype ids are grouped into 2G (returns 2), 3G (returns 3) or
                            // 4G (returns 4).
                            switch (activeNetInfo.getSubtype()) {
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                    return 2;
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                    return 3;
                                case 13:
                                    return 4;
                                default:
                                    // An unlisted subtype is matched by name, ignoring case.
                                    // TD-SCDMA, WCDMA and CDMA2000 count as 3G; any other name
                                    // gives the generic mobile level 5.
                                    if (!name.equalsIgnoreCase("TD-SCDMA") && !name.equalsIgnoreCase("WCDMA") && !name.equalsIgnoreCase("CDMA2000")) {
                                        return 5;
                                    }

                                    return 3;
                            }
                        }
                    }
                }

                return 0;
            }
        }
    }

    /**
     * Runs a single-packet ping and treats exit status 0 as online. waitFor blocks the calling
     * thread until the command ends, and an IOException or interrupt yields false.
     */
    public static boolean isNetworkOnline() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isNetworkOnline.()Z", new Object[0])).booleanValue();
        } else {
            Runtime runtime = Runtime.getRuntime();
            Process process = null;

            try {
                process = runtime.exec("ping -c 1 114.114.114.114");
                int ret = process.waitFor();
                return ret == 0;
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Closes all three process streams and then destroys the process, so no child
                // process or pipe outlives the call, even when an exception is thrown.
                if (process != null) {
                    closeQuietly(process.getOutputStream());
                    closeQuietly(process.getInputStream());
                    closeQuietly(process.getErrorStream());
                    process.destroy();
                }
            }
        }
    }

    /**
     * Ignores null and swallows IOException from close, so cleanup in a finally block cannot
     * throw.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isNetworkAvailable.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        } else {
            // Unlike the no-argument overload, this one scans every network and also counts one
            // that is only CONNECTING.
            return getNetworkType(context) != null;
        }
    }

    public static boolean isWiFiActive(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isWiFiActive.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        } else {
            Context appContext = context.getApplicationContext();
            ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService("connectivity");
            if (connectivity != null) {
                NetworkInfo[] networkInfos = connectivity.getAllNetworkInfo();
                if (networkInfos != null) {
                    for (int i = 0; i < networkInfos.length; ++i) {
                        // The type name must equal "WIFI" exactly, and only CONNECTED networks
                        // count, not CONNECTING ones.
                        if (networkInfos[i].getTypeName().equals("WIFI") && networkInfos[i].isConnected()) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }

    public static boolean isOnlyMobileActive(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isOnlyMobileActive.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        } else {
            Context appContext = context.getApplicationContext();
            ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService("connectivity");
            boolean isMobileActivie = false;
            boolean isWiFiActivie = false;
            if (connectivity != null) {
                NetworkInfo[] networkInfos = connectivity.getAllNetworkInfo();
                if (networkInfos != null) {
                    for (int i = 0; i < networkInfos.length; ++i) {
                        // Every connected network whose type name is not "WIFI" counts as mobile.
                        if (networkInfos[i].isConnected()) {
                            if (networkInfos[i].getTypeName().equals("WIFI")) {
                                isWiFiActivie = true;
                            } else {
                                isMobileActivie = true;
                            }
                        }
                    }
                }
            }

            // True only when at least one non-wifi network is connected and no wifi network is
            // connected; with nothing connected it is false.
            return isMobileActivie && !isWiFiActivie;
        }
    }

    /**
     * Returns null when no network is CONNECTED or CONNECTING. Otherwise it describes the first
     * such network in array order.
     */
    public static String getNetworkType(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getNetworkType.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        } else {
            String netType = null;
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivity != null) {
                NetworkInfo[] networkInfos = null;

                try {
                    // Before API 21 it uses getAllNetworkInfo. From 21 on it builds the array from
                    // getAllNetworks, and entries there may be null, so they are checked below.
                    if (Build.VERSION.SDK_INT < 21) {
                        networkInfos = connectivity.getAllNetworkInfo();
                    } else {
                        Network[] allNetworks = connectivity.getAllNetworks();
                        if (allNetworks != null && allNetworks.length != 0) {
                            networkInfos = new NetworkInfo[allNetworks.length];

                            for (int i = 0; i < allNetworks.length; ++i) {
                                networkInfos[i] = connectivity.getNetworkInfo(allNetworks[i]);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure is logged and leaves networkInfos null, which makes the method
                    // return null.
                    MessageLog.e("Network", e.getMessage());
                }

                if (networkInfos != null) {
                    for (int i = 0; i < networkInfos.length; ++i) {
                        if (networkInfos[i] != null) {
                            NetworkInfo.State state = networkInfos[i].getState();
                            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                                String apn = networkInfos[i].getExtraInfo();
                                // The APN extra info is appended with no separator, and a null
                                // extra becomes the text "null". For example, type "MOBILE",
                                // subtype "LTE" and a null extra give "MOBILE LTEnull".
                                netType = networkInfos[i].getTypeName() + " " + networkInfos[i].getSubtypeName() + apn;
                                break;
                            }
                        }
                    }
                }
            }

            return netType;
        }
    }

    public static String getNetConnType(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getNetConnType.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        } else {
            String result = "none";

            try {
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
                if (cm == null) {
                    MessageLog.w(TAG, "can not get Context.CONNECTIVITY_SERVICE");
                    return result;
                } else {
                    NetworkInfo mNetworkInfo = cm.getNetworkInfo(1);
                    if (mNetworkInfo != null) {
                        NetworkInfo.State state = mNetworkInfo.getState();
                        // Only CONNECTED counts. Wifi is checked first, so when wifi and mobile
                        // are both up the answer is "wifi".
                        if (NetworkInfo.State.CONNECTED == state) {
                            return "wifi";
                        }
                    } else {
                        MessageLog.w(TAG, "can not get ConnectivityManager.TYPE_WIFI");
                    }

                    // Type 0 is the value the log line below names as TYPE_MOBILE. A connected
                    // mobile network gives "gprs", whatever its generation.
                    mNetworkInfo = cm.getNetworkInfo(0);
                    if (mNetworkInfo != null) {
                        NetworkInfo.State state = mNetworkInfo.getState();
                        if (NetworkInfo.State.CONNECTED == state) {
                            result = "gprs";
                        }
                    } else {
                        MessageLog.w(TAG, "can not get ConnectivityManager.TYPE_MOBILE");
                    }

                    return result;
                }
            } catch (Exception e) {
                // Any exception returns whatever has been decided so far, which is always "none"
                // at this point, because both successful results return directly.
                return result;
            }
        }
    }

    /**
     * Maps the network operator code to one of three fixed display names by prefix. It returns
     * "unknown" when there is no telephony service, no operator, no prefix match, or an exception.
     */
    public static String getProvidersName(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getProvidersName.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        } else {
            String ProvidersName = "unknown";
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (telephonyManager == null) {
                return "unknown";
            } else {
                try {
                    String operator = telephonyManager.getNetworkOperator();
                    if (operator == null) {
                        return "unknown";
                    }

                    // Prefix matching allows longer operator strings. Two of the prefixes map to
                    // the same name.
                    if (operator.startsWith("46000") || operator.startsWith("46002")) {
                        ProvidersName = "中国移动";
                    } else if (operator.startsWith("46001")) {
                        ProvidersName = "中国联通";
                    } else if (operator.startsWith("46003")) {
                        ProvidersName = "中国电信";
                    }
                } catch (Exception e) {
                    MessageLog.e("Network", e.getMessage());
                }

                return ProvidersName;
            }
        }
    }


}
