/*
 * Static helpers for login networking. They cache the last server IP for each environment in
 * ImPreferencesUtil with a one-day freshness window, and read session ids, secrets and tokens
 * keyed by user id. They also hold the IM version string in a static field and ask ConfigManager's
 * provider whether a user stays online in the background. The private tcpAllot requests an address
 * over HTTPS and, on an empty reply, falls back to the cached IP that saveLastIp writes. Every
 * method first checks the static $ipChange hook; when the hook is set, the method forwards the
 * call with its signature string and returns that result instead of running its own body.
 */
package com.alibaba.mobileim.account;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.mobileim.account.kit.ConfigManager;
import com.alibaba.mobileim.account.kit.provider.IConnectionConfigProvider;
import com.alibaba.mobileim.channel.WXSecurityStoreWrapper;
import com.alibaba.mobileim.common.WxConstant;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.net.http.BaseHttpGetRequest;
import com.alibaba.mobileim.wxlib.store.ImPreferencesUtil;
import com.alibaba.mobileim.wxlib.track.AppMonitorWrapper;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;

import java.util.HashMap;
import java.util.Map;

public class WxNetLoginUtil {

    /**
     * Hook consulted at the top of each method here; while it is null, the method runs its own
     * code.
     */
    public static transient volatile IpChange $ipChange;
    public static final String SESSION_ID_SUFFIX = "_sessionId";
    public static final String SECRET_SUFFIX = "_secret";
    /**
     * One day in milliseconds: 1000 × 60 × 60 × 24 = 86,400,000. The int product fits before it is
     * widened to long.
     */
    private static final long SERVER_DAY = 1000 * 60 * 60 * 24;
    /**
     * Kept only in memory and shared by all callers; null until setImVersion is called.
     */
    private static String imVersion;
    /**
     * The numeric environment value is appended to both prefixes, so each environment keeps its
     * own IP and timestamp pair.
     */
    private static final String LAST_IP_PREFIX = "last_ip_";
    private static final String LAST_IP_TIME_PREFIX = "last_ip_set_time_";

    public static String getLastIp(){
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getLastIp.()Ljava/lang/String;", new Object[0]);
        }
        String ipTemp = "";
        int envValue = WxConstant.WXEnvType.valueOfTaobaoEnv(Env.getType()).getValue();
        long now = System.currentTimeMillis();
        // The default is now, so when no time was ever saved the age is 0 and the stored string is
        // read. That string is itself empty if nothing was saved.
        long last = ImPreferencesUtil.getLong(LAST_IP_TIME_PREFIX + envValue, now);
        // Example: a save 23 hours ago gives an age of 82,800,000 ms, under SERVER_DAY, so the IP
        // is returned. A save 25 hours ago gives 90,000,000 ms, and the result stays empty.
        if (now - last < SERVER_DAY) {
            ipTemp = ImPreferencesUtil.getString(LAST_IP_PREFIX + envValue, "");
        }
        return ipTemp;
    }

    public static void saveLastIp(String ip){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("saveLastIp.(Ljava/lang/String;)V", new Object[]{ip});
            return;
        }
        int envValue = WxConstant.WXEnvType.valueOfTaobaoEnv(Env.getType()).getValue();
        String ipKey = LAST_IP_PREFIX + envValue;
        String timeKey = LAST_IP_TIME_PREFIX + envValue;
        // A null or empty ip changes nothing, leaving both the stored IP and its timestamp as they
        // were.
        if (!TextUtils.isEmpty(ip)) {
            // Reads the same key as ipKey; the IP string is rewritten only when it differs.
            String old = ImPreferencesUtil.getString(LAST_IP_PREFIX + envValue, "");
            if (!ip.equals(old)) {
                ImPreferencesUtil.putString(ipKey, ip);
            }
            // The time is refreshed even when the IP is unchanged, which restarts the one-day
            // window checked in getLastIp.
            ImPreferencesUtil.putLong(timeKey, System.currentTimeMillis());
        }
    }

    /**
     * Uses the same per-environment key as getLastIp but skips the age check, so a stale IP is
     * still returned; the result is empty only if none was ever saved.
     */
    public static String getLastIpIgnoreExpired(){
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getLastIpIgnoreExpired.()Ljava/lang/String;", new Object[0]);
        }
        int envValue = WxConstant.WXEnvType.valueOfTaobaoEnv(Env.getType()).getValue();
        return ImPreferencesUtil.getString(LAST_IP_PREFIX + envValue, "");
    }

    public static String getClientId(int appKey){
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getClientId.(I)Ljava/lang/String;", new Object[]{new Integer(appKey)});
        }
        if(appKey == 2){
            return "";
        }
        return "";
    }

    public static String getSessionId(String id){
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getSessionId.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{id});
        }
        // Reads the key formed by appending the suffix, e.g. id "u1" reads "u1_sessionId".
        return WXSecurityStoreWrapper.getString(id + SESSION_ID_SUFFIX);
    }

    public static String getSecret(String id){
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getSecret.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{id});
        }
        // Same scheme with the _secret suffix, e.g. id "u1" reads "u1_secret".
        return WXSecurityStoreWrapper.getString(id + SECRET_SUFFIX);
    }

    public static String getToken(String id){
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getToken.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{id});
        }
        return WXUtil.getWXToken(id);
    }

    public static void saveToken(String id,String token){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("saveToken.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{id, token});
            return;
        }
        WXUtil.setWXToken(id, token);
    }

    public static String getImVersion() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getImVersion.()Ljava/lang/String;", new Object[0]);
        }
        return imVersion;
    }

    public static void setImVersion(String imVersion) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setImVersion.(Ljava/lang/String;)V", new Object[]{imVersion});
            return;
        }
        WxNetLoginUtil.imVersion = imVersion;
    }

    /**
     * 指定用户，是否在进入后台后保持在线
     */
    public static boolean keepOnlineBackground(String userId) {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("keepOnlineBackground.(Ljava/lang/String;)Z", new Object[]{userId});
        }
        IConnectionConfigProvider connectionConfigProvider = ConfigManager.getInstance().getConnectionConfigProvider();
        if (connectionConfigProvider != null) {
            return connectionConfigProvider.isKeepOnlineBackground(userId);
        }
        // With no provider registered in ConfigManager, users are kept online in the background by
        // default.
        return true;
    }

    /**
     * appKey is placed where the host goes in the URL. The method sends a GET to the
     * /imlogingw/tcp60login path with the login id, OS type, SDK level and cvsId as ver. The
     * response string is returned as-is.
     */
    private static String tcpAllot(final String appKey, final String loginId, final String cvsId) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("tcpAllot.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{appKey, loginId, cvsId});
        }
        //tcp分拨
        String tcpAllotURL = "https://" + appKey + "/imlogingw/tcp60login?";
        // Initial capacity 4 matches the four parameters put below.
        Map<String, String> params = new HashMap<>(4);
        params.put("loginId", loginId);
        params.put("ostype", "android");
        params.put("osver", String.valueOf(Build.VERSION.SDK_INT));
        params.put("ver", cvsId);
        // The callback only records success or failure to AppMonitorWrapper; the address itself
        // comes from the value simpleHttpRequest returns.
        String ipAndPort = new BaseHttpGetRequest(tcpAllotURL, params, new IWxCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(Object... results) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, results});
                    return;
                }
                AppMonitorWrapper.alarmCommitSuccess("TCP", "Allot");
            }

            @Override
            public void onError(int errCode, String description) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(errCode), description});
                    return;
                }
                AppMonitorWrapper.alarmCommitFail("TCP", "Allot", String.valueOf(errCode), description);
            }

            @Override
            public void onProgress(int progress) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
                }
            }
        }).simpleHttpRequest();
        //若请求失败，取用上次的值。上次错误也取用，此时上次错误也只能冒险一试。
        if (TextUtils.isEmpty(ipAndPort)) {
            // If no IP was ever cached, this is also empty, so callers can still receive an empty
            // string.
            ipAndPort = getLastIpIgnoreExpired();
        }
        return ipAndPort;
    }


}
