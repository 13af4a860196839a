/*
 * Lists the four contact kinds: friend, more contacts, phone contact and link.
 */
package com.taobao.tao.friends.model;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum ContactType {
    /**
     * 好友
     */
    FRIEND,
    /**
     * 更多联系人
     */
    MORE_CONTACT,
    /**
     * 联系人（手机联系人)
     */
    CONTINGENT,
    /**
     * 链接
     */
    LINK;

    public static transient volatile IpChange $ipChange;

    /**
     * Always throws InstantReloadException naming the key, its hash code and this enum's path; a
     * null key throws NullPointerException first.
     */
    public static Object ipc$super(ContactType type, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/taobao/tao/friends/model/ContactType"));
    }
}
