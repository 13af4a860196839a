/*
 * Lists where an entry comes from, recent or recommended, with NONE for neither.
 */
package com.taobao.tao.friends.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum SourceType {
    /**
     * 最近
     */
    RECENT,
    /**
     * 推荐
     */
    RECOMMEND,

    NONE;

    public static transient volatile IpChange $ipChange;

    /**
     * Never returns: it throws InstantReloadException with the key, its hash code and this enum's
     * path, or NullPointerException if the key is null.
     */
    public static Object ipc$super(SourceType type, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/taobao/tao/friends/model/SourceType"));
    }
}
