/*
 * Marks an interrupted read from the proxy as a ProxyCacheException subtype, so handlers that
 * catch the parent also catch it.
 */
package com.taobao.taobaoavsdk.spancache.library;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Thrown when thread that reads data from proxy is interrupted.
 *
 */
public class InterruptedProxyCacheException extends ProxyCacheException {
    public static transient volatile IpChange $ipChange;

    /**
     * None of these constructors pass an error code, so getErrorCode on this type reports the
     * parent's default FILECACHE_ERROR.
     */
    public InterruptedProxyCacheException(String message) {
        super(message);
    }

    public InterruptedProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }

    public InterruptedProxyCacheException(Throwable cause) {
        super(cause);
    }

    /**
     * Always throws InstantReloadException naming the unmatched string, so it never returns a
     * value.
     */
    public static Object ipc$super(InterruptedProxyCacheException e, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/taobaoavsdk/spancache/library/InterruptedProxyCacheException"));
    }
}
