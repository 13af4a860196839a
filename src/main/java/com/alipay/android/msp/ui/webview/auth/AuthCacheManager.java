/*
 * Keeps one process-wide CacheWrap pairing a session id with the cookie session id obtained for it
 * and the time it was stored. AliAutoLoginManager writes it through setCache after a successful
 * exchange and reads it through isCacheValid and getCache to skip repeat RPCs. setCache replaces
 * the entry outright.
 */
package com.alipay.android.msp.ui.webview.auth;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class AuthCacheManager {
    public static transient volatile IpChange $ipChange;
    private static AuthCacheManager instance;
    /**
     * Single entry, null until the first setCache, so both age checks return false until then.
     */
    private CacheWrap cache;

    private AuthCacheManager() {
    }

    public static AuthCacheManager inst() {
        if ($ipChange != null) {
            return (AuthCacheManager) $ipChange.ipc$dispatch("inst.()Lcom/alipay/android/msp/ui/webview/auth/AuthCacheManager;", new Object[0]);
        }
        if (instance == null) {
            synchronized (AuthCacheManager.class) {
                if (instance == null) {
                    instance = new AuthCacheManager();
                }
            }
        }
        return instance;
    }

    public void setCache(CacheWrap cache) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setCache.(Lcom/alipay/android/msp/ui/webview/auth/CacheWrap;)V", new Object[]{this, cache});
        } else {
            this.cache = cache;
        }
    }

    public CacheWrap getCache() {
        return $ipChange != null ? (CacheWrap) $ipChange.ipc$dispatch("getCache.()Lcom/alipay/android/msp/ui/webview/auth/CacheWrap;", new Object[]{this}) : this.cache;
    }

    /**
     * True only when an entry exists and is over 300000 ms (five minutes) old; an entry stamped
     * 400000 ms ago returns true.
     */
    public boolean shouldRefreshCookie() {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("shouldRefreshCookie.()Z", new Object[]{this})).booleanValue();
        }
        if (this.cache == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - this.cache.timeStamp > 300000) {
            return true;
        }
        return false;
    }

    public boolean isCacheValid(String tao_sid) {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("isCacheValid.(Ljava/lang/String;)Z", new Object[]{this, tao_sid})).booleanValue();
        }
        // The cache is valid for the same session for less than ten minutes
        if (this.cache != null && TextUtils.equals(this.cache.taobaoSid, tao_sid)) {
            long now = System.currentTimeMillis();
            // Example: an entry for the same session stamped 599999 ms ago is valid; one stamped
            // exactly 600000 ms ago is not. A different session id is never valid.
            if (now - this.cache.timeStamp - 600000 < 0) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }
}
