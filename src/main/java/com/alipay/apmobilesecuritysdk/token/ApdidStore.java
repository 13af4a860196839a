/*
 * Holds one process-wide set of device identity strings (token, key, secret, umid, utdid) plus a
 * per-product token cache, all in static fields guarded by the class lock, since every method is
 * static synchronized. Values enter through the single setters or in bulk through setConfig and
 * setState, and getState reads them back as one snapshot. When $ipChange is non-null, every method
 * hands its arguments to its dispatch call and skips the local logic. isTokenFresh decides whether
 * a product's token is still within its expiry window, using times supplied by TokenTimeUtil.
 */
package com.alipay.apmobilesecuritysdk.token;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.log.ErrorLogger;
import com.alipay.security.mobile.module.util.TextUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public final class ApdidStore {
    public static transient volatile IpChange $ipChange;
    /**
     * All identity fields start as the empty string and clearAll returns them to it, so a reader
     * gets null only if a setter or bulk copy stored one.
     */
    private static String apdidToken = "";
    private static String apdidKey = "";
    private static String apdidSecret = "";
    private static String umid = "";
    private static String utdid = "";
    /**
     * Keys are "apdidTokenCache" followed by the product name, so product "p" lives under
     * "apdidTokenCachep".
     */
    private static Map<String, String> tokenCache = new HashMap<>();

    public static synchronized String getCachedToken(String product) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{product});
        }
        // String concatenation turns a null product into the key suffix "null" rather than
        // throwing.
        String key = "apdidTokenCache" + product;
        String value = "";
        if (tokenCache.containsKey(key)) {
            value = tokenCache.get(key);
            // A cached value comes back only when TextUtil accepts it as not blank; a missing key
            // or a blank entry both give "".
            if (TextUtil.isNotBlank(value)) {
                return value;
            }
        }
        return "";
    }

    // No-op unless a hot patch is installed.
    public static synchronized void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
        }
    }

    public static synchronized void setConfig(ApdidConfig apdidConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alipay/apmobilesecuritysdk/e/b;)V", new Object[]{apdidConfig});
        } else if (apdidConfig != null) {
            apdidToken = apdidConfig.apdidToken;
            apdidKey = apdidConfig.apdidKey;
            apdidSecret = apdidConfig.apdidSecret;
        }
    }

    public static synchronized void setState(ApdidState apdidState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alipay/apmobilesecuritysdk/e/c;)V", new Object[]{apdidState});
        } else if (apdidState != null) {
            apdidToken = apdidState.apdidToken;
            apdidKey = apdidState.apdidKey;
            umid = apdidState.umid;
            utdid = apdidState.utdid;
            apdidSecret = apdidState.apdidSecret;
        }
    }

    public static synchronized void putCachedToken(String product, String token) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{product, token});
            return;
        }
        // This must build the key exactly as getCachedToken does, or stored tokens would never be
        // found.
        String key = "apdidTokenCache" + product;
        if (tokenCache.containsKey(key)) {
            tokenCache.remove(key);
        }
        // A null or blank token is stored as given, and getCachedToken will then report "" for
        // that product.
        tokenCache.put(key, token);
    }

    public static synchronized boolean isTokenFresh(Context context, String product) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, product})).booleanValue();
        }
        long timestampMillis = 86400000;
        try {
            long apdidTokenExpireTimestampMills = TokenTimeUtil.getExpireInterval(context);
            // A negative interval from TokenTimeUtil falls back to 86400000 ms, while zero is kept
            // and makes every later check return false.
            if (apdidTokenExpireTimestampMills < 0) {
                apdidTokenExpireTimestampMills = 86400000;
            }
            timestampMillis = apdidTokenExpireTimestampMills;
        } catch (Throwable th) {
            // keep the default interval of one day
        }
        try {
            // Math.abs makes a last-update time in the future count the same as one in the past.
            // For example, with the one-day window, an update one hour ago gives 3600000 <
            // 86400000, so the token is fresh; one 25 hours ago gives 90000000 and is stale.
            if (Math.abs(System.currentTimeMillis() - TokenTimeUtil.getLastUpdateTime(context, product)) < timestampMillis) {
                return true;
            }
        } catch (Throwable th2) {
            // A failure while reading the last update time is logged and the token is treated as
            // stale.
            ErrorLogger.log(th2);
        }
        return false;
    }

    public static synchronized String getApdidToken() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[0]);
        }
        return apdidToken;
    }

    public static synchronized void setApdidToken(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{str});
        } else {
            apdidToken = str;
        }
    }

    public static synchronized String getApdidKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[0]);
        }
        return apdidKey;
    }

    public static synchronized void setApdidKey(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{str});
        } else {
            apdidKey = str;
        }
    }

    public static synchronized String getUmid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[0]);
        }
        return umid;
    }

    public static synchronized void setApdidSecret(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{str});
        } else {
            apdidSecret = str;
        }
    }

    public static synchronized String getUtdid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[0]);
        }
        return utdid;
    }

    public static synchronized void setUmid(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{str});
        } else {
            umid = str;
        }
    }

    public static synchronized String getApdidSecret() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("f.()Ljava/lang/String;", new Object[0]);
        }
        return apdidSecret;
    }

    public static synchronized void setUtdid(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.(Ljava/lang/String;)V", new Object[]{str});
        } else {
            utdid = str;
        }
    }

    public static synchronized ApdidState getState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ApdidState) ipChange.ipc$dispatch("g.()Lcom/alipay/apmobilesecuritysdk/e/c;", new Object[0]);
        }
        // Each call builds a new ApdidState from the current fields; the constructor takes secret
        // third, ahead of umid and utdid, unlike the field order in setState.
        return new ApdidState(apdidToken, apdidKey, apdidSecret, umid, utdid);
    }

    public static synchronized void clearAll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[0]);
            return;
        }
        // Emptying the cache here makes getCachedToken return "" for every product until
        // putCachedToken stores a token again.
        tokenCache.clear();
        apdidToken = "";
        apdidKey = "";
        umid = "";
        utdid = "";
        apdidSecret = "";
    }
}
