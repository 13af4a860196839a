/*
 * Carries a message, an optional cause and a CacheErrorCode that callers read with getErrorCode.
 * Constructors that take a code replace the FILECACHE_ERROR default, and the others keep it.
 */
package com.taobao.taobaoavsdk.spancache.library;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * {@link Exception} that can be proxy cache stuff.
 *
 */
public class ProxyCacheException extends Exception {
    public static transient volatile IpChange $ipChange;

    /**
     * The field initializer runs before any constructor body, so a constructor that assigns a code
     * overwrites this default.
     */
    private CacheErrorCode mErrorCode = CacheErrorCode.FILECACHE_ERROR;

    public ProxyCacheException(String message) {
        super(message);
    }

    /**
     * A null errorCode is stored as given, so getErrorCode would then return null.
     */
    public ProxyCacheException(String message, CacheErrorCode errorCode){
        super(message);
        mErrorCode = errorCode;
    }

    public ProxyCacheException(String message, CacheErrorCode errorCode, Throwable cause){
        super(message,cause);
        mErrorCode = errorCode;
    }


    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProxyCacheException(Throwable cause) {
        super(cause);
    }

    /**
     * Returns the IpChange dispatch result when a patch is installed, otherwise the stored code.
     */
    public CacheErrorCode getErrorCode(){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (CacheErrorCode) change.ipc$dispatch("getErrorCode.()Lcom/taobao/taobaoavsdk/spancache/library/CacheErrorCode;",
                    new Object[]{this});
        }
        return mErrorCode;
    }

    /**
     * Always throws InstantReloadException with the string and its hash; a null string raises a
     * NullPointerException first.
     */
    public static Object ipc$super(ProxyCacheException e, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taobaoavsdk/spancache/library/ProxyCacheException"));
    }
}
